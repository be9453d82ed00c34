package im.actor.core.modules.form.controller

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

// Listener and click callbacks that bind the form element editor's controls to the model.
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    /**
     * Starts collapsed. toggleCollapsed flips this before rebinding, so bindCollapsedItems always
     * sees the new state.
     */
    private var isCollapsed = true

    /**
     * Both launchers must be assigned before any click handler runs, or launch throws
     * UninitializedPropertyAccessException. The androidx result API also requires registering them
     * before the fragment is started.
     */
    private lateinit var editTableFieldActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var editComputationFormulaActivityLauncher: ActivityResultLauncher<Intent>

    companion object {

        private fun EditFieldFragment.onColorPicked(i: Int) = updateColor(i)

        private fun EditFieldFragment.onTextTypeChanged(
            model: FormElement,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // Only the single-line radio gives 1. Any other id, including -1 from a cleared
            // RadioGroup, gives 2.
            model.type = when (checkedId) {
                R.id.formBuilderTextTypeSingleRB -> 1
                else -> 2
            }
            // Rebind after setting the type, because the collapsed items are bound from the
            // model's current type. The default value is refreshed for the same reason.
            bindCollapsedItems(model)
            updateDefaultValue()
        }

        private fun EditFieldFragment.onChoiceTypeChanged(
            model: FormElement,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // Only the single-choice radio gives 9. Every other id, including -1 when the group is
            // cleared, gives 10.
            model.type = when (checkedId) {
                R.id.formBuilderChoiceTypeSingleRB -> 9
                else -> 10
            }
            updateDefaultValue()
        }

        private fun EditFieldFragment.toggleCollapsed(
            it: FormElement,
            v: View
        ) {
            isCollapsed = !isCollapsed
            bindCollapsedItems(it)
        }

        private fun EditFieldFragment.openTableEditor(
            it: FormElement,
            view: View
        ) {
            editTableFieldActivityLauncher.launch(FormIntents.openTableEditor(activity, it.tag, it.schema))
        }

        private fun EditFieldFragment.openFormulaEditor(
            it: FormElement,
            view: View
        ) {
            // Passes null when ext is null or has no computationFormula entry.
            editComputationFormulaActivityLauncher.launch(FormIntents.openFormulaEditor(activity, it.tag, it.ext?.get("computationFormula")))
        }

        private fun onJustShowForNonAdminChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            it.justShowForNonAdmin = b
        }

        private fun onRequiredChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            it.required = b
        }

        // Toggling the checkbox fires its change listener, so the model is updated there and not
        // here.
        private fun EditFieldFragment.toggleInSummaryCheck(it: FormElement, view: View) {
            binding.formBuilderFlagsInSummaryCB.toggle()
        }

        private fun onInSummaryChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            it.inSummary = b
        }

        private fun EditFieldFragment.toggleForAdminCheck(it: FormElement, view: View) {
            binding.formBuilderFlagsForAdminCB.toggle()
        }

        private fun onForAdminChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            it.forAdmin = b
        }

        private fun EditFieldFragment.toggleMaxUserCountCheck(it: FormElement, view: View) {
            binding.formBuilderMaxUserCountCB.toggle()
        }

        private fun EditFieldFragment.toggleCanChooseFromGalleryCheck(it: FormElement, view: View) {
            binding.formBuilderFlagsCanChooseFromGalleryCB.toggle()
        }

        private fun EditFieldFragment.toggleMaxFileCountCheck(it: FormElement, view: View) {
            binding.formBuilderMaxFileCountCB.toggle()
        }

        private fun EditFieldFragment.toggleVideoDurationLimitCheck(it: FormElement, view: View) {
            binding.formBuilderVideoDurationLimitCB.toggle()
        }

        private fun EditFieldFragment.toggleFileSizeLimitCheck(it: FormElement, view: View) {
            binding.formBuilderFileSizeLimitCB.toggle()
        }

        private fun EditFieldFragment.toggleFileTypesCheck(it: FormElement, view: View) {
            binding.formBuilderFileTypesCB.toggle()
        }

        private fun EditFieldFragment.toggleHideCharCheck(it: FormElement, view: View) {
            binding.formBuilderFlagsHideCharCB.toggle()
        }

        private fun EditFieldFragment.onHideCharChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            // Hidden characters and a mask cannot both be on. Only checking clears the mask;
            // unchecking changes nothing else.
            if (b) {
                binding.formBuilderMaskCB.isChecked = false
            }
        }

        private fun EditFieldFragment.toggleReadOnlyForNonAdminsCheck(it: FormElement, view: View) {
            binding.formBuilderFlagsReadOnlyForNonAdminsCB.toggle()
        }

        private fun onReadOnlyForNonAdminsChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            it.readOnlyForNonAdmins = b
        }

        private fun EditFieldFragment.toggleValidationMobileCheck(it: FormElement, view: View) {
            binding.formBuilderValidationMobileCB.toggle()
        }

        private fun EditFieldFragment.toggleValidationMinCheck(it: FormElement, view: View) {
            binding.formBuilderValidationMinCB.toggle()
        }

        private fun EditFieldFragment.toggleValidationMaxCheck(it: FormElement, view: View) {
            binding.formBuilderValidationMaxCB.toggle()
        }

        private fun EditFieldFragment.toggleValidationRegexCheck(it: FormElement, view: View) {
            binding.formBuilderValidationRegexCB.toggle()
        }

        private fun EditFieldFragment.toggleMaskCheck(it: FormElement, view: View) {
            binding.formBuilderMaskCB.toggle()
        }

        private fun EditFieldFragment.toggleReadOnlyCheck(it: FormElement, view: View) {
            binding.formBuilderFlagsReadOnlyCB.toggle()
        }

        private fun EditFieldFragment.onValidationRulesChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            // Checking this clears min, max, regex and mask. Each isChecked = false that changes
            // state fires that box's own listener, so their fields are hidden and emptied too.
            if (b) {
                binding.formBuilderValidationMinCB.isChecked = false
                binding.formBuilderValidationMaxCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false
            }
        }

        private fun EditFieldFragment.onMinValidationChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            // Min and max do not clear each other, so a range can use both. Each one excludes
            // mobile, regex and mask.
            if (b) {
                binding.formBuilderValidationMinET.visible()


                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false

            } else {
                binding.formBuilderValidationMinET.gone()
                // Clearing the text when unchecked stops a hidden field from keeping a stale
                // bound.
                binding.formBuilderValidationMinET.setText("")
            }
        }

        private fun EditFieldFragment.onMaxValidationChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            if (b) {
                binding.formBuilderValidationMaxET.visible()

                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false

            } else {
                binding.formBuilderValidationMaxET.gone()
                binding.formBuilderValidationMaxET.setText("")
            }
        }

        private fun EditFieldFragment.onRegexValidationChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            // Regex excludes the price flag and every other validation rule, including both min
            // and max.
            if (b) {
                binding.formBuilderFlagsIsPriceCB.isChecked = false
                binding.formBuilderValidationRegexET.visible()

                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationMinCB.isChecked = false
                binding.formBuilderValidationMaxCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false

            } else {
                binding.formBuilderValidationRegexET.gone()
                binding.formBuilderValidationRegexET.setText("")
            }
        }

        private fun EditFieldFragment.onMaskChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            // Mask is exclusive with hide-char, price and all validation rules. For example, if
            // min was on, unchecking it here runs onMinValidationChanged, which hides and empties
            // the min field.
            if (b) {

                binding.formBuilderFlagsHideCharCB.isChecked = false
                binding.formBuilderFlagsIsPriceCB.isChecked = false

                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationMinCB.isChecked = false
                binding.formBuilderValidationMaxCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false

                binding.formBuilderMaskET.visible()
                binding.formBuilderMaskHelpTV.visible()
            } else {
                // Unlike min, max and regex, unchecking the mask hides its field and help text
                // without clearing the mask text.
                binding.formBuilderMaskET.gone()
                binding.formBuilderMaskHelpTV.gone()
            }
        }
    }
}
