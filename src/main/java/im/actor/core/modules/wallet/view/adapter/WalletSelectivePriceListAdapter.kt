/*
 * Backs a drag-and-drop list of price entries that the user can rename or delete when editing is
 * allowed. The entries live in the base drag adapter's itemList, can be turned into JSON through
 * checklist and appended from JSON, and each change forces a full redraw. Tapping a row opens a
 * bottom-sheet menu; each bind stores a closure for that row, so the chosen option either edits
 * the title in place or hands the entry to the listener for removal.
 */
package im.actor.core.modules.wallet.view.adapter

import android.content.DialogInterface
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.wallet.view.entity.SelectivePriceListVM
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.WalletSelectivePriceListAdapterBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe
import androidx.appcompat.app.AlertDialog
import java.lang.reflect.Type

class WalletSelectivePriceListAdapter(
    private val canEdit: Boolean,
    val listener: WalletSelectivePriceListEvents
) :
    DragItemAdapter<SelectivePriceListVM, WalletSelectivePriceListAdapter.ViewHolder>() {

    init {
        loadChecklist(checklist)
    }

    /**
     * Returns null for a null or empty list, so callers get null rather than an empty JSON array.
     */
    val checklist: String?
        get() {
            if (itemList != null && !itemList.isEmpty()) {
                return Gson().toJson(itemList)
            }
            return null
        }

    /**
     * Appends to the current items instead of replacing them; null or empty input does nothing,
     * and the TypeToken keeps the element type that generics would otherwise lose.
     */
    private fun loadChecklist(json: String?) {
        if (StringUtil.isNullOrEmpty(json)) {
            return
        }
        val type: Type = object : TypeToken<List<SelectivePriceListVM>>() {}.type
        val priceList = Gson().fromJson<List<SelectivePriceListVM>>(json, type)
        if (priceList != null) {
            itemList.addAll(priceList)
        }
    }

    /**
     * New entries go at the end with only a title, and all rows are redrawn.
     */
    fun add(title: String) {
        itemList.add(SelectivePriceListVM(title))
        notifyDataSetChanged()
    }

    /**
     * Removes the first entry equal to the given model; nothing changes if none matches.
     */
    fun remove(model: SelectivePriceListVM) {
        itemList.remove(model)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WalletSelectivePriceListAdapterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Calls the base drag adapter first so its own per-row handling still runs before the
        // title and click action are set.
        super.onBindViewHolder(holder, position)
        val model = itemList[position]
        holder.bind(model)
    }

    /**
     * The id follows the item's hashCode, so two items with equal hashes share an id.
     */
    override fun getUniqueItemId(position: Int): Long {
        return itemList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The handle view id and the true flag are passed to the drag base class, which decides how
     * dragging starts.
     */
    inner class ViewHolder(val binding: WalletSelectivePriceListAdapterBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.wallet_selective_price_item, true) {

        private var onClick: ((Int) -> Unit)? = null

        init {
            // A ripple background is loaded only when editing is allowed; otherwise resource 0
            // leaves the row with no background.
            var selectableItemBackgroundResource = 0
            if (canEdit) {
                val attrs = intArrayOf(R.attr.selectableItemBackground)
                val typedArray: TypedArray = binding.root.context.obtainStyledAttributes(attrs)
                selectableItemBackgroundResource = typedArray.getResourceId(0, 0)
                typedArray.recycle()
            }
            binding.root.setBackgroundResource(selectableItemBackgroundResource)
        }

        fun bind(model: SelectivePriceListVM) {
            updateTitle(model)
            // The index matches the order of items added in onItemClicked: 0 is edit and 1 is
            // delete.
            onClick = { which: Int ->
                when (which) {
                    0 -> {
                        val dialogBinding = DialogWithEditTextBinding.inflate(
                            LayoutInflater.from(binding.root.context),
                            null,
                            false
                        )
                        dialogBinding.dialogTitle.setText(model.title)
                        AlertDialog.Builder(binding.root.context)
                            .setPositiveButton(
                                R.string.dialog_accept
                            ) { _: DialogInterface?, _: Int ->
                                model.title = dialogBinding.dialogTitle.text
                                    .toString()
                                // The new title is written straight into the shared model, then
                                // all rows are redrawn to show it.
                                notifyDataSetChanged() }
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setView(dialogBinding.root)
                            .setOnDismissListener {
                                // Hiding the keyboard is posted so that it runs after the dialog
                                // has finished closing.
                                binding.root.post {
                                    KeyboardHelper.setImeVisibility(
                                        binding.root,
                                        false
                                    )
                                }
                            }
                            .showSafe()
                        // Shows the keyboard on the edit field right after the dialog opens, so
                        // typing can start at once.
                        KeyboardHelper.setImeVisibility(dialogBinding.dialogTitle, true)
                    }
                    // Deletion is left to the listener; the adapter removes nothing here.
                    1 -> listener.onRemove(model)
                }
            }
        }

        /**
         * The stored title is formatted into a currency string before it is shown.
         */
        private fun updateTitle(model: SelectivePriceListVM) {
            binding.title.text = binding.root.context.resources.getString(
                R.string.wallet_currency_irt, model.title
            )
        }

        /**
         * Taps do nothing in read-only mode; otherwise the sheet closes before the row's stored
         * action runs, and nothing runs if bind has not yet set one.
         */
        override fun onItemClicked(view: View) {
            if (!canEdit) {
                return
            }
            val menu = ContextMenu(binding.root.context)
            menu.addItem(R.string.entity_menu_edit, R.drawable.ic_edit)
            menu.addItem(R.string.entity_menu_delete, R.drawable.ic_delete)
            menu.showBottomSheet { _, _, which: Int, _ ->
                menu.btmSheetDlg.dismiss()
                onClick?.invoke(which)
            }
        }
    }

    /**
     * Lets the owner decide how a removal is carried out, for example by calling remove and saving
     * the result.
     */
    interface WalletSelectivePriceListEvents {
        fun onRemove(model: SelectivePriceListVM)
    }
}
