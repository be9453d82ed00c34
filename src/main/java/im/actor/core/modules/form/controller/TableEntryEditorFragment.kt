/*
 * Edits one record of a form table inside an activity. It reads the schema, the JSON array of all
 * records and the record index from intent extras, then builds the form views from the schema
 * merged with that record. On the next menu action it runs every validation check and either shows
 * the errors or returns the record JSON with its index as the activity result.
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
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.FormTableEntryEditorBinding

class TableEntryEditorFragment : BaseEntryEditorFragment<FormTableEntryEditorBinding>(true) {
    /**
     * JSON array text of all table records; when the extra is missing or blank it becomes an empty
     * array.
     */
    private var totalTableRecordsData: String? = null
    private var recordData: String? = null
    /**
     * -1 means a new record with no data to load; the value is sent back unchanged in the result.
     */
    private var tableRecordIndex: Int = 0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = requireActivity().intent.getStringExtra("PARAM_1")
        totalTableRecordsData = requireActivity().intent.getStringExtra("PARAM_2")

        if (totalTableRecordsData.isNullOrBlank()) {
            totalTableRecordsData = JSONArray().toString()
        }

        tableRecordIndex = requireActivity().intent.getIntExtra("PARAM_3", -1)
        // For an existing record, the entry at that index is turned into text and merged into the
        // schema in load.
        recordData = if (tableRecordIndex == -1) null else JSONArray(totalTableRecordsData).get(tableRecordIndex).toString()

        setTitle(if (StringUtil.isNullOrEmpty(recordData)) R.string.new_record else R.string.form_table_record_edit)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormTableEntryEditorBinding {
        return FormTableEntryEditorBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collection = binding.collection
        load()
    }

    private fun load() {
        val schemaWithData = Formatter.mergeJson(schema, recordData)
        // The last-but-one argument says whether this is a new record, which is true when
        // recordData is null or empty.
        builder = FormBuilder.buildFromJson(context, collection, schemaWithData, groupVM.isCanEditAdmins.get(), StringUtil.isNullOrEmpty(recordData), true)
        builder.peer = peer
        builder.fragment = this
        builder.pickListener = this
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The shared menu is reused, so delete and edit are hidden and next is handled in
        // onOptionsItemSelected.
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // All six checks run before any dialog, each with the group's admin edit permission, so
        // the dialog lists every kind of problem at once.
        val blankElements: List<String?> = builder.getEmptyRequiredElements(groupVM.isCanEditAdmins.get()!!)
        val notValidElements = builder.getNotValidElements(groupVM.isCanEditAdmins.get()!!)
        val documentTypeNotAllowed = builder.getNotEmptyDocumentElementsWithAllowedTypeLimit(groupVM.isCanEditAdmins.get()!!)
        val documentSizeNotAllowed = builder.getNotEmptyDocumentElementsWithInvalidSize(groupVM.isCanEditAdmins.get())
        val videoSecTooLong = builder.getNotEmptyVideoElementsWithInvalidDuration(groupVM.isCanEditAdmins.get()!!)
        val documentCountLimitExceeded = builder.getNotEmptyDocumentElementsWithInvalidCount(groupVM.isCanEditAdmins.get()!!)

        if (blankElements.isNotEmpty()
            || notValidElements.isNotEmpty()
            || documentTypeNotAllowed.isNotEmpty()
            || documentSizeNotAllowed.isNotEmpty()
            || videoSecTooLong.isNotEmpty()
            || documentCountLimitExceeded.isNotEmpty()
        ) {
            FormErrorDialog.show(requireContext(), blankElements, notValidElements, documentTypeNotAllowed, documentSizeNotAllowed, videoSecTooLong, documentCountLimitExceeded)
        } else {
            try {
                // If exporting throws JSONException, the stack trace is printed and the activity
                // stays open without a result.
                val jsonObject = builder.exportToJson(false)
                val intent = Intent()
                intent.putExtra("record", jsonObject.toString())
                intent.putExtra("tableRecordIndex", tableRecordIndex)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                finishActivity()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
