/*
 * Two live sources feed the screen in either order: the exam item (title, start page, duration,
 * and the Ext kept in a field) and my submissions for the exam. Each arrival calls showButton,
 * which does nothing until the Ext has arrived. It then picks between starting a submission and
 * resuming a running one. Both paths end in answer, which opens the answer screen for the
 * submission's id. showPage is also used for the finish page, since it only needs a binding of
 * this layout.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.exam.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid

/**
 * A course exam's home (PARAM_1 the exam): its start page, and the button that starts a
 * submission of mine (refused past the submission limit) or goes on with the one under way, and
 * answers it.
 */
class ExamHomeFragment : EntityFragment<EducationModule, EducationExamHomeFragmentBinding>(messenger().educationModule, true) {

    /**
     * Read from PARAM_1. 0 means the intent named no exam.
     */
    private var examId = 0L
    /**
     * Parsed from the item's ext JSON on each item update. It stays null until the first update,
     * and showButton waits on it.
     */
    private var ext: Exam.Ext? = null
    /**
     * My own submissions for this exam, as last delivered by the submissions live data.
     */
    private var mine: List<EduExamSubmissionModel> = emptyList()

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationExamHomeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // Without an exam id there is nothing to load, so the activity closes before any observer
        // is set up.
        if (examId == 0L) {
            finishActivity()
            return
        }
        val viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // A null item (the exam is gone or was never found) closes the activity, even if it was
        // already showing.
        viewModel.getItemLive(peer, examId).observe(viewLifecycleOwner) { item ->
            if (item == null) {
                finishActivity()
                return@observe
            }
            setTitle(item.title)
            val ext = Gson().fromJson(item.ext, Exam.Ext::class.java).also { ext = it }
            showPage(binding, peer, ext.start_page, R.string.exam_start_page_empty)
            // duration_limit is in minutes. For example, 45 becomes 45 × 60,000 = 2,700,000 ms for
            // the formatter. A null or 0 limit hides the timer line.
            val duration = ext.duration_limit ?: 0
            binding.eduExamHomeTimerTV.isVisible = duration > 0
            binding.eduExamHomeTimerTV.text =
                getString(R.string.education_exam_duration, Formatter.formatDuration(requireContext(), duration * 60_000L))
            showButton()
        }
        // Filtered to myUid, so only my submissions decide whether the button resumes or starts.
        viewModel.getExamSubmissionsLive(peer, examId, myUid()).observe(viewLifecycleOwner) {
            mine = it
            showButton()
        }
    }

    /**
     * Goes on with my submission under way (not finished, its time not over), else starts one.
     */
    private fun showButton() {
        val ext = ext ?: return
        // A submission counts as running only if its status is 0 and the module reports a
        // remaining time other than 0. The first such submission in the list is the one that gets
        // resumed.
        val running = mine.firstOrNull { it.status == 0 && module.getExamRemainingTimeForSubmission(ext, it) != 0L }
        if (running == null) {
            binding.eduExamHomeStartBT.setText(R.string.exam_start)
            binding.eduExamHomeStartBT.setOnClickListener {
                // The module's startExamSubmission creates the submission, and its result is the
                // id passed to answer. Only a SubmissionLimitException shows a toast. Any other
                // failure shows nothing from here.
                execute(module.startExamSubmission(peer, examId))
                    .then { answer(it) }
                    .failure {
                        if (it is EducationModule.SubmissionLimitException) toast(R.string.exam_submission_limit_error)
                    }
            }
        } else {
            binding.eduExamHomeStartBT.setText(R.string.exam_continue)
            // The running submission's randomId is its submission id for the answer screen.
            binding.eduExamHomeStartBT.setOnClickListener { answer(running.randomId) }
        }
    }

    private fun answer(submissionId: Long) =
        startActivity(EducationIntents.openExamAnswer(requireActivity(), submissionId, examId))
}

/**
 * Shows an exam's start or finish page (JSON of Exam.ExamPage): its text, else empty's, and its
 * picture if it has one.
 */
internal fun showPage(binding: EducationExamHomeFragmentBinding, peer: Peer, json: String?, empty: Int) {
    // A null json gives a null page. The placeholder text is then shown and the file view is
    // hidden.
    val page = json?.let { Gson().fromJson(it, Exam.ExamPage::class.java) }
    // A page whose desc is null, empty or only whitespace also falls back to the empty string
    // resource.
    binding.eduExamHomeDescTV.text = page?.desc?.takeUnless { it.isBlank() } ?: binding.root.context.getString(empty)
    binding.eduExamHomeFV.isVisible = page?.f_id != null
    page?.f_id?.let { binding.eduExamHomeFV.setDocument(peer, it, false) }
}
