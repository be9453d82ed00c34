package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import okhttp3.HttpUrl

/**
 * Editor screen for one form field. It checks the entered settings per element type, writes them
 * into model, and adds or updates the element in the table or form item list.
 */
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    companion object {
        /**
         * Bytes in one megabyte (1024 × 1024). It turns the megabyte limit typed by the user into
         * bytes.
         */
        private const val FILE_SIZE_DIVIDER = 1048576
    }

    private val FILE_SIZE_CONVERTOR = BigDecimal(FILE_SIZE_DIVIDER)

    private var cascadeLevelAdapter: CascadeLevelAdapter? = null
    private var isUpdate: Boolean = false
    private var insideTable = false
    private var pageTag: String? = null
    private lateinit var model: FormElement
    /**
     * Formats picked for document types other than 13, which take free text instead.
     */
    var selectedFileFormat = arrayListOf<String>()


    private fun save() {
        if (!insideTable) {
            // Display conditions are only checked outside a table. They are validated against the
            // form's current items and block the save if the formula is invalid.
            val displayConditions = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
            if (displayConditions != null &&
                !DisplayConditionUtil.isFormulaValid(displayConditions, module.tempItemList.items, requireContext())
            ) {
                toast(R.string.form_display_conditions_warning_formula)
                return
            }
        }

        if (binding.formBuilderTitleET.text.isNullOrBlank()) {
            toast(R.string.form_title_required)
            return
        }

        val autoComplete = binding.formBuilderValidationByClickET.text.toString().trim()
        if (autoComplete.isNotEmpty() && HttpUrl.parse(autoComplete) == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }

        model.validationUrl = autoComplete

        val validationHeaders = if (autoComplete.isNotEmpty()) {
            val formRequestHeadersAdapter =
                binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter
            // Header rows whose key and value are both blank are dropped before validation. If
            // validation fails, the save stops.
            val list = formRequestHeadersAdapter.items.filter {
                (it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty())
            }
            val (success, headersMap) = validateHeaders(list)
            if (!success) return
            headersMap
        } else {
            null
        }

        model.validationHeaders = validationHeaders

        if (builder.elements.isNotEmpty()) {
            // The first preview element carries the default value the user entered.
            model.defaultValue = (builder.elements[0] as BaseFormElement).value
        }

        if (!binding.formBuilderCodeET.text.isNullOrBlank()) {
            // Uniqueness is only checked when the code has changed, so saving an element with its
            // own code never fails. Table columns are checked against the table list, and other
            // elements against the form list.
            if (model.code != binding.formBuilderCodeET.text.toString() && if (insideTable) {
                    !module.tempTableItemList.isCodeUnique(
                        binding.formBuilderCodeET.text.toString(),
                        model.code
                    )
                } else {
                    !module.tempItemList.isCodeUnique(
                        binding.formBuilderCodeET.text.toString(),
                        model.code
                    )
                }
            ) {
                toast(R.string.form_code_duplicate)
                return
            }
        }

        val options = StringUtil.split(binding.formBuilderOptionsET.text.toString(), "\n")
            .distinct()
            .toTypedArray()

        // Options are split on line breaks with duplicates removed first, so types 9 and 10 need
        // two distinct options. For example, "a\na" leaves one option and is refused.
        if (listOf(9, 10)
                .contains(model.type) && options.size < 2
        ) {
            toast(R.string.form_at_least_two_options_error)
            return
        }

        model.options = options

        model.title = binding.formBuilderTitleET.text.toString()
        model.hint = binding.formBuilderHintET.text.toString()
        model.code = binding.formBuilderCodeET.text.toString()

        val autoCompleteURL = binding.formBuilderAutoCompleteET.text.toString().trim()
        if (autoCompleteURL.isNotEmpty() && HttpUrl.parse(autoCompleteURL) == null) {
            toast(R.string.form_autocomplete_error_invalid_url)
            return
        }

        // hide char and auto complete can not be used at same time
        if (autoCompleteURL.isNotEmpty() && binding.formBuilderFlagsHideCharCB.isChecked) {
            toast(R.string.form_autocomplete_error_conflict_with_hide_char)
            return
        }

        if (autoCompleteURL.isNotEmpty() && binding.formBuilderMaskCB.isChecked) {
            toast(R.string.form_autocomplete_error_conflict_with_mask)
            return
        }

        val autoCompleteHeaders = if (autoCompleteURL.isNotEmpty()) {
            val formRequestHeadersAdapter =
                binding.formBuilderAutoCompleteHeaderRV.adapter as FormRequestHeadersAdapter
            val list = formRequestHeadersAdapter.items.filter {
                (it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty())
            }
            val (success, headersMap) = validateHeaders(list)
            if (!success) return
            headersMap
        } else {
            null
        }


        when (model.type) {
            22 -> {
                if (binding.formBuilderCascadeUrlET.text.isNullOrBlank()) {
                    toast(R.string.form_url_required)
                    return
                }

                if (binding.formBuilderCascadeHeaderKeyET.text.isNullOrBlank()) {
                    toast(R.string.form_cascade_version_key_required)
                    return
                }

                // When the adapter is null this comparison is false, so the check is passed and no
                // cascadeLevels entry is written below.
                if (cascadeLevelAdapter?.itemCount == 0) {
                    toast(R.string.form_cascade_level_required)
                    return
                }

                if (!binding.formBuilderCascadeUrlET.text.isNullOrBlank()) {
                    // ext is created on first use so an element without extra settings keeps a
                    // null map.
                    if (model.ext == null) model.ext = hashMapOf()
                    model.ext?.put(
                        "fetchURL",
                        binding.formBuilderCascadeUrlET.text.toString()
                    )
                }

                if (!binding.formBuilderCascadeHeaderKeyET.text.isNullOrBlank()) {
                    if (model.ext == null) model.ext = hashMapOf()
                    model.ext?.put(
                        "dataVersionHeaderKey",
                        binding.formBuilderCascadeHeaderKeyET.text.toString()
                    )
                }

                cascadeLevelAdapter?.let { levelAdapter ->
                    if (levelAdapter.itemCount != 0) {
                        if (model.ext == null) model.ext = hashMapOf()
                        model.ext?.put(
                            "cascadeLevels",
                            Gson().toJson(levelAdapter.itemList)
                        )
                    }
                }
            }
            1,
            3 -> {
                // type 3 is the number element
                if (model.type == 3 &&
                    binding.formBuilderValidationMobileCB.isChecked
                ) {
                    if (model.ext == null) model.ext = hashMapOf()
                    model.ext?.put("isMobileValidation", "true")
                } else {
                    model.ext?.remove("isMobileValidation")
                }

                // Any bound that parses is stored, even when its checkbox is unchecked. A checked
                // box with empty or non-integer text stops the save.
                val min = binding.formBuilderValidationMinET.text.toString().toIntOrNull()
                val max = binding.formBuilderValidationMaxET.text.toString().toIntOrNull()

                if (binding.formBuilderValidationMinCB.isChecked && min == null) {
                    toast(R.string.form_error_min_is_required)
                    return
                }

                if (binding.formBuilderValidationMaxCB.isChecked && max == null) {
                    toast(R.string.form_error_max_is_required)
                    return
                }

                if (max != null && min != null && max < min) {
                    toast(R.string.form_error_max_less_than_min)
                    return
                }

                if (min != null) {
                    if (model.ext == null) model.ext = hashMapOf()
                    model.ext?.put("minValidation", min.toString())
                } else {
                    model.ext?.remove("minValidation")
                }

                if (max != null) {
                    if (model.ext == null) model.ext = hashMapOf()
                    model.ext?.put("maxValidation", max.toString())
                } else {
                    model.ext?.remove("maxValidation")
                }

                val regex = binding.formBuilderValidationRegexET.text.toString()
                if (binding.formBuilderValidationRegexCB.isChecked &&
                    regex.isBlank()
                ) {
                    toast(R.string.form_error_regex_is_required)
                    return
                } else if (regex.isBlank()) {
                    model.ext?.remove("regexValidation")
                } else {
                    if (model.ext == null) model.ext = hashMapOf()
                    try {
                        Pattern.compile(regex)
                        model.ext?.put("regexValidation", regex)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.form_error_regex_format)
                        return
                    }
                }

                var inputMask: String? = null
                if (binding.formBuilderMaskCB.isChecked) {
                    if (binding.formBuilderMaskET.text.isNullOrBlank()) {
                        toast(R.string.form_error_mask_is_required)
                        return
                    }
                    inputMask = binding.formBuilderMaskET.text.toString().trim()
                }

                // Each conversion rebuilds the element from the current model. Reassigning model
                // after each step carries the flags forward into the conversion at the next step,
                // which sets the auto-complete fields.
                if (model.type == 3) {
                    val formElementNumber = model.toBaseFormElement(requireContext()) as FormElementTextNumber
                    formElementNumber.setIsHideChar(binding.formBuilderFlagsHideCharCB.isChecked)
                    model = formElementNumber.toFormElement()
                } else if (model.type == 1) {
                    val formElementTextSingleLine =
                        model.toBaseFormElement(requireContext()) as FormElementTextSingleLine
                    formElementTextSingleLine.setIsHideChar(binding.formBuilderFlagsHideCharCB.isChecked)
                    // Only the single-line element receives the mask. For type 3 the mask text is
                    // checked but not stored.
                    formElementTextSingleLine.setMask(inputMask)
                    model = formElementTextSingleLine.toFormElement()
                }

                val baseTextElement = model.toBaseFormElement(requireContext()) as BaseElementText
                baseTextElement.autoCompleteUrl = autoCompleteURL
                baseTextElement.autoCompleteHeaders = autoCompleteHeaders
                model = baseTextElement.toFormElement()
            }
            2,
            4,
            5,
            6 -> {
                val baseTextElement = model.toBaseFormElement(requireContext()) as BaseElementText
                baseTextElement.autoCompleteUrl = autoCompleteURL
                baseTextElement.autoCompleteHeaders = autoCompleteHeaders
                model = baseTextElement.toFormElement()
            }
            21 -> {
                model.display = JsonProcessor.getDisplayFromDivisions(
                    DivisionDisplayModel(
                        true,
                        binding.formCDProvinceCB.isChecked,
                        binding.formCDTownshipCB.isChecked,
                        binding.formCDCityCB.isChecked,
                        binding.formCDDistrictCB.isChecked,
                        binding.formCDVillageCB.isChecked
                    )
                )
            }
            13,
            14,
            17 -> {
                val baseModel = model.toBaseFormElement(requireContext())
                val modifiedBaseModel = baseModel as BaseElementDocument

                if (binding.formBuilderFileSizeLimitCB.isChecked) {
                    if (binding.formBuilderFileSizeLimitET.text.isNullOrEmpty()) {
                        toast(R.string.form_error_limit_size_is_required)
                        return
                    }

                    try {
                        // The limit is entered in megabytes and rounded up to one decimal place.
                        // If the rounded value differs from the typed one as a Float, the input
                        // had more digits, so "1.25" becomes 1.3 and is rejected, while "1.50"
                        // becomes 1.5 and is accepted.
                        val bigDecimal = BigDecimal(binding.formBuilderFileSizeLimitET.text.toString())
                            .setScale(1, RoundingMode.UP)

                        // check if it contains more than decimal place
                        if (binding.formBuilderFileSizeLimitET.text.toString().toFloat() != bigDecimal.toFloat()) {
                            toast(R.string.form_error_limit_size_decimal_place)
                            return
                        }

                        // Converts megabytes to bytes, so 2.5 becomes 2.5 × 1048576 = 2621440. A
                        // value such as "0.0" gives 0 and is rejected through the catch below, the
                        // same way an unparsable number is.
                        val size = bigDecimal.multiply(FILE_SIZE_CONVERTOR).toInt()
                        if (size == 0) throw Exception("file size limit can not be 0")
                        modifiedBaseModel.setFileSizeLimit(size)
                    } catch (e: Exception) {
                        toast(R.string.form_error_limit_size_is_invalid)
                        return
                    }
                } else {
                    modifiedBaseModel.setFileSizeLimit(null)
                }

                if (binding.formBuilderMaxFileCountCB.isChecked) {
                    if (binding.formBuilderMaxFileCountET.text.isNullOrBlank()) {
                        toast(R.string.form_error_file_count_is_required)
                        return
                    }
                    modifiedBaseModel.setMaxFileCount(binding.formBuilderMaxFileCountET.text.toString().toInt())
                } else {
                    modifiedBaseModel.setMaxFileCount(null)
                }

                if (binding.formBuilderFileTypesCB.isChecked) {
                    // type 13 takes the allowed types as free text
                    if (model.type == 13) {
                        if (binding.formBuilderFileTypesET.text.isNullOrBlank()) {
                            toast(R.string.form_error_limit_type_is_invalid)
                            return
                        }
                        modifiedBaseModel.setAllowedTypes(binding.formBuilderFileTypesET.text.toString())
                    } else {
                        if (selectedFileFormat.isEmpty()) {
                            toast(R.string.form_error_limit_type_is_invalid)
                            return
                        }
                        modifiedBaseModel.setAllowedTypes(selectedFileFormat.joinToString(",").replace(" ", ""))
                    }
                } else {
                    modifiedBaseModel.setAllowedTypes(null)
                }

                // type 17 is the video element
                if (model.type == 17) {
                    modifiedBaseModel as FormElementVideo
                    if (binding.formBuilderVideoDurationLimitCB.isChecked) {
                        if (binding.formBuilderVideoDurationLimitET.text.isNullOrEmpty()) {
                            toast(R.string.form_error_video_duration_is_required)
                            return
                        }

                        val duration = binding.formBuilderVideoDurationLimitET.text.toString().toInt()
                        // Zero duration is refused. Any other integer is stored as the limit.
                        if (duration == 0) {
                            toast(R.string.form_error_video_duration_is_invalid)
                            return
                        }

                        modifiedBaseModel.setDurationLimit(duration)
                    } else {
                        modifiedBaseModel.setDurationLimit(null)
                    }
                }

                model = modifiedBaseModel.toFormElement()
            }
            18 -> {
                val user = model.toBaseFormElement(requireContext()) as FormElementUser

                val userCount = if (binding.formBuilderMaxUserCountCB.isChecked) {
                    if (binding.formBuilderMaxUserCountET.text?.toString().isNullOrEmpty()) {
                        toast(R.string.form_error_user_limit_size_is_required)
                        return
                    }

                    try {
                        val size = binding.formBuilderMaxUserCountET.text.toString().toInt()
                        // Zero is sent to the catch so it shows the same invalid-size message as
                        // unparsable input.
                        if (size == 0) throw Exception("max user count can not be 0")
                        size
                    } catch (e: Exception) {
                        toast(R.string.form_error_user_limit_size_is_invalid)
                        return
                    }
                } else {
                    null
                }

                user.setMaxUserCount(userCount)
                model = user.toFormElement()
            }
            else -> {
                model.ext?.remove("isMobileValidation")
                model.ext?.remove("minValidation")
                model.ext?.remove("maxValidation")
                model.ext?.remove("regexValidation")
                model.display = null
            }
        }


        if (isUpdate) {
            val element: FormElement
            if (insideTable) {
                // Table columns belong to no page, so an updated column loses its page tag.
                // Elements outside a table take the page this editor was opened for.
                model.pageTag = null
                element = model
                module.tempTableItemList.update(element)
            } else {
                model.pageTag = pageTag
                element = model
                module.tempItemList.update(element)
            }
        } else {
            if (insideTable) {
                module.tempTableItemList.addItem(model)
            } else {
                model.pageTag = pageTag
                module.tempItemList.addItem(model)
            }
        }
        // The caller gets the page tag back under PARAM_4 when one was set. Otherwise it gets a
        // plain OK result.
        pageTag?.let { tag ->
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("PARAM_4", tag)
            })
        } ?: requireActivity().setResult(Activity.RESULT_OK)

        finishActivity()
    }
}
