/*
 * Shows one submission on the survey module's submission layout. onViewCreated reads the id from
 * PARAM_1 and decides once whether results are shown. A coroutine then loads the submission and
 * the questions and fills the sender's name, the score and the info button. It also fills the
 * answers list, whose adapter gets the same show-results flag.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.adapter.SubmissionAnswersAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySubmissionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible
import kotlinx.coroutines.launch

/**
 * One submission (PARAM_1), on the survey's submission layout: its sender, its score where its
 * results are shown, each question with the answer given, and its info page answers when it has
 * them.
 */
class SubmissionFragment : EntityFragment<ExamModule, SurveySubmissionFragmentBinding>(ActorSDKMessenger.messenger().examModule, true) {

    init {
        setTitle(R.string.exam_results)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SurveySubmissionFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing PARAM_1 reads as 0.
        val randomId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        val showsResult = module.isSubmissionResultShown(peer, groupVM.isCanEditAdmins.get())
        viewLifecycleOwner.lifecycleScope.launch {
            val submission = module.getSubmission(peer, randomId)
            val questions = module.getQuestions(peer)
            // senderId is an Int, widened to Long for the users lookup.
            binding.surveySubmissionTitleTV.text = ActorSDKMessenger.users().get(submission.senderId.toLong()).completeName.get()
            // When results are hidden, the result text is left as the layout has it.
            if (showsResult) {
                binding.surveySubmissionResultTV.text =
                    getString(R.string.exam_submission_score, Formatter.formatScore(requireContext(), submission, questions))
            }
            // The info button appears only for a submission with non-blank info. It opens that
            // info by the same randomId.
            if (!submission.info.isNullOrBlank()) {
                binding.surveySubmissionInfoBT.visible()
                binding.surveySubmissionInfoBT.setText(R.string.exam_info_page)
                binding.surveySubmissionInfoBT.setOnClickListener {
                    startActivity(ExamIntents.openEntryInformation(requireActivity(), randomId))
                }
            }
            binding.surveySubmissionAnswersRV.layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets the same showsResult flag as the score line.
            binding.surveySubmissionAnswersRV.adapter = SubmissionAnswersAdapter(peer, submission.answersList, questions, showsResult)
        }
    }
}
