/*
 * Lists the stored submissions of the current peer in one adapter, fed by the module's live list.
 * Each emission replaces the adapter's list and shows the empty text only when that list is empty.
 * Row taps are handled inside SubmissionsAdapter, which receives the activity.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.view.adapter.SubmissionsAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySubmissionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The survey's submissions, newest first; a row opens its answers.
 */
class SubmissionsFragment : EntityFragment<SurveyModule, SurveySubmissionsFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SurveySubmissionsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SubmissionsAdapter(requireActivity())
        binding.surveySubmissionsRV.layoutManager = LinearLayoutManager(requireContext())
        binding.surveySubmissionsRV.adapter = adapter
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and start
        // again with the new view.
        module.getSubmissionsLive(peer).observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
            // The empty text is toggled on every emission, so it disappears as soon as a first
            // submission arrives.
            if (list.isEmpty()) binding.surveySubmissionsEmptyTV.visible() else binding.surveySubmissionsEmptyTV.gone()
        }
    }
}
