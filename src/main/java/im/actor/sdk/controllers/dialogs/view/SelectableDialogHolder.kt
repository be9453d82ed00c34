/*
 * Holds one SelectableDialogView in a recycled list and routes clicks and long-clicks on the row
 * to an OnItemClickedListener. bind records the current dialog, and unbind clears it along with
 * the view. getIsChecked and setChecked pass the checkbox state through to the view.
 */
package im.actor.sdk.controllers.dialogs.view

import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.view.adapters.OnItemClickedListener

class SelectableDialogHolder(var dialogView: SelectableDialogView) :
    BindedViewHolder(dialogView) {
    private var bindedItem: Dialog? = null
    fun bind(
        data: Dialog,
        isLast: Boolean,
        source: DialogsSource,
        isChecked: Boolean,
        onClickListener: OnItemClickedListener<Dialog>,
        onCheckedChangeListener: ((item: Dialog, isChecked: Boolean) -> Unit)
    ) {
        // The click lambdas read this field when the click happens rather than capturing data, so
        // after unbind sets it to null, clicks do nothing.
        bindedItem = data
        dialogView.bind(data, source, isChecked, onCheckedChangeListener)
        dialogView.setOnClickListener {
            if (bindedItem != null) {
                onClickListener.onClicked(bindedItem!!)
            }
        }
        dialogView.setOnLongClickListener {
            if (bindedItem != null) {
                // The listener's result tells Android whether the long click was consumed; with no
                // bound item it reports false.
                return@setOnLongClickListener onClickListener.onLongClicked(bindedItem!!)
            }
            false
        }
    }

    fun unbind() {
        bindedItem = null
        dialogView.unbind()
    }

    fun getIsChecked(): Boolean {
        return dialogView.getIsChecked()
    }

    fun setChecked(isChecked: Boolean) {
        dialogView.setChecked(isChecked)
    }
}
