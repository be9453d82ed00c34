/*
 * Holds the working field list in the form module's shared tempItemList, seeded from the project's
 * stored schema on first creation. The list is shown and reordered in a drag list, and fields are
 * edited in a separate activity whose OK result triggers a redisplay. The list is serialized to
 * JSON both for saving and for detecting unsaved changes against the snapshot taken at creation.
 * Leaving with changes asks whether to save, and the shared list is emptied when the fragment is
 * destroyed outside a configuration change.
 */
package im.actor.core.modules.project.controller.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.R
import im.actor.sdk.databinding.CustomFieldsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

/**
 * The project's custom task fields (route 205): the schema (module.getCustomFields) is copied into
 * the form module's tempItemList, where the form's field editor (FormIntents.openEditField) adds
 * and edits fields, reordered here by drag, and saved back with module.setCustomFields. Tasks fill
 * them in through the form builder.
 */
class CustomFieldsFragment : EntityFragment<ProjectModule, CustomFieldsFragmentBinding>(
    ActorSDKMessenger.messenger().projectModule, true
) {

    private val formModule = ActorSDKMessenger.messenger().formModule
    private lateinit var adapter: BuilderAdapter
    /**
     * Holds the JSON of the schema as first loaded. It is compared with the current JSON to decide
     * whether back should prompt.
     */
    private var loaded = ""

    /**
     * This is registered as a field initializer, before the fragment is created. refresh rereads
     * tempItemList, so an OK result shows whatever the editor left there.
     */
    private val editFieldLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) refresh()
    }

    init {
        setTitle(R.string.project_field_custom_fields)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Seeding happens only on a fresh start. After a configuration change, tempItemList still
        // holds the unsaved edits, and reseeding would overwrite them with the stored schema.
        if (saveInstance == null) {
            formModule.tempItemList.items = FormBuilder.extractElementFromJson(module.getCustomFields(peer))
                .map { it.toFormElement() }.toMutableList()
        }
        // A restored snapshot keeps the first-load baseline, so edits made before rotation still
        // count as changes. On a fresh start, the baseline is produced by schemaJson, the same
        // serializer as later comparisons, so an untouched list compares equal.
        loaded = saveInstance?.getString("loaded") ?: schemaJson()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("loaded", loaded)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        CustomFieldsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tapped field opens the editor with that field's tag and type.
        adapter = BuilderAdapter(context, false) { model ->
            editFieldLauncher.launch(FormIntents.openEditField(requireActivity(), model.tag, model.type, false, null))
        }
        binding.formBuilderDL.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.formBuilderDL.setAdapter(adapter, false)
        binding.formBuilderDL.setCanDragHorizontally(false)
        binding.formBuilderDL.setDragListListener(object : DragListView.DragListListenerAdapter() {
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                // Dropping an item back where it started changes nothing. Otherwise, the adapter's
                // reordered list becomes the working list, so later saves and comparisons see the
                // new order.
                if (fromPosition != toPosition) formModule.tempItemList.items = adapter.itemList.toMutableList()
            }
        })
        binding.formEmptyTV.setText(R.string.form_designer_empty)
        binding.formAddItemFAB.setText(R.string.form_designer_add_field)
        // The index chosen in the dialog, a position in form_element_names, is passed as the field
        // type with a null tag, so the editor starts a new field.
        binding.formAddItemFAB.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.form_designer_field_type)
                .setItems(resources.getStringArray(R.array.form_element_names)) { _, type ->
                    editFieldLauncher.launch(FormIntents.openEditField(requireActivity(), null, type, false, null))
                }
                .show()
        }
        refresh()
    }

    private fun refresh() {
        adapter.setItems(formModule.tempItemList.items)
        // The empty screen shows exactly when the list has no fields.
        binding.emptyScreen.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun schemaJson(): String {
        val array = JsonArray()
        // Each field is serialized with the same false flag, so saving and change detection
        // compare identical JSON.
        formModule.tempItemList.items.forEach { array.add(it.toBaseFormElement(context).toGsonJson(false)) }
        return array.toString()
    }

    private fun save() {
        // When offline, a toast is shown and editing continues; nothing is sent.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // The activity is finished only in the then callback, after the save call completes.
        execute(module.setCustomFields(peer, schemaJson())).then { finishActivity() }
    }

    override fun canGoBack(): Boolean {
        // Answering No discards the changes and leaves; Yes saves and leaves once the save
        // completes. Returning false holds the back press while the dialog is up.
        if (schemaJson() != loaded) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ -> finishActivity() }
                .setPositiveButton(R.string.dialog_yes) { _, _ -> save() }
                .show()
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is left alone during a configuration change, so the recreated fragment, which
        // does not reseed, still finds the edits. Otherwise, it is emptied so these fields don't
        // stay in the form module.
        if (activity?.isChangingConfigurations != true) {
            formModule.tempItemList.items = mutableListOf()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.form_builder, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.formMenuSaveIT) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
