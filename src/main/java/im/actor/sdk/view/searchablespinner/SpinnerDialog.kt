/*
 * Builds and shows, entirely in code, an AlertDialog with a search field above a RecyclerView fed
 * by SpinnerDialogAdapter. Typed text goes to the adapter's searchQuery. In single-select mode a
 * tap calls both listeners and dismisses the dialog. In multi-select mode the dialog gets accept
 * and cancel buttons, and accept reports positions taken from selectedItems, the list shared with
 * the adapter.
 */
package im.actor.sdk.view.searchablespinner

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R

/**
 * A dialog listing items with a search box (SpinnerDialogAdapter). With multiSelect the items are
 * checked in selectedItems and onMultiSelected gets their positions in items on accept; otherwise a
 * tap hands the item to onItemSelectedListener and doSelected and closes the dialog.
 */
class SpinnerDialog<T>(
    private val activity: Context,
    private val items: List<T?>,
    private val title: String?,
    private val multiSelect: Boolean = false,
    private val cancelable: Boolean = true,
    private val selectedItems: ArrayList<T> = arrayListOf(),
    private val isMultiSelectCaseSensitive: Boolean = false,
    private val checkSelectedStringByContain: Boolean = false,
    private val styleResId: Int? = null,
    private val selectedItem: T? = null,
    private val onItemSelectedListener: ((T) -> Unit)? = null,
    private val doSelected: ((T) -> Unit)? = null,
    private val onMultiSelected: ((ArrayList<Int>) -> Unit)? = null
) {

    fun showSpinnerDialog(): AlertDialog {
        // This is 16 dp in pixels: at density 2 it is 32, which makes the top padding 16.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val search = EditText(activity).apply { setHint(R.string.form_field_search) }
        val list = RecyclerView(activity).apply {
            id = R.id.collection
            layoutManager = LinearLayoutManager(activity)
        }
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, 0)
            addView(search)
            addView(list)
        }
        val builder = if (styleResId != null) AlertDialog.Builder(activity, styleResId) else AlertDialog.Builder(activity)
        builder.setTitle(title).setView(root).setCancelable(cancelable)
        // A preselected item is added to selectedItems, a list the caller may have passed in, so
        // the adapter sees that item as selected.
        if (selectedItem != null && !multiSelect && !selectedItems.contains(selectedItem)) {
            selectedItems.add(selectedItem)
        }
        // The dialog is null until show() returns. The click lambda reads it only later, on a tap,
        // so dismiss reaches the dialog that is showing.
        var dialog: AlertDialog? = null
        val adapter = SpinnerDialogAdapter(
            items, multiSelect, isMultiSelectCaseSensitive, checkSelectedStringByContain, selectedItems
        ) { item ->
            if (!multiSelect) {
                onItemSelectedListener?.invoke(item)
                doSelected?.invoke(item)
                dialog?.dismiss()
            }
        }
        list.adapter = adapter
        search.doAfterTextChanged { adapter.searchQuery = it?.toString() ?: "" }
        if (multiSelect) {
            builder.setPositiveButton(R.string.dialog_accept) { _, _ ->
                val positions = ArrayList<Int>()
                // Positions follow the order of items and use selectedItems as it stands when
                // accept is pressed. Null items are skipped, and an item that appears twice in
                // items reports both positions.
                items.forEachIndexed { i, item -> if (item != null && selectedItems.contains(item)) positions.add(i) }
                onMultiSelected?.invoke(positions)
            }
            builder.setNegativeButton(R.string.dialog_cancel, null)
        }
        dialog = builder.show()
        return dialog
    }
}
