/*
 * Edits one form element's settings and stores it in the module's temporary item list, or in its
 * table item list when the screen is opened for a table. onCreate loads the element by id or
 * creates one for the type in the intent. bind fills each control from that model and wires
 * listeners; a few of them write flags to the model at once, while most values are read back only
 * in save. bindCollapsedItems shows or hides rows from model.type, isCollapsed and insideTable,
 * and runs again on each type or collapse change. save checks inputs in a fixed order, stops at
 * the first failure with a toast, rebuilds the model through its typed element class, stores it
 * and finishes with RESULT_OK.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.util.StringUtil
import im.actor.runtime.http.HTTPError
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.searchablespinner.SpinnerDialog
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import im.actor.sdk.R

/**
 * The handlers below all read or change the single element held in model. save may replace that
 * instance with a rebuilt copy before storing it.
 */
class EditFieldFragment: BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>(true) {
    /**
     * Set in onCreate before any view exists, because bind in onViewCreated reads it. save
     * reassigns it whenever it rebuilds the element through a typed form element, so later steps
     * in save see the rebuilt instance.
     */
    private lateinit var model: FormElement
    /**
     * True only when the screen was opened with an element id. It decides whether save updates or
     * adds, and whether the delete menu item is shown.
     */
    private var isUpdate = false
    /**
     * Taken from PARAM_3. It sends lookups, tag creation, code checks, adds, updates and deletes
     * to tempTableItemList instead of tempItemList, and it hides the rows that do not apply inside
     * a table.
     */
    private var insideTable = false
    /**
     * Taken from PARAM_4, with an empty string turned into null. When non-null it is stored on
     * outer-list elements and sent back under PARAM_4 in the activity result of save and delete.
     */
    private var pageTag: String ?= null
    /**
     * Obtained in onCreate with this fragment as the owner; nothing else in this class reads it.
     */
    private lateinit var cascadeViewModel: CascadeViewModel
    /**
     * Created in bind. Its delete callback refers back to this field, so the field stays nullable.
     * save serializes its items as the cascade levels of type 22.
     */
    private var cascadeLevelAdapter: CascadeLevelAdapter ?= null
    // Bytes in one megabyte
    private val FILE_SIZE_CONVERTOR = BigDecimal(FILE_SIZE_DIVIDER)
    /**
     * Starts true so that only the basic rows show. toggleCollapsed flips it, and most rules in
     * bindCollapsedItems hide their row while it is true.
     */
    private var isCollapsed = true
    /**
     * Allowed file extensions for the field. The file-type picker replaces this list on every pick;
     * document types other than 13 save it, type 13 takes free text instead.
     */
    var selectedFileFormat = ArrayList<String>()

    /**
     * Reads the intent extras before any view exists, because bind needs model. An id in PARAM_1
     * loads the stored element; without one, the PARAM_2 type starts a new element.
     */
    public override fun onCreate(saveInstance: Bundle?) {

        super.onCreate(saveInstance)

        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)

        val valueId: String ?= requireActivity().intent?.getStringExtra("PARAM_1")
        // getIntExtra returns 0 when PARAM_2 is absent, so type is null only when there is no
        // intent, and a missing type starts a new element of type 0.
        val type: Int? = requireActivity().intent?.getIntExtra("PARAM_2", 0)
        insideTable = requireActivity().intent?.getBooleanExtra("PARAM_3", false)!!
        pageTag = requireActivity().intent?.getStringExtra("PARAM_4")
        // After this step a blank tag behaves like no tag, so neither the stored element nor the
        // activity result carries an empty page tag.
        if (pageTag == null || pageTag!!.isEmpty()) {
            pageTag = null
        }

        // isNullOrBlank makes a blank id mean a new element rather than a lookup.
        if (!valueId.isNullOrBlank()) {
            isUpdate = true
            model = if (insideTable) {
                module.tempTableItemList.getItem(valueId)
            } else {
                module.tempItemList.getItem(valueId)
            }
        } else if (type != null) {
            isUpdate = false
            model = FormElement()
            model.type = type
            // The tag comes from the list the element will be added to, so tags stay unique within
            // that list and tables get their own tag space.
            if (insideTable) {
                model.tag = module.tempTableItemList.uniqueTag()
            } else {
                model.tag = module.tempItemList.uniqueTag()
            }
            // Only types 14 and 17 start with gallery choice enabled; the gallery checkbox can
            // change it later.
            model.canChooseFromGallery = type == 14 || type == 17
        } else {
            finishActivity()
        }

