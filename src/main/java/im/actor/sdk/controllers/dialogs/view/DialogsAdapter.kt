/*
 * Feeds a dialog display list into a RecyclerView. Each row is a DialogView built in code inside a
 * DialogHolder, bound to the dialog at its index and unbound when recycled.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.view.adapters.OnItemClickedListener

class DialogsAdapter(
    displayList: BindedDisplayList<Dialog>,
    private val onItemClickedListener: OnItemClickedListener<Dialog>,
    private val context: Context,
    private val source: DialogsSource?,
) : BindedListAdapter<Dialog, DialogHolder>(displayList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogHolder {
        val view = DialogView(context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return DialogHolder(view)
    }

    override fun onBindViewHolder(holder: DialogHolder, index: Int, item: Dialog) {
        // A null source is shown as Home.
        holder.bind(item, source ?: DialogsSource.Home, onItemClickedListener)
    }

    override fun onViewRecycled(holder: DialogHolder) {
        // Unbinding on recycling drops the dialog, so the row's click handlers do nothing until it
        // is bound again.
        holder.unbind()
    }
}
