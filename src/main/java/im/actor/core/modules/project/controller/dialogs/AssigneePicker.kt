/*
 * Shows a dialog that lists the members of the group whose id is `peer.peerId`, with the
 * constructor's user ids pre-checked, so assignees can be chosen. `show` builds the member adapter
 * and starts its load before it creates the dialog. Loading callbacks post to the main thread:
 * first to show the progress bar, then to show the list or, if the group has no members, to close
 * the dialog with a toast. OK closes the dialog and invokes the caller's callback, which is
 * expected to read the choice through `getCheckedItems`.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Peer
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerAssigneeBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.picker.GroupMemberPickerAdapter

class AssigneePicker(
    private val context: Context,
    private val peer: Peer,
    private val selectedAssignees: ArrayList<Int>
) {
    val binding = EntityPickerAssigneeBinding.inflate(LayoutInflater.from(this.context))
    private var alert: AlertDialog? = null
    private var memberAdapter: GroupMemberPickerAdapter? = null

    fun getCheckedItems(): ArrayList<Int> {
        // The adapter is created only inside `show`, so calling this first throws a
        // NullPointerException.
        return memberAdapter!!.selection
    }

    fun show(callback: () -> Unit) {
        val groupVM = ActorSDKMessenger.groups().get(this.peer.peerId)
        val builder = AlertDialog.Builder(this.context)
        // The adapter and its load start here, while `alert` is still null until the dialog is
        // created below, which is why every dialog access uses `?.`.
        initRecyclerView(groupVM.id, this.selectedAssignees, groupVM.ownerId.get())
        builder.setView(this.binding.root)
        builder.setTitle(R.string.project_assignee)
        this.alert = builder.create()

        binding.filterAssigneePickerRV.adapter = this.memberAdapter

        binding.ok.setOnClickListener {
            this.alert?.dismiss()
            callback.invoke()
        }
        binding.cancel.setOnClickListener { this.alert?.dismiss() }

        this.alert?.showSafe()
    }

    private fun initRecyclerView(groupId: Int, selectedUser: ArrayList<Int>, ownerId: Int) {
        this.memberAdapter = GroupMemberPickerAdapter(
            groupId,
            ownerId
        ) { }
        // Seeding the selection makes the existing assignees appear checked once members load.
        this.memberAdapter!!.selection = selectedUser
        binding.filterAssigneePickerRV.adapter = this.memberAdapter
        // The list stays hidden until the members have been loaded
        binding.filterAssigneePickerRV.gone()

        // Both `onLoaded` and `onLoadedToEnd` go through `validateMembers`, so the empty check
        // runs again after every page and after the final one.
        this.memberAdapter!!.initLoad(object : GroupMemberPickerAdapter.LoadingCallback {

            override fun onLoading() {
                Runtime.postToMainThread { binding.filterAssigneePickerPB.visible() }
            }

            override fun onLoaded() {

                Runtime.postToMainThread { validateMembers() }

            }

            override fun onLoadedToEnd() {

                Runtime.postToMainThread { validateMembers() }

            }
        })
    }

    private fun validateMembers() {
        // Any loaded member hides the spinner and shows the list. An empty group leaves nothing to
        // pick, so the dialog closes and a toast explains why.
        if (this.memberAdapter?.itemCount != 0) {
            binding.filterAssigneePickerPB.gone()
            binding.filterAssigneePickerRV.visible()
        } else {
            this.alert?.dismiss()
            val toast = Toast.makeText(
                this.context,
                R.string.project_alert_no_assignees,
                Toast.LENGTH_SHORT
            )
            toast.showSafe()
        }
    }

}
