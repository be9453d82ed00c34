/*
 * Lets the user edit a survey's settings (submission limit, time limit and whether it is enabled)
 * and save them. onViewCreated loads the schema for the peer from the module and fills the views.
 * The duration is kept in minutes in the duration button's tag, which the picker dialog reads and
 * rewrites. When the menu item is pressed, next() copies the fields back into the schema and calls
 * setSchema only if the schema differs from what the module returns. It then closes the activity.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Schema
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.SurveySettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

class SettingsFragment : EntityFragment<SurveyModule, SurveySettingFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule, true
) {

    private lateinit var schema: Schema

    init {
        setTitle(R.string.survey_settings)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingFragmentBinding {
        return SurveySettingFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // schema is lateinit, so next() relies on this assignment having run first.
        schema = module.getSchema(peer)

        binding.surveySettingSubmissionLimits.setText(LayoutUtil.formatNumber(schema.submission_limit ?: 0))
        // The limit is read as total minutes, and null counts as 0. For example, 90 is shown as 1
        // hour and 30 minutes.
        val duration = (schema.duration_limit ?: 0)
        binding.surveySettingDurationBT.text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), duration / 60, duration % 60))
        // The tag holds total minutes, so the dialog and next() read it without parsing the
        // displayed text.
        binding.surveySettingDurationBT.tag = duration
        // The checkbox is shown as "enabled", the inverse of the schema's disabled flag
        binding.surveySettingDisabledCB.isChecked = !schema.disabled
        binding.surveySettingDisabledContainerCL.setOnClickListener { binding.surveySettingDisabledCB.toggle() }
        binding.surveySettingSubmissionLimitsTIL.setHelperText(LayoutUtil.wrapInCustomFont(getString(R.string.survey_settings_submission_limit_help)))

        binding.surveySettingDurationBT.setOnClickListener {
            val dialogBinding = DialogDurationBinding.inflate(LayoutInflater.from(context))
            // The pickers allow 0–23 hours and 0–59 minutes, so at most 23*60+59 = 1439 minutes
            // can be chosen.
            dialogBinding.durationMinuteNP.minValue = 0
            dialogBinding.durationMinuteNP.maxValue = 59
            dialogBinding.durationHourNP.minValue = 0
            dialogBinding.durationHourNP.maxValue = 23

            (binding.surveySettingDurationBT.tag)?.also {
                it as Int
                dialogBinding.durationHourNP.value = it / 60
                dialogBinding.durationMinuteNP.value = it % 60
            }
            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.meeting_duration))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    val hour = dialogBinding.durationHourNP.value
                    val minutes = dialogBinding.durationMinuteNP.value
                    // Only Accept rewrites the tag and label. Cancel leaves the previous duration
                    // in place.
                    binding.surveySettingDurationBT.tag = hour * 60 + minutes
                    binding.surveySettingDurationBT.text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), hour, minutes))
                }
                .setView(dialogBinding.root)
                .show()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The next menu item inflated above is the only item handled here. Other items go to the
        // superclass.
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Returns before any field is read, so the schema stays as it is while connecting.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val submissionLimitString = binding.surveySettingSubmissionLimits.text.toString()
        // Blank input clears the limit to null. Text that is not a plain Int, such as a value
        // above 2147483647, is marked on the field and saves nothing.
        if (submissionLimitString.isNotBlank()) {
            val limit = submissionLimitString.toIntOrNull()
            if (limit == null) {
                binding.surveySettingSubmissionLimits.error = getString(R.string.shop_error_value_out_of_bound)
                binding.surveySettingSubmissionLimits.requestFocus()
                return
            }
            schema.submission_limit = limit
        } else {
            schema.submission_limit = null
        }
        // The tag is set to an Int in onViewCreated, so the cast yields null only if the tag holds
        // something else.
        schema.duration_limit = (binding.surveySettingDurationBT.tag) as? Int
        // A cleared checkbox stores disabled as true.
        schema.disabled = !binding.surveySettingDisabledCB.isChecked

        // A save happens only when a value changed. The activity finishes once setSchema's result
        // arrives, or straight away if nothing changed.
        if (schema != module.getSchema(peer)) {
            execute(module.setSchema(peer, schema)).then {
                finishActivity()
            }
        } else {
            finishActivity()
        }
    }

}
