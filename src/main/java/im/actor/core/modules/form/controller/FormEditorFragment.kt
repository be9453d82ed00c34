/*
 * Edits a form's fields and pages in memory and saves both to the group together. onCreate copies
 * the stored schema and pages into the module's shared temp lists and keeps their JSON in loaded.
 * Each edit (a field editor result, a drag, adding, renaming or deleting a page, deleting or
 * duplicating a selection) changes those lists, and refresh then redraws the tabs and the shown
 * page's fields. canGoBack compares the current JSON with loaded to decide whether to offer
 * saving. onDestroy empties the temp lists unless the activity is only being recreated.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEditorFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

/**
 * The form editor: the form's fields (group ext meta-schema) and pages (meta-pages) are
 * copied into module.tempItemList and tempPageList, edited there (a field through the field
 * editor, EditFieldFragment) and written back by save. The fields of the page chosen in the tabs
 * are listed: those whose page tag is the page's, and on the first page those naming no page the
 * form has (as the entry editor's FormPagerAdapter shows them).
 */
class FormEditorFragment : EntityFragment<FormModule, FormEditorFragmentBinding>(
    ActorSDKMessenger.messenger().formModule, true
) {

    private lateinit var adapter: BuilderAdapter
    private var actionMode: ActionMode? = null
    /**
     * Index into tempPageList of the page shown; refresh clamps it after pages are removed.
     */
    private var page = 0
    /**
     * Schema JSON followed by pages JSON at load time, compared with the same concatenation to
     * detect unsaved edits.
     */
    private var loaded = ""

    private val editFieldLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The field editor names the page of the field it saved: that page is shown.
            val tag = it.data?.getStringExtra("PARAM_4")
            val index = module.tempPageList.items.indexOfFirst { p -> p.tag == tag }
            // A tag no page has, including a null tag, leaves the current page shown.
            if (index >= 0) page = index
            refresh()
        }
    }

    init {
        setTitle(R.string.form_editor)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Copies only on first creation; after a configuration change the temp lists, which
        // onDestroy then leaves alone, still hold the edits.
        if (saveInstance == null) {
            module.tempItemList.items = FormBuilder.extractElementFromJson(module.getSchema(peer))
                .map { it.toFormElement() }.toMutableList()
            module.tempPageList.items = FormBuilder.extractPagesFromJson(module.getPages(peer)).toMutableList()
        }
        // Restored rather than recomputed, because recomputing after recreation would compare the
        // edited lists with themselves and hide unsaved changes.
        loaded = saveInstance?.getString("loaded") ?: (schemaJson() + pagesJson())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("loaded", loaded)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormEditorFragmentBinding =
        FormEditorFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping a field opens the field editor on it, passing the tag of the page shown.
        adapter = BuilderAdapter(context, false) { model ->
            editFieldLauncher.launch(FormIntents.openEditField(requireActivity(), model.tag, model.type, false, pageTag()))
        }
        binding.formEditorDLV.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.formEditorDLV.setAdapter(adapter, false)
        binding.formEditorDLV.setCanDragHorizontally(false)
        binding.formEditorDLV.setDragListListener(object : DragListView.DragListListenerAdapter() {
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                // A drop at the same position changes nothing and skips reorder.
                if (fromPosition != toPosition) reorder()
            }
        })
        changeElevationDuringScroll(binding.formEditorDLV.recyclerView)
        binding.formEditorPagesTL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // refresh selects a tab itself, which fires this listener again; this check keeps
                // that from refreshing a second time.
                if (page != tab.position) {
                    page = tab.position
                    refresh()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.formEditorAddFAB.setOnClickListener { pickType() }
        refresh()
    }

    /**
     * The tag of the page shown, null for a form without pages.
     */
    private fun pageTag(): String? = module.tempPageList.items.getOrNull(page)?.tag

    private fun isOnPage(element: FormElement): Boolean {
        val pages = module.tempPageList.items
        if (pages.isEmpty()) return true
        // Example: with pages [A, B], a field whose page tag is C or null shows on A only, and B
        // shows only fields tagged B.
        return element.pageTag == pages[page].tag || (page == 0 && pages.none { it.tag == element.pageTag })
    }

    private fun refresh() {
        val pages = module.tempPageList.items
        // After a deletion page may point past the end; for example, with 3 pages, page 2 and one
        // page deleted, it becomes 1. With no pages it becomes 0.
        if (page >= pages.size) page = maxOf(0, pages.size - 1)
        val tabs = binding.formEditorPagesTL
        tabs.removeAllTabs()
        // Tabs are added unselected, so the only selection is the one made for page.
        pages.forEach { tabs.addTab(tabs.newTab().setText(it.tag), false) }
        tabs.getTabAt(page)?.select()
        tabs.visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
        adapter.setItems(module.tempItemList.items.filter { isOnPage(it) })
        binding.formEditorEmptyTV.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        // the page items follow whether the form has pages
        activity?.invalidateOptionsMenu()
    }

    /**
     * The shown page's fields take the slots its fields held in the whole list, in their new
     * order.
     */
    private fun reorder() {
        val moved = adapter.itemList.iterator()
        // Every field shown on this page is replaced by the next field in the adapter's new order,
        // and the others keep their slots. Example: whole list [a1, b1, a2], where page A shows
        // [a1, a2] dragged to [a2, a1], becomes [a2, b1, a1]. The adapter must hold exactly the
        // fields isOnPage picks, in the same number.
        module.tempItemList.items = module.tempItemList.items.map { if (isOnPage(it)) moved.next() else it }.toMutableList()
    }

    private fun pickType() {
        val names = resources.getStringArray(R.array.form_element_names)
        // The index of the name picked is the type handed to the field editor.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.form_designer_field_type)
            .setItems(names) { _, type ->
                editFieldLauncher.launch(FormIntents.openEditField(requireActivity(), null, type, false, pageTag()))
            }
            .show()
    }

    private fun askPageName(title: Int, current: String?, done: (String) -> Unit) {
        val input = EditText(requireContext())
        input.setText(current)
        input.setHint(R.string.form_designer_page_name)
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val name = input.text.toString().trim()
                // A blank or unchanged name closes the dialog without any change.
                if (name.isEmpty() || name == current) return@setPositiveButton
                // Page names must be unique, because fields point to their page by this tag.
                if (module.tempPageList.items.any { it.tag == name }) {
                    toast(R.string.form_designer_page_exists)
                } else {
                    done(name)
                    refresh()
                }
            }
            .show()
    }

    private fun addPage() = askPageName(R.string.form_designer_add_page, null) { name ->
        module.tempPageList.items.add(Page(name, null, null))
        // The new page is appended and becomes the page shown.
        page = module.tempPageList.items.size - 1
    }

    /**
     * The page's fields follow it to its new name.
     */
    private fun renamePage() {
        val current = module.tempPageList.items.getOrNull(page) ?: return
        askPageName(R.string.form_designer_rename_page, current.tag) { name ->
            module.tempItemList.items.filter { it.pageTag == current.tag }.forEach { it.pageTag = name }
            current.tag = name
        }
    }

    /**
     * The page's fields stay in the form, on the first page left (as the entry editor shows the
     * fields of a page the form does not have).
     */
    private fun deletePage() {
        val pages = module.tempPageList.items
        val deleted = pages.getOrNull(page) ?: return
        pages.remove(deleted)
        val first = pages.firstOrNull()?.tag
        // When no page is left, first is null and these fields name no page.
        module.tempItemList.items.filter { it.pageTag == deleted.tag }.forEach { it.pageTag = first }
        page = 0
        refresh()
    }

    private fun schemaJson(): String {
        val array = JsonArray()
        module.tempItemList.items.forEach { array.add(it.toBaseFormElement(context).toGsonJson(false)) }
        return array.toString()
    }

    private fun pagesJson(): String = Gson().toJson(module.tempPageList.items)

    private fun save() {
        // Saving is refused while connecting, and the screen stays open.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val schema = schemaJson()
        val pages = pagesJson()
        // The pages call is chained after the schema call, and the screen closes only once both
        // are done.
        execute(module.setSchema(peer, schema).flatMap { module.setPages(peer, pages) }).then { finishActivity() }
    }

    override fun canGoBack(): Boolean {
        // Unsaved changes keep the screen open and ask; "no" closes without saving, and "yes"
        // saves, which closes on success.
        if (schemaJson() + pagesJson() != loaded) {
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
        // On a configuration change the lists must survive for the recreated fragment; otherwise
        // they are emptied on leaving.
        if (activity?.isChangingConfigurations != true) {
            module.tempItemList.items = mutableListOf()
            module.tempPageList.items = mutableListOf()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.form_builder, menu)
        inflater.inflate(R.menu.form_editor_pages, menu)
        menu.findItem(R.id.multiSelect).isVisible = true
        // refresh invalidates the menu, so these page items follow whether the form has pages.
        val hasPage = module.tempPageList.items.isNotEmpty()
        menu.findItem(R.id.renamePage).isVisible = hasPage
        menu.findItem(R.id.deletePage).isVisible = hasPage
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.formMenuSaveIT -> save()
            R.id.multiSelect -> setMultiSelectMode()
            R.id.addPage -> addPage()
            R.id.renamePage -> renamePage()
            R.id.deletePage -> deletePage()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun setMultiSelectMode() {
        // A second request while multi-select is active is ignored.
        if (actionMode != null) return
        adapter.clearSelectedItem()
        adapter.isMultiselectMode = true
        actionMode = (activity as AppCompatActivity).startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = onSelectionAction(item)

            // However the mode ends, including through actionMode.finish(), the selection is
            // cleared and normal mode returns.
            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
                adapter.isMultiselectMode = false
                adapter.clearSelectedItem()
            }
        })
    }

    private fun onSelectionAction(item: MenuItem): Boolean {
        // A copy of the selection is taken, so later changes to the adapter's selection do not
        // affect this action.
        val selected = adapter.selectedItems.toList()
        when (item.itemId) {
            R.id.select_all -> {
                // Select all toggles its own checked state and selects or clears everything to
                // match.
                item.isChecked = !item.isChecked
                if (item.isChecked) adapter.selectAllItems() else adapter.clearSelectedItem()
                return true
            }
            // Delete or duplicate with nothing selected shows a toast and keeps the action mode
            // open; any other item is left unhandled.
            R.id.delete, R.id.duplicate -> if (selected.isEmpty()) {
                toast(R.string.form_designer_selected_empty)
                return true
            }
            else -> return false
        }
        val count = LayoutUtil.formatNumber(selected.size.toString())
        if (item.itemId == R.id.delete) {
            if (deleteFields(selected)) toast(getString(R.string.form_designer_deleted_count, count))
        } else {
            duplicateFields(selected)
            toast(getString(R.string.form_designer_duplicated_count, count))
        }
        // The mode ends after the action, even when a delete was refused.
        actionMode?.finish()
        refresh()
        return true
    }

    /**
     * As the field editor does, fields that other fields' display conditions name are not
     * deleted: the fields whose conditions name them are shown instead.
     */
    private fun deleteFields(selected: List<FormElement>): Boolean {
        val items = module.tempItemList.items
        // Example: if field c's display condition names selected field a, and c is not selected
        // itself, c is listed and nothing is deleted. Selecting a and c together deletes both.
        val related = selected.flatMap { DisplayConditionUtil.getRelatedConditionElements(it.tag, items) }
            .filter { it !in selected }.distinctBy { it.tag }
        if (related.isNotEmpty()) {
            FormErrorDialog.show(requireContext(), formElements = related.map { it.toBaseFormElement(context) },
                additionalData = bundleOf("title" to getString(R.string.form_designer_has_related_condition)))
            return false
        }
        selected.forEach { module.tempItemList.removeItem(it.tag) }
        return true
    }

    /**
     * Each copy comes right after its field, on the same page, with a new tag and no code (codes
     * stay unique).
     */
    private fun duplicateFields(selected: List<FormElement>) {
        val items = module.tempItemList.items
        for (field in selected) {
            // The copy is made by a round trip through the base element, so it does not share the
            // original's object.
            val copy = field.toBaseFormElement(context).toFormElement()
            copy.tag = module.tempItemList.uniqueTag()
            copy.code = null
            // indexOf is looked up for each field, so earlier copies shift later positions:
            // duplicating a and b in [a, b] gives [a, a', b, b'].
            items.add(items.indexOf(field) + 1, copy)
        }
    }
}
