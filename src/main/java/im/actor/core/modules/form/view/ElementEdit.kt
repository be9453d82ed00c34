/*
 * Builds an in-place editor for one element. The constructor inflates the layout, finds the eight
 * controls and fills the type spinner with one name per entry of TYPES. bind then copies a
 * FormElement into the controls and adds listeners that write each later edit back into that same
 * model. showOptions keeps the options field's visibility in step with the chosen type. The hide
 * methods only remove checkboxes from view.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.util.Screen

/**
 * The short in-place editor of one element of the older editors (the exam's info page): its type
 * among TYPES, title, hint, options (for the picks) and flags. Each change is written to the bound
 * model at once; the host's save, delete and cancel buttons (R.id.save, delete, cancel) decide
 * what becomes of it.
 */
class ElementEdit(context: Context?) : LinearLayout(context) {

    private val typeSpinner: Spinner
    private val title: EditText
    private val hint: EditText
    private val options: EditText
    private val required: CheckBox
    private val inSummary: CheckBox
    private val forAdmin: CheckBox
    private val readOnly: CheckBox

    init {
        orientation = VERTICAL
        val padding = Screen.dp(16f)
        setPadding(padding, padding, padding, 0)
        LayoutInflater.from(context).inflate(R.layout.form_element_edit, this, true)
        // Each lookup uses !!, so the layout must define all eight ids or construction throws.
        typeSpinner = findViewById<Spinner>(R.id.elementEditTypeSP)!!
        title = findViewById<EditText>(R.id.elementEditTitleET)!!
        hint = findViewById<EditText>(R.id.elementEditHintET)!!
        options = findViewById<EditText>(R.id.elementEditOptionsET)!!
        required = findViewById<CheckBox>(R.id.elementEditRequiredCB)!!
        inSummary = findViewById<CheckBox>(R.id.elementEditInSummaryCB)!!
        forAdmin = findViewById<CheckBox>(R.id.elementEditForAdminCB)!!
        readOnly = findViewById<CheckBox>(R.id.elementEditReadOnlyCB)!!
        // Spinner position i stands for TYPES[i], and bind relies on this. Passing false leaves
        // the hints out of the labels.
        typeSpinner.adapter = ArrayAdapter(
            getContext(), android.R.layout.simple_spinner_dropdown_item,
            TYPES.map { Formatter.getElementTypeNameOldList(getContext(), it, false) }
        )
    }

    fun hideInSummaryOption() {
        inSummary.visibility = View.GONE
    }

    fun hideForAdminOption() {
        forAdmin.visibility = View.GONE
    }

    fun hideReadOnlyForNonAdminsOption() {
        readOnly.visibility = View.GONE
    }

    fun bind(model: FormElement) {
        // A type missing from TYPES gives indexOf -1, which is raised to 0. For example, type 5
        // shows the first entry.
        typeSpinner.setSelection(TYPES.indexOf(model.type).coerceAtLeast(0))
        typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Switching type also shows or hides the options field at once.
                model.type = TYPES[position]
                showOptions(model.type)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // This keeps the model in step with what the spinner shows. The type 5 from the example
        // above becomes TYPES[0], which is 0.
        if (TYPES.indexOf(model.type) < 0) model.type = TYPES[0]
        showOptions(model.type)
        title.setText(model.title)
        hint.setText(model.hint)
        // Options are shown one per line. Null options leave the field empty.
        options.setText(model.options?.joinToString("\n"))
        // The watchers are added after setText, so filling the fields does not write back into the
        // model.
        title.afterChange { model.title = it }
        hint.afterChange { model.hint = it }
        options.afterChange { text ->
            model.options = text.split("\n").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
        }
        // The boxes are checked before their listeners are set, so the initial state causes no
        // writes.
        required.isChecked = model.required
        inSummary.isChecked = model.inSummary
        forAdmin.isChecked = model.forAdmin
        readOnly.isChecked = model.readOnlyForNonAdmins
        required.setOnCheckedChangeListener { _, checked -> model.required = checked }
        inSummary.setOnCheckedChangeListener { _, checked -> model.inSummary = checked }
        forAdmin.setOnCheckedChangeListener { _, checked -> model.forAdmin = checked }
        readOnly.setOnCheckedChangeListener { _, checked -> model.readOnlyForNonAdmins = checked }
    }

    private fun showOptions(type: Int) {
        // Only types 9 and 10 show the options field. Every other type hides it.
        options.visibility = if (type == 9 || type == 10) View.VISIBLE else View.GONE
    }

    private fun EditText.afterChange(set: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable is passed on as "".
            override fun afterTextChanged(s: Editable?) = set(s?.toString() ?: "")
        })
    }

    companion object {
        /**
         * The types of the older list: header, texts, number, date, time, picks and switch.
         */
        val TYPES = intArrayOf(0, 1, 2, 3, 7, 8, 9, 10, 11)
    }
}
