package im.actor.core.modules.exam.controller

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.AnswersPagerAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamAnswerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Answering my submission (PARAM_1): the exam's questions one page each (in a random order of
 * the submission's own when the schema asks), the submission's timer, and finishing, by the
 * button or when the time runs out; then the info page if it waits, else the finish page if the
 * exam has one.
 */
class AnswerFragment : EntityFragment<ExamModule, ExamAnswerFragmentBinding>(ActorSDKMessenger.messenger().examModule, true) {

    private lateinit var pagerAdapter: AnswersPagerAdapter
    private var countDownTimer: CountDownTimer? = null
    private var timeIsOver = false
    private var questions: List<Question> = emptyList()

    init {
        setTitle(R.string.exam_answer_page)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ExamAnswerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        if (submissionId == 0L) {
            finishActivity()
            return
        }
        binding.examAnswerNextQuestionBT.setText(R.string.exam_answer_next)
        binding.examAnswerPreviousQuestionBT.setText(R.string.exam_answer_previous)
        binding.examAnswerFinishBT.setText(R.string.exam_answer_finish)
        binding.examAnswerTimerRootCV.gone()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val submission = module.getSubmission(peer, submissionId)
            val schema = module.getSchema(peer)
            questions = module.getQuestions(peer).let {
                if (schema.random_question_order == true) it.shuffled(Random(submissionId)) else it
            }
            // Pages change only through the buttons, once the page's answer is saved.
            binding.examAnswerVP.isUserInputEnabled = false
            pagerAdapter = AnswersPagerAdapter(this@AnswerFragment, questions, submissionId)
            binding.examAnswerVP.adapter = pagerAdapter
            pagerAdapter.setButtonsEnabled(false)
            pagerAdapter.submitCallback = { index, isNext, isFinish ->
                if (isFinish) {
                    onFinished()
                } else {
                    binding.examAnswerVP.setCurrentItem(if (isNext) index + 1 else index - 1, false)
                }
            }
            binding.examAnswerNextQuestionBT.setOnClickListener { pagerAdapter.submitAnswer(true) }
            binding.examAnswerPreviousQuestionBT.setOnClickListener { pagerAdapter.submitAnswer(false) }
            binding.examAnswerFinishBT.setOnClickListener {
                AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.exam_alert_finish_exam)
                    .setNegativeButton(R.string.dialog_no) { _, _ -> }
                    .setPositiveButton(R.string.dialog_yes) { _, _ -> pagerAdapter.submitAnswer(true, true) }
                    .showSafe()
            }
            binding.examAnswerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val last = questions.size - 1
                    binding.examAnswerQuestionNumberTV.text =
                        LayoutUtil.formatNumber(position + 1) + "/" + LayoutUtil.formatNumber(questions.size)
                    binding.examAnswerPreviousQuestionBT.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
                    binding.examAnswerNextQuestionBT.visibility = if (position < last) View.VISIBLE else View.GONE
                    binding.examAnswerFinishBT.visibility = if (position == last) View.VISIBLE else View.GONE
                }
            })
            startCountDownTimer(module.getRemainingTimeForSubmission(peer, submission))
        }
    }

    /**
     * A negative time (the exam has not started) closes the screen; none left finishes the
     * submission; else the timer counts down and finishes it when it runs out.
     */
    private fun startCountDownTimer(remaining: Long?) {
        countDownTimer?.cancel()
        when {
            remaining == null -> binding.examAnswerTimerRootCV.gone()
            remaining < 0 -> {
                toast(getString(R.string.exam_error_start_time,
                    ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(module.getStartTime(peer))))
                finishActivity()
            }
            remaining == 0L -> timeOver()
            else -> {
                binding.examAnswerTimerRootCV.visible()
                countDownTimer = object : CountDownTimer(remaining, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.examAnswerTimerTV.text = formatTimer(millisUntilFinished)
                        // red in the last minute
                        if (millisUntilFinished < 60_000) binding.examAnswerTimerTV.setTextColor(Color.RED)
                    }

                    override fun onFinish() = timeOver()
                }.start()
            }
        }
    }

    private fun timeOver() {
        binding.examAnswerTimerTV.text = formatTimer(0)
        timeIsOver = true
        pagerAdapter.finishWhenLoaded()
    }

    private fun onFinished() {
        countDownTimer?.cancel()
        if (timeIsOver) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.exam_alert_time_limit_reached)
                .setPositiveButton(R.string.ok) { _, _ -> openNext() }
                .setCancelable(false)
                .showSafe()
        } else {
            toast(R.string.exam_toast_finish)
            openNext()
        }
    }

    /**
     * The info page if the finished submission still waits for it, else the finish page if the
     * exam has one or shows the score there.
     */
    private fun openNext() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
            if (module.needsInfoPage(peer, module.getSubmission(peer, submissionId))) {
                startActivity(ExamIntents.openParticipantInfo(requireActivity(), submissionId))
            } else if (module.isFinishPageShown(peer)) {
                startActivity(ExamIntents.openFinishPage(requireActivity(), submissionId))
            }
            finishActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {
        /**
         * ms as hh:mm:ss.
         */
        fun formatTimer(ms: Long): String {
            val s = ms / 1000
            return LayoutUtil.formatNumber(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60))
        }
    }
}
