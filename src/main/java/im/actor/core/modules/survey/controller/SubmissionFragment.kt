/*
 * Shows one stored submission, loaded by the randomId found in PARAM_1 of the activity's intent.
 * Inside a view-lifecycle coroutine it reads the submission and the survey's questions from the
 * module. It then fills the sender's name, a summary from Formatter, an info button and an answers
 * list. Tapping a row in the list opens a dialog with that question's full answer.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.util.Formatter
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.SubmissionAnswersAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySubmissionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.launch

/**
 * One submission (PARAM_1): its sender, how many choice questions it answered, its info-page
 * answers when it has them, and each question with its answer; an answered row shows it whole.
 */
class SubmissionFragment : EntityFragment<SurveyModule, SurveySubmissionFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        // The title is set at construction, before any view exists.
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SurveySubmissionFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing extra reads as 0, and that value is passed on as the id to look up.
        val randomId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        viewLifecycleOwner.lifecycleScope.launch {
            val submission = module.getSubmission(peer, randomId)
            binding.surveySubmissionTitleTV.text = ActorSDKMessenger.users().get(submission.senderId).completeName.get()
            binding.surveySubmissionResultTV.text = Formatter.formatSurveyResults(requireContext(), submission, module.getQuestions(peer))
            // A null or blank info leaves the info button in its layout state; the
            // entry-information screen gets the same randomId.
            if (!submission.info.isNullOrBlank()) {
                binding.surveySubmissionInfoBT.visible()
                binding.surveySubmissionInfoBT.setOnClickListener {
                    startActivity(SurveyIntents.openEntryInformation(requireActivity(), randomId))
                }
            }
            val answers = submission.answersList
            binding.surveySubmissionAnswersRV.layoutManager = LinearLayoutManager(requireContext())
            binding.surveySubmissionAnswersRV.adapter = SubmissionAnswersAdapter(peer, answers) { question ->
                val answer = answers.first { it.q_id == question.id }
                // The message is the title of the chosen choice when the question has choices and
                // one matches c_id, and otherwise the answer's text; for a text question with
                // choices null, the text is shown.
                AlertDialog.Builder(requireActivity())
                    .setTitle(question.title)
                    .setMessage(question.choices?.find { it.id == answer.c_id }?.title ?: answer.text)
                    .setPositiveButton(R.string.ok, null)
                    .showSafe()
            }
        }
    }
}
