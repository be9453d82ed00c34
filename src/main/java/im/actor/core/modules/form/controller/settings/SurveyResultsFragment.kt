/*
 * Shows survey results for the current peer. The fragment inflates its layout, then attaches a
 * ResultAdapter to the results list once the view exists.
 */
package im.actor.core.modules.form.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.ResultAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingResultsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class SurveyResultsFragment :
    EntityFragment<FormModule, SurveySettingResultsFragmentBinding>(
        messenger().formModule,
        true
    ) {

    init {
        setTitle(R.string.form_report)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingResultsFragmentBinding {
        return SurveySettingResultsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.surveyResultRV.run {
            // Built in onViewCreated because requireActivity() needs the fragment to be attached,
            // which it is by this point.
            adapter = ResultAdapter(
                peer,
                requireActivity()
            )
        }
    }


}
