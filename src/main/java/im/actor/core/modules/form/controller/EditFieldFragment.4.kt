package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.searchablespinner.SpinnerDialog

// Listener callbacks that bind the form-field controls to the edited element.
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {
    

    private var selectedFileFormat = arrayListOf<String>()
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; registering inside a click handler would throw.
     */
    private val conditionsEditLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val elementWithCondition =
                FormIntents.extractElementWithEditedCondition(result.data)
            // A cancelled result or a missing element leaves the current display conditions
            // untouched.
            if (elementWithCondition != null) {
                model.displayConditions = elementWithCondition.displayConditions
                bindDisplayCondition()
            }
        }
    }

    private fun onReadOnlyChanged(
        model: FormElement,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        model.readOnly = isChecked
    }

    private fun onAddValidationHeaderClick(fragment: EditFieldFragment, view: View) {
        (binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter).addItem()
    }

    private fun onAddAutoCompleteHeaderClick(fragment: EditFieldFragment, view: View) {
        (binding.formBuilderAutoCompleteHeaderRV.adapter as FormRequestHeadersAdapter).addItem()
    }


    private fun onMaxUserCountToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            // Hiding the input does not clear what was typed into it.
            binding.formBuilderMaxUserCountET.visible()
        } else {
            binding.formBuilderMaxUserCountET.gone()
        }
    }

    private fun onCanChooseFromGalleryChanged(
        model: FormElement,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        model.canChooseFromGallery = isChecked
    }

    private fun onVideoDurationToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            binding.formBuilderVideoDurationLimitET.visible()
        } else {
            binding.formBuilderVideoDurationLimitET.gone()
        }
    }

    private fun onFileSizeToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            binding.formBuilderFileSizeLimitET.visible()
        } else {
            binding.formBuilderFileSizeLimitET.gone()
        }
    }

    private fun onMaxFileCountToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            binding.formBuilderMaxFileCountET.visible()
        } else {
            binding.formBuilderMaxFileCountET.gone()
        }
    }

    private fun onFileTypesToggled(
        model: FormElement,
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            // Type 13 takes file types as free text; other types use the picker, whose result is
            // shown in the selected-types label.
            if (model.type == 13) {
                binding.formBuilderFileTypesET.visible()
            } else {
                binding.formBuilderFileTypesSelectedTV.visible()
            }
        } else {
            if (model.type == 13) {
                binding.formBuilderFileTypesET.gone()
            } else {
                binding.formBuilderFileTypesSelectedTV.gone()
            }
        }
    }

    private fun onFileTypePickerClick(
        model: FormElement,
        supportedVideoFileTypes: java.util.ArrayList<String>,
        supportedImageFileTypes: java.util.ArrayList<String>,
        fragment: EditFieldFragment,
        view: View
    ) {
        // Type 17 offers the video formats; every other type offers the image formats.
        val allowedList =
            if (model.type == 17) supportedVideoFileTypes else supportedImageFileTypes
        SpinnerDialog(
            requireContext(),
            allowedList,
            getString(R.string.form_elm_file_type_empty),
            true,
            true,
            selectedFileFormat,
            false,
            true,
            null
        ) { positions ->
            selectedFileFormat = arrayListOf()
            for (position in positions) {
                selectedFileFormat.add(allowedList[position])
            }
            binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")
        }.showSpinnerDialog()
    }

    private fun onPriceToggled(
        model: FormElement,
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isPrice: Boolean
    ) {
        model.isPrice = isPrice
        if (isPrice) {
            // Price and mask exclude each other. Turning price on clears mask, but turning price
            // off leaves mask as it is.
            binding.formBuilderMaskCB.setChecked(false)
        }
    }

    private fun onCurrentToggled(
        model: FormElement,
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        it: Boolean
    ) {
        // The ext map is created on first use so a null map does not fail here. Flags are stored
        // as the strings "true" and "false", and the default value is recomputed because it
        // depends on them.
        model.ext = model.ext ?: hashMapOf()
        model.ext!!["current"] = if (it) "true" else "false"
        updateDefaultValue()
    }

    private fun onManualBarcodeToggled(
        model: FormElement,
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isManualBarcode: Boolean
    ) {
        // Same lazy creation of ext as for the "current" flag.
        model.ext = model.ext ?: hashMapOf()
        model.ext!!["manualBarcode"] = if (isManualBarcode) "true" else "false"
        updateDefaultValue()
    }


    private fun onTownshipToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {

        if (!isChecked)
            binding.formCDTownshipCB.setChecked(false)
    }

    private fun onProvinceToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {

        if (isChecked)
            binding.formCDProvinceCB.setChecked(true)
        else {
            // Unchecking province also unchecks city and district.
            binding.formCDCityCB.setChecked(false)
            binding.formCDDistrictCB.setChecked(false)
        }
    }

    private fun onCityToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Checking city also checks township.
        if (isChecked)
            binding.formCDTownshipCB.setChecked(true)
    }

    private fun onVillageToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            binding.formCDTownshipCB.setChecked(true)
        } else {
            binding.formCDVillageCB.setChecked(false)
        }
    }

    private fun onDistrictToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked)
            binding.formCDDistrictCB.setChecked(true)
    }

    private fun onEditConditionsClick(
        fragment: EditFieldFragment,
        model: FormElement,
        view: View
    ) {
        conditionsEditLauncher.launch(
            FormIntents.openEditCondition(
                requireActivity(),
                JsonProcessor.getDisplayConditionsFromJson(model.displayConditions),
                model.tag,
            )
        )
    }

    private fun onClearDisplayConditionsClick(
        model: FormElement,
        fragment: EditFieldFragment,
        view: View
    ) {
        // Setting the conditions to null removes them, and the rebind refreshes the view to match.
        model.displayConditions = null
        bindDisplayCondition()
    }

    private fun onCascadeLevelClick(fragment: EditFieldFragment, view: View) {
        showEditLevelDialog()
    }

    private fun onCascadeFetchClick(
        fragment: EditFieldFragment,
        model: FormElement,
        view: View
    ) {
        // The URL and header key are read when the button is clicked, not when the result arrives.
        // The request runs asynchronously, and the outcome goes to the success or failure handler.
        execute(
            module.fetchCascadeDataFromURL(
                peer,
                model.tag,
                binding.formBuilderCascadeUrlET.text.toString(),
                binding.formBuilderCascadeHeaderKeyET.text.toString()
            )
        ).then {
            onCascadeFetched(this, it)
        }.failure {
            onCascadeFailure(this, it)
        }
    }

    private fun onCascadeFetched(
        fragment: EditFieldFragment,
        it: Boolean
    ) {
        toast(R.string.form_fetch_data_successfully)
    }

}
