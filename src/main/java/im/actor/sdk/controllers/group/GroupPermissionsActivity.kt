/*
 * Builds a scrolling column with one checkbox per LABELS entry and a save button below them. The
 * boxes and the button stay disabled until loadGroupPermissions answers and fills the boxes. Save
 * reads the boxes by index into a new GroupPermissions and sends it with saveGroupPermissions,
 * closing the screen on success and showing a toast on failure.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import im.actor.core.entity.GroupPermissions
import im.actor.runtime.function.Consumer
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

/**
 * A group's permissions (extra group_id): what its admins and members may do, one box each in
 * GroupPermissions' order, read from the server and saved there.
 */
class GroupPermissionsActivity : BaseFragmentActivity() {

    /**
     * Position i here matches LABELS[i], values[i] in the load callback and the i-th
     * GroupPermissions constructor argument. Reordering one of these without the others would
     * attach a value to the wrong permission.
     */
    private val boxes = ArrayList<CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gid = intent.getIntExtra("group_id", 0)
        title = getString(R.string.group_permissions_title,
            LayoutUtil.formatGroupType(this, messenger().getGroup(gid).groupType))
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (label in LABELS) {
            // Enabled once the group's permissions are read
            boxes.add(CheckBox(this).apply { setText(label); isEnabled = false; list.addView(this) })
        }
        // The button starts disabled so that a tap before the load can't save the six unchecked
        // defaults over the group's real settings.
        val save = Button(this).apply { setText(R.string.group_edit_save); isEnabled = false }
        save.setOnClickListener {
            // The arguments follow the box order, so boxes[2], labelled members_invite, fills the
            // third argument.
            execute(messenger().saveGroupPermissions(gid, GroupPermissions(boxes[0].isChecked, boxes[1].isChecked,
                boxes[2].isChecked, boxes[3].isChecked, boxes[4].isChecked, boxes[5].isChecked)))
                .then { finish() }
                .failure { toast(R.string.error) }
        }
        list.addView(save)
        findViewById<FrameLayout>(R.id.content_frame)!!.addView(ScrollView(this).apply { addView(list) })
        // The load fills the boxes by position: for example, values[2], isMembersCanInvite, checks
        // boxes[2]. With no failure handler, a failed load leaves the whole form disabled.
        messenger().loadGroupPermissions(gid).then(Consumer { p ->
            val values = listOf(p.isAdminsCanEditGroupInfo, p.isMembersCanEditInfo, p.isMembersCanInvite,
                p.isShowJoinLeaveMessages, p.isShowMembersToMembers, p.isMakeMembersGuestAtJoin)
            boxes.forEachIndexed { i, box -> box.isChecked = values[i]; box.isEnabled = true }
            save.isEnabled = true
        })
    }

    companion object {
        private val LABELS = intArrayOf(R.string.group_permission_admins_edit_info,
            R.string.group_permission_members_edit_info, R.string.group_permission_members_invite,
            R.string.group_permission_join_leave_messages, R.string.group_permission_members_see_members,
            R.string.group_permission_guests_at_join)
    }
}
