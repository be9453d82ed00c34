/*
 * Fills the exam's entry screen from the module's schema and my submissions. onViewCreated sets
 * the start page text and picture once. onResume then looks for a submission under way and sets
 * the button and timer row one of two ways: start a new submission, showing the schema's duration,
 * or continue the running one with a live countdown. Both buttons lead to answer, which opens the
 * info page or the questions through ExamIntents by randomId. countDownTimer is the only state
 * shared across callbacks, and onResume and onPause each cancel it.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The exam's home: its start page, and the button that starts a submission of mine (refused past
 * the submission limit) and answers it (its info page first if the schema asks), or goes on with
 * the one under way, whose time left the timer counts down; the menu shows my submissions.
 */
class ExamHomeFragment : EntityFragment<ExamModule, ExamHomeFragmentBinding>(messenger().examModule, true) {

    /**
     * The countdown for the running submission. It is cancelled on every onResume and onPause, so
     * at most one timer writes to examTimerTV and none ticks while the screen is paused.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExamHomeFragmentBinding {
        return ExamHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The timer row starts hidden; onResume decides whether to show it.
        binding.examTimerContainerLL.gone()
        val page = module.getSchema(peer).start_page
        // isNullOrBlank on page?.desc covers both a missing page and a blank description, so in
        // the else branch the page is non-null and page!! holds.
        if (page?.desc.isNullOrBlank()) {
            binding.examStartDescTV.gone()
            binding.examStartEmptyRootCV.visible()
            binding.examStartEmptyDescTV.setText(R.string.exam_start_page_empty)
        } else {
            binding.examStartEmptyRootCV.gone()
            binding.examStartDescTV.visible()
            binding.examStartDescTV.text = page!!.desc
        }
        // The picture view starts hidden; only a page with an f_id gets a photo set.
        binding.examStartPV.gone()
        page?.f_id?.let { binding.examStartPV.setPhoto(peer, it, false) }
    }

    /**
     * On each return (from answering, too) the button and the timer follow my submission under
     * way: one not finished whose time is not over.
     */
    override fun onResume() {
        super.onResume()
        // Drops the timer from a previous resume before a new one may be created; otherwise two
        // timers would update the same text.
        countDownTimer?.cancel()
        // Running means status 0 and a remaining time other than 0. A null remaining time also
        // passes this test, because null != 0L.
        val running = module.getMySubmissions(peer).firstOrNull {
            it.status == 0 && module.getRemainingTimeForSubmission(peer, it) != 0L
        }
        if (running == null) {
            // duration_limit is in minutes. For example, 30 gives 30 * 60_000 = 1_800_000 ms to
            // format. A null or 0 limit hides the row.
            val duration = module.getSchema(peer).duration_limit ?: 0
            if (duration > 0) {
                binding.examTimerContainerLL.visible()
                binding.examTimerDescTV.setText(R.string.exam_timer_duration)
                binding.examTimerTV.text = Formatter.formatDuration(requireContext(), duration * 60_000L)
            } else {
                binding.examTimerContainerLL.gone()
            }
            binding.examStartBT.setText(R.string.exam_start)
            binding.examStartBT.setOnClickListener {
                // On success the new submission's randomId is wrapped in a bare SubmissionModel,
                // so answer routes it like an existing one.
                execute(module.startSubmission(peer))
                    .then { rid -> answer(SubmissionModel().also { it.randomId = rid }) }
                    .failure {
                        // Only the submission-limit failure shows a message; any other failure
                        // ends silently here.
                        if (it is ExamModule.SubmissionLimitException) toast(R.string.exam_submission_limit_error)
                    }
            }
        } else {
            // This is asked again because a null remaining time counts as running but gives no
            // countdown; null or ≤ 0 hides the row and leaves just the continue button.
            val remaining = module.getRemainingTimeForSubmission(peer, running)
            if (remaining != null && remaining > 0) {
                binding.examTimerContainerLL.visible()
                binding.examTimerDescTV.setText(R.string.exam_timer_remaining)
                // Ticks every 1000 ms, starting from the remaining milliseconds.
                countDownTimer = object : CountDownTimer(remaining, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.examTimerTV.text = AnswerFragment.formatTimer(millisUntilFinished)
                    }

                    override fun onFinish() {
                        // onFinish writes 0 explicitly, since the last tick may not land on zero.
                        binding.examTimerTV.text = AnswerFragment.formatTimer(0)
                    }
                }.start()
            } else {
                binding.examTimerContainerLL.gone()
            }
            binding.examStartBT.setText(R.string.exam_continue)
            binding.examStartBT.setOnClickListener { answer(running) }
        }
    }

    /**
     * My submission's info page first if it waits for it, else its questions.
     */
    private fun answer(submission: SubmissionModel) = startActivity(
        if (module.needsInfoPage(peer, submission)) ExamIntents.openParticipantInfo(requireActivity(), submission.randomId)
        else ExamIntents.openAnswer(requireActivity(), submission.randomId)
    )

    override fun onPause() {
        super.onPause()
        // Stops the countdown while the fragment is not resumed; onResume builds a fresh one.
        countDownTimer?.cancel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.examMySubmissions) {
            // Opens the submissions list through ExamIntents with the flag set to true.
            startActivity(ExamIntents.openSubmissions(requireActivity(), true))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
