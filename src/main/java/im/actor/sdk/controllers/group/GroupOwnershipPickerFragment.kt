package im.actor.sdk.controllers.group

import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.GroupMember
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users

/**
 * The members of the activity's group, one of whom a tap makes the group's owner once the user
 * confirms.
 */
class GroupOwnershipPickerFragment : MemberFragment() {

    override fun onMemberClick(member: GroupMember) {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.group_ownership_confirm, users().get(member.uid.toLong()).name.get()))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                execute(messenger().transferGroupOwnership(gid, member.uid))
                    .then { finishActivity() }
                    .failure { toast(R.string.error) }
            }
            .show()
    }
}
