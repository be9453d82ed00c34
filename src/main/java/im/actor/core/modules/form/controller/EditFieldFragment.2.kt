package im.actor.core.modules.form.controller

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Editor for one form field. bind fills every view from the given model and wires listeners that
 * write edits back, either to that model or to selectedFormElement.value.
 */
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    private var cascadeLevelAdapter: CascadeLevelAdapter? = null

    // Bytes in one megabyte, used to show the file size limit in MB
    private val FILE_SIZE_CONVERTOR = BigDecimal(1048576)

    /**
     * Allowed file extensions for the field. The file-type sheet replaces this list on every pick,
     * and the ext "allowedTypes" value is rebuilt from it.
     */
    var selectedFileFormat = arrayListOf<String>()

    private fun bind(model: FormElement) {

        // Colors
        binding.formBuilderColorCP.setColors(resources.getIntArray(im.actor.sdk.R.array.note_colors))

        makeBold()

        binding.formBuilderFieldHintTV.text = Formatter.getElementHintByType(requireContext(), model.type)

        binding.formBuilderMoreOptionsTV.setOnClickListener {
            FBSelectMoreOptionsDialog(model, this@EditFieldFragment) { newType, standByType ->

                selectedFormElement.value?.collapsed = true
                // The element is marked collapsed before its type changes, and the list is
                // notified after the change. A standby type, when one is returned, is applied
                // last.
                changeTypeWrapperForCollapse(newType, true)
                selectedFormElement.notifyDataSetChanged()

                if (standByType != null) {
                    changeTypeWrapperForCollapse(standByType, true)
                }
            }.show(parentFragmentManager)
        }

        // Set content according to its type
        if (model.type == 15) {
            // Type 15 gets a multi-line title. IME_FLAG_NO_ENTER_ACTION lets Enter insert a
            // newline instead of firing an editor action.
            binding.formBuilderTitleET.apply {
                isSingleLine = false
                setMaxLines(Integer.MAX_VALUE)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            }
            // The color picker writes only for type 15. The color is stored as a hex string.
            binding.formBuilderColorCP.setOnColorSelectedListener { color ->
                selectedFormElement.value?.color = LayoutUtil.toHexString(color)
            }
            // A blank stored color falls back to material_background.
            if (model.color.isNullOrBlank()) {
                binding.formBuilderColorCP.selectedColor = ContextCompat.getColor(requireContext(), im.actor.sdk.R.color.material_background)
            } else
                binding.formBuilderColorCP.selectedColor = LayoutUtil.parseColor(model.color)

        } else {
            binding.formBuilderTitleET.apply {
                isSingleLine = true
                setMaxLines(1)
                inputType = InputType.TYPE_CLASS_TEXT
                imeOptions = EditorInfo.IME_ACTION_DONE
            }
        }

        // Text Type
        binding.formBuilderTextTypeRG.also { radioGroup ->
            if (model.type == 1 || model.type == 2) {
                visible(radioGroup)
                // The group is checked before the new listener is set, so the initial selection
                // does not write type through this listener. Single maps to type 1 and multi to
                // type 2.
                radioGroup.check(
                    if (model.type == 1) im.actor.sdk.R.id.formBuilderTextTypeSingleRB
                    else im.actor.sdk.R.id.formBuilderTextTypeMultiRB
                )
                radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    selectedFormElement.value?.type =
                        if (checkedId == im.actor.sdk.R.id.formBuilderTextTypeSingleRB) 1 else 2
                }
            } else {
                // The listener is cleared before hiding, so a hidden group cannot change the type.
                radioGroup.setOnCheckedChangeListener(null)
                gone(radioGroup)
            }
        }

        // Choice Type
        binding.formBuilderChoiceTypeRG.also { radioGroup ->
            if (model.type == 9 || model.type == 10) {
                visible(radioGroup)
                // The group is checked before the listener is set. Single maps to type 9 and multi
                // to type 10.
                radioGroup.check(
                    if (model.type == 9) im.actor.sdk.R.id.formBuilderChoiceTypeSingleRB
                    else im.actor.sdk.R.id.formBuilderChoiceTypeMultiRB
                )
                radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    selectedFormElement.value?.type =
                        if (checkedId == im.actor.sdk.R.id.formBuilderChoiceTypeSingleRB) 9 else 10
                }
            } else {
                // The listener is cleared before hiding, so a hidden group cannot change the type.
                radioGroup.setOnCheckedChangeListener(null)
                gone(radioGroup)
            }
        }

        // Table (20)
        binding.formBuilderTableContainerLL.apply {
            if (model.type == 20) {
                visible(this)
            } else {
                gone(this)
            }
        }
        binding.formBuilderEditTableIV.setOnClickListener {
            selectedFormElement.value?.collapsed = true
            FBTableBottomSheetDialog(model, parentFragmentManager)
        }

        // Computational
        binding.formBuilderEditComputationalIV.setOnClickListener {
            FBComputationalBottomShheetDialog(model, parentFragmentManager)
        }


        // Title
        binding.formBuilderTitleET.apply {
            // setText runs before the watcher is added, so the initial fill does not write back.
            // Later edits go straight into model.title.
            setText(model.title)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    model.title = s?.toString()
                }
            })
        }
        // Hint
        binding.formBuilderHintET.apply {
            // setText runs before the watcher is added, so the initial fill does not write back.
            // Later edits go straight into model.hint.
            setText(model.hint)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    model.hint = s?.toString()
                }
            })
        }
        // Code
        binding.formBuilderCodeET.apply {
            setText(model.code)
        }
        // Options
        binding.formBuilderOptionsET.apply {
            model.options?.let {
                setText(TextUtils.join("\n", it.distinct()))
            }
        }
        binding.formBuilderOptionsET.apply {
            // Attached after setText, so filling the field with the de-duplicated options does not
            // write them back by itself.
            doAfterTextChanged {
                // Options are saved one per line. "a\nb\n" becomes ["a", "b", ""], and empty text
                // becomes a single empty string, not an empty array. The displayed text was
                // de-duplicated, so the first edit also saves the de-duplicated list.
                model.options = it?.toString()?.split("\n")?.toTypedArray()
            }
        }

        // Just Show For Non-Admin Flag
        binding.formBuilderFlagsIsJustShowForNonAdminCB.apply {
            isChecked = model.justShowForNonAdmin
            setOnCheckedChangeListener { _, isChecked ->
                model.justShowForNonAdmin = isChecked
            }
        }

        // Required Flag
        binding.formBuilderFlagsRequiredCB.apply {
            isChecked = model.required
            setOnCheckedChangeListener { _, isChecked ->
                model.required = isChecked
            }
        }

        // In Summary Flag
        binding.formBuilderFlagsInSummaryContainerCL.setOnClickListener { binding.formBuilderFlagsInSummaryCB.toggle() }
        binding.formBuilderFlagsInSummaryCB.apply {
            isChecked = model.inSummary
            setOnCheckedChangeListener { _, isChecked ->
                model.inSummary = isChecked
            }
        }

        // For Admin Flag
        binding.formBuilderFlagsForAdminContainerCL.setOnClickListener { binding.formBuilderFlagsForAdminCB.toggle() }
        binding.formBuilderFlagsForAdminCB.apply {
            isChecked = model.forAdmin
            setOnCheckedChangeListener { _, isChecked ->
                model.forAdmin = isChecked
            }
        }

        // Hide Char Flag
        binding.formBuilderFlagsHideCharContainerCL.setOnClickListener { binding.formBuilderFlagsHideCharCB.toggle() }
        binding.formBuilderFlagsHideCharCB.apply {
            // Hide-char is read only for types 1 and 3. Every other type shows it unchecked.
            isChecked = when (model.type) {
                1 -> (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).isHideChar
                3 -> (model.toBaseFormElement(requireContext()) as FormElementTextNumber).isHideChar
                else -> false
            }
        }
        // Set after the initial state, so binding does not write hideChar.
        binding.formBuilderFlagsHideCharCB.setOnCheckedChangeListener { _, isChecked ->
            selectedFormElement.value?.hideChar = isChecked
        }

        // Read Only For Non-Admins Flag
        binding.formBuilderFlagsReadOnlyForNonAdminsContainerCL.setOnClickListener { binding.formBuilderFlagsReadOnlyForNonAdminsCB.toggle() }
        binding.formBuilderFlagsReadOnlyForNonAdminsCB.apply {
            isChecked = model.readOnlyForNonAdmins
            setOnCheckedChangeListener { _, isChecked ->
                model.readOnlyForNonAdmins = isChecked
            }
        }

        // User (18)
        binding.formBuilderMaxUserCountContainerCL.setOnClickListener { binding.formBuilderMaxUserCountCB.toggle() }

        // Can Choose From Gallery Flag
        binding.formBuilderFlagsCanChooseFromGalleryContainerCL.setOnClickListener { binding.formBuilderFlagsCanChooseFromGalleryCB.toggle() }


        // Limit For Document, Image And Video Flags
        binding.formBuilderMaxFileCountContainerCL.setOnClickListener { binding.formBuilderMaxFileCountCB.toggle() }
        binding.formBuilderVideoDurationLimitContainerCL.setOnClickListener { binding.formBuilderVideoDurationLimitCB.toggle() }
        binding.formBuilderFileSizeLimitContainerCL.setOnClickListener { binding.formBuilderFileSizeLimitCB.toggle() }
        binding.formBuilderFileTypesContainerCL.setOnClickListener { binding.formBuilderFileTypesCB.toggle() }


        // Validations
        binding.formBuilderValidationMobileContainerCL.setOnClickListener { binding.formBuilderValidationMobileCB.toggle() }
        binding.formBuilderValidationMinContainerCL.setOnClickListener { binding.formBuilderValidationMinCB.toggle() }
        binding.formBuilderValidationMaxContainerCL.setOnClickListener { binding.formBuilderValidationMaxCB.toggle() }
        binding.formBuilderValidationRegexContainerCL.setOnClickListener { binding.formBuilderValidationRegexCB.toggle() }
        binding.formBuilderMaskContainerCL.setOnClickListener { binding.formBuilderMaskCB.toggle() }
        binding.formBuilderFlagsReadOnlyContainerCL.setOnClickListener { binding.formBuilderFlagsReadOnlyCB.toggle() }
        // Mobile Validation Flag
        if (model.type == 3) {
            binding.formBuilderValidationMobileCB.apply {
                // Stored in ext as the string "true" or "false" and read only for type 3. A
                // missing or unparsable value counts as false.
                isChecked = model.ext?.get("isMobileValidation")?.toBoolean() ?: false
            }
        }
        binding.formBuilderValidationMobileCB.apply {
            setOnCheckedChangeListener { _, isChecked ->
                selectedFormElement.value?.ext?.set("isMobileValidation", isChecked.toString())
            }
        }

        // Min Character Flag
        binding.formBuilderValidationMinET.apply {
            setText(model.ext?.get("minValidation"))
        }
        binding.formBuilderValidationMinCB.apply {
            isChecked = !model.ext?.get("minValidation").isNullOrBlank()
        }
        if (binding.formBuilderValidationMinCB.isChecked) {
            visible(binding.formBuilderValidationMinET)
        }
        // The listener is attached only after isChecked has been set from ext. Attaching it first
        // would let the initial check run the handler and wipe the stored minValidation. Any later
        // toggle, on or off, resets the stored value to an empty string.
        binding.formBuilderValidationMinCB.apply {
            setOnCheckedChangeListener { _, isChecked ->
                selectedFormElement.value?.ext?.set("minValidation", "")
                if (isChecked) {
                    visible(binding.formBuilderValidationMinET)
                } else {
                    gone(binding.formBuilderValidationMinET)
                }
            }
        }

        // Max Character Flag
        binding.formBuilderValidationMaxET.apply {
            setText(model.ext?.get("maxValidation"))
        }
        binding.formBuilderValidationMaxCB.apply {
            isChecked = !model.ext?.get("maxValidation").isNullOrBlank()
        }
        if (binding.formBuilderValidationMaxCB.isChecked) {
            visible(binding.formBuilderValidationMaxET)
        }
        // Same order as min: the listener comes after the initial check so that binding keeps the
        // stored maxValidation. A toggle either way resets it to an empty string.
        binding.formBuilderValidationMaxCB.apply {
            setOnCheckedChangeListener { _, isChecked ->
                selectedFormElement.value?.ext?.set("maxValidation", "")
                if (isChecked) {
                    visible(binding.formBuilderValidationMaxET)
                } else {
                    gone(binding.formBuilderValidationMaxET)
                }
            }
        }

        // Regex Validation Flag
        binding.formBuilderValidationRegexET.apply {
            setText(model.ext?.get("regexValidation"))
        }
        binding.formBuilderValidationRegexCB.apply {
            isChecked = !model.ext?.get("regexValidation").isNullOrBlank()
        }
        if (binding.formBuilderValidationRegexCB.isChecked) {
            visible(binding.formBuilderValidationRegexET)
        }
        // Same order as min: the listener comes after the initial check so that binding keeps the
        // stored regexValidation. A toggle either way resets it to an empty string.
        binding.formBuilderValidationRegexCB.apply {
            setOnCheckedChangeListener { _, isChecked ->
                selectedFormElement.value?.ext?.set("regexValidation", "")
                if (isChecked) {
                    visible(binding.formBuilderValidationRegexET)
                } else {
                    gone(binding.formBuilderValidationRegexET)
                }
            }
        }

        // Mask
        val maskText = if (model.type == 1) {
            (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).mask
        } else null
        // The mask is read only for type 1. Other types show an empty mask.
        binding.formBuilderMaskET.apply {
            setText(maskText)
        }
        binding.formBuilderMaskCB.apply {
            setOnCheckedChangeListener { _, isChecked ->
                selectedFormElement.value?.ext?.set("mask", "")
                if (isChecked) {
                    visible(binding.formBuilderMaskET)
                } else {
                    gone(binding.formBuilderMaskET)
                }
            }
            isChecked = !maskText.isNullOrEmpty()
        }

        // Read-Only Flag
        binding.formBuilderFlagsReadOnlyCB.apply {
            isChecked = model.readOnly
            setOnCheckedChangeListener { _, isChecked -> model.readOnly = isChecked }
        }

        // Validation Url
        binding.formBuilderValidationByClickET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()) {
                    gone(binding.formBuilderValidationByClickHeadersContainerCL)
                } else {
                    visible(binding.formBuilderValidationByClickHeadersContainerCL)
                }
            }

        })
        binding.formBuilderValidationByClickET.setText(model.validationUrl)
        binding.formBuilderValidationByClickHeaderAddIV.setOnClickListener {
            showAddHeaderDialog()
        }
        binding.formBuilderValidationByClickHeaderRV.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is built on model.validationHeaders, the model's own header collection.
            adapter = FormRequestHeadersAdapter(model.validationHeaders)
        }

        // Autocomplete
        if (model.type in listOf(4, 2, 3, 6, 5, 1)) {
            val baseFormElement = (model.toBaseFormElement(requireContext()) as BaseElementText)
            val (autocompleteUrl, autocompleteHeaders) = baseFormElement.autoCompleteUrl to baseFormElement.autoCompleteHeaders
            // Added before setText so that setting the initial autocomplete URL also sets the
            // headers container visibility.
            binding.formBuilderAutoCompleteET.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s?.toString().isNullOrEmpty()) {
                        gone(binding.formBuilderAutoCompleteHeadersContainerCL)
                    } else {
                        visible(binding.formBuilderAutoCompleteHeadersContainerCL)
                    }
                }
            })
            binding.formBuilderAutoCompleteET.setText(autocompleteUrl)
            binding.formBuilderAutoCompleteHeaderAddIV.setOnClickListener {
                showAddHeaderDialog(true)
            }
            binding.formBuilderAutoCompleteHeaderRV.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = FormRequestHeadersAdapter(autocompleteHeaders)
            }
        }

        bindDefaultValue()

        if (model.type == 18) {
            val baseUserFormElement = (model.toBaseFormElement(requireContext()) as FormElementUser)
            // This listener only clears maxUserCount when the box is unchecked. Checking it on
            // bind writes nothing, so the stored count survives.
            binding.formBuilderMaxUserCountCB.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked)
                    selectedFormElement.value?.ext?.set("maxUserCount", "")
            }
            binding.formBuilderMaxUserCountCB.isChecked = baseUserFormElement.maxUserCount != null
            binding.formBuilderMaxUserCountET.setText(baseUserFormElement.maxUserCount?.toString() ?: "")
        }
        binding.formBuilderFlagsCanChooseFromGalleryCB.apply {
            isChecked = model.canChooseFromGallery
            setOnCheckedChangeListener { _, isChecked -> model.canChooseFromGallery = isChecked }
        }


        // Only document-like types 13, 14 and 17 carry file limits. All other types get nulls, so
        // the limit boxes start unchecked and the limit fields start empty.
        val (maxFileCount, fileSizeLimit, allowedFileFormat) = when (model.type) {
            13, 14, 17 -> {
                val document = (model.toBaseFormElement(requireContext()) as BaseElementDocument)
                Triple(document.maxFileCount, document.fileSizeLimit, document.allowedTypesList)
            }
            else -> Triple(null, null, null)
        }

        if (model.type == 17) {
            val element = model.toBaseFormElement(requireContext()) as FormElementVideo
            // This listener only clears videoDurationLimit on uncheck, so the initial check below
            // leaves the stored limit alone.
            binding.formBuilderVideoDurationLimitCB.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked)
                    selectedFormElement.value?.ext?.set("videoDurationLimit", "")
            }
            binding.formBuilderVideoDurationLimitCB.isChecked = element.durationLimit != null
            binding.formBuilderVideoDurationLimitET.setText(element.durationLimit?.toString() ?: "")
        }

        // This listener only clears fileSizeLimit on uncheck, so the initial check below leaves
        // the stored limit alone.
        binding.formBuilderFileSizeLimitCB.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked)
                selectedFormElement.value?.ext?.set("fileSizeLimit", "")
        }
        binding.formBuilderFileSizeLimitCB.isChecked = fileSizeLimit != null
        binding.formBuilderFileSizeLimitET.setText(
            if (fileSizeLimit != null) {
                // The file size limit is held in bytes and shown in megabytes, rounded up to one
                // decimal. 1048576 is 2^20, so the exact divide always terminates and never needs
                // a rounding mode. For example, 1500000 / 1048576 = 1.430511474609375, which
                // becomes 1.5; 1048576 becomes 1.0.
                val bigDecimalFileSizeLimit = fileSizeLimit.toBigDecimal()
                bigDecimalFileSizeLimit.divide(
                    FILE_SIZE_CONVERTOR,
                )
                    .setScale(1, RoundingMode.UP).toString()
            } else {
                ""
            }
        )

        // This listener only clears maxCount on uncheck, so the initial check below leaves the
        // stored count alone.
        binding.formBuilderMaxFileCountCB.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked)
                selectedFormElement.value?.ext?.set("maxCount", "")
        }
        binding.formBuilderMaxFileCountCB.isChecked = maxFileCount != null
        binding.formBuilderMaxFileCountET.setText(maxFileCount?.toString() ?: "")

        binding.formBuilderFileTypesCB.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                // selectedFormFile takes the model's current types joined by commas. The ext
                // "allowedTypes" value is blanked only when that list is non-null.
                // allowedTypesList is always emptied.
                selectedFormFile = (model.toBaseFormElement(requireContext()) as BaseElementDocument).allowedTypesList?.joinToString(",")
                    ?.apply { selectedFormElement.value?.ext?.set("allowedTypes", "") }
                selectedFormElement.value?.allowedTypesList = arrayListOf()
            }
        }

        // A null list becomes empty, and the types box is checked only when at least one type is
        // selected.
        selectedFileFormat = (allowedFileFormat as ArrayList<String>?) ?: arrayListOf()
        binding.formBuilderFileTypesCB.isChecked = selectedFileFormat.isNotEmpty()
        binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")

        // The edit text joins types with "," while the label joins them with ", ".
        binding.formBuilderFileTypesET.setText(selectedFileFormat.joinToString(","))
        val fileTypes = arrayListOf("tif", "tiff", "bmp", "jpg, jpeg", "gif", "png", "eps", "webp", "heif", "svg", "raw")
        val videoTypes = arrayListOf("mp4", "mov", "wmv", "avi", "mkv", "webm", "flv", "mts", "mpeg", "mpg")
        binding.formBuilderFileTypesSelectedTV.setOnClickListener {

            // The sheet receives the current selection split into image and video extensions. The
            // callback replaces the whole selection and updates selectedFormFile, the ext
            // "allowedTypes" value and the label together.
            FBFileTypesBottomSheetFrag(
                fileTypes = ArrayList(selectedFileFormat.filter { fileTypes.contains(it) }),
                videoTypes = ArrayList(selectedFileFormat.filter { videoTypes.contains(it) }),
                mFragmentManager = parentFragmentManager,
            ) {

                selectedFileFormat = ArrayList(it)
                selectedFormFile = selectedFileFormat.joinToString(",")
                selectedFormElement.value?.ext?.set("allowedTypes", selectedFileFormat.joinToString(","))
                binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")

            }.show(parentFragmentManager)

        }

        binding.formBuilderFlagsIsPriceCB.apply {
            isChecked = model.isPrice
            setOnCheckedChangeListener { _, isChecked -> model.isPrice = isChecked }
        }
        binding.formBuilderFlagsIsCurrentCB.apply {
            // Only the exact string "true" counts as checked.
            isChecked = model.ext?.get("current") == "true"
            setOnCheckedChangeListener { _, isChecked -> selectedFormElement.value?.ext?.set("current", isChecked.toString()) }
        }
        binding.formBuilderFlagsManualBarcodeCB.apply {
            // Only the exact string "true" counts as checked.
            isChecked = model.ext?.get("manualBarcode") == "true"
            setOnCheckedChangeListener { _, isChecked -> selectedFormElement.value?.ext?.set("manualBarcode", isChecked.toString()) }
        }


        // Division checkboxes are set from display only when it is non-null. Their listeners are
        // attached afterwards, so this does not rewrite display.
        model.display?.let {
            val divisions = JsonProcessor.getDivisionsFromDisplay(it)
            binding.formCDProvinceCB.isChecked = divisions.province
            binding.formCDTownshipCB.isChecked = divisions.township
            binding.formCDCityCB.isChecked = divisions.city
            binding.formCDDistrictCB.isChecked = divisions.district
            binding.formCDVillageCB.isChecked = divisions.village

        }

        // Each division listener rebuilds the whole display from all five boxes. It takes the
        // changed box's value from the callback and the others from their current state, then
        // notifies observers.
        binding.formCDProvinceCB.setOnCheckedChangeListener { _, isChecked ->
            selectedFormElement.value?.apply {
                display = JsonProcessor.getDisplayFromDivisions(
                    DivisionDisplayModel(
                        province = isChecked,
                        township = binding.formCDTownshipCB.isChecked,
                        city = binding.formCDCityCB.isChecked,
                        district = binding.formCDDistrictCB.isChecked,
                        village = binding.formCDVillageCB.isChecked
                    )
                )
                selectedFormElement.notifyDataSetChanged()
            }
        }
        binding.formCDTownshipCB.setOnCheckedChangeListener { _, isChecked ->
            selectedFormElement.value?.apply {
                display = JsonProcessor.getDisplayFromDivisions(
                    DivisionDisplayModel(
                        province = binding.formCDProvinceCB.isChecked,
                        township = isChecked,
                        city = binding.formCDCityCB.isChecked,
                        district = binding.formCDDistrictCB.isChecked,
                        village = binding.formCDVillageCB.isChecked
                    )
                )
                selectedFormElement.notifyDataSetChanged()
            }
        }
        binding.formCDCityCB.setOnCheckedChangeListener { _, isChecked ->
            selectedFormElement.value?.apply {
                display = JsonProcessor.getDisplayFromDivisions(
                    DivisionDisplayModel(
                        province = binding.formCDProvinceCB.isChecked,
                        township = binding.formCDTownshipCB.isChecked,
                        city = isChecked,
                        district = binding.formCDDistrictCB.isChecked,
                        village = binding.formCDVillageCB.isChecked
                    )
                )
                selectedFormElement.notifyDataSetChanged()
            }
        }
        binding.formCDDistrictCB.setOnCheckedChangeListener { _, isChecked ->
            selectedFormElement.value?.apply {
                display = JsonProcessor.getDisplayFromDivisions(
                    DivisionDisplayModel(
                        province = binding.formCDProvinceCB.isChecked,
                        township = binding.formCDTownshipCB.isChecked,
                        city = binding.formCDCityCB.isChecked,
                        district = isChecked,
                        village = binding.formCDVillageCB.isChecked
                    )
                )
                selectedFormElement.notifyDataSetChanged()
            }
        }
        binding.formCDVillageCB.setOnCheckedChangeListener { _, isChecked ->
            selectedFormElement.value?.apply {
                display = JsonProcessor.getDisplayFromDivisions(
                    DivisionDisplayModel(
                        province = binding.formCDProvinceCB.isChecked,
                        township = binding.formCDTownshipCB.isChecked,
                        city = binding.formCDCityCB.isChecked,
                        district = binding.formCDDistrictCB.isChecked,
                        village = isChecked
                    )
                )
                selectedFormElement.notifyDataSetChanged()
            }
        }


        binding.formBuilderEditDisplayConditionsIV.setOnClickListener {
            FBEditDisplayConditionsBottomSheetFrag(
                model.ext!!["displayCondition"],
                parentFragmentManager
            ) {
                selectedFormElement.value?.ext?.put("displayCondition", it)
            }.show(parentFragmentManager)
        }

        binding.formBuilderDeleteDisplayConditionsIV.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(im.actor.sdk.R.string.dialog_are_you_sure)
                .setPositiveButton(im.actor.sdk.R.string.dialog_yes) { _, _ ->
                    selectedFormElement.value?.ext?.set("displayCondition", "")
                    selectedFormElement.notifyDataSetChanged()
                }
                .setNegativeButton(im.actor.sdk.R.string.dialog_no, null)
                .showSafe()
        }

        model.ext?.let {
            // Only a non-blank URL replaces the field text.
            if (!it["fetchURL"].isNullOrBlank())
                binding.formBuilderCascadeUrlET.setText(it["fetchURL"])
        }

        model.ext?.let {
            // Only a non-blank header key replaces the field text.
            if (!it["dataVersionHeaderKey"].isNullOrBlank())
                binding.formBuilderCascadeHeaderKeyET.setText(it["dataVersionHeaderKey"])
        }

        // The adapter is referenced from its own constructor arguments, so access is null-safe. By
        // the time a delete is confirmed, the field has been assigned.
        cascadeLevelAdapter = CascadeLevelAdapter(
            { level -> showEditLevelDialog(level) },
            { level ->
                AlertDialog.Builder(requireContext())
                    .setMessage(im.actor.sdk.R.string.dialog_are_you_sure)
                    .setPositiveButton(im.actor.sdk.R.string.dialog_yes) { _, _ ->
                        cascadeLevelAdapter?.remove(level)
                    }
                    .setNegativeButton(im.actor.sdk.R.string.dialog_no, null)
                    .showSafe()

            })

        binding.formBuilderCascadeLevelDLV.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            // Rows can be reordered only vertically.
            setCanDragHorizontally(false)
            setAdapter(cascadeLevelAdapter, true)
            isDragEnabled = true
        }

        // Runs after the adapter is attached to the list.
        bindCascadeLevels()

        binding.formBuilderCascadeLevelAddIV.setOnClickListener {
            showAddLevelDialog()
        }

        binding.formBuilderCascadeFetchUrlBT.setOnClickListener {

            // The dialog is seeded with the current field text. The result is written to ext and
            // echoed back into both fields.
            showFetchUrlDialog(
                url = binding.formBuilderCascadeUrlET.text.toString(),
                headers = binding.formBuilderCascadeHeaderKeyET.text.toString()
            ) { url, header ->
                selectedFormElement.value?.ext?.set("fetchURL", url)
                selectedFormElement.value?.ext?.set("dataVersionHeaderKey", header)
                binding.formBuilderCascadeUrlET.setText(url)
                binding.formBuilderCascadeHeaderKeyET.setText(header)
            }

        }

        bindDisplayCondition()

        bindCollapsedItems(model)

    }

}
