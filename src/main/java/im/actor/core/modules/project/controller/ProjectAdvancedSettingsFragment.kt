/*
 * Shows a project group's advanced task settings as checkboxes and saves them when the Next menu
 * item is chosen. onResume starts the group-permissions load. On success the content is revealed,
 * the result is stored and bindView fills each checkbox from the project module and from a
 * per-group local preference. The Next item appears only after that load, because the menu is
 * rebuilt then and inflated only when permissions is set. next writes the preference, chains the
 * four project-module setters and finishes the activity afterwards.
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
import im.actor.core.entity.Peer
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentAdvancedSettingsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class ProjectAdvancedSettingsFragment : BaseViewBindingFragment<FragmentAdvancedSettingsBinding>() {

    /**
     * Built from the group's id in onCreate and required, via !!, by bindView and next.
     */
    private var peer: Peer? = null
    private var groupVM: GroupVM? = null
    private var groupId: Int = 0
    /**
     * Kept only as a marker that loading finished: nothing reads its contents, but it gates the
     * progress view and the Next menu item.
     */
    private var permissions: GroupPermissions? = null

    init {
        isRootFragment = true
        setHomeAsUp(true)
        showHome = true

        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the "group_id" argument that create puts into the bundle.
        groupId = requireArguments().getInt("group_id")
        groupVM = ActorSDKMessenger.messenger().getGroup(groupId)
        peer = Peer.group(groupVM!!.id)
        title =
            getString(R.string.group_advanced_settings_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentAdvancedSettingsBinding = FragmentAdvancedSettingsBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // A resume after a successful load skips a second request and shows the content straight
        // away.
        if (permissions == null) {
            binding.projectASettingsProgressPB.visibility = View.VISIBLE
            binding.projectASettingsScrollContainerSV.visibility = View.GONE

            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupId))
                .then(this::onSuccess)
        } else {
            binding.projectASettingsProgressPB.visibility = View.GONE
            binding.projectASettingsScrollContainerSV.visibility = View.VISIBLE
        }
    }

    private fun onSuccess(result: GroupPermissions) {
        goneView(binding.projectASettingsProgressPB)
        showView(binding.projectASettingsScrollContainerSV)
        permissions = result
        bindView()
    }

    private fun bindView() {
        // Rebuilds the options menu now that permissions is set, so onCreateOptionsMenu adds the
        // Next item.
        activity?.invalidateOptionsMenu()

        binding.projectASettingsJustAdminCanMoveCheckCB.isChecked =
            ActorSDKMessenger.messenger().projectModule.getJustAdminCanReorderTask(peer!!)
        binding.projectASettingsJustAdminCanCreateCheckCB.isChecked =
            ActorSDKMessenger.messenger().projectModule.getJustAdminCanCreateTask(peer!!)
        // This checkbox shows the inverse of the stored value: when getMembersCanChangeTaskList
        // returns false the box is checked, and next inverts it back before saving.
        binding.projectASettingsMemberCanChangeListCheckCB.isChecked =
            !ActorSDKMessenger.messenger().projectModule.getMembersCanChangeTaskList(peer!!)
        binding.projectASettingsMemberCanChangeStatusCheckCB.isChecked =
            ActorSDKMessenger.messenger().projectModule.getMembersCanChangeStatus(peer!!)


        // The key is per group, e.g. peerId 42 gives "project_settings_no_image_42_android". It
        // stores a no-preview flag, so the checkbox shows its negation and is checked when the key
        // is unset.
        val noImagePreview = ActorSDKMessenger.messenger().preferences.getBool(
            "project_settings_no_image_#peerId_android".replace("#peerId", peer!!.peerId.toString()),
            false,
        )
        binding.projectASettingsShowImagePreviewCheckCB.isChecked = !noImagePreview
        binding.projectASettingsMoreFieldsBT.setOnClickListener {
            val activity = requireActivity()
            if (activity is ProjectAdvancedSettingsActivity) {
                activity.showAdvancedFeatures()
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (permissions != null) {
            inflater.inflate(R.menu.next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.next) {
            next()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun next() {
        // Stores the negation of the checkbox so the key keeps meaning "no image preview",
        // matching bindView.
        val imagePreviewStatus = !binding.projectASettingsShowImagePreviewCheckCB.isChecked
        ActorSDKMessenger.messenger().preferences.putBool(
            "project_settings_no_image_#peerId_android".replace("#peerId", peer!!.peerId.toString()),
            imagePreviewStatus,
        )

        val justAdminCanMove = binding.projectASettingsJustAdminCanMoveCheckCB.isChecked
        val justAdminCanCreateTask = binding.projectASettingsJustAdminCanCreateCheckCB.isChecked
        // Negated for the same inverted checkbox as in bindView.
        val memberCanChangeTaskList = !binding.projectASettingsMemberCanChangeListCheckCB.isChecked
        val memberCanChangeTaskStatus = binding.projectASettingsMemberCanChangeStatusCheckCB.isChecked

        // The setters are chained in the order reorder, create, task list, status. finishActivity
        // runs only in then, on the combined result.
        execute(
            ActorSDKMessenger.messenger().projectModule.setJustAdminCanReorderTask(peer!!, justAdminCanMove)
                .chainIgnoreFailed {
                    ActorSDKMessenger.messenger().projectModule.setJustAdminCanCreateTask(peer!!, justAdminCanCreateTask)
                }.chainIgnoreFailed {
                    ActorSDKMessenger.messenger().projectModule.setMembersCanChangeTaskList(peer!!, memberCanChangeTaskList)
                }.chainIgnoreFailed {
                    ActorSDKMessenger.messenger().projectModule.setMembersCanChangeStatus(peer!!, memberCanChangeTaskStatus)
                },
        ).then {
            finishActivity()
        }
    }

    companion object {

        @JvmStatic
        fun create(groupId: Int): ProjectAdvancedSettingsFragment {
            val args = Bundle()
            args.putInt("group_id", groupId)

            val fragment = ProjectAdvancedSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
