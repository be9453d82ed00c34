/*
 * Shows a dialog of checkable tags for a peer. The tags are loaded through the project module in a
 * coroutine on the main thread, and a short toast appears instead when the peer has none. The
 * adapter receives all loaded tags along with the pre-selected model list. checkedItems later
 * reads the user's choices back from that adapter. The OK button dismisses the dialog and then
 * runs the caller's callback, which is the point where those choices can be read.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Peer
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.view.adapter.TagCheckListAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerTagBinding
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TagPicker(
    private val context: Context,
    private val peer: Peer,
    private val model: List<TagModel>
) {
    /**
     * Stays null until show() finds at least one tag, and is set back to null whenever the load
     * returns an empty list.
     */
    private var adapter: TagCheckListAdapter? = null
    private val module: ProjectModule = ActorSDKMessenger.messenger().projectModule

    /**
     * Throws if no adapter exists yet or the last load found no tags; read it from the callback
     * given to show(), which only runs after the adapter is built.
     */
    val checkedItems: List<TagModel>
        get() = adapter!!.getCheckedItems()

    fun show(callback: Runnable) {
        GlobalScope.launch(Dispatchers.Main) {
            val tags = module.getTags(peer)
            // An empty tag list yields a null adapter, which routes to the toast branch below
            // instead of opening a dialog.
            adapter = if (tags.isEmpty()) null else TagCheckListAdapter(context, tags, model)
            if (adapter != null) {
                val builder = AlertDialog.Builder(context)
                val dialogBinding = EntityPickerTagBinding.inflate(LayoutInflater.from(context))
                val dialogView: android.view.View = dialogBinding.root
                builder.setView(dialogView)
                builder.setTitle(R.string.project_settings_tags)
                val dialog = builder.create()
                dialogBinding.collection.adapter = adapter

                // OK dismisses before running the callback; Cancel below only dismisses, so the
                // callback never runs and the checked state is not reported.
                dialogBinding.ok.setOnClickListener {
                    dialog.dismiss()
                    callback.run()
                }
                dialogBinding.cancel.setOnClickListener { dialog.dismiss() }
                dialog.show()
            } else {
                Toast.makeText(
                    context,
                    R.string.project_alert_no_tag,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
