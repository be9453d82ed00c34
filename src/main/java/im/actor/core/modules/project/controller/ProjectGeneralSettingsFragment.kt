/*
 * Shows a group's permission flags as checkboxes and saves the user's changes. The group id comes
 * in the arguments bundle that create builds. onCreate looks up the group view model, onResume
 * loads the permissions once, and bindView copies them into the boxes. The "next" menu item then
 * either closes the screen or writes every box back and saves. The loaded permissions object is
 * shared state: it decides whether the menu shows, and it is overwritten in place before each
 * save.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.GroupPermissions
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentGeneralSettingsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import kotlin.jvm.JvmStatic

class ProjectGeneralSettingsFragment : BaseViewBindingFragment<FragmentGeneralSettingsBinding>() {

    /**
     * Read from the "group_id" argument in onCreate; it stays 0 until then.
     */
    private var groupId = 0
    private var groupVM: GroupVM? = null
    /**
     * Stays null until the load in onResume succeeds, and while it is null the "next" menu item is
     * not inflated.
     */
    private var permissions: GroupPermissions? = null
    /**
     * Once set, it is never cleared. Without it, a retry after a failed save would find the boxes
     * equal to the already overwritten permissions and close without saving.
     */
    private var unsavedChanges = false

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // requireArguments throws if no bundle was set, so the fragment must be built through
        // create.
        groupId = requireArguments().getInt("group_id")
        groupVM = ActorSDKMessenger.messenger().getGroup(groupId)
        // The title inserts the group type as formatted by LayoutUtil.
        setTitle(getString(R.string.group_general_settings_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType)))
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentGeneralSettingsBinding {
        return FragmentGeneralSettingsBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set string for checkbox
        binding.projectGSettingsCanAdminsEditTitleTV.text =  getString(R.string.group_can_edit_info_admins, LayoutUtil.formatGroupType(requireContext(), groupVM!!.groupType))
        // The same formatted group type goes into each checkbox label.
        binding.projectGSettingsCanMembersEditTitleTV.text =  getString(R.string.group_can_edit_info_members, LayoutUtil.formatGroupType(requireContext(), groupVM!!.groupType))
        binding.projectGSettingsCanMembersInviteTitleTV.text =  getString(R.string.group_can_invite_members, LayoutUtil.formatGroupType(requireContext(), groupVM!!.groupType))

    }

    override fun onResume() {
        super.onResume()
        // Permissions load only once per fragment instance. Returning to the screen keeps the
        // user's edited boxes instead of reloading them.
        if (permissions == null) {
            binding.projectGSettingsProgressPB.visibility =  View.VISIBLE
            binding.projectGSettingsScrollContainerSV.visibility =  View.GONE
            // On success the spinner is swapped for the content, the result is stored, and only
            // then are the boxes bound, because bindView dereferences permissions.
            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupId))
                .then {
                    goneView(binding.projectGSettingsProgressPB)
                    showView(binding.projectGSettingsScrollContainerSV)
                    permissions = it
                    bindView()
                }

        } else {
            binding.projectGSettingsProgressPB.visibility =  View.GONE
            binding.projectGSettingsScrollContainerSV.visibility =  View.VISIBLE
        }
    }

    private fun bindView() {
        // Rebuilds the options menu now that permissions is set, so onCreateOptionsMenu adds the
        // "next" item.
        activity?.invalidateOptionsMenu()
        val ownerId: Int? = groupVM!!.ownerId.get()
        // Only the group owner sees the admin-edit row. When the row is hidden, its checkbox is
        // still set here and still saved.
        val isMyGroup: Boolean = ownerId != null && ownerId == ActorSDKMessenger.myUid()
        if (!isMyGroup) {
            binding.projectGSettingsCanAdminsEditContainerLL.visibility =  View.GONE
        } else {
            binding.projectGSettingsCanAdminsEditContainerLL.visibility =  View.VISIBLE
        }
        // These assignments run before the listener below is attached, so filling the boxes does
        // not fire it.
        binding.projectGSettingsCanAdminsEditCheckCB.isChecked = permissions!!.isAdminsCanEditGroupInfo

        binding.projectGSettingsCanMembersEditCheckCB.isChecked = permissions!!.isMembersCanEditInfo
        binding.projectGSettingsCanMembersInviteCheckCB.isChecked = permissions!!.isMembersCanInvite
        binding.projectGSettingsShowJoinLeaveCheckCB.isChecked = permissions!!.isShowJoinLeaveMessages
        binding.projectGSettingsShowMembersToMembersCheckCB.isChecked = permissions!!.isShowMembersToMembers
        binding.projectGSettingsMakeMembersGuestAtJoinCheckCB.isChecked = permissions!!.isMakeMembersGuestAtJoin


        // If members may edit info, admins must too. Checking the members box forces the admin box
        // on and disables it. Unchecking it restores the admin box to the value held in
        // permissions and enables it again.
        binding.projectGSettingsCanMembersEditCheckCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.projectGSettingsCanAdminsEditCheckCB.isChecked = true
                binding.projectGSettingsCanAdminsEditCheckCB.isEnabled = false
            } else {
                binding.projectGSettingsCanAdminsEditCheckCB.isChecked = permissions!!.isAdminsCanEditGroupInfo
                binding.projectGSettingsCanAdminsEditCheckCB.isEnabled = true
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // No item is offered before the load completes, which keeps the permissions dereferences
        // in onOptionsItemSelected away from null.
        if (permissions != null) {
            inflater.inflate(R.menu.next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // If every box still matches the loaded values and no earlier save failed, the screen
            // closes without sending a request.
            if (!unsavedChanges && permissions!!.isAdminsCanEditGroupInfo == binding.projectGSettingsCanAdminsEditCheckCB.isChecked) {
                if (permissions!!.isMembersCanEditInfo == binding.projectGSettingsCanMembersEditCheckCB.isChecked) {
                    // For example, if membersCanInvite loaded false and the user checked it, this
                    // test fails and control falls through to the save below with true.
                    if (permissions!!.isMembersCanInvite == binding.projectGSettingsCanMembersInviteCheckCB.isChecked) {
                        if (permissions!!.isShowJoinLeaveMessages == binding.projectGSettingsShowJoinLeaveCheckCB.isChecked) {
                            if (permissions!!.isShowMembersToMembers == binding.projectGSettingsShowMembersToMembersCheckCB.isChecked) {
                                if (permissions!!.isMakeMembersGuestAtJoin == binding.projectGSettingsMakeMembersGuestAtJoinCheckCB.isChecked) {
                                    finishActivity()
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            // Set before the object is overwritten, so any later tap sends a request again.
            unsavedChanges = true
            // Mutates the loaded object in place, so later comparisons and the admin-box restore
            // in bindView see these values.
            permissions!!.adminsCanEditGroupInfo = binding.projectGSettingsCanAdminsEditCheckCB.isChecked
            permissions!!.membersCanEditInfo = binding.projectGSettingsCanMembersEditCheckCB.isChecked
            permissions!!.membersCanInvite = binding.projectGSettingsCanMembersInviteCheckCB.isChecked
            permissions!!.showJoinLeaveMessages = binding.projectGSettingsShowJoinLeaveCheckCB.isChecked
            permissions!!.showMembersToMembers = binding.projectGSettingsShowMembersToMembersCheckCB.isChecked
            permissions!!.makeMembersGuestAtJoin = binding.projectGSettingsMakeMembersGuestAtJoinCheckCB.isChecked
            // Success closes the activity. Failure prints the error and shows a toast, and the
            // screen stays open for a retry.
            execute(ActorSDKMessenger.messenger().saveGroupPermissions(groupId, permissions)
                    .then { finishActivity() })
                .failure {
                    it.printStackTrace()
                    toast(R.string.error)
                }
            return true
        }
        // Other menu items fall through to the base handling.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectGeneralSettingsFragment {
            val bundle = Bundle()
            bundle.putInt("group_id", groupId)
            return ProjectGeneralSettingsFragment().apply { arguments = bundle }
        }
    }
}
