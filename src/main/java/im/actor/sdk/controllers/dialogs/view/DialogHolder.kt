/*
 * Keeps one DialogView row for a dialog list. bind stores the dialog, fills the row and sets its
 * click handlers, and unbind clears both the stored dialog and the row.
 */
package im.actor.sdk.controllers.dialogs.view

import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * Click handlers read bindedItem when the click happens, so clicks after unbind() do nothing.
 */
class DialogHolder(var dialogView: DialogView) : BindedViewHolder(dialogView) {
    private var bindedItem: Dialog? = null

    fun bind(data: Dialog, source: DialogsSource, onClickListener: OnItemClickedListener<Dialog>) {
        bindedItem = data
        dialogView.bind(data, source)
        dialogView.setOnClickListener {
            bindedItem?.let { onClickListener.onClicked(it) }
        }
        dialogView.setOnLongClickListener {
            // With no dialog bound, the long press returns false and is not consumed.
            bindedItem?.let { onClickListener.onLongClicked(it) } ?: false
        }
    }

    fun unbind() {
        bindedItem = null
        dialogView.unbind()
    }
}
