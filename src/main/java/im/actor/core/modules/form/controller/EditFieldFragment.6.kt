package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

/**
 * Editor for one form field. The field belongs to the table item list when insideTable is set and
 * to the main item list otherwise, and delete is offered only when isUpdate is set.
 */
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {
    private var isUpdate = false
    private var pageTag: String? = null
    private var insideTable: Boolean = false
    private lateinit var model: FormElement

    private fun makeBold() {
        binding.formBuilderTextTypeSingleRB.typeface = Fonts.bold()
        binding.formBuilderTextTypeMultiRB.typeface = Fonts.bold()
        binding.formBuilderChoiceTypeSingleRB.typeface = Fonts.bold()
        binding.formBuilderChoiceTypeMultiRB.typeface = Fonts.bold()
        binding.formBuilderTitleET.typeface = Fonts.bold()
        binding.formBuilderOptionsET.typeface = Fonts.bold()
        binding.formBuilderHintET.typeface = Fonts.bold()
        binding.formBuilderCodeET.typeface = Fonts.bold()
        binding.formBuilderCascadeLevelTitle.typeface = Fonts.bold()
        binding.formBuilderCascadeUrlET.typeface = Fonts.bold()
        binding.formBuilderCascadeHeaderKeyET.typeface = Fonts.bold()
        binding.formCDCountryCB.typeface = Fonts.bold()
        binding.formCDProvinceCB.typeface = Fonts.bold()
        binding.formCDTownshipCB.typeface = Fonts.bold()
        binding.formCDCityCB.typeface = Fonts.bold()
        binding.formCDDistrictCB.typeface = Fonts.bold()
        binding.formCDVillageCB.typeface = Fonts.bold()
        binding.formBuilderFlagsRequiredCB.typeface = Fonts.bold()
        binding.formBuilderFlagsInSummaryTitle.typeface = Fonts.bold()
        binding.formBuilderFlagsForAdminTitle.typeface = Fonts.bold()
        binding.formBuilderFlagsHideCharTitle.typeface = Fonts.bold()
        binding.formBuilderFlagsReadOnlyForNonAdminsTitle.typeface = Fonts.bold()
        binding.formBuilderFlagsIsJustShowForNonAdminCB.typeface = Fonts.bold()
        binding.formBuilderMaxUserCountTV.typeface = Fonts.bold()
        binding.formBuilderFlagsReadOnlyTitle.typeface = Fonts.bold()
        binding.formBuilderFlagsIsCurrentCB.typeface = Fonts.bold()
        binding.formBuilderFlagsCanChooseFromGalleryTitle.typeface = Fonts.bold()
        binding.formBuilderVideoDurationLimitTV.typeface = Fonts.bold()
        binding.formBuilderMaxFileCountTV.typeface = Fonts.bold()
        binding.formBuilderFileSizeLimitTV.typeface = Fonts.bold()
        binding.formBuilderFlagsIsPriceCB.typeface = Fonts.bold()
        binding.formBuilderFlagsManualBarcodeCB.typeface = Fonts.bold()
        binding.formBuilderTableTitle.typeface = Fonts.bold()
        binding.formBuilderComputationalTitle.typeface = Fonts.bold()
        binding.formBuilderValidationMobileTV.typeface = Fonts.bold()
        binding.formBuilderValidationMinTV.typeface = Fonts.bold()
        binding.formBuilderValidationMaxTV.typeface = Fonts.bold()
        binding.formBuilderValidationRegexTV.typeface = Fonts.bold()
        binding.formBuilderMaskTV.typeface = Fonts.bold()
        binding.formBuilderValidationByClickTV.typeface = Fonts.bold()
        binding.formBuilderValidationByClickHeadersTV.typeface = Fonts.bold()
        binding.formBuilderAutoCompleteTV.typeface = Fonts.bold()
        binding.formBuilderDefaultValueTV.typeface = Fonts.bold()
        binding.formBuilderDisplayConditionsTitle.typeface = Fonts.bold()
        binding.formBuilderMoreOptionsTV.typeface = Fonts.bold()
    }

    private fun bindDisplayCondition() {
        val conditions = module.tempItemList.items
        val displayConditions = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
        val conditionSpan = DisplayConditionUtil.getConditionSpan(displayConditions, conditions, requireContext())
        val deleteCondition = binding.formBuilderDeleteDisplayConditionsIV
        // The delete icon and the condition text appear together, and only when there are
        // conditions to show.
        if (conditionSpan.isEmpty()) {
            deleteCondition.gone()
        } else {
            deleteCondition.visible()
        }
        val joTV = binding.formBuilderDisplayConditionsTV
        if (conditionSpan.isEmpty()) {
            joTV.gone()
        } else {
            joTV.visible()
            joTV.text = conditionSpan
        }
    }

    private fun updateColor(newColor: Int) {
        // Integer.toHexString keeps the alpha byte, so 0xFF2196F3 gives "#ff2196f3". A colour with
        // alpha 0 loses its leading zeros, so 0x00123456 gives "#123456".
        var color: String? = "#" + Integer.toHexString(newColor)
        // White, black and the night primary colour are stored as null, so the field keeps no
        // colour of its own.
        if (newColor == Color.WHITE || newColor == Color.BLACK || newColor == ContextCompat.getColor(requireContext(), R.color.material_night_primary)) {
            color = null
        }
        model.color = color
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Edit is always hidden here, and delete only shows for an existing field.
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = isUpdate
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun doDelete(fragment: EditFieldFragment) {
        // Table fields are removed without checking display-condition dependents.
        if (fragment.insideTable) {
            fragment.module.tempTableItemList.removeItem(fragment.model.tag)
        } else {
            // Elements whose display conditions depend on this one block the deletion
            val displayConditions = DisplayConditionUtil.getRelatedConditionElements(fragment.model.tag, fragment.module.tempItemList.items)
            // One element may hold several conditions on this field, so it is listed only once.
            val uniqueConditions = displayConditions.distinctBy { it.tag }
            if (uniqueConditions.isNotEmpty()) {
                FormErrorDialog.show(fragment.requireContext(), formElements = uniqueConditions.map {
                    it.toBaseFormElement(fragment.requireContext())
                },
                        additionalData = bundleOf("title" to fragment.getString(R.string.form_has_related_display_condition)))
                // The activity stays open so the field can still be edited after the dependents
                // are shown.
                return
            }
            fragment.module.tempItemList.removeItem(fragment.model.tag)
        }
        // The page tag goes back as PARAM_4 only when this field belongs to a page.
        if (fragment.pageTag != null) {
            val intent = Intent()
            intent.putExtra("PARAM_4", fragment.pageTag)
            fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
        } else {
            fragment.requireActivity().setResult(Activity.RESULT_OK)
        }
        fragment.finishActivity()
    }

    private fun delete() {
        // The field is removed only when the user accepts the dialog.
        val builder = AlertDialog.Builder(requireContext())
                .setMessage(R.string.form_alert_delete_element)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    doDelete(this@EditFieldFragment)
                }
                .setNegativeButton(R.string.dialog_cancel, null)
        builder.showSafe()
    }

    private fun validateHeaders(rawHeaders: List<Pair<String, String>>): Pair<Boolean, HashMap<String, String>?> {
        // One blank key or value rejects the whole list rather than dropping that entry. An empty
        // list passes and gives an empty map.
        val nonEmptyHeaders = rawHeaders.filter { it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty() }
        if (nonEmptyHeaders.size != rawHeaders.size) {
            toast(R.string.form_elm_validation_headers_empty_entry_error)
            return Pair(false, null)
        } else {
            // Duplicates are found after trimming and are case-sensitive, so "Key" and " Key "
            // clash but "key" and "Key" do not.
            val uniqueHeaders = nonEmptyHeaders.distinctBy { it.first.trim() }
            if (nonEmptyHeaders.size != uniqueHeaders.size) {
                toast(R.string.form_elm_validation_headers_duplicate_entry_error)
                return Pair(false, null)
            } else {
                // Keys and values are stored trimmed. On failure a toast has already been shown
                // and the map is null.
                val hm = HashMap<String, String>()
                uniqueHeaders.forEach {
                    hm[it.first.trim()] = it.second.trim()
                }
                return Pair(true, hm)
            }
        }
    }
}
