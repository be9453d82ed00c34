/*
 * Runs a timed exam attempt. It loads the submission and questions, then shows one question per
 * page in a pager the user cannot swipe. Moving between pages and finishing both go through the
 * adapter's submitAnswer, which reports back through submitCallback. The exam's live record
 * supplies the Ext settings, and these give the remaining time for the countdown. When time runs
 * out or the user confirms finishing, submitAnswer(true, true) leads to the result step and then
 * openNext, which closes the activity. pagerAdapter and examExtModel are lateinit and are assigned
 * only inside the coroutine started in onViewCreated.
 */
package im.actor.core.modules.education.controller.exam

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.Formatter
import im.actor.core.modules.education.view.adapter.exam.EduExamAnswersPagerAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamAnswerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamAnswerFragment : EntityFragment<EducationModule, EducationExamAnswerFragmentBinding>(ActorSDKMessenger.messenger().educationModule, true) {

    private lateinit var examViewModel: EducationViewModel

    private lateinit var pagerAdapter: EduExamAnswersPagerAdapter
    /**
     * Kept so that a new remaining time can replace a running countdown, and so onDestroy can
     * cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set once time runs out. The finish callback then shows a time-limit dialog first, and a zero
     * remaining time cannot trigger a second forced submit.
     */
    private var timeIsOver = false
    /**
     * Read from the PARAM_2 and PARAM_1 intent extras. A value of 0 means the extra is missing,
     * and the activity closes.
     */
    private var examId = 0L
    private var submissionId = 0L

    /**
     * Starts empty and is replaced once loaded. The page counter and the button visibility both
     * read its size.
     */
    private var questions: List<EduExamQuestionModel> = ArrayList()

    /**
     * Re-parsed from the exam's ext JSON on every live emission. The start-time toast,
     * showResultIfNeeded and openNext all read it.
     */
    private lateinit var examExtModel: Exam.Ext

    init {
        setTitle(R.string.exam_answer_page)
        setNeedMediaHeader(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_answer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.finish) {
            finishExamDialog()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Choosing yes forces a finishing submit, whose callback arrives with isFinish true. Choosing
     * no leaves the exam running.
     */
    private fun finishExamDialog() {
        AlertDialog.Builder(requireActivity())
                .setMessage(R.string.exam_alert_finish_exam)
                .setNegativeButton(R.string.dialog_no) { _, _ -> }
                .setPositiveButton(R.string.dialog_yes) { _, _ -> pagerAdapter.submitAnswer(true, true) }
                .showSafe()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = EducationExamAnswerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        examViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        examId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)

        if(examId == 0L || submissionId == 0L) {
            finishActivity()
            return
        }

        // Runs on Main. The submission and then the questions are awaited before the adapter is
        // built, so the pager always gets the full list.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Fetched once and captured by the observer below. Every exam emission computes the
            // remaining time from this same snapshot.
            var submission = examViewModel.getExamSubmission(peer, submissionId)

            questions = examViewModel.getExamQuestions(peer, examId)
            // Swiping is off, so the page changes only when the callback moves it after an answer
            // is submitted.
            binding.eduExamAnswerVP.isUserInputEnabled = false
            pagerAdapter = EduExamAnswersPagerAdapter(this@ExamAnswerFragment, questions, submissionId)
            binding.eduExamAnswerVP.adapter = pagerAdapter

            // index is the page that submitted. For example, index 2 with isNext true moves to
            // page 3, and with isNext false it moves to page 1. isFinish skips navigation
            // entirely.
            pagerAdapter.submitCallback = { index, isNext, isFinish ->
                if (isFinish) {
                    // A finish caused by the timer needs the user to acknowledge a non-cancelable
                    // dialog before results.
                    if (timeIsOver) {
                        AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.exam_alert_time_limit_reached))
                                .setPositiveButton(R.string.ok) { _, _ -> showResultIfNeeded() }
                                .setCancelable(false)
                                .showSafe()
                    } else {
                        showResultIfNeeded()
                    }
                } else {
                    if (isNext) {
                        binding.eduExamAnswerVP.currentItem = index + 1
                    } else {
                        binding.eduExamAnswerVP.currentItem = index - 1
                    }
                }
            }

            // Each emission re-parses ext and restarts the timer. A null exam closes the activity.
            examViewModel.getItemLive(peer, examId).observe(viewLifecycleOwner) {
                if (it != null) {
                    examExtModel = Gson().fromJson(it.ext, Exam.Ext::class.java)
                    // The remaining time may be null, negative, zero or positive, and
                    // startCountDownTimer handles each case differently.
                    startCountDownTimer(module.getExamRemainingTimeForSubmission(examExtModel, submission))
                } else {
                    finishActivity()
                }
            }

            binding.eduExamAnswerNextQuestionBT.setOnClickListener {
                pagerAdapter.submitAnswer(true)
            }

            binding.eduExamAnswerPreviousQuestionBT.setOnClickListener {
                pagerAdapter.submitAnswer(false)
            }

            binding.eduExamAnswerFinishBT.setOnClickListener {
                finishExamDialog()
            }

            // Updates the counter and buttons for each page. With 5 questions, position 0 shows
            // "1/5", Next, and an invisible Previous that still keeps its layout space. Position 4
            // shows "5/5" with Finish instead of Next.
            binding.eduExamAnswerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val questionsCount = questions.size
                    binding.eduExamAnswerQuestionNumberTV.text =
                            LayoutUtil.formatNumber(position + 1) + "/" + LayoutUtil.formatNumber(questionsCount)
                    // A lone question offers only Finish, since there is nowhere to navigate.
                    if (questionsCount == 1) {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            binding.eduExamAnswerNextQuestionBT.gone()
                            binding.eduExamAnswerPreviousQuestionBT.gone()
                            binding.eduExamAnswerFinishBT.visible()
                        }
                    } else if (position == 0) {
                        binding.eduExamAnswerNextQuestionBT.visibility = View.VISIBLE
                        binding.eduExamAnswerFinishBT.visibility = View.GONE
                        binding.eduExamAnswerPreviousQuestionBT.visibility = View.INVISIBLE
                    } else if (position == questionsCount - 1) {
                        binding.eduExamAnswerNextQuestionBT.visibility = View.GONE
                        binding.eduExamAnswerFinishBT.visibility = View.VISIBLE
                        binding.eduExamAnswerPreviousQuestionBT.visibility = View.VISIBLE
                    } else {
                        binding.eduExamAnswerNextQuestionBT.visibility = View.VISIBLE
                        binding.eduExamAnswerFinishBT.visibility = View.GONE
                        binding.eduExamAnswerPreviousQuestionBT.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun showResultIfNeeded() {
        // Results are shown only when explicitly allowed and every question is of type 1
        if (examExtModel.deny_finish_result == false && questions.all { it.q_type == 1 }) {
            // The submission is read again here, not taken from the snapshot, so the formatted
            // results include the answers just submitted.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val submission = examViewModel.getExamSubmission(peer, submissionId)
                AlertDialog.Builder(requireActivity())
                        .setMessage(Formatter.formatTestResults(requireContext(), submission, questions, true))
                        .setPositiveButton(R.string.ok, { dialogInterface, _ -> dialogInterface.dismiss() }).setOnDismissListener {
                            openNext()
                        }
                        .setCancelable(false)
                        .show()
            }
        } else {
            // When results are withheld, only a toast is shown before leaving.
            toast(R.string.exam_toast_finish)
            openNext()
        }
    }

    /**
     * Null hides the timer card. A negative value shows a red zero, toasts the exam start time and
     * closes the activity, but only while a context is attached. Zero forces one finishing submit.
     * A positive value starts a countdown that ticks every second.
     */
    private fun startCountDownTimer(timeRemainingMills: Long?) {
        // Cancelling first means repeated exam emissions never leave two timers running.
        countDownTimer?.cancel()
        countDownTimer = null

        timeRemainingMills?.let {
            if (it < 0) {
                binding.eduExamAnswerTimerTV.text = LayoutUtil.formatNumber("00:00:00")
                binding.eduExamAnswerTimerTV.setTextColor(Color.RED)
                context?.let { c ->
                    toast(c.getString(R.string.exam_error_start_time,
                            ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(module.getExamStartTime(examExtModel))))
                    finishActivity()
                }
            } else {
                if (timeRemainingMills == 0L) {
                    binding.eduExamAnswerTimerTV.text = LayoutUtil.formatNumber("00:00:00")
                    binding.eduExamAnswerTimerTV.setTextColor(Color.RED)
                    // The flag keeps a repeated zero reading from submitting more than once.
                    if (!timeIsOver) {
                        timeIsOver = true
                        pagerAdapter.submitAnswer(true, true)
                    }
                } else {
                    binding.eduExamAnswerTimerRootCV.visible()
                    binding.eduExamAnswerTimerTV.typeface = Fonts.bold()
                    countDownTimer = object : CountDownTimer(it, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Worked example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and
                            // 3725 - 3600 - 120 = 5 seconds, shown as 01:02:05.
                            val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            val minutes = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours))
                            val seconds = (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes))
                            val stringBuilder: StringBuilder = StringBuilder(LayoutUtil.formatNumber(String.format("%02d", hours))).append(":")
                                    .append(LayoutUtil.formatNumber(String.format("%02d", minutes))).append(":")
                                    .append(LayoutUtil.formatNumber(String.format("%02d", seconds)))
                            binding.eduExamAnswerTimerTV.text = stringBuilder
                            // The text turns red when under one minute remains and switches back
                            // to the primary color otherwise.
                            binding.eduExamAnswerTimerTV.setTextColor(if (millisUntilFinished < 60000) Color.RED else ActorStyle.getTextPrimaryColor(binding.eduExamAnswerTimerTV.context))
                        }

                        // The flag is set before submitting so the finish callback shows the
                        // time-limit dialog.
                        override fun onFinish() {
                            timeIsOver = true
                            pagerAdapter.submitAnswer(true, true)
                        }
                    }
                    countDownTimer?.start()
                }
            }
        } ?: run {
            binding.eduExamAnswerTimerRootCV.gone()
        }
    }

    /**
     * Stops the timer so that onFinish cannot call into the adapter after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * A non-blank finish_page opens the finish page before the current activity closes. Otherwise
     * the activity just closes.
     */
    private fun openNext() {
        if (!examExtModel.finish_page.isNullOrBlank()) {
            startActivity(EducationIntents.openFinishPage(requireActivity(), examId))
        }

        finishActivity()
    }

}