        setTitle(Formatter.getElementNameByType(context, model.type))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormBuilderEditFieldFragBinding {
        return FormBuilderEditFieldFragBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind(model)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * activity result API requires. On RESULT_OK a true "deleted" extra clears the conditions;
     * otherwise the conditions are copied only when an element can be extracted from the result,
     * so a failed extraction keeps the old ones. Both paths redraw the condition summary.
     */
    private val conditionsEditLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val isDeleted = result.data?.extras?.getBoolean("deleted") == true
            if (isDeleted) {
                model.displayConditions = null
            } else {
                val elementWithCondition =
                    FormIntents.extractElementWithEditedCondition(result.data)
                if (elementWithCondition != null) {
                    model.displayConditions = elementWithCondition.displayConditions
                }
            }
            bindDisplayCondition()
        }
    }

    /**
     * On RESULT_OK a non-empty tableSchema replaces model.schema; an empty or missing one keeps
     * the current schema. No view is redrawn here.
     */
    private var editTableFieldActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val modified = it.data!!.getStringExtra("tableSchema")
            if (!StringUtil.isNullOrEmpty(modified)) {
                model.schema = modified
            }
        }
    }

    /**
     * Stores a non-empty returned formula under computationFormula in ext, creating ext first when
     * it is null. An empty result keeps the old formula.
     */
    private var editComputationFormulaActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val modified = it.data!!.getStringExtra("result")
            if (!StringUtil.isNullOrEmpty(modified)) {
                if (model.ext == null) {
                    model.ext = HashMap()
                }
                model.ext!!["computationFormula"] = modified
            }
        }
    }


    /**
     * The handlers here are extension functions on the fragment, so they reach its private members
     * such as binding, isCollapsed and the launchers while living in the companion.
     */
    companion object {

        private fun EditFieldFragment.onColorPicked(i: Int) = updateColor(i)

        /**
         * Any checked id other than the single-line button maps to type 2. Rows and the
         * default-value editor are both rebuilt because each depends on the type.
         */
        private fun EditFieldFragment.onTextTypeChanged(
            model: FormElement,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            model.type = when (checkedId) {
                R.id.formBuilderTextTypeSingleRB -> 1
                else -> 2
            }
            bindCollapsedItems(model)
            updateDefaultValue()
        }

        /**
         * Maps the two buttons to types 9 and 10. Only the default-value editor is rebuilt,
         * because every rule in bindCollapsedItems treats 9 and 10 alike.
         */
        private fun EditFieldFragment.onChoiceTypeChanged(
            model: FormElement,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            model.type = when (checkedId) {
                R.id.formBuilderChoiceTypeSingleRB -> 9
                else -> 10
            }
            updateDefaultValue()
        }

        /**
         * Flips the collapsed state and redraws the rows; the element argument is only passed
         * through to bindCollapsedItems.
         */
        private fun EditFieldFragment.toggleCollapsed(
            it: FormElement,
            v: View
        ) {
            isCollapsed = !isCollapsed
            bindCollapsedItems(it)
        }

        /**
         * Sends the element's tag and its current schema to the table editor; the reply is handled
         * by editTableFieldActivityLauncher.
         */
        private fun EditFieldFragment.openTableEditor(
            it: FormElement,
            view: View
        ) {
            editTableFieldActivityLauncher.launch(FormIntents.openTableEditor(activity, it.tag, it.schema))
        }

        /**
         * Sends the stored computationFormula, or null when ext or the key is missing, to the
         * formula editor; the reply lands in editComputationFormulaActivityLauncher.
         */
        private fun EditFieldFragment.openFormulaEditor(
            it: FormElement,
            view: View
        ) {
            editComputationFormulaActivityLauncher.launch(FormIntents.openFormulaEditor(activity, it.tag, it.ext?.get("computationFormula")))
        }

        /**
         * These flag handlers write straight to model the moment a box changes. save never reads
         * these checkboxes, so this is the only place the flags are set.
         */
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

        /**
         * Row clicks only toggle the checkbox. Any model or view change then happens in that
         * checkbox's own change listener, so a click on the row and a tap on the box behave the
         * same.
         */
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

        /**
         * Like the other row toggles, these have no effect of their own beyond flipping the box;
         * the matching on…Toggled handler shows or hides the input field.
         */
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

        /**
         * Hide char and mask exclude each other: checking hide char unchecks mask, whose listener
         * hides the mask field. The flag itself is not stored here; save reads the checkbox.
         */
        private fun EditFieldFragment.onHideCharChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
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

        /**
         * Mobile validation excludes min, max, regex and mask. Unchecking those boxes runs their
         * own listeners, which hide their fields and clear the min, max and regex text.
         */
        private fun EditFieldFragment.onValidationRulesChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            if (b) {
                binding.formBuilderValidationMinCB.isChecked = false
                binding.formBuilderValidationMaxCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false
            }
        }

        /**
         * Min can be combined with max but not with mobile, regex or mask. Unchecking clears the
         * text, so save then parses no number and removes minValidation from ext.
         */
        private fun EditFieldFragment.onMinValidationChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
            if (b) {
                binding.formBuilderValidationMinET.visible()


                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false

            } else {
                binding.formBuilderValidationMinET.gone()
                binding.formBuilderValidationMinET.setText("")
            }
        }

        /**
         * Mirrors the min handler: max may stay checked together with min, and unchecking clears
         * the text so save removes maxValidation.
         */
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

        /**
         * Regex excludes price, mobile, min, max and mask. Unchecking clears its text, so save
         * removes regexValidation.
         */
        private fun EditFieldFragment.onRegexValidationChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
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

        /**
         * Mask excludes hide char, price and every validation rule, so it ends up as the only rule
         * on the field. The help text is shown and hidden together with the mask input.
         */
        private fun EditFieldFragment.onMaskChanged(
            it: FormElement,
            compoundButton: CompoundButton,
            b: Boolean
        ) {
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
                binding.formBuilderMaskET.gone()
                binding.formBuilderMaskHelpTV.gone()
            }
        }

        private const val FILE_SIZE_DIVIDER = 1048576
    }

    /**
     * Fills every control from model and attaches listeners. Order matters: a listener attached
     * before a value is set runs on that value, and one attached after does not. Called once, from
     * onViewCreated.
     */
    private fun bind(model: FormElement) {

        // Colors
        binding.formBuilderColorCP.setColors(resources.getIntArray(im.actor.sdk.R.array.note_colors))

        makeBold()

        binding.formBuilderFieldHintTV.text = Formatter.getElementHintByType(requireContext(), model.type)

        binding.formBuilderMoreOptionsTV.setOnClickListener {
            // The dialog returns a new type and an optional second type. Both go through
            // changeTypeWrapperForCollapse, so when both are given the second one becomes
            // model.type. The first call expands the editor, and the second finds it expanded and
            // only rebinds.
            FBSelectMoreOptionsDialog(model, this@EditFieldFragment) { newType, standByType ->

                model.collapsed = true
                changeTypeWrapperForCollapse(newType, true)

                if (standByType != null) {
                    changeTypeWrapperForCollapse(standByType, true)
                }
            }.show(parentFragmentManager)
        }

        // Set content according to its type
        if (model.type == 15) {
            // Type 15 gets a multi-line title with no enter action, plus a color picker that falls
            // back to the material background color when the model has no color.
            binding.formBuilderTitleET.apply {
                isSingleLine = false
                setMaxLines(Integer.MAX_VALUE)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            }
            binding.formBuilderColorCP.setOnColorSelectedListener { color ->
                onColorPicked(color)
            }
            if (model.color.isNullOrBlank()) {
                binding.formBuilderColorCP.selectedColor = ContextCompat.getColor(requireContext(), im.actor.sdk.R.color.material_background)
            } else
                binding.formBuilderColorCP.selectedColor = LayoutUtil.parseColor(model.color)

        } else {
            // Every other type gets a one-line title whose keyboard action is done.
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
                // The group is checked before its listener is attached, so binding does not run
                // onTextTypeChanged. For other types the listener is removed before the group is
                // hidden, so a hidden group cannot change the type.
                visible(radioGroup)
                radioGroup.check(
                    if (model.type == 1) im.actor.sdk.R.id.formBuilderTextTypeSingleRB
                    else im.actor.sdk.R.id.formBuilderTextTypeMultiRB
                )
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    onTextTypeChanged(model, group, checkedId)
                }
            } else {
                radioGroup.setOnCheckedChangeListener(null)
                gone(radioGroup)
            }
        }

        // Choice Type
        binding.formBuilderChoiceTypeRG.also { radioGroup ->
            if (model.type == 9 || model.type == 10) {
                // Same order as the text-type group: check first, then attach the listener, so
                // binding leaves the type unchanged.
                visible(radioGroup)
                radioGroup.check(
                    if (model.type == 9) im.actor.sdk.R.id.formBuilderChoiceTypeSingleRB
                    else im.actor.sdk.R.id.formBuilderChoiceTypeMultiRB
                )
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    onChoiceTypeChanged(model, group, checkedId)
                }
            } else {
                radioGroup.setOnCheckedChangeListener(null)
                gone(radioGroup)
            }
        }

        // Table (20)
        binding.formBuilderTableContainerLL.apply {
            // The table container depends only on the type, so it is set here once rather than in
            // bindCollapsedItems.
            if (model.type == 20) {
                visible(this)
            } else {
                gone(this)
            }
        }
        binding.formBuilderEditTableIV.setOnClickListener {
            // Marks the element as collapsed before the table editor opens, just as the
            // more-options callback does before changing the type.
            model.collapsed = true
            openTableEditor(model, it)
        }

        // Computational
        binding.formBuilderEditComputationalIV.setOnClickListener {
            openFormulaEditor(model, it)
        }


        // Title
        binding.formBuilderTitleET.apply {
            setText(model.title)
            addTextChangedListener(TitleWatcher(model, this@EditFieldFragment))
        }
        // Hint
        binding.formBuilderHintET.apply {
            setText(model.hint)
            addTextChangedListener(HintWatcher(model, this@EditFieldFragment))
        }
        // Code
        binding.formBuilderCodeET.apply {
            // The code field has no watcher; save reads it and checks that it is unique.
            setText(model.code)
        }
        // Options
        binding.formBuilderOptionsET.apply {
            model.options?.let {
                // distinct drops repeated options before they are shown one per line. For example,
                // stored options A, B, A appear as two lines, A and B.
                setText(TextUtils.join("\n", it.distinct()))
            }
        }
        binding.formBuilderOptionsET.apply {
            // Attached after setText, so filling the field with the de-duplicated options does not
            // write them back by itself.
            // Options are saved one per line, de-duplicated, and the default value is rebuilt.
            addTextChangedListener(OptionsWatcher(model, this@EditFieldFragment))
        }

        // Just Show For Non-Admin Flag
        binding.formBuilderFlagsIsJustShowForNonAdminCB.apply {
            // These flags are set from the model before their listeners are attached, so binding
            // does not write them back.
            isChecked = model.justShowForNonAdmin
            setOnCheckedChangeListener { button, isChecked ->
                onJustShowForNonAdminChanged(model, button, isChecked)
            }
        }

        // Required Flag
        binding.formBuilderFlagsRequiredCB.apply {
            isChecked = model.required
            setOnCheckedChangeListener { button, isChecked ->
                onRequiredChanged(model, button, isChecked)
            }
        }

        // In Summary Flag
        binding.formBuilderFlagsInSummaryContainerCL.setOnClickListener { toggleInSummaryCheck(model, it) }
        binding.formBuilderFlagsInSummaryCB.apply {
            isChecked = model.inSummary
            setOnCheckedChangeListener { button, isChecked ->
                onInSummaryChanged(model, button, isChecked)
            }
        }

        // For Admin Flag
        binding.formBuilderFlagsForAdminContainerCL.setOnClickListener { toggleForAdminCheck(model, it) }
        binding.formBuilderFlagsForAdminCB.apply {
            isChecked = model.forAdmin
            setOnCheckedChangeListener { button, isChecked ->
                onForAdminChanged(model, button, isChecked)
            }
        }

        // Hide Char Flag
        binding.formBuilderFlagsHideCharContainerCL.setOnClickListener { toggleHideCharCheck(model, it) }
        binding.formBuilderFlagsHideCharCB.apply {
            isChecked = when (model.type) {
                // The flag is read through the typed element for types 1 and 3; every other type
                // starts unchecked. The listener is attached afterwards, so this initial value
                // does not uncheck mask.
                1 -> (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).isHideChar
                3 -> (model.toBaseFormElement(requireContext()) as FormElementTextNumber).isHideChar
                else -> false
            }
        }
        binding.formBuilderFlagsHideCharCB.setOnCheckedChangeListener { button, isChecked ->
            onHideCharChanged(model, button, isChecked)
        }

        // Read Only For Non-Admins Flag
        binding.formBuilderFlagsReadOnlyForNonAdminsContainerCL.setOnClickListener { toggleReadOnlyForNonAdminsCheck(model, it) }
        binding.formBuilderFlagsReadOnlyForNonAdminsCB.apply {
            isChecked = model.readOnlyForNonAdmins
            setOnCheckedChangeListener { button, isChecked ->
                onReadOnlyForNonAdminsChanged(model, button, isChecked)
            }
        }

        // User (18)
        binding.formBuilderMaxUserCountContainerCL.setOnClickListener { toggleMaxUserCountCheck(model, it) }

        // Can Choose From Gallery Flag
        binding.formBuilderFlagsCanChooseFromGalleryContainerCL.setOnClickListener { toggleCanChooseFromGalleryCheck(model, it) }


        // Limit For Document, Image And Video Flags
        binding.formBuilderMaxFileCountContainerCL.setOnClickListener { toggleMaxFileCountCheck(model, it) }
        binding.formBuilderVideoDurationLimitContainerCL.setOnClickListener { toggleVideoDurationLimitCheck(model, it) }
        binding.formBuilderFileSizeLimitContainerCL.setOnClickListener { toggleFileSizeLimitCheck(model, it) }
        binding.formBuilderFileTypesContainerCL.setOnClickListener { toggleFileTypesCheck(model, it) }


        // Validations
        binding.formBuilderValidationMobileContainerCL.setOnClickListener { toggleValidationMobileCheck(model, it) }
        binding.formBuilderValidationMinContainerCL.setOnClickListener { toggleValidationMinCheck(model, it) }
        binding.formBuilderValidationMaxContainerCL.setOnClickListener { toggleValidationMaxCheck(model, it) }
        binding.formBuilderValidationRegexContainerCL.setOnClickListener { toggleValidationRegexCheck(model, it) }
        binding.formBuilderMaskContainerCL.setOnClickListener { toggleMaskCheck(model, it) }
        binding.formBuilderFlagsReadOnlyContainerCL.setOnClickListener { toggleReadOnlyCheck(model, it) }
        // Mobile Validation Flag
        if (model.type == 3) {
            binding.formBuilderValidationMobileCB.apply {
                // Only type 3 loads the stored flag; toBoolean is true only for the text "true" in
                // any case, and a missing key gives false.
                isChecked = model.ext?.get("isMobileValidation")?.toBoolean() ?: false
            }
        }
        binding.formBuilderValidationMobileCB.apply {
            setOnCheckedChangeListener { button, isChecked ->
                onValidationRulesChanged(model, button, isChecked)
            }
        }

        // Min Character Flag
        binding.formBuilderValidationMinET.apply {
            // The stored minValidation text is shown as is; a missing key leaves the field empty.
            setText(model.ext?.get("minValidation"))
        }
        binding.formBuilderValidationMinCB.apply {
            // The box is checked exactly when minValidation is non-blank. The listener is not yet
            // attached, so the field is made visible directly below instead of through
            // onMinValidationChanged.
            isChecked = !model.ext?.get("minValidation").isNullOrBlank()
        }
        if (binding.formBuilderValidationMinCB.isChecked) {
            visible(binding.formBuilderValidationMinET)
        }
        binding.formBuilderValidationMinCB.apply {
            setOnCheckedChangeListener { button, isChecked ->
                onMinValidationChanged(model, button, isChecked)
            }
        }

        // Max Character Flag
        binding.formBuilderValidationMaxET.apply {
            // Max follows the same steps as min: text, box state, visibility, then the listener.
            setText(model.ext?.get("maxValidation"))
        }
        binding.formBuilderValidationMaxCB.apply {
            isChecked = !model.ext?.get("maxValidation").isNullOrBlank()
        }
        if (binding.formBuilderValidationMaxCB.isChecked) {
            visible(binding.formBuilderValidationMaxET)
        }
        binding.formBuilderValidationMaxCB.apply {
            setOnCheckedChangeListener { button, isChecked ->
                onMaxValidationChanged(model, button, isChecked)
            }
        }

        // Regex Validation Flag
        binding.formBuilderValidationRegexET.apply {
            // Regex follows the same steps, so a stored pattern shows its field without running
            // onRegexValidationChanged.
            setText(model.ext?.get("regexValidation"))
        }
        binding.formBuilderValidationRegexCB.apply {
            isChecked = !model.ext?.get("regexValidation").isNullOrBlank()
        }
        if (binding.formBuilderValidationRegexCB.isChecked) {
            visible(binding.formBuilderValidationRegexET)
        }
        binding.formBuilderValidationRegexCB.apply {
            setOnCheckedChangeListener { button, isChecked ->
                onRegexValidationChanged(model, button, isChecked)
            }
        }

        // Mask
        val maskText = if (model.type == 1) {
            (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).mask
        } else null
        binding.formBuilderMaskET.apply {
            // maskText exists only for type 1, the only type whose mask row is ever shown.
            setText(maskText)
        }
        // Unlike the other validation boxes, the listener is attached before isChecked. A stored
        // mask therefore runs onMaskChanged during bind, which shows the mask field and unchecks
        // hide char, price, mobile, min, max and regex.
        binding.formBuilderMaskCB.apply {
            setOnCheckedChangeListener { button, isChecked ->
                onMaskChanged(model, button, isChecked)
            }
            isChecked = !maskText.isNullOrEmpty()
        }

        // Read-Only Flag
        binding.formBuilderFlagsReadOnlyCB.apply {
            isChecked = model.readOnly
            setOnCheckedChangeListener { button, isChecked -> onReadOnlyChanged(model, button, isChecked) }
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
        // The watcher was attached before this setText, so at bind time the headers list shows
        // exactly when a validation URL is stored.
        binding.formBuilderValidationByClickET.setText(model.validationUrl)
        binding.formBuilderValidationByClickHeaderAddIV.setOnClickListener {
            onAddValidationHeaderClick(this, it)
        }
        binding.formBuilderValidationByClickHeaderRV.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter starts from the stored headers. save reads the adapter's items back and
            // validates them, so rows added here are not stored until save succeeds.
            adapter = FormRequestHeadersAdapter(model.validationHeaders)
        }

        // Autocomplete
        if (model.type in listOf(4, 2, 3, 6, 5, 1)) {
            // Only types 1 to 6 are converted to BaseElementText here. For other types the
            // autocomplete field stays empty, and bindCollapsedItems hides its row.
            val baseFormElement = (model.toBaseFormElement(requireContext()) as BaseElementText)
            val (autocompleteUrl, autocompleteHeaders) = baseFormElement.autoCompleteUrl to baseFormElement.autoCompleteHeaders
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
            // As with the validation URL, setText runs after the watcher, so a stored autocomplete
            // URL shows its headers list.
            binding.formBuilderAutoCompleteET.setText(autocompleteUrl)
            binding.formBuilderAutoCompleteHeaderAddIV.setOnClickListener {
                onAddAutoCompleteHeaderClick(this, it)
            }
            binding.formBuilderAutoCompleteHeaderRV.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = FormRequestHeadersAdapter(autocompleteHeaders)
            }
        }

        // Must run before anything calls updateDefaultValue, because it creates the builder that
        // updateDefaultValue reads.
        bindDefaultValue()

        if (model.type == 18) {
            val baseUserFormElement = (model.toBaseFormElement(requireContext()) as FormElementUser)
            // For type 18 the listener is attached before isChecked, so a stored user limit runs
            // onMaxUserCountToggled and shows the count field.
            binding.formBuilderMaxUserCountCB.setOnCheckedChangeListener { button, isChecked ->
                onMaxUserCountToggled(this, button, isChecked)
            }
            binding.formBuilderMaxUserCountCB.isChecked = baseUserFormElement.maxUserCount != null
            binding.formBuilderMaxUserCountET.setText(baseUserFormElement.maxUserCount?.toString() ?: "")
        }
        binding.formBuilderFlagsCanChooseFromGalleryCB.apply {
            isChecked = model.canChooseFromGallery
            setOnCheckedChangeListener { button, isChecked -> onCanChooseFromGalleryChanged(model, button, isChecked) }
        }


        // Only document types 13, 14 and 17 carry these limits. Every other type gets three nulls,
        // so its limit boxes start unchecked.
        val (maxFileCount, fileSizeLimit, allowedFileFormat) = when (model.type) {
            13, 14, 17 -> {
                val document = (model.toBaseFormElement(requireContext()) as BaseElementDocument)
                Triple(document.maxFileCount, document.fileSizeLimit, document.allowedTypesList)
            }
            else -> Triple(null, null, null)
        }

        // For type 17 the listener again comes first, so a stored duration limit shows its field
        // through onVideoDurationToggled.
        if (model.type == 17) {
            val element = model.toBaseFormElement(requireContext()) as FormElementVideo
            binding.formBuilderVideoDurationLimitCB.setOnCheckedChangeListener { button, isChecked ->
                onVideoDurationToggled(this, button, isChecked)
            }
            binding.formBuilderVideoDurationLimitCB.isChecked = element.durationLimit != null
            binding.formBuilderVideoDurationLimitET.setText(element.durationLimit?.toString() ?: "")
        }

        binding.formBuilderFileSizeLimitCB.setOnCheckedChangeListener { button, isChecked ->
            onFileSizeToggled(this, button, isChecked)
        }
        // The listener is already attached, so checking the box here runs onFileSizeToggled and
        // shows the size field.
        binding.formBuilderFileSizeLimitCB.isChecked = fileSizeLimit != null
        binding.formBuilderFileSizeLimitET.setText(
            if (fileSizeLimit != null) {
                // Bytes are shown as megabytes with one decimal, rounded up. For example, 1572864
                // bytes divided by 1048576 gives 1.5, shown as "1.5", and 1000000 bytes gives
                // 0.95367431640625, shown as "1.0". A quotient by 1048576 always ends in a finite
                // decimal, so divide needs no rounding mode.
                val bigDecimalFileSizeLimit = fileSizeLimit.toBigDecimal()
                bigDecimalFileSizeLimit.divide(
                    FILE_SIZE_CONVERTOR,
                )
                    .setScale(1, RoundingMode.UP).toString()
            } else {
                ""
            }
        )

        binding.formBuilderMaxFileCountCB.setOnCheckedChangeListener { button, isChecked ->
            onMaxFileCountToggled(this, button, isChecked)
        }
        // Set after the listener, so a stored count shows its field through onMaxFileCountToggled.
        binding.formBuilderMaxFileCountCB.isChecked = maxFileCount != null
        binding.formBuilderMaxFileCountET.setText(maxFileCount?.toString() ?: "")

        // Attached before the box is checked below, so stored types show either the free-text
        // field or the picker label, depending on the type.
        binding.formBuilderFileTypesCB.setOnCheckedChangeListener { button, isChecked ->
            onFileTypesToggled(model, this, button, isChecked)
        }

        // The picker state starts from the stored types, or an empty list. The label joins them
        // with ", " while the type-13 text field joins them with ",".
        selectedFileFormat = (allowedFileFormat as ArrayList<String>?) ?: arrayListOf()
        binding.formBuilderFileTypesCB.isChecked = selectedFileFormat.isNotEmpty()
        binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")

        binding.formBuilderFileTypesET.setText(selectedFileFormat.joinToString(","))
        // "jpg, jpeg" is a single picker entry. On save the spaces are removed, so a selection of
        // png and "jpg, jpeg" is stored as "png,jpg,jpeg".
        val fileTypes = arrayListOf("tif", "tiff", "bmp", "jpg, jpeg", "gif", "png", "eps", "webp", "heif", "svg", "raw")
        val videoTypes = arrayListOf("mp4", "mov", "wmv", "avi", "mkv", "webm", "flv", "mts", "mpeg", "mpg")
        // Opens a picker over the video list for type 17 and over the image list for all other
        // types.
        binding.formBuilderFileTypesSelectedTV.setOnClickListener {

            onFileTypePickerClick(model, videoTypes, fileTypes, this, it)
        }

        // Price is set before its listener, so binding does not uncheck mask; checking it later
        // does.
        binding.formBuilderFlagsIsPriceCB.apply {
            isChecked = model.isPrice
            setOnCheckedChangeListener { button, isChecked -> onPriceToggled(model, this@EditFieldFragment, button, isChecked) }
        }
        binding.formBuilderFlagsIsCurrentCB.apply {
            // The current and manualBarcode flags live in ext as the strings "true" or "false"; a
            // missing key reads as unchecked.
            isChecked = model.ext?.get("current") == "true"
            setOnCheckedChangeListener { button, isChecked -> onCurrentToggled(model, this@EditFieldFragment, button, isChecked) }
        }
        binding.formBuilderFlagsManualBarcodeCB.apply {
            isChecked = model.ext?.get("manualBarcode") == "true"
            setOnCheckedChangeListener { button, isChecked -> onManualBarcodeToggled(model, this@EditFieldFragment, button, isChecked) }
        }


        // Division boxes are set from the display JSON before their listeners are attached, so
        // loading stored values does not run the dependency rules below.
        model.display?.let {
            val divisions = JsonProcessor.getDivisionsFromDisplay(it)
            binding.formCDProvinceCB.isChecked = divisions.province
            binding.formCDTownshipCB.isChecked = divisions.township
            binding.formCDCityCB.isChecked = divisions.city
            binding.formCDDistrictCB.isChecked = divisions.district
            binding.formCDVillageCB.isChecked = divisions.village

        }

        // Each division box keeps the levels it depends on consistent; save() builds display
        // from all five boxes.
        binding.formCDProvinceCB.setOnCheckedChangeListener { button, isChecked -> onProvinceToggled(this, button, isChecked) }
        binding.formCDTownshipCB.setOnCheckedChangeListener { button, isChecked -> onTownshipToggled(this, button, isChecked) }
        binding.formCDCityCB.setOnCheckedChangeListener { button, isChecked -> onCityToggled(this, button, isChecked) }
        binding.formCDDistrictCB.setOnCheckedChangeListener { button, isChecked -> onDistrictToggled(this, button, isChecked) }
        binding.formCDVillageCB.setOnCheckedChangeListener { button, isChecked -> onVillageToggled(this, button, isChecked) }


        // Opens the condition editor; its reply arrives in conditionsEditLauncher.
        binding.formBuilderEditDisplayConditionsIV.setOnClickListener {
            onEditConditionsClick(this, model, it)
        }

        // Clearing asks for confirmation first; only the yes button drops the conditions.
        binding.formBuilderDeleteDisplayConditionsIV.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(im.actor.sdk.R.string.dialog_are_you_sure)
                .setPositiveButton(im.actor.sdk.R.string.dialog_yes) { _, _ ->
                    onClearDisplayConditionsClick(model, this, it)
                }
                .setNegativeButton(im.actor.sdk.R.string.dialog_no, null)
                .showSafe()
        }

        // The cascade URL and header key are shown only when non-blank in ext; save writes them
        // back under the same keys.
        model.ext?.let {
            if (!it["fetchURL"].isNullOrBlank())
                binding.formBuilderCascadeUrlET.setText(it["fetchURL"])
        }

        model.ext?.let {
            if (!it["dataVersionHeaderKey"].isNullOrBlank())
                binding.formBuilderCascadeHeaderKeyET.setText(it["dataVersionHeaderKey"])
        }

        // The first callback edits a level in the name dialog. The second asks for confirmation
        // before removing the level from the adapter.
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
            setCanDragHorizontally(false)
            setAdapter(cascadeLevelAdapter, true)
            isDragEnabled = true
        }

        // Runs after the adapter exists, because it loads the stored levels into that adapter.
        bindCascadeLevels()

        binding.formBuilderCascadeLevelAddIV.setOnClickListener {
            onCascadeLevelClick(this, it)
        }

        // The fetch uses whatever the URL and header-key fields hold right now, not the saved
        // values.
        binding.formBuilderCascadeFetchUrlBT.setOnClickListener {

            onCascadeFetchClick(this, model, it)
        }

        // Both calls run last, once every control holds its value, so the condition summary and
        // row visibility reflect the final state.
        bindDisplayCondition()

        bindCollapsedItems(model)

    }


    /**
     * Read-only is written to model as soon as the box changes; save does not read this checkbox.
     */
    private fun onReadOnlyChanged(
        model: FormElement,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        model.readOnly = isChecked
    }

    /**
     * Appends a header row to the adapter. Rows left fully blank are dropped in save, while
     * half-filled rows make save fail.
     */
    private fun onAddValidationHeaderClick(fragment: EditFieldFragment, view: View) {
        (binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter).addItem()
    }

    private fun onAddAutoCompleteHeaderClick(fragment: EditFieldFragment, view: View) {
        (binding.formBuilderAutoCompleteHeaderRV.adapter as FormRequestHeadersAdapter).addItem()
    }


    /**
     * This handler only shows or hides the count field; save reads the box and the field.
     */
    private fun onMaxUserCountToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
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
        // Gallery choice is written to model at once, overriding the default that onCreate set for
        // types 14 and 17.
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
        // Type 13 takes the allowed types as free text; other document types use the picker label.
        // Unchecking only hides the input, and save then stores no allowed types.
        if (isChecked) {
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
        // Picked positions index into the same list that was shown, so each position maps back to
        // its extension string before FileFormatSelector receives it.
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
            FileFormatSelector(this, allowedList).invoke(positions.map { allowedList[it] })
        }.showSpinnerDialog()
    }

    private fun onPriceToggled(
        model: FormElement,
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isPrice: Boolean
    ) {
        // Price is written to model at once; turning it on unchecks mask, since the two exclude
        // each other.
        model.isPrice = isPrice
        if (isPrice) {
            binding.formBuilderMaskCB.setChecked(false)
        }
    }

    private fun onCurrentToggled(
        model: FormElement,
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        it: Boolean
    ) {
        // ext is created when missing. The flag is stored as a string, then the default-value
        // editor is rebuilt from the updated model.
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
        // Same storage as onCurrentToggled, under the manualBarcode key.
        model.ext = model.ext ?: hashMapOf()
        model.ext!!["manualBarcode"] = if (isManualBarcode) "true" else "false"
        updateDefaultValue()
    }


    private fun onTownshipToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {

        // Unchecking township also unchecks city, district and village, each of which requires
        // township.
        if (!isChecked) {
            binding.formCDCityCB.setChecked(false)
            binding.formCDDistrictCB.setChecked(false)
            binding.formCDVillageCB.setChecked(false)
        }
    }

    private fun onProvinceToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {

        // Unchecking province also unchecks city and district.
        if (isChecked)
            binding.formCDProvinceCB.setChecked(true)
        else {
            binding.formCDCityCB.setChecked(false)
            binding.formCDDistrictCB.setChecked(false)
        }
    }

    private fun onCityToggled(
        fragment: EditFieldFragment,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Checking city also checks township; district and village follow the same rule.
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
            binding.formCDTownshipCB.setChecked(true)
    }

    private fun onEditConditionsClick(
        fragment: EditFieldFragment,
        model: FormElement,
        view: View
    ) {
        // Sends the parsed current conditions and this element's tag to the condition editor.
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
        // Clearing only changes model; the summary is redrawn at once, but nothing is stored until
        // save.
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
        // On success only a toast is shown. Every failure goes through handleBindError, which
        // turns the exception into a specific message.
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
            handleBindError(this, it)
        }
    }

    private fun onCascadeFetched(
        fragment: EditFieldFragment,
        it: Boolean
    ) {
        toast(R.string.form_fetch_data_successfully)
    }


    /**
     * Maps failures to a toast: Gson parse errors, an IllegalArgumentException whose message
     * mentions an unexpected url, HTTP errors, and a NullPointerException mentioning versionTag
     * each get their own message. Everything else, including a null message, gets the generic
     * error.
     */
    private fun handleBindError(fragment: EditFieldFragment, e: Exception) {
        e.printStackTrace()
        when (e) {
            is JsonParseException, is JsonSyntaxException-> fragment.toast(R.string.form_error_fetch_data)
            is IllegalArgumentException -> {
                if (e.message?.contains("unexpected url") == true) {
                    fragment.toast(R.string.form_error_fetch_url)
                } else {
                    fragment.toast(R.string.error)
                }
            }
            is HTTPError -> fragment.toast(R.string.form_error_fetch_data_from_url)
            is NullPointerException -> {
                if (e.message?.contains("versionTag") == true) {
                    fragment.toast(R.string.form_error_fetch_url_header_key)
                } else {
                    fragment.toast(R.string.error)
                }
            }
            else -> fragment.toast(R.string.error)
        }
    }

    private fun bindDefaultValue() {
        // Points the base class's collection and builder at the default-value list and gives the
        // builder the peer and this fragment as its pick listener. Then it shows the model's
        // stored default.
        collection = binding.formBuilderDefaultValueElementRV
        builder = FormBuilder.buildForDefaultValue(context, collection)
        builder.peer = peer
        builder.fragment = this
        builder.pickListener = this
        updateDefaultValue(true)
    }

    /**
     * Builds a fresh element from model.pureElement. It takes the value from the model on the
     * first call, and otherwise from the first builder element, so a value already typed survives
     * a type change. An empty builder leaves the new element's own value.
     */
    internal fun updateDefaultValue(getValueFromModel: Boolean = false) {
        val defaultValue = model.pureElement.toBaseFormElement(requireContext())
        if (getValueFromModel) {
            defaultValue.value = model.defaultValue
        } else if (!builder.elements.isNullOrEmpty()) {
            defaultValue.value = builder.elements[0].value
        }
        builder.addFormElements(listOf(defaultValue))

        if (builder.elements.isNotEmpty()) {
            // Forces the default-value element to be editable, whatever read-only flag the built
            // element carries.
            builder.elements[0].readOnly = false
        }
    }

    private fun bindCascadeLevels() {
        // cascadeLevels holds the JSON array that save writes with Gson. A null ext or a blank
        // value leaves the adapter empty, and invalid JSON makes Gson throw here.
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

    private fun showEditLevelDialog(level: CascadeLevel? = null) {
        // With no level the dialog adds a new one with the typed name. With a level it renames it
        // in place and refreshes the adapter.
        val dialogWithEditTextBinding = DialogWithEditTextBinding.inflate(layoutInflater)
        if (level != null) {
            dialogWithEditTextBinding.dialogTitle.setText(level.name)
        }
        AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                if (level == null) {
                    cascadeLevelAdapter?.add(dialogWithEditTextBinding.dialogTitle.text.toString())
                } else {
                    level.name = dialogWithEditTextBinding.dialogTitle.text.toString()
                    cascadeLevelAdapter?.notifyDataSetChanged()
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setView(dialogWithEditTextBinding.root)
            .setOnDismissListener {
                // Posted to the dialog's view, so hiding the keyboard runs after the dialog has
                // finished dismissing.
                dialogWithEditTextBinding.root.post {
                    KeyboardHelper.setImeVisibility(view, false)
                }
            }
            .showSafe()
        // The keyboard is requested for the name field as soon as the dialog is shown.
        KeyboardHelper.setImeVisibility(dialogWithEditTextBinding.dialogTitle, true)
    }

    /**
     * Applies a type picked in the more-options dialog and, when expand is set, opens the editor's
     * collapsed rows, so the options of the new type show.
     */
    private fun changeTypeWrapperForCollapse(newType: Int, expand: Boolean) {
        model.type = newType
        if (expand && isCollapsed) {
            toggleCollapsed(model, binding.root)
        } else {
            bindCollapsedItems(model)
        }
        // The default-value editor is rebuilt after the rows, carrying over the value already
        // typed.
        updateDefaultValue()
    }

    // model.type holds the numeric form element type code
    private fun bindCollapsedItems(model: FormElement) {
        // hideInSummaryOption is true for every type inside a table, and outside one only for the
        // listed types. It gates only the in-summary flag. Other rows use insideTable directly.
        val hideInSummaryOption: Boolean = if (!insideTable) {
            when(model.type) {
                12, 13, 14, 17, 20, 0, 15 -> true
                else -> false
            }
        } else {
            true
        }

        // The hint row hides while collapsed and for types 0 and 15. The code row depends only on
        // the collapsed state.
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
        // A few rows depend only on the type and show even while collapsed: options for 9 and 10,
        // divisions for 21, color for 15, cascade for 22 and computation for 19.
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

        // More options shows only while collapsed, since expanding already shows the rows that it
        // leads to.
        binding.formBuilderMoreOptionsTV.visibility = if (isCollapsed) View.VISIBLE else View.GONE
        // Required is hidden for types 0, 15 and 19 even when expanded, and shown for every other
        // type even while collapsed.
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
            if (isCollapsed || hideInSummaryOption)
                View.GONE
            else
                View.VISIBLE
        binding.formBuilderFlagsForAdminContainerCL.visibility =
            if (isCollapsed || insideTable)
                View.GONE
            else
                View.VISIBLE
        // Hide char shows only for types 1 and 3 outside a table, which matches the two types
        // whose save step stores it.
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
        // Gallery choice applies to 14 and 17, while file count, size and type limits also apply
        // to 13; all of them hide while collapsed.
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
        // The validation block shows for types 1 and 3. Inside it, mask shows only for 1 and
        // mobile validation only for 3.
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
        // The URL validation row is hidden for types 1 to 6, which get the autocomplete row
        // instead, and for 0, 15 and 19, which get neither.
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
        // Default values are offered only for types not listed here. The editor is still rebuilt
        // on each type change.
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

    /**
     * Builds the readable condition text from the model's JSON against the outer item list, even
     * inside a table. An empty text hides both the summary and its delete icon.
     */
    private fun bindDisplayCondition() {
        val conditions = module.tempItemList.items
        val displayConditions = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
        val conditionSpan = DisplayConditionUtil.getConditionSpan(displayConditions, conditions, requireContext())
        val deleteCondition = binding.formBuilderDeleteDisplayConditionsIV
        if (conditionSpan.isEmpty()) {
            deleteCondition.gone()
        } else {
            deleteCondition.visible()
        }
        val conditionsTV = binding.formBuilderDisplayConditionsTV
        if (conditionSpan.isEmpty()) {
            conditionsTV.gone()
        } else {
            conditionsTV.visible()
            conditionsTV.text = conditionSpan
        }
    }

    private fun updateColor(newColor: Int) {
        // Stores the full ARGB value in hex. For example, opaque red gives "#ffff0000". White,
        // black and the night primary color are stored as null instead.
        var color: String? = "#" + Integer.toHexString(newColor)
        if (newColor == Color.WHITE || newColor == Color.BLACK || newColor == ContextCompat.getColor(requireContext(), R.color.material_night_primary)) {
            color = null
        }
        model.color = color
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Edit is always hidden, and delete shows only for an element that already exists.
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = isUpdate
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The next item runs save, which finishes the activity only after every check passes.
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
        // Inside a table the element is removed without any check. Outside it, removal is blocked
        // while other elements' display conditions refer to this tag.
        if (fragment.insideTable) {
            fragment.module.tempTableItemList.removeItem(fragment.model.tag)
        } else {
            // Elements whose display conditions depend on this one block the deletion
            val displayConditions = DisplayConditionUtil.getRelatedConditionElements(fragment.model.tag, fragment.module.tempItemList.items)
            // Each element is listed once even when several of its conditions refer to this
            // element; the dialog then stops the deletion.
            val uniqueConditions = displayConditions.distinctBy { it.tag }
            if (uniqueConditions.isNotEmpty()) {
                FormErrorDialog.show(fragment.requireContext(), formElements = uniqueConditions.map {
                    it.toBaseFormElement(fragment.requireContext())
                },
                        additionalData = bundleOf("title" to fragment.getString(R.string.form_has_related_display_condition)))
                return
            }
            fragment.module.tempItemList.removeItem(fragment.model.tag)
        }
        // The page tag goes back under PARAM_4 when set, so the caller learns which page changed.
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
        // Deletion runs only after the user accepts; cancel leaves the list untouched.
        val builder = AlertDialog.Builder(requireContext())
                .setMessage(R.string.form_alert_delete_element)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    doDelete(this@EditFieldFragment)
                }
                .setNegativeButton(R.string.dialog_cancel, null)
        builder.showSafe()
    }

    /**
     * Returns false with a toast when any row has a blank name or value, or when two names match
     * after trimming. For example, ("a","1") and (" a ","2") fail as duplicates, while ("a","1")
     * alone returns {a=1}.
     */
    private fun validateHeaders(rawHeaders: List<Pair<String, String>>): Pair<Boolean, HashMap<String, String>?> {
        val nonEmptyHeaders = rawHeaders.filter { it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty() }
        if (nonEmptyHeaders.size != rawHeaders.size) {
            toast(R.string.form_elm_validation_headers_empty_entry_error)
            return Pair(false, null)
        } else {
            val uniqueHeaders = nonEmptyHeaders.distinctBy { it.first.trim() }
            if (nonEmptyHeaders.size != uniqueHeaders.size) {
                toast(R.string.form_elm_validation_headers_duplicate_entry_error)
                return Pair(false, null)
            } else {
                val hm = HashMap<String, String>()
                uniqueHeaders.forEach {
                    hm[it.first.trim()] = it.second.trim()
                }
                return Pair(true, hm)
            }
        }
    }


    private fun save() {
        // Display conditions exist only outside a table, so their formula is checked only there,
        // against the outer item list.
        if (!insideTable) {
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

        // The validation URL must parse as an http or https URL through OkHttp; an empty field
        // skips the check and stores an empty URL.
        val autoComplete = binding.formBuilderValidationByClickET.text.toString().trim()
        if (autoComplete.isNotEmpty() && autoComplete.toHttpUrlOrNull() == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }

        model.validationUrl = autoComplete

        // Rows blank in both name and value are dropped before validation, so an unused empty row
        // does not block saving; a row with only a name or only a value does.
        val validationHeaders = if (autoComplete.isNotEmpty()) {
            val formRequestHeadersAdapter =
                binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter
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

        // The default comes from the first builder element, the one updateDefaultValue keeps in
        // place.
        if (builder.elements.isNotEmpty()) {
            model.defaultValue = (builder.elements[0] as BaseFormElement).value
        }

        if (!binding.formBuilderCodeET.text.isNullOrBlank()) {
            // Uniqueness is checked only when the code is non-blank and differs from the stored
            // one, so re-saving an unchanged code passes. The current code is passed along to the
            // check.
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

        // Lines are split and de-duplicated. For example, "A\nB\nA" gives [A, B], which passes,
        // while "A\nA" gives [A] and fails for types 9 and 10.
        val options = StringUtil.split(binding.formBuilderOptionsET.text.toString(), "\n")
            .distinct()
            .toTypedArray()

        if (listOf(9, 10)
                .contains(model.type) && options.size < 2
        ) {
            toast(R.string.form_at_least_two_options_error)
            return
        }

        model.options = options

        // Title, hint and code are copied for every type, but they stay only if the later checks
        // also pass.
        model.title = binding.formBuilderTitleET.text.toString()
        model.hint = binding.formBuilderHintET.text.toString()
        model.code = binding.formBuilderCodeET.text.toString()

        // The autocomplete URL is checked like the validation URL, then refused together with hide
        // char or mask.
        val autoCompleteURL = binding.formBuilderAutoCompleteET.text.toString().trim()
        if (autoCompleteURL.isNotEmpty() && autoCompleteURL.toHttpUrlOrNull() == null) {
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


        // Each branch validates and stores the settings of one group of types. A return inside a
        // branch ends save without storing the element.
        when (model.type) {
            22 -> {
                // Type 22 needs a URL, a header key and at least one level, checked in that order.
                // A null adapter skips the level check.
                if (binding.formBuilderCascadeUrlET.text.isNullOrBlank()) {
                    toast(R.string.form_url_required)
                    return
                }

                if (binding.formBuilderCascadeHeaderKeyET.text.isNullOrBlank()) {
                    toast(R.string.form_cascade_version_key_required)
                    return
                }

                if (cascadeLevelAdapter?.itemCount == 0) {
                    toast(R.string.form_cascade_level_required)
                    return
                }

                if (!binding.formBuilderCascadeUrlET.text.isNullOrBlank()) {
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

                // Levels are saved as a JSON array of the adapter's items, which bindCascadeLevels
                // reads back.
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
                    // isMobileValidation is kept only for a checked type-3 field; for type 1, or
                    // when unchecked, it is removed.
                    if (model.ext == null) model.ext = hashMapOf()
                    model.ext?.put("isMobileValidation", "true")
                } else {
                    model.ext?.remove("isMobileValidation")
                }

                // Unchecked fields were cleared by their listeners, so they parse to null here.
                // For example, min "5" and max "3" fail as max less than min, while min "abc" with
                // its box checked fails as required.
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

                // Blank with the box checked fails. Blank with it unchecked removes the key. Any
                // other text must compile with Pattern before it is stored.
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

                // A checked mask must be non-blank; it is stored trimmed, and an unchecked mask is
                // stored as null.
                var inputMask: String? = null
                if (binding.formBuilderMaskCB.isChecked) {
                    if (binding.formBuilderMaskET.text.isNullOrBlank()) {
                        toast(R.string.form_error_mask_is_required)
                        return
                    }
                    inputMask = binding.formBuilderMaskET.text.toString().trim()
                }

                // Hide char and mask are applied through the typed class, and the result replaces
                // model, so the autocomplete step below starts from an element that already
                // carries them.
                if (model.type == 3) {
                    val formElementNumber = model.toBaseFormElement(requireContext()) as FormElementTextNumber
                    formElementNumber.setIsHideChar(binding.formBuilderFlagsHideCharCB.isChecked)
                    model = formElementNumber.toFormElement()
                } else if (model.type == 1) {
                    val formElementTextSingleLine =
                        model.toBaseFormElement(requireContext()) as FormElementTextSingleLine
                    formElementTextSingleLine.setIsHideChar(binding.formBuilderFlagsHideCharCB.isChecked)
                    formElementTextSingleLine.setMask(inputMask)
                    model = formElementTextSingleLine.toFormElement()
                }

                // Autocomplete URL and headers go through BaseElementText for types 1 and 3, after
                // the steps above.
                val baseTextElement = model.toBaseFormElement(requireContext()) as BaseElementText
                baseTextElement.autoCompleteUrl = autoCompleteURL
                baseTextElement.setAutoCompleteHeaders(autoCompleteHeaders)
                model = baseTextElement.toFormElement()
            }
            // Types 2, 4, 5 and 6 only store autocomplete settings and keep their other ext
            // entries.
            2,
            4,
            5,
            6 -> {
                val baseTextElement = model.toBaseFormElement(requireContext()) as BaseElementText
                baseTextElement.autoCompleteUrl = autoCompleteURL
                baseTextElement.setAutoCompleteHeaders(autoCompleteHeaders)
                model = baseTextElement.toFormElement()
            }
            21 -> {
                // The first division flag is always true; the others follow the checkboxes whose
                // dependencies the toggle handlers keep consistent.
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
            // All three document types share the size, count and type limits; type 17 then adds a
            // duration limit.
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
                        // For example, "1.5" becomes 1572864 bytes. "1.25" rounds up to 1.3,
                        // differs from 1.25 and is refused for having too many decimals. "0.0"
                        // gives 0 and is refused as invalid, as is non-numeric text, which
                        // BigDecimal rejects.
                        val bigDecimal = BigDecimal(binding.formBuilderFileSizeLimitET.text.toString())
                            .setScale(1, RoundingMode.UP)

                        // check if it contains more than decimal place
                        if (binding.formBuilderFileSizeLimitET.text.toString().toFloat() != bigDecimal.toFloat()) {
                            toast(R.string.form_error_limit_size_decimal_place)
                            return
                        }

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
                    // Any text that parses as an integer is stored as the count; non-numeric text
                    // gets the same required message as an empty field.
                    val maxFileCount = binding.formBuilderMaxFileCountET.text.toString().toIntOrNull()
                    if (maxFileCount == null) {
                        toast(R.string.form_error_file_count_is_required)
                        return
                    }
                    modifiedBaseModel.setMaxFileCount(maxFileCount)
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
                        // Type 13 stores its free text as typed.
                        modifiedBaseModel.setAllowedTypes(binding.formBuilderFileTypesET.text.toString())
                    } else {
                        if (selectedFileFormat.isEmpty()) {
                            toast(R.string.form_error_limit_type_is_invalid)
                            return
                        }
                        // Joined with commas and stripped of spaces, so the combined "jpg, jpeg"
                        // entry becomes two extensions.
                        modifiedBaseModel.setAllowedTypes(selectedFileFormat.joinToString(",").replace(" ", ""))
                    }
                } else {
                    modifiedBaseModel.setAllowedTypes(null)
                }

                // type 17 is the video element
                if (model.type == 17) {
                    // Casting here lets the duration setter below be called on the same document
                    // instance.
                    modifiedBaseModel as FormElementVideo
                    if (binding.formBuilderVideoDurationLimitCB.isChecked) {
                        if (binding.formBuilderVideoDurationLimitET.text.isNullOrEmpty()) {
                            toast(R.string.form_error_video_duration_is_required)
                            return
                        }

                        val duration = binding.formBuilderVideoDurationLimitET.text.toString().toIntOrNull()
                        // Zero or unparsable duration is refused. Any other integer is stored as the limit.
                        if (duration == null || duration == 0) {
                            toast(R.string.form_error_video_duration_is_invalid)
                            return
                        }

                        modifiedBaseModel.setDurationLimit(duration)
                    } else {
                        modifiedBaseModel.setDurationLimit(null)
                    }
                }

                // The rebuilt element replaces model, carrying all the limits set above.
                model = modifiedBaseModel.toFormElement()
            }
            18 -> {
                val user = model.toBaseFormElement(requireContext()) as FormElementUser

                // "0" is refused by the thrown exception and non-numeric text by toInt's own
                // exception, both as invalid; any other integer is stored, and an unchecked box
                // stores null.
                val userCount = if (binding.formBuilderMaxUserCountCB.isChecked) {
                    if (binding.formBuilderMaxUserCountET.text?.toString().isNullOrEmpty()) {
                        toast(R.string.form_error_user_limit_size_is_required)
                        return
                    }

                    try {
                        val size = binding.formBuilderMaxUserCountET.text.toString().toInt()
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
                // Types with no branch of their own lose every validation key and the division
                // display.
                model.ext?.remove("isMobileValidation")
                model.ext?.remove("minValidation")
                model.ext?.remove("maxValidation")
                model.ext?.remove("regexValidation")
                model.display = null
            }
        }


        // An update in a table drops the page tag, while an outer-list update takes this screen's
        // tag. New table items are added without touching their page tag.
        if (isUpdate) {
            val element: FormElement
            if (insideTable) {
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
        // The result always carries RESULT_OK, with the page tag under PARAM_4 only when one was
        // given.
        pageTag?.let { tag ->
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("PARAM_4", tag)
            })
        } ?: requireActivity().setResult(Activity.RESULT_OK)

        finishActivity()
    }
}
