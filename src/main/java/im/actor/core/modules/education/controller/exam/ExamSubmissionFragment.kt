/*
 * Loads the submission whose id is PARAM_1 and its exam's questions through the view model, then
 * lists the answers against the questions and shows the formatted result. A tap opens either a
 * read-only dialog or the correction dialog. A correction writes the score and comment into the
 * loaded answer, and sets status 2 and the recomputed total on the shared submission. It then
 * sends the submission and refreshes the result and the list in the update's then callback.
 * submission and questions are set before the adapter exists, so taps always find them set.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.Formatter
import im.actor.core.modules.education.view.adapter.exam.EduExamSubmissionAnswersAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.runtime.intl.NumberFormatting
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamCorrectionDialogBinding
import im.actor.sdk.databinding.EducationExamSubmissionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import kotlinx.coroutines.launch

/**
 * One submission (PARAM_1): its sender, its result and each question with its answer. A tapped
 * answer is shown whole; an admin corrects a finished submission's text, number or file answer
 * there with a score and a comment, which marks the submission corrected with its new total.
 */
class ExamSubmissionFragment : EntityFragment<EducationModule, EducationExamSubmissionFragmentBinding>(messenger().educationModule, true) {

    /**
     * The adapter gets this object's answers list, so corrections made in place show after
     * notifyDataSetChanged.
     */
    private lateinit var submission: EduExamSubmissionModel
    private lateinit var questions: List<EduExamQuestionModel>

    init {
        setTitle(R.string.edu_exam_submission)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationExamSubmissionFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // PARAM_1 defaults to 0 when absent.
            val model = viewModel.getExamSubmission(peer, requireActivity().intent.getLongExtra("PARAM_1", 0L))
            submission = model
            questions = viewModel.getExamQuestions(peer, model.examId)
            // The title is the sender's complete name from the users store.
            binding.eduExamSubmissionTitleTV.text = ActorSDKMessenger.users().get(model.senderId.toLong()).completeName.get()
            binding.eduExamSubmissionAnswersRV.layoutManager = LinearLayoutManager(requireContext())
            // Correction needs edit-admin rights, a status other than 0 and a q_type other than 1,
            // the type totalScore scores by choice; every other tap just shows the answer.
            binding.eduExamSubmissionAnswersRV.adapter = EduExamSubmissionAnswersAdapter(peer, model.answers, questions) { question ->
                if (groupVM.isCanEditAdmins.get() && submission.status != 0 && question.q_type != 1) {
                    correct(question)
                } else {
                    show(question)
                }
            }
            // Runs after the adapter is set, so its notify reaches the new list.
            updateResult()
        }
    }

    private fun updateResult() {
        // The last argument tells whether the viewer is the one who sent this submission.
        binding.eduExamSubmissionResultTV.text =
            Formatter.formatTestResults(requireContext(), submission, questions, submission.senderId == ActorSDKMessenger.myUid())
        // Rebinding every row picks up admin scores and comments changed in place.
        binding.eduExamSubmissionAnswersRV.adapter?.notifyDataSetChanged()
    }

    private fun answerText(question: EduExamQuestionModel): String? {
        // Answers are matched by q_id to the question's randomId; an unanswered question gives
        // null, so the dialog shows no message.
        val answer = submission.answers.firstOrNull { it.q_id == question.randomId } ?: return null
        // A chosen choice's title is preferred; when there is no c_id, or it matches no choice,
        // the free text is used.
        return question.choices?.find { it.id == answer.c_id }?.title ?: answer.text
    }

    private fun show(question: EduExamQuestionModel) {
        AlertDialog.Builder(requireActivity())
            .setTitle(question.title)
            .setMessage(answerText(question))
            .setPositiveButton(R.string.ok, null)
            .showSafe()
    }

    private fun correct(question: EduExamQuestionModel) {
        // The first answer with this question's id is edited in place.
        val answer = submission.answers.first { it.q_id == question.randomId }
        val dlgBinding = EducationExamCorrectionDialogBinding.inflate(layoutInflater)
        dlgBinding.eduExamCorrectionAnswerTV.text = answerText(question)
        // The hint shows the question's maximum score.
        dlgBinding.eduExamCorrectionScoreET.hint = getString(R.string.edu_exam_correction_score, LayoutUtil.formatNumber(question.score))
        // A previous correction prefills both fields; with none they start empty.
        dlgBinding.eduExamCorrectionScoreET.setText(answer.admin_score?.toString() ?: "")
        dlgBinding.eduExamCorrectionCommentET.setText(answer.admin_comment ?: "")
        AlertDialog.Builder(requireActivity())
            .setTitle(question.title)
            .setView(dlgBinding.root)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.edu_exam_correction) { _, _ ->
                val score = NumberFormatting.toEn(dlgBinding.eduExamCorrectionScoreET.text.toString()).toDoubleOrNull()
                // The entry goes through NumberFormatting.toEn before parsing. An unparsable
                // score, or one outside 0..question.score, shows an error and leaves the answer
                // unchanged; for example, with a score of 5, 5.5 and -1 are refused and 5 is
                // accepted.
                if (score == null || score < 0 || score > question.score) {
                    toast(getString(R.string.edu_exam_correction_score_error, LayoutUtil.formatNumber(question.score)))
                    return@setPositiveButton
                }
                answer.admin_score = score
                // A blank comment is stored as null.
                answer.admin_comment = dlgBinding.eduExamCorrectionCommentET.text.toString().ifBlank { null }
                // The status and the new total are set before sending, and the total already
                // includes this score.
                submission.status = 2
                submission.score = totalScore()
                // false is passed as the update's last argument.
                execute(module.updateExamSubmissionPromise(peer, submission, false)).then { updateResult() }
            }
            .showSafe()
    }

    /**
     * A choice answer scores its question's score when it is the right choice, any other answer
     * the score its admin gave.
     */
    private fun totalScore(): Double = questions.sumOf { question ->
        val answer = submission.answers.firstOrNull { it.q_id == question.randomId }
        // Choice questions compare c_id with only the first entry of correct_ids. For example,
        // with correct_ids [c2, c3] an answer of c3 scores 0, and an unanswered question scores 0.
        if (question.q_type == 1) {
            if (answer?.c_id != null && answer.c_id == question.correct_ids?.firstOrNull()) question.score.toDouble() else 0.0
        } else {
            // Uncorrected or unanswered questions add 0, so the total counts only graded answers.
            answer?.admin_score ?: 0.0
        }
    }
}
