package im.actor.core.modules.form.controller

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.runtime.http.HTTPError
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    private var insideTable = false
    private lateinit var model: FormElement
    private var isCollapsed = true
    private var cascadeLevelAdapter: CascadeLevelAdapter? = null

    /**
     * Maps a bind failure to a toast. The URL and header-key cases are recognized only by
     * substrings of the exception message, so changing those messages upstream drops them to the
     * generic error.
     */
    private fun handleBindError(fragment: EditFieldFragment, e: Exception) {
        e.printStackTrace()
        when (e) {
            is JsonParseException, is JsonSyntaxException-> fragment.toast(R.string.form_error_fetch_data)
            is IllegalArgumentException -> {
                // Only an IllegalArgumentException whose message mentions "unexpected url" is
                // reported as a bad URL; any other one, or one with a null message, gets the
                // generic error.
                if (e.message?.contains("unexpected url") == true) {
                    fragment.toast(R.string.form_error_fetch_url)
                } else {
                    fragment.toast(R.string.error)
                }
            }
            is HTTPError -> fragment.toast(R.string.form_error_fetch_data_from_url)
            is NullPointerException -> {
                // A NullPointerException mentioning "versionTag" is reported as a missing header
                // key; others fall through to the generic error.
                if (e.message?.contains("versionTag") == true) {
                    fragment.toast(R.string.form_error_fetch_url_header_key)
                } else {
                    fragment.toast(R.string.error)
                }
            }
            else -> fragment.toast(R.string.error)
        }
    }

    /**
     * The builder is created, wired to this fragment and assigned before updateDefaultValue, which
     * reads builder.elements.
     */
    private fun bindDefaultValue() {
        collection = binding.formBuilderDefaultValueElementRV
        builder = FormBuilder.buildForDefaultValue(context, collection)
        builder.peer = peer
        builder.fragment = this
        builder.pickListener = this
        // The first build seeds the value from model.defaultValue rather than from any existing
        // element.
        updateDefaultValue(true)
    }

    /**
     * Rebuilds the default-value element from model.pureElement. When getValueFromModel is false,
     * the value of the current first element is copied across, so what the user typed survives the
     * rebuild. On an empty or null list nothing is copied.
     */
    private fun updateDefaultValue(getValueFromModel: Boolean = false) {
        val defaultValue = model.pureElement.toBaseFormElement(requireContext())
        if (getValueFromModel) {
            defaultValue.value = model.defaultValue
        } else if (!builder.elements.isNullOrEmpty()) {
            // This read happens before addFormElements, so it takes the value already on screen.
            defaultValue.value = builder.elements[0].value
        }
        builder.addFormElements(listOf(defaultValue))

        // The default value must be editable even when the element itself is read-only.
        if (builder.elements.isNotEmpty()) {
            builder.elements[0].readOnly = false
        }
    }

    /**
     * Does nothing when ext is null or "cascadeLevels" is blank. Malformed JSON throws from Gson
     * and is not caught here. Nothing is applied while cascadeLevelAdapter is null.
     */
    private fun bindCascadeLevels() {
        if (!(model.ext == null ||
                model.ext!!["cascadeLevels"].isNullOrBlank())) {
            cascadeLevelAdapter?.setLevels(
                Gson().fromJson<ArrayList<CascadeLevel>>(
                    model.ext!!["cascadeLevels"]!!,
                    object : TypeToken<ArrayList<CascadeLevel>>() {}.type
                )
            )
        }
    }

    /**
     * With a null level the dialog adds a new level. Otherwise it renames the given level in
     * place.
     */
    private fun showEditLevelDialog(level: CascadeLevel? = null) {
        val dialogWithEditTextBinding = DialogWithEditTextBinding.inflate(layoutInflater)
        if (level != null) {
            dialogWithEditTextBinding.dialogTitle.setText(level.name)
        }
        AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                if (level == null) {
                    cascadeLevelAdapter?.add(dialogWithEditTextBinding.dialogTitle.text.toString())
                } else {
                    // The level is mutated directly, so the adapter has to be told to redraw.
                    level.name = dialogWithEditTextBinding.dialogTitle.text.toString()
                    cascadeLevelAdapter?.notifyDataSetChanged()
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setView(dialogWithEditTextBinding.root)
            .setOnDismissListener {
                // Posted so the keyboard is hidden after the dialog has finished closing, and on
                // the fragment's own view.
                dialogWithEditTextBinding.root.post {
                    KeyboardHelper.setImeVisibility(view, false)
                }
            }
            .showSafe()
        // Requested after showSafe so the keyboard targets the dialog's field.
        KeyboardHelper.setImeVisibility(dialogWithEditTextBinding.dialogTitle, true)
    }

    // model.type holds the numeric form element type code
    private fun bindCollapsedItems(model: FormElement) {
        // isInTable is true for every type inside a table, and outside one only for the listed
        // types. It gates only the in-summary flag. Other rows use insideTable directly.
        val isInTable: Boolean = if (!insideTable) {
            when(model.type) {
                12, 13, 14, 17, 20, 0, 15 -> true
                else -> false
            }
        } else {
            true
        }

        // Most rows below are shown only when the editor is expanded. The options, country
        // divisions, color, cascade and computational rows ignore isCollapsed and depend on type
        // alone.
        binding.formBuilderHintTIL.visibility =
            if (isCollapsed ||
                listOf(
                    0,
                    15
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderCodeTIL.visibility =
            if (isCollapsed) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Shown for types 9 and 10 whether or not the editor is collapsed.
        binding.formBuilderOptionsContainerCL.visibility =
            if (listOf(9, 10)
                .contains(model.type)
            )
                View.VISIBLE
            else
                View.GONE

        binding.formBuilderCountryDivisionsListLL.visibility =
            if (model.type == 21) View.VISIBLE else View.GONE

        // Color
        binding.formBuilderColorLL.visibility =
            if (model.type == 15) View.VISIBLE else View.GONE

        // The "more options" toggle is the inverse of the collapsed state.
        binding.formBuilderMoreOptionsTV.visibility = if (isCollapsed) View.VISIBLE else View.GONE
        // The required flag ignores isCollapsed, so it stays visible for every type except 0, 15
        // and 19.
        binding.formBuilderFlagsRequiredCB.visibility =
            if (listOf(
                    0,
                    15,
                    19
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderFlagsInSummaryContainerCL.visibility =
            if (isCollapsed || isInTable)
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderFlagsForAdminContainerCL.visibility =
            if (isCollapsed || insideTable)
                View.GONE
            else
                View.VISIBLE
        // Shown only when expanded, outside a table, and for types 1 or 3.
        binding.formBuilderFlagsHideCharContainerCL.visibility =
            if (isCollapsed
                || insideTable
                || !listOf(1, 3).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderFlagsReadOnlyContainerCL.visibility =
            if (isCollapsed || listOf(
                    0,
                    15,
                    19,
                )
                    .contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderMaxUserCountContainerCL.visibility =
            if (isCollapsed || model.type != 18)
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderFlagsIsJustShowForNonAdminCB.visibility =
            if (isCollapsed
                || !listOf(
                    0,
                    15
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderFlagsIsCurrentCB.visibility =
            if (isCollapsed || model.type != 12) View.GONE else View.VISIBLE
        binding.formBuilderFlagsCanChooseFromGalleryContainerCL.visibility =
            if (!isCollapsed &&
                listOf(
                    14,
                    17
                ).contains(model.type)
            )
                View.VISIBLE
            else
                View.GONE
        // The max-file-count, file-size and file-type rows share the type set 13, 14 and 17.
        // Gallery choice applies only to 14 and 17.
        binding.formBuilderMaxFileCountContainerCL.visibility =
            if (!isCollapsed && listOf(
                    14,
                    17,
                    13
                ).contains(model.type)
            )
                View.VISIBLE
            else
                View.GONE
        binding.formBuilderVideoDurationLimitContainerCL.visibility =
            if (isCollapsed || model.type != 17) View.GONE else View.VISIBLE
        binding.formBuilderFileSizeLimitContainerCL.visibility =
            if (!isCollapsed && listOf(
                    14,
                    17,
                    13
                ).contains(model.type)
            )
                View.VISIBLE
            else
                View.GONE
        binding.formBuilderFileTypesContainerCL.visibility =
            if (!isCollapsed && listOf(
                    14,
                    17,
                    13
                ).contains(model.type)
            )
                View.VISIBLE
            else
                View.GONE
        binding.formBuilderFlagsIsPriceCB.visibility =
            if (isCollapsed || model.type != 3) View.GONE else View.VISIBLE
        binding.formBuilderFlagsManualBarcodeCB.visibility =
            if (isCollapsed || model.type != 16) View.GONE else View.VISIBLE
        binding.formBuilderDisplayConditionContainerLL.visibility =
            if (isCollapsed || insideTable) View.GONE else View.VISIBLE
        binding.formBuilderCascadeComboBoxLL.visibility =
            if (model.type == 22) View.VISIBLE else View.GONE
        binding.formBuilderValidationLL.visibility =
            if (isCollapsed || !listOf(
                    3,
                    1
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderMaskContainerCL.visibility =
            if (isCollapsed || model.type != 1) View.GONE else View.VISIBLE
        binding.formBuilderValidationMobileContainerCL.visibility =
            if (isCollapsed || model.type != 3) View.GONE else View.VISIBLE
        binding.formBuilderValuesLL.visibility =
            if (isCollapsed || listOf(
                    0,
                    15,
                    19
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        // Shown for every type not listed here, which includes the types with no other value rows.
        binding.formBuilderValidationByClickContainerCL.visibility =
            if (isCollapsed || listOf(
                    1,
                    2,
                    3,
                    4,
                    5,
                    6,
                    0,
                    15,
                    19,
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        // The default-value editor is hidden for these types even when the editor is expanded.
        binding.formBuilderDefaultValueContainerCL.visibility =
            if (isCollapsed || listOf(
                    0,
                    15,
                    13,
                    14,
                    17,
                    18,
                    19,
                    20,
                    21,
                    22
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderAutoCompleteContainerCL.visibility =
            if (isCollapsed || !listOf(
                    1,
                    2,
                    3,
                    4,
                    5,
                    6
                ).contains(model.type)
            )
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderComputationalContainerLL.visibility =
            if (model.type == 19) View.VISIBLE else View.GONE
    }
}
