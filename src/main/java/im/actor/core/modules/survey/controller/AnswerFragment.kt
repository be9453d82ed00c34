package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.view.adapter.AnswersPagerAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyAnswerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import java.util.concurrent.TimeUnit

/**
 * Answering a survey: one page a question (AnswersPagerAdapter), moved by the next and previous
 * buttons once the page's answer is saved, and the finish button on the last one. The schema's
 * duration limit, counted from the submission's start, ends the answering when it runs out.
 */
class AnswerFragment : EntityFragment<SurveyModule, SurveyAnswerFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * The submission (PARAM_1) and its answers as the pages change them.
     */
    lateinit var submission: SubmissionModel
    lateinit var answers: ArrayList<Answer>
    var timeIsOver = false
    var isFinishing = false

    private lateinit var pagerAdapter: AnswersPagerAdapter
    private var countDownTimer: CountDownTimer? = null

    init {
        setTitle(R.string.survey_answer_page)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SurveyAnswerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // A new submission is stored once its message comes back
        module.getSubmissionsLive(peer).observe(viewLifecycleOwner) { list ->
            if (!this::submission.isInitialized) list.firstOrNull { it.randomId == submissionId }?.let { start(it) }
        }
    }

    private fun start(model: SubmissionModel) {
        submission = model
        answers = model.answersList
        val questions = module.getQuestions(peer)
        pagerAdapter = AnswersPagerAdapter(this, questions, model.randomId)
        pagerAdapter.submitCallback = { position, goNext, timeIsOver ->
            if (timeIsOver) {
                toast(R.string.survey_answer_time_is_over)
            } else {
                binding.surveyAnswerVP.currentItem = if (goNext) position + 1 else position - 1
            }
        }
        binding.surveyAnswerVP.isUserInputEnabled = false
        binding.surveyAnswerVP.adapter = pagerAdapter
        binding.surveyAnswerNextQuestionBT.setOnClickListener { pagerAdapter.submitAnswer(true) }
        binding.surveyAnswerPreviousQuestionBT.setOnClickListener { pagerAdapter.submitAnswer(false) }
        binding.surveyAnswerFinishBT.setOnClickListener { pagerAdapter.submitAnswer(true, true) }
        binding.surveyAnswerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.surveyAnswerQuestionNumberTV.text =
                    LayoutUtil.formatNumber(position + 1) + "/" + LayoutUtil.formatNumber(questions.size)
                val isLast = position == questions.size - 1
                binding.surveyAnswerPreviousQuestionBT.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                binding.surveyAnswerNextQuestionBT.visibility = if (isLast) View.GONE else View.VISIBLE
                binding.surveyAnswerFinishBT.visibility = if (isLast) View.VISIBLE else View.GONE
            }
        })
        startTimer()
    }

    /**
     * Counts down what is left of the duration limit (minutes); without one the timer is hidden.
     */
    private fun startTimer() {
        val limit = module.getSchema(peer).duration_limit ?: 0
        if (limit <= 0) {
            binding.surveyAnswerTimerTV.gone()
            return
        }
        val left = submission.startTime + TimeUnit.MINUTES.toMillis(limit.toLong()) - System.currentTimeMillis()
        countDownTimer = object : CountDownTimer(left.coerceAtLeast(0), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                binding.surveyAnswerTimerTV.text = LayoutUtil.formatNumber(
                    String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
            }

            override fun onFinish() {
                // The page on show saves its answer and ends the submission (a page not shown yet
                // does so once it is)
                timeIsOver = true
                pagerAdapter.submitAnswer(goNext = true, isFinish = true, timeIsOver = true)
            }
        }.start()
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
