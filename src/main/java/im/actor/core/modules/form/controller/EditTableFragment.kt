/*
 * Edits the columns of a table field and returns them as a JSON schema. onCreate loads the schema
 * from the intent into module.tempTableItemList, and bindColumns draws one text row per column
 * from that list. Tapping a row, or adding a column, launches the field editor through
 * editColumnLauncher, and each return redraws the rows from whatever tempTableItemList then holds.
 * The next menu action writes that same list back out as JSON, in list order.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonArray
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEditTableFragBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.showSafe

/**
 * The columns of a table field (FormIntents.openTableEditor: PARAM_1 the field's tag, PARAM_2 its
 * schema). The columns are put in module.tempTableItemList and each is edited, or a new one added,
 * with EditFieldFragment inside the table; the result "tableSchema" is the columns' schema.
 */
class EditTableFragment : EntityFragment<FormModule, FormEditTableFragBinding>(messenger().formModule, true) {

    /**
     * The rows are rebuilt on every return, whatever the result code, so the screen always shows
     * the current contents of tempTableItemList.
     */
    private val editColumnLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        bindColumns()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on first creation; after recreation tempTableItemList keeps the edits made so
        // far, and a reload from PARAM_2 would overwrite them.
        if (savedInstanceState == null) {
            module.tempTableItemList.items = FormBuilder.extractElementFromJson(
                requireActivity().intent.getStringExtra("PARAM_2")
            ).map { it.toFormElement() }.toMutableList()
        }
        setTitle(R.string.form_field_table)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormEditTableFragBinding {
        return FormEditTableFragBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.formEditTableAddBT.setOnClickListener { showAddColumn() }
        bindColumns()
    }

    private fun bindColumns() {
        // The launcher's callback can run while no view exists; the rows are then drawn later by
        // onViewCreated.
        if (!isViewBounded) return
        val list = binding.formEditTableColumnsLL
        list.removeAllViews()
        // 12 dp converted to pixels, for example 36 px at density 3.
        val padding = (12 * resources.displayMetrics.density).toInt()
        module.tempTableItemList.items.forEach { column ->
            list.addView(TextView(requireContext()).apply {
                setPadding(padding, padding, padding, padding)
                // A column with no title shows only its type name in parentheses.
                text = "${column.title ?: ""} (${Formatter.getElementNameByType(context, column.type)})"
                setOnClickListener {
                    editColumnLauncher.launch(FormIntents.openEditField(activity, column.tag, column.type, true, null))
                }
            })
        }
    }

    /**
     * Picks the type of a new column: any type but headers, notes, tables and computed fields.
     */
    private fun showAddColumn() {
        val names = resources.getStringArray(R.array.form_element_names)
        // A type is an index into form_element_names. The listed indices and blank names are
        // dropped, so types keeps the original index of each name that remains and which maps back
        // through it. For example, if index 1 has a name, picking the first entry shown launches
        // type 1.
        val types = names.indices.filter { it !in listOf(0, 15, 19, 20) && names[it].isNotBlank() }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.form_field_columns_add)
            .setItems(types.map { names[it] }.toTypedArray()) { _, which ->
                editColumnLauncher.launch(FormIntents.openEditField(activity, null, types[which], true, null))
            }
            .showSafe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val schema = JsonArray()
            module.tempTableItemList.items.forEach {
                // Each column's JSON is added in list order, so the schema keeps the column order
                // shown.
                schema.add(it.toBaseFormElement(requireContext()).toGsonJson(false))
            }
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("tableSchema", schema.toString()))
            finishActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
