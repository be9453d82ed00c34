package im.actor.sdk.view.searchablespinner

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R

/**
 * A dialog listing items under a search box (SpinnerDialogAdapter). A single pick goes to
 * doSelected and closes the dialog; with multiSelect the ticks start from selectedItems and OK
 * hands the ticked items' positions in items to onMultiSelected.
 */
class SpinnerDialog<T>(
    private val context: Context,
    private val items: List<T>,
    private val title: String,
    private val multiSelect: Boolean = false,
    private val cancelable: Boolean = true,
    private val selectedItems: ArrayList<T> = ArrayList(),
    private val isMultiSelectCaseSensitive: Boolean = false,
    private val checkSelectedStringByContain: Boolean = false,
    private val styleResId: Int? = null,
    private val doSelected: ((T) -> Unit)? = null,
    private val onMultiSelected: ((List<Int>) -> Unit)? = null
) {

    constructor(
        activity: Activity,
        items: List<T>,
        title: String,
        cancelable: Boolean,
        styleResId: Int?,
        onItemSelectedListener: (T) -> Unit,
        selectedItem: T? = null
    ) : this(activity, items, title, false, cancelable, ArrayList<T>().apply { selectedItem?.let { add(it) } },
        styleResId = styleResId, doSelected = onItemSelectedListener)

    fun showSpinnerDialog(): AlertDialog {
        lateinit var dialog: AlertDialog
        val picked = ArrayList(selectedItems)
        val adapter = SpinnerDialogAdapter(items, multiSelect, isMultiSelectCaseSensitive, checkSelectedStringByContain, picked) {
            if (!multiSelect) {
                doSelected?.invoke(it)
                dialog.dismiss()
            }
        }
        val search = EditText(context).apply {
            setHint(R.string.picker_spinner_search)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    adapter.searchQuery = s.toString()
                }
            })
        }
        val list = RecyclerView(context).apply {
            id = R.id.collection
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(list)
        }
        val builder = if (styleResId != null) AlertDialog.Builder(context, styleResId) else AlertDialog.Builder(context)
        builder.setTitle(title).setView(content).setCancelable(cancelable)
        if (multiSelect) {
            builder.setPositiveButton(R.string.dialog_ok) { _, _ ->
                onMultiSelected?.invoke(items.indices.filter { picked.contains(items[it]) })
            }
        }
        dialog = builder.show()
        return dialog
    }
}
