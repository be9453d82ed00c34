/*
 * Keeps a form's elements in memory, works out their computed values and display conditions, and
 * binds the visible ones to a RecyclerView through the inner FormAdapter. Every value change goes
 * through updateValue, which stores the value and runs applyRules over the whole form (allElements
 * when set). It then hands the shown subset of this builder's own elements to the adapter. The
 * checks and the export run applyRules again before filtering, so the isGone flags they read are
 * current. Those flags live on the elements themselves, so page builders sharing one allElements
 * list see each other's results. Formulas and conditions are read by two small recursive-descent
 * parsers, Arithmetic and BooleanFormula.
 */
package im.actor.core.modules.form.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.viewholder.*
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.util.FilesUtil
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * Shows a form's elements in a RecyclerView and keeps their values: pickers hand their results
 * to doPick, views to updateValue. After each change the computed fields (type 19, ext
 * "computationFormula") are worked out again and the display conditions applied: an element
 * whose condition fails is gone (not shown, not checked, not exported).
 */
class FormBuilder(
    val context: Context?,
    val recyclerView: RecyclerView?,
    val isAdmin: Boolean,
    val isNew: Boolean,
    val needExecuteAutoCompleteRequest: Boolean,
) : ReloadListener, ValidateListener {

    /**
     * Every element this builder owns, hidden ones included; the adapter receives only those
     * isShown lets through, while the export walks the full list.
     */
    val elements: MutableList<BaseFormElement<*>> = mutableListOf()

    /**
     * The elements that conditions and formulas may name: the whole form when this builder shows
     * one page of it; its own elements when null.
     */
    var allElements: List<BaseFormElement<*>>? = null

    /**
     * Created with the builder so init can attach it; its readOnly mode disables every element
     * whatever the element's own flags say.
     */
    val formAdapter = FormAdapter()

    var peer: Peer? = null
        set(value) {
            // The setter rebinds every row because onBindViewHolder copies the peer into each
            // holder; rows already bound keep the old peer until then.
            field = value
            formAdapter.notifyDataSetChanged()
        }
    /**
     * Handed only to the cascade combo box holder (type 22), and only when that holder is created.
     */
    var fragment: BaseFragment? = null
    /**
     * Read when a view holder is created, so it must be set before the RecyclerView lays out rows;
     * a holder made earlier keeps the value it got then.
     */
    var pickListener: PickListener? = null

    /**
     * Told of each value changed here (the entry's draft keeps them).
     */
    var valueChangedListener: ReloadListener? = null

    init {
        recyclerView?.let {
            // An existing layout manager is kept; a linear one is added only when the RecyclerView
            // has none.
            if (it.layoutManager == null) it.layoutManager = LinearLayoutManager(context)
            it.adapter = formAdapter
        }
    }

    /**
     * Shows these elements in place of the current ones.
     */
    fun addFormElements(list: List<BaseFormElement<*>>) {
        elements.clear()
        elements.addAll(list)
        // A refresh without a changed element always takes the full notifyDataSetChanged path in
        // setItems.
        refresh()
    }

    /**
     * The first match wins if two elements share a tag; null when none has it.
     */
    fun getFormElement(tag: String): BaseFormElement<*>? = elements.firstOrNull { it.tag == tag }

    override fun updateValue(tag: String, value: String) {
        val element = getFormElement(tag) ?: return
        // An identical value returns here, so it neither refreshes the list nor reaches
        // valueChangedListener.
        if (element.value == value) return
        element.setValue(value)
        // Passing the element lets setItems rebind just that row and the computed ones when
        // visibility did not change.
        refresh(element)
        // The listener is told after the refresh, with the value as given, not any computed value
        // derived from it.
        valueChangedListener?.updateValue(tag, value)
    }

    /**
     * The result of a pick for the element with this tag: a date's millis, a location, files,
     * users...
     */
    fun doPick(tag: String, value: Any?) {
        // A null pick clears the value; anything else is stored through its toString, so a pick's
        // type must render to the form the element expects.
        updateValue(tag, value?.toString() ?: "")
    }

    /**
     * A table row from the row editor: added at the end for index -1, else put in place of the
     * row at index; a null record removes that row.
     */
    fun doPickWithProxy(type: PickType?, tag: String, record: String?, index: Int) {
        // Only table picks are handled; any other type is ignored.
        if (type != PickType.TABLE) return
        val table = getFormElement(tag) ?: return
        // A blank or unparsable stored value starts from an empty table.
        val rows = try {
            if (table.value.isBlank()) JSONArray() else JSONArray(table.value)
        } catch (e: Exception) {
            JSONArray()
        }
        val result = JSONArray()
        // Worked example: rows [a, b, c] with index 1 and record r give [a, r, c]; index 1 with a
        // null record gives [a, c]; index -1 or 3 with r gives [a, b, c, r].
        for (i in 0 until rows.length()) {
            if (i == index && record == null) continue
            result.put(if (i == index) JSONArray(record) else rows.get(i))
        }
        // Appends only when the index lies outside the existing rows; with a null record an
        // out-of-range index changes nothing.
        if (record != null && (index < 0 || index >= rows.length())) result.put(JSONArray(record))
        // An empty table is stored as "" rather than "[]", so the required check sees it as blank.
        updateValue(tag, if (result.length() == 0) "" else result.toString())
    }

    /**
     * A value the validation service sent for the element with this code; for a header or a note,
     * which have no value, it is their text.
     */
    fun updateValueOrTitle(code: String, value: String) {
        // Found by code, not tag; the first element with that code wins.
        val element = elements.firstOrNull { it.code == code } ?: return
        if (element.type == 0 || element.type == 15) {
            // setTitle bypasses updateValue, so valueChangedListener is not told, and the full
            // refresh redraws the text.
            element.setTitle(value)
            refresh()
        } else {
            updateValue(element.tag, value)
        }
    }

    /**
     * New options for the pick with this code; a picked value that is no longer offered is
     * dropped.
     */
    fun updateFieldOptions(code: String, options: List<String>) {
        val element = elements.firstOrNull { it.code == code } ?: return
        // The options are copied into a new ArrayList, so later changes to the caller's list do
        // not reach the element.
        element.setOptions(ArrayList(options))
        when (element.type) {
            // For type 9, the single pick, e.g. value "B" with new options [A, C] becomes "".
            9 -> if (element.value !in options) element.setValue("")
            // For type 10, the multiple pick, the value is rebuilt from selectedOptions after
            // setOptions; both setValue calls bypass updateValue, so valueChangedListener is not
            // told.
            10 -> element.setValue(FormElementPickerMulti.join((element as FormElementPickerMulti).selectedOptions))
        }
        refresh()
    }

    /**
     * Rules run over the whole form so conditions naming other pages count, but only this
     * builder's elements are written.
     */
    fun exportToJson(putEmptyValues: Boolean): JSONArray {
        applyRules(allElements ?: elements)
        return writeJson(elements, putEmptyValues)
    }

    /**
     * Each check below runs over the whole form, so conditions see every page, then onThisPage
     * narrows the result to this builder's elements, as titles.
     */
    fun getEmptyRequiredElements(isAdmin: Boolean): List<String?> =
        onThisPage(getEmptyRequiredElements(allElements ?: elements, null, isAdmin))

    fun getNotValidElements(isAdmin: Boolean): List<String?> =
        onThisPage(getNotValidElements(allElements ?: elements, null, isAdmin))

    fun getNotEmptyDocumentElementsWithAllowedTypeLimit(isAdmin: Boolean): List<String?> =
        onThisPage(getNotEmptyDocumentElementsWithAllowedTypeLimit(allElements ?: elements, null, isAdmin))

    fun getNotEmptyDocumentElementsWithInvalidSize(isAdmin: Boolean): List<String?> =
        onThisPage(getNotEmptyDocumentElementsWithInvalidSize(allElements ?: elements, null, isAdmin))

    fun getNotEmptyVideoElementsWithInvalidDuration(isAdmin: Boolean): List<String?> =
        onThisPage(getNotEmptyVideoElementsWithInvalidDuration(allElements ?: elements, null, isAdmin))

    fun getNotEmptyDocumentElementsWithInvalidCount(isAdmin: Boolean): List<String?> =
        onThisPage(getNotEmptyDocumentElementsWithInvalidCount(allElements ?: elements, null, isAdmin))

    /**
     * Uses identity (===), so only the very element objects this builder holds count; a null title
     * stays null in the result.
     */
    private fun onThisPage(found: List<BaseFormElement<*>>): List<String?> =
        found.filter { e -> elements.any { it === e } }.map { it.title }

    override fun validate(element: BaseFormElement<*>): Promise<Void> {
        // A blank value always passes here; emptiness belongs to the required check. On failure a
        // short toast shows when a context exists.
        if (element.value.isBlank() || isValueValid(element)) return Promise.success(null)
        context?.let { Toast.makeText(it, R.string.form_errors_not_valid, Toast.LENGTH_SHORT).show() }
        return Promise.failure(Exception("NOT_VALID"))
    }

    /**
     * Applies the rules again and shows the result. When the shown elements stay the same, only
     * the changed element and the computed ones are bound again; a text field being typed in is
     * left alone.
     */
    private fun refresh(changed: BaseFormElement<*>? = null) {
        // applyRules may change computed values and isGone flags anywhere in the form before the
        // shown list is rebuilt.
        applyRules(allElements ?: elements)
        formAdapter.setItems(elements.filter { isShown(it, isAdmin) }, changed)
    }

    /**
     * The adapter's read-only mode overrides every element; otherwise isEditable decides.
     */
    private fun isEnable(element: BaseFormElement<*>): Boolean =
        !formAdapter.readOnly && isEditable(element, isAdmin)

    /**
     * The list of the shown elements, one view holder a type.
     */
    inner class FormAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        // Set only through setReadOnly, which rebinds all rows so holders pick up the new enabled
        // state.
        var readOnly = false
            private set
        private var items: List<BaseFormElement<*>> = emptyList()

        fun setReadOnly(readOnly: Boolean) {
            this.readOnly = readOnly
            notifyDataSetChanged()
        }

        fun setItems(items: List<BaseFormElement<*>>, changed: BaseFormElement<*>? = null) {
            // The quick path needs a changed element and the same element object at each position;
            // any change in which elements are shown, such as a condition hiding one, falls back
            // to notifyDataSetChanged.
            val same = changed != null && items.size == this.items.size &&
                    items.indices.all { items[it] === this.items[it] }
            this.items = items
            if (!same) {
                notifyDataSetChanged()
                return
            }
            // Computed rows (type 19) are rebound every time since any change can alter them; the
            // changed row is rebound unless its type is one of the text types 1 to 6.
            items.forEachIndexed { i, e ->
                if (e.type == 19 || (e === changed && e.type !in 1..6)) notifyItemChanged(i)
            }
        }

        override fun getItemCount(): Int = items.size

        // The element type doubles as the view type, so onCreateViewHolder picks a holder by the
        // same numbers.
        override fun getItemViewType(position: Int): Int = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            fun inflate(layout: Int): View = inflater.inflate(layout, parent, false)
            val b = this@FormBuilder
            // Types not listed, 19 among them, fall to the computation holder, which gets no
            // listeners.
            return when (viewType) {
                0 -> FormElementHeaderViewHolder(inflate(R.layout.form_element_note))
                15 -> FormElementNoteViewHolder(inflate(R.layout.form_element_note))
                1, 2, 3, 4, 5, 6 -> FormElementTextViewHolder(inflate(R.layout.form_element_text), b, b, needExecuteAutoCompleteRequest)
                7 -> FormElementPickerDateViewHolder(inflate(R.layout.form_element_date_time), pickListener, b, b)
                8 -> FormElementPickerTimeViewHolder(inflate(R.layout.form_element_date_time), b, b)
                9 -> FormElementPickerSingleViewHolder(inflate(R.layout.form_element_picker), b, b)
                10 -> FormElementPickerMultiViewHolder(inflate(R.layout.form_element_picker), b, b)
                11 -> FormElementSwitchViewHolder(inflate(R.layout.form_element_switch), b, b)
                12 -> FormElementLocationViewHolder(inflate(R.layout.form_element_location), pickListener, b, b)
                13 -> FormElementFileViewHolder(inflate(R.layout.form_element_file), pickListener, b, b)
                14, 17 -> FormElementPhotoViewHolder(inflate(R.layout.form_element_photo), pickListener, b, b)
                16 -> FormElementBarcodeViewHolder(inflate(R.layout.form_element_date_time), pickListener, b, b)
                18 -> FormElementUserViewHolder(inflate(R.layout.form_element_user), pickListener, b, b)
                20 -> FormElementTableViewHolder(inflate(R.layout.form_element_table), pickListener, b, b)
                21 -> FormElementPickerCountryDivisionViewHolder(inflate(R.layout.form_element_country_division), pickListener, b, b)
                // Only this holder receives the fragment, copied at creation.
                22 -> FormElementPickerCascadeComboBoxViewHolder(inflate(R.layout.form_element_cascade_combo_box),
                    pickListener, b, b).also { it.fragment = fragment }
                // 19 computation
                else -> FormElementComputationViewHolder(inflate(R.layout.form_element_computation))
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The peer is set before bind so bind can already use it.
            holder.peer = peer
            val element = items[position]
            // The enabled state is worked out on each bind, so a change to the adapter's readOnly
            // or an element's flags shows on the next rebind.
            holder.bind(position, element, holder.itemView.context, isEnable(element))
        }
    }

    companion object {

        /**
         * A builder showing the form in json (a schema merged with its data) in recyclerView.
         * For a new entry, blank values take the elements' default values.
         */
        @JvmStatic
        fun buildFromJson(
            context: Context?,
            recyclerView: RecyclerView?,
            json: String?,
            isAdmin: Boolean,
            isNew: Boolean,
            needExecuteAutoCompleteRequest: Boolean,
        ): FormBuilder {
            val builder = FormBuilder(context, recyclerView, isAdmin, isNew, needExecuteAutoCompleteRequest)
            val list = extractElementFromJson(json)
            // Defaults fill only blank values of a new entry, and before addFormElements, so the
            // first applyRules already sees them; a value already present wins over the default.
            if (isNew) list.forEach { if (it.value.isBlank() && it.defaultValue.isNotBlank()) it.setValue(it.defaultValue) }
            builder.addFormElements(list)
            return builder
        }

        /**
         * An empty builder where the field editor types an element's default value.
         */
        @JvmStatic
        fun buildForDefaultValue(context: Context?, recyclerView: RecyclerView?): FormBuilder =
            FormBuilder(context, recyclerView, isAdmin = true, isNew = true, needExecuteAutoCompleteRequest = false)

        @JvmStatic
        fun extractElementFromJson(json: String?): MutableList<BaseFormElement<*>> {
            val list = mutableListOf<BaseFormElement<*>>()
            // A null, blank or unparsable string gives an empty list rather than an exception.
            if (json.isNullOrBlank()) return list
            val array = try {
                JSONArray(json)
            } catch (e: Exception) {
                return list
            }
            for (i in 0 until array.length()) {
                // Entries that are not JSON objects are skipped.
                array.optJSONObject(i)?.let { list.add(BaseFormElement.fromJson(it)) }
            }
            return list
        }

        @JvmStatic
        fun extractPagesFromJson(json: String?): List<Page> {
            val pages = mutableListOf<Page>()
            if (json.isNullOrBlank()) return pages
            // On a parse error the pages read so far are kept and returned.
            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val o = array.optJSONObject(i) ?: continue
                    // validationHeaders becomes a string map of its keys; null when the object is
                    // absent.
                    val headers = o.optJSONObject("validationHeaders")?.let { h ->
                        HashMap<String, String>().also { map -> h.keys().forEach { k -> map[k] = h.optString(k) } }
                    }
                    // A blank validationUrl is stored as null.
                    pages.add(Page(o.optString("tag"), o.optString("validationUrl").ifBlank { null }, headers))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return pages
        }

        /**
         * The entry's data: {"tag", "value"} of each element that holds a value (headers and notes
         * hold none). A gone element is written empty; empty values are left out unless
         * putEmptyValues is set.
         */
        @JvmStatic
        fun exportToJson(elements: List<BaseFormElement<*>>, putEmptyValues: Boolean): JSONArray {
            applyRules(elements)
            return writeJson(elements, putEmptyValues)
        }

        /**
         * Applies no rules itself; both callers run applyRules first so isGone is current.
         */
        private fun writeJson(elements: List<BaseFormElement<*>>, putEmptyValues: Boolean): JSONArray {
            val array = JSONArray()
            for (e in elements) {
                // Types 0 and 15, header and note, hold no value.
                if (e.type == 0 || e.type == 15) continue
                // With putEmptyValues a hidden field is sent as cleared rather than with its old
                // value.
                val value = if (e.isGone) "" else e.value
                // E.g. a value "" with putEmptyValues false is left out; with true it is written
                // as {"tag": ..., "value": ""}.
                if (value.isEmpty() && !putEmptyValues) continue
                array.put(JSONObject().put("tag", e.tag).put("value", value))
            }
            return array
        }

        @JvmStatic
        fun getEmptyRequiredElements(elements: List<BaseFormElement<*>>, validatePageTag: String?, isAdmin: Boolean) =
            checked(elements, validatePageTag, isAdmin) {
                // Types 0, 15 and 19 are skipped since headers and notes hold no value and
                // computed values come from formulas; whitespace alone counts as empty.
                it.required && it.type != 0 && it.type != 15 && it.type != 19 && it.value.isBlank()
            }

        /**
         * Blank values are skipped, so an empty optional field never fails validation.
         */
        @JvmStatic
        fun getNotValidElements(elements: List<BaseFormElement<*>>, validatePageTag: String?, isAdmin: Boolean) =
            checked(elements, validatePageTag, isAdmin) { it.value.isNotBlank() && !isValueValid(it) }

        @JvmStatic
        fun getNotEmptyDocumentElementsWithAllowedTypeLimit(elements: List<BaseFormElement<*>>, validatePageTag: String?, isAdmin: Boolean) =
            checked(elements, validatePageTag, isAdmin) { e ->
                e is BaseElementDocument && e.allowedTypesList.isNotEmpty() &&
                        FilesUtil.getLocalPaths(e.value).any { extension(it) !in e.allowedTypesList }
            }

        /**
         * Compares File.length() in bytes with fileSizeLimit; File.length() returns 0 for a file
         * that does not exist, so such a path passes.
         */
        @JvmStatic
        fun getNotEmptyDocumentElementsWithInvalidSize(elements: List<BaseFormElement<*>>, validatePageTag: String?, isAdmin: Boolean) =
            checked(elements, validatePageTag, isAdmin) { e ->
                e is BaseElementDocument && e.fileSizeLimit != null &&
                        FilesUtil.getLocalPaths(e.value).any { File(path(it)).length() > e.fileSizeLimit!! }
            }

        /**
         * Only video elements with a durationLimit; each local path is checked by
         * FilesUtil.isVideoDurationValid.
         */
        @JvmStatic
        fun getNotEmptyVideoElementsWithInvalidDuration(elements: List<BaseFormElement<*>>, validatePageTag: String?, isAdmin: Boolean) =
            checked(elements, validatePageTag, isAdmin) { e ->
                e is FormElementVideo && e.durationLimit != null &&
                        FilesUtil.getLocalPaths(e.value).any { !FilesUtil.isVideoDurationValid(path(it), e.durationLimit) }
            }

        /**
         * Remote and local files are counted together against maxFileCount.
         */
        @JvmStatic
        fun getNotEmptyDocumentElementsWithInvalidCount(elements: List<BaseFormElement<*>>, validatePageTag: String?, isAdmin: Boolean) =
            checked(elements, validatePageTag, isAdmin) { e ->
                e is BaseElementDocument && e.value.isNotBlank() && e.maxFileCount != null &&
                        FilesUtil.getRemoteAndLocal(e.value).let { (r, l) -> !FilesUtil.isCountValid(r.size + l.size, e.maxFileCount) }
            }

        /**
         * The elements, on the given page (all pages for null; an element without a page is on
         * every page), that the user sees and may change, and that fail the check.
         */
        private fun checked(
            elements: List<BaseFormElement<*>>,
            pageTag: String?,
            isAdmin: Boolean,
            fails: (BaseFormElement<*>) -> Boolean
        ): MutableList<BaseFormElement<*>> {
            // Rules run first so an element hidden by a condition is neither required nor checked.
            applyRules(elements)
            // E.g. an element with pageTag "p2" is skipped when checking page "p1", counted with a
            // null page, and one with a blank pageTag counts on every page.
            return elements.filter {
                (pageTag == null || it.pageTag.isNullOrBlank() || it.pageTag == pageTag) &&
                        isShown(it, isAdmin) && isEditable(it, isAdmin) && fails(it)
            }.toMutableList()
        }

        /**
         * Elements marked forAdmin are hidden from non-admins.
         */
        private fun isShown(e: BaseFormElement<*>, isAdmin: Boolean) = !e.isGone && (isAdmin || !e.forAdmin())

        /**
         * Computed fields are never editable; readOnlyForNonAdmins binds only non-admins.
         */
        private fun isEditable(e: BaseFormElement<*>, isAdmin: Boolean) =
            !e.readOnly && !(e.readOnlyForNonAdmins && !isAdmin) && e.type != 19

        /**
         * Only "file:" URIs are decoded to a path; other values pass unchanged, and a URI without
         * a path falls back to the raw value.
         */
        private fun path(value: String): String = if (value.startsWith("file:")) android.net.Uri.parse(value).path ?: value else value

        /**
         * Takes the text after the last slash, then the part after its last dot.
         */
        private fun extension(value: String): String = path(value).substringAfterLast('/').let {
            if (it.contains('.')) it.substringAfterLast('.').lowercase() else ""
        }

        private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        /**
         * Digits, spaces, parentheses and hyphens, 5 to 20 of them, with an optional leading plus.
         */
        private val PHONE = Regex("^\\+?[0-9 ()-]{5,20}$")
        /**
         * 10 to 14 digits only, optionally after "+" or "00"; spaces are not allowed.
         */
        private val MOBILE = Regex("^(\\+|00)?[0-9]{10,14}$")
        /**
         * The scheme is optional and the host needs at least one dot.
         */
        private val LINK = Regex("^(https?://)?[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+(/\\S*)?$")

        /**
         * Whether a non-blank value passes its element's checks: the kind of text (number, email,
         * phone, link), the number's limits (ext minValidation, maxValidation), a mobile number
         * (ext isMobileValidation) and a pattern (ext regexValidation).
         */
        @JvmStatic
        fun isValueValid(e: BaseFormElement<*>): Boolean {
            // Trimmed first, so leading and trailing spaces never fail a pattern.
            val value = e.value.trim()
            val ext = e.ext
            when (e.type) {
                3 -> {
                    // Type 3 is a number: commas are removed, so "1,234.5" reads as 1234.5; text
                    // that does not parse fails.
                    val number = toNumber(value) ?: return false
                    // Limits that are missing or not numbers are ignored; e.g. with min 0 and max
                    // 100, "150" fails and "100" passes.
                    ext["minValidation"]?.let { toNumber(it) }?.let { if (number < it) return false }
                    ext["maxValidation"]?.let { toNumber(it) }?.let { if (number > it) return false }
                    // The mobile pattern runs on the trimmed text with commas kept.
                    if (ext["isMobileValidation"] == "true" && !MOBILE.matches(value)) return false
                }
                4 -> if (!EMAIL.matches(value)) return false
                5 -> if (!PHONE.matches(value)) return false
                6 -> if (!LINK.matches(value)) return false
            }
            // For any type, after the type checks, the pattern must match the whole trimmed value,
            // not just a part of it.
            ext["regexValidation"]?.takeIf { it.isNotBlank() }?.let {
                try {
                    if (!Regex(it).matches(value)) return false
                } catch (ex: Exception) {
                    // a pattern that does not compile checks nothing
                }
            }
            return true
        }

        private fun toNumber(s: String): BigDecimal? = try {
            // BigDecimal("") throws, so a blank string gives null.
            BigDecimal(s.replace(",", "").trim())
        } catch (e: Exception) {
            null
        }

        /**
         * Works out the computed fields and applies the display conditions until nothing changes.
         */
        @JvmStatic
        fun applyRules(elements: List<BaseFormElement<*>>) {
            // At most size + 1 rounds: one round may enable the next (a formula reading a field
            // later in the list, a condition reading a computed value), and the bound ends
            // conditions that keep flipping each other, leaving the last round's state.
            for (round in 0..elements.size) {
                var changed = false
                for (e in elements) {
                    // A blank formula leaves the stored value untouched.
                    if (e.type == 19) {
                        val formula = e.ext["computationFormula"]
                        if (!formula.isNullOrBlank()) {
                            val v = compute(formula, elements)
                            if (v != e.value) {
                                e.setValue(v)
                                changed = true
                            }
                        }
                    }
                    // Visibility is checked for every element, computed ones too, against flags as
                    // they stand mid-round.
                    val gone = !isDisplayed(e, elements)
                    if (gone != e.isGone) {
                        e.isGone = gone
                        changed = true
                    }
                }
                // A round with no change means every value and flag is stable.
                if (!changed) return
            }
        }

        /**
         * Whether the element's display condition holds (no condition holds). The condition is
         * the JSON {"conditions": [{"id", "tag", "operator", "value"}], "formula"}, its formula
         * joining the conditions' ids with "and", "or" and parentheses ("1 and (2 or 3)"); a blank
         * formula joins them all with "and". A gone element's value counts as empty.
         */
        @JvmStatic
        fun isDisplayed(e: BaseFormElement<*>, elements: List<BaseFormElement<*>>): Boolean {
            // displayConditions takes precedence over ext "displayCondition".
            val json = e.displayConditions?.takeIf { it.isNotBlank() }
                ?: e.ext["displayCondition"]?.takeIf { it.isNotBlank() } ?: return true
            return try {
                val o = JSONObject(json)
                // Without a conditions array the element is shown.
                val conditions = o.optJSONArray("conditions") ?: return true
                val results = HashMap<String, Boolean>()
                for (i in 0 until conditions.length()) {
                    val c = conditions.getJSONObject(i)
                    // An unknown tag leaves target null, so its value counts as "".
                    val target = elements.firstOrNull { it.tag == c.optString("tag") }
                    val actual = if (target == null || target.isGone) "" else target.value
                    results[c.optString("id")] = holds(
                        target, actual, c.optString("operator"),
                        if (c.isNull("value")) "" else c.optString("value")
                    )
                }
                val formula = o.optString("formula")
                // Example: conditions 1 (f1 = "yes") and 2 (f2 > 10), formula "1 or 2"; with f1
                // "no" and f2 "12" the results are {1: false, 2: true}, so the element is shown.
                if (formula.isBlank()) results.values.all { it } else BooleanFormula(formula, results).parse()
            } catch (ex: Exception) {
                // Malformed JSON, an unknown id or an unbalanced formula all leave the element
                // shown.
                true
            }
        }

        private fun holds(target: BaseFormElement<*>?, actual: String, operator: String, expected: String): Boolean {
            // Both sides are also read as numbers, so "5" equals "5.0".
            val a = toNumber(actual)
            val b = toNumber(expected)
            // For a visible multi pick, equality also checks selectedOptions, so "= red" holds
            // when red is one of several picks.
            val picked = if (target is FormElementPickerMulti && !target.isGone) target.selectedOptions else listOf(actual)
            // Operators are trimmed and case-insensitive; ordering comparisons are false unless
            // both sides are numbers, and an unknown operator is false.
            return when (operator.trim().lowercase()) {
                "=", "==", "equals" -> actual == expected || expected in picked || (a != null && b != null && a.compareTo(b) == 0)
                "!=", "<>", "not_equals" -> !(actual == expected || expected in picked || (a != null && b != null && a.compareTo(b) == 0))
                ">" -> a != null && b != null && a > b
                "<" -> a != null && b != null && a < b
                ">=" -> a != null && b != null && a >= b
                "<=" -> a != null && b != null && a <= b
                "contains" -> actual.contains(expected)
                "empty", "is_empty" -> actual.isBlank()
                "not_empty", "!empty" -> actual.isNotBlank()
                else -> false
            }
        }

        /**
         * The value of a formula over fields' tags, numbers, + - * / and parentheses, such as
         * "f1+(f2*f3)"; empty when a field is not a number or a division is by zero.
         */
        @JvmStatic
        fun compute(formula: String, elements: List<BaseFormElement<*>>): String {
            // Any exception, including BigDecimal's division by zero and the ArithmeticException
            // thrown for a missing, hidden or non-numeric field, gives "".
            return try {
                val result = Arithmetic(formula) { tag ->
                    val e = elements.firstOrNull { it.tag == tag } ?: throw ArithmeticException(tag)
                    // A hidden field empties the whole result rather than counting as zero.
                    if (e.isGone) throw ArithmeticException(tag)
                    toNumber(e.value) ?: throw ArithmeticException(tag)
                }.parse()
                // Rounded to 4 decimals, half up, written without exponent: 10/3 gives "3.3333",
                // 2.50 gives "2.5" and 100.0000 gives "100".
                result.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * "1 and (2 or 3)" over the conditions' results by id.
     */
    private class BooleanFormula(formula: String, private val results: Map<String, Boolean>) {
        /**
         * Tokens are parentheses, && and ||, or any run without spaces or parentheses, so ids and
         * the words and, or, not must be separated by spaces.
         */
        private val tokens = Regex("\\(|\\)|&&|\\|\\||[^\\s()]+").findAll(formula).map { it.value }.toList()
        private var pos = 0

        fun parse(): Boolean {
            val v = or()
            // Leftover tokens, as in "1 2", are an error, which isDisplayed treats as shown.
            if (pos != tokens.size) throw IllegalArgumentException("formula")
            return v
        }

        private fun or(): Boolean {
            var v = and()
            // and binds tighter than or: "1 or 2 and 3" reads as 1 or (2 and 3).
            while (pos < tokens.size && tokens[pos].lowercase() in listOf("or", "||")) {
                // The right side is parsed before combining, so its tokens are consumed even when
                // the left side already decides the result.
                pos++
                val r = and()
                v = v || r
            }
            return v
        }

        private fun and(): Boolean {
            var v = atom()
            while (pos < tokens.size && tokens[pos].lowercase() in listOf("and", "&&")) {
                pos++
                val r = atom()
                v = v && r
            }
            return v
        }

        private fun atom(): Boolean {
            // Running past the last token throws IndexOutOfBoundsException, which isDisplayed
            // catches.
            val t = tokens[pos++]
            if (t == "(") {
                val v = or()
                if (tokens[pos++] != ")") throw IllegalArgumentException("formula")
                return v
            }
            // not negates only the next atom: "not 1 and 2" is (not 1) and 2.
            if (t.lowercase() == "not") return !atom()
            // An id missing from results is an error rather than false.
            return results[t] ?: throw IllegalArgumentException(t)
        }
    }

    /**
     * + - * / with the usual precedence and parentheses; names are looked up by field.
     */
    private class Arithmetic(formula: String, private val field: (String) -> BigDecimal) {
        /**
         * Names start with a letter or underscore, numbers may have decimals; characters that fit
         * none of these, spaces included, are skipped.
         */
        private val tokens = Regex("[A-Za-z_][A-Za-z0-9_]*|[0-9]+(\\.[0-9]+)?|[-+*/()]").findAll(formula).map { it.value }.toList()
        private var pos = 0

        fun parse(): BigDecimal {
            val v = sum()
            if (pos != tokens.size) throw IllegalArgumentException("formula")
            return v
        }

        private fun sum(): BigDecimal {
            var v = product()
            while (pos < tokens.size && (tokens[pos] == "+" || tokens[pos] == "-")) {
                val op = tokens[pos++]
                val r = product()
                v = if (op == "+") v.add(r) else v.subtract(r)
            }
            return v
        }

        private fun product(): BigDecimal {
            var v = factor()
            while (pos < tokens.size && (tokens[pos] == "*" || tokens[pos] == "/")) {
                val op = tokens[pos++]
                val r = factor()
                // Division keeps 16 significant digits (DECIMAL64), so 1/3 gives
                // 0.3333333333333333 before compute rounds it.
                v = if (op == "*") v.multiply(r) else v.divide(r, MathContext.DECIMAL64)
            }
            return v
        }

        private fun factor(): BigDecimal {
            val t = tokens[pos++]
            return when {
                // A missing closing parenthesis throws.
                t == "(" -> sum().also { if (tokens[pos++] != ")") throw IllegalArgumentException("formula") }
                // Unary minus applies only to the next factor: "-f1*2" is (-f1)*2.
                t == "-" -> factor().negate()
                // Any other token is a field name resolved through the lookup compute supplies.
                t[0].isDigit() -> BigDecimal(t)
                else -> field(t)
            }
        }
    }
}
