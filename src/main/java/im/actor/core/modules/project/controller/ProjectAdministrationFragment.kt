/*
 * Shows the administration screen for one group, found by the integer id stored under "group_id"
 * in the fragment arguments. onCreate loads the group's GroupVM from the messenger. onViewCreated
 * then fills the labels, binds live group values to the type label and to the ownership and delete
 * rows, and wires each settings row to show a picker fragment held by the parent fragment manager.
 * The ownership and delete rows exist only while the group's delete permission is true, and they
 * are rebuilt each time that permission or the parent id changes. onBackPressed gives the embedded
 * pickers a fixed-order chance to consume the back press.
 */
package im.actor.core.modules.project.controller

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.settings.ProjectClonePickerFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectSchedulingPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectStatusPickerFragment
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.group.GroupBlockedMemberPickerFragment
import im.actor.sdk.controllers.group.GroupOwnershipPickerActivity
import im.actor.sdk.controllers.group.GroupOwnershipPickerFragment
import im.actor.sdk.controllers.group.GroupTypePickerFragment
import im.actor.sdk.databinding.FragmentProjectAdministrationBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand

class ProjectAdministrationFragment : BaseViewBindingFragment<FragmentProjectAdministrationBinding>() {
    /**
     * Group id taken from the arguments in onCreate; it stays 0 until then.
     */
    private var chatId = 0
    /**
     * Null until onCreate assigns it; every later access asserts non-null, so no view setup may
     * run before onCreate.
     */
    private var groupVM: GroupVM? = null

    /**
     * Runs in the constructor, so every instance, including those built by create, carries these
     * toolbar flags.
     */
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // requireArguments throws when no Bundle was set, and the key must match the one create
        // writes; with the Bundle present but the key absent, getInt yields 0.
        chatId = requireArguments().getInt("group_id")
        groupVM = ActorSDKMessenger.messenger().getGroup(chatId)
        setTitle(getString(R.string.group_admin_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType)))
        // The action bar can be absent; when present, elevation 0 removes its shadow under this
        // screen.
        if (supportActionBar != null) {
            supportActionBar!!.setElevation(0f)
        }
    }

    public override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentProjectAdministrationBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentProjectAdministrationBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.projectAdministrationGroupTypeTitleTV.text =
            getString(
                R.string.group_type, LayoutUtil.formatGroupType(
                    context,
                    groupVM!!.groupType
                )
            )

        //region Actor id
        bind(groupVM!!.shortName, groupVM!!.accessInParent) { shortName, _, existsOnServer, _ ->
            if (existsOnServer != null && existsOnServer) {
                // A true third value wins over the short name, so a group that has both still
                // reads as internal; null or false falls through to the short-name check.
                binding.projectAdministrationGroupTypeValueTV.setText(R.string.group_type_internal)
            } else {
                // Only a null short name counts as private; any non-null value, even an empty one,
                // selects the public label.
                if (shortName == null) {
                    binding.projectAdministrationGroupTypeValueTV.setText(R.string.group_type_private)
                } else {
                    binding.projectAdministrationGroupTypeValueTV.setText(R.string.group_type_pubic)
                }
            }
        }
        //endregion

        //region Type
        if (groupVM!!.isCanEditAdmins.get()) {
            // The edit-admins permission is read once with get() rather than bound, so a later
            // change neither adds nor removes this listener until the view is recreated.
            binding.projectAdministrationGroupTypeContainerLL.setOnClickListener {
                // The picker is looked up when the 200 ms delay ends, not when the row is tapped;
                // if no matching fragment sits in its container, the lookup returns null and the
                // tap does nothing.
                Runtime.postDelayedToMainThread({
                    val fragment = findTypePickerFragment()
                    fragment?.show()
                }, 200)
            }
        }
        //endregion

        //region Status
        binding.projectAdministrationStatusContainerLL.setOnClickListener {
            // Same delayed lookup as the type row, but with no permission check, so every viewer
            // can open the status picker.
            Runtime.postDelayedToMainThread({
                val fragment = findStatusPickerFragment()
                fragment?.show()
            }, 200)
        }
        //endregion

        //region scheduling
        binding.projectAdministrationSchedulingContainerLL.setOnClickListener {
            // The scheduling row follows the same delayed-lookup pattern and has no permission
            // gate.
            Runtime.postDelayedToMainThread({
                val fragment = findProjectSchedulingPickerFragment()
                fragment?.show()
            }, 200)
        }
        //endregion

        //region Export
        binding.projectAdministrationExportContainerLL.setOnClickListener {
            // The export row follows the same delayed-lookup pattern and has no permission gate.
            Runtime.postDelayedToMainThread({
                val fragment = findProjectExportPickerFragment()
                fragment?.show()
            }, 200)
        }
        //endregion

        //region Clone
        if (Brand.isJustAdminPermittedToCreate() && !isAdmin) {
            // isAdmin is evaluated once here; when the brand limits creation to admins and the
            // current user is not one, the clone row is removed from layout and gets no listener.
            binding.projectAdministrationCloneContainerLL.visibility = View.GONE
        } else {
            binding.projectAdministrationCloneContainerLL.setOnClickListener {
                Runtime.postDelayedToMainThread({
                    val fragment = findProjectClonePickerFragment()
                    fragment?.show()
                }, 200)
            }
        }
        //endregion

        //region Blocked members
        binding.projectAdministrationBlockedMembersContainerLL.setOnClickListener {
            // Blocked members use the shared group picker type, looked up in this screen's own
            // container id.
            Runtime.postDelayedToMainThread({
                val fragment = findProjectBlockedMembersPickerFragment()
                fragment?.show()
            }, 200)
        }
        //endregion

        //region Ownership
        val ownershipDrawables = binding.projectAdministrationOwnershipTV.compoundDrawablesRelative
        binding.projectAdministrationOwnershipTV.setText(
            getString(
                R.string.group_ownership,
                LayoutUtil.formatGroupType(context, groupVM!!.groupType)
            )
        )
        //endregion

        //region Delete
        binding.projectAdministrationDeleteTV.setTextColor(ActorStyle.getRedColor())
        binding.projectAdministrationDeleteTV.text =
            getString(
                R.string.group_delete, LayoutUtil.formatGroupType(
                    context,
                    groupVM!!.groupType
                )
            )
        binding.projectAdministrationDeleteHintTV.text =
            getString(
                R.string.group_delete_hint, LayoutUtil.formatGroupType(
                    context,
                    groupVM!!.groupType
                )
            )

        // The callback reruns whenever either value changes; isCanDelete is asserted non-null, so
        // a null permission value throws here.
        bind(groupVM!!.isCanDelete, groupVM!!.parentId) { isCanDelete: Boolean?, parentId: Int? ->
            if (isCanDelete!!) {
                binding.projectAdministrationOwnershipDividerVI.visibility = View.VISIBLE
                binding.projectAdministrationOwnershipContainerLL.visibility = View.VISIBLE
                // Listeners are replaced on every run, never stacked; the ownership activity
                // receives the group id under the "groupId" extra.
                binding.projectAdministrationOwnershipContainerLL.setOnClickListener {
                    val intent = Intent(activity, GroupOwnershipPickerActivity::class.java)
                    startActivity(intent.putExtra("groupId", groupVM!!.id))
                }
                // The title and drawables are reset on each run because an earlier run may have
                // switched the row to the exclude label and leave icon for a parent that no longer
                // resolves.
                binding.projectAdministrationOwnershipTV.setText(
                    getString(R.string.group_ownership, LayoutUtil.formatGroupType(context, groupVM!!.groupType))
                )
                binding.projectAdministrationOwnershipTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ownershipDrawables[0], ownershipDrawables[1], ownershipDrawables[2], ownershipDrawables[3]
                )

                //region Remove from project if existed
                if (parentId != null) {
                    // The parent id is widened to Long for the groups lookup; a null result, for
                    // example when the parent is not loaded, leaves the row as the plain ownership
                    // action.
                    val projectVM =
                        ActorSDKMessenger.groups()
                            .getOrNull(parentId.toLong())
                    if (projectVM != null) {
                        // The parent's name is read once with get(), so a later rename of the
                        // parent does not update this label until the callback reruns.
                        binding.projectAdministrationOwnershipTV.setText(
                            getString(
                                R.string.group_ownership_exclude,
                                projectVM.name.get()
                            )
                        )
                        binding.projectAdministrationOwnershipTV
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_leave,
                                    null
                                ),
                                null, null, null
                            )
                        // This replaces the ownership listener set above, so while a parent
                        // resolves, a tap asks for confirmation and clears the parent link instead
                        // of opening the ownership picker.
                        binding.projectAdministrationOwnershipContainerLL.setOnClickListener {
                            AlertDialog.Builder(
                                requireActivity()
                            )
                                .setMessage(getString(R.string.alert_sure))
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .setPositiveButton(R.string.dialog_accept) { dialog, which ->
                                    execute(
                                        ActorSDKMessenger.messenger()
                                            .editParentId(groupVM!!.id, null)
                                            .then {
                                                // Runs only after editParentId succeeds; the group's
                                                // own dialog is opened with SINGLE_TOP and
                                                // CLEAR_TASK, and then this activity finishes.
                                                val intent = Intents.openDialog(
                                                    Peer.group(
                                                        groupVM!!.id
                                                    ), false, context
                                                )
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                startActivity(intent)
                                                finishActivity()
                                            }
                                    )
                                }.show()
                        }
                    }
                }
                //endregion

                binding.projectAdministrationDeleteContainerLL.visibility = View.VISIBLE
                // The delete container is made visible and given a confirmation dialog whose
                // message names both the group type and the group's current name.
                binding.projectAdministrationDeleteContainerLL.setOnClickListener {
                    AlertDialog.Builder(
                        requireActivity()
                    )
                        .setMessage(
                            getString(
                                R.string.alert_delete_group_title, LayoutUtil.formatGroupType(
                                    context, groupVM!!.groupType
                                ), groupVM!!.name.get()
                            )
                        )
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                            if (groupVM!!.isCanDelete.get()) {
                                // The permission is read again at confirm time, because it can
                                // change between showing the dialog and tapping delete; when it is
                                // false, the tap does nothing. A progress dialog with the common
                                // progress text wraps the request.
                                execute(
                                    ActorSDKMessenger.messenger().deleteGroup(groupVM!!.id),
                                    R.string.progress_common
                                )
                                    .then {
                                        // On success the app returns to its root screen, and the
                                        // deletion is then logged under the group's type.
                                        ActorSDK.returnToRoot(
                                            activity
                                        )

                                        //Analytics
                                        AnalyticsEvents.Subsystems.deleteSubsystem(groupVM!!.groupType)
                                    }
                                    .failure { e ->
                                        Toast.makeText(
                                            activity,
                                            R.string.toast_unable_delete_chat, Toast.LENGTH_LONG
                                        )
                                            .show()
                                    }
                            }
                        }.show()
                }
            } else {
                // When the permission is false, the ownership and delete rows are hidden and their
                // listeners cleared, so nothing stale from an earlier true run stays tappable.
                binding.projectAdministrationOwnershipDividerVI.visibility = View.GONE
                binding.projectAdministrationDeleteContainerLL.visibility = View.GONE
                binding.projectAdministrationDeleteTV.setOnClickListener(null)
                binding.projectAdministrationDeleteTV.isClickable = false
                binding.projectAdministrationOwnershipContainerLL.visibility = View.GONE
                binding.projectAdministrationOwnershipContainerLL.setOnClickListener(null)
                binding.projectAdministrationOwnershipTV.isClickable = false
            }
        }
        //endregion
    }

    /**
     * Reads the "admin_roles" entry from the current user's ext map, which is cast to ApiMapValue.
     * It returns true only when that entry is a non-empty string containing "admin" anywhere:
     * "editor,admin" gives true, and so does "superadmin"; a missing entry or "" gives false.
     */
    private val isAdmin: Boolean
        private get() {
            val administrator = BaseFragment.getValueFromExt(
                ActorSDKMessenger.users()[ActorSDKMessenger.myUid()].ext.get() as ApiMapValue,
                "admin_roles"
            )
            if (administrator != null) {
                val adminRoles = administrator as ApiStringValue
                if (!StringUtil.isNullOrEmpty(adminRoles.text)) {
                    if (adminRoles.text.contains("admin")) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Each finder looks up a fixed container id in the parent fragment manager; the nullable cast
     * yields null when that container holds no fragment.
     */
    private fun findTypePickerFragment(): GroupTypePickerFragment? {
        return parentFragmentManager
            .findFragmentById(R.id.projectTypePickerFL) as GroupTypePickerFragment?
    }

    private fun findStatusPickerFragment(): ProjectStatusPickerFragment? {
        return parentFragmentManager
            .findFragmentById(R.id.projectStatusPickerFL) as ProjectStatusPickerFragment?
    }

    private fun findProjectSchedulingPickerFragment(): ProjectSchedulingPickerFragment? {
        return parentFragmentManager
            .findFragmentById(R.id.projectSchedulingPickerFL) as ProjectSchedulingPickerFragment?
    }

    private fun findProjectExportPickerFragment(): ProjectExportPickerFragment? {
        return parentFragmentManager
            .findFragmentById(R.id.projectExportPickerFL) as ProjectExportPickerFragment?
    }

    private fun findProjectClonePickerFragment(): ProjectClonePickerFragment? {
        return parentFragmentManager
            .findFragmentById(R.id.projectClonePickerFL) as ProjectClonePickerFragment?
    }

    private fun findProjectBlockedMembersPickerFragment(): GroupBlockedMemberPickerFragment? {
        return parentFragmentManager
            .findFragmentById(R.id.projectBlockedMembersPickerFL) as GroupBlockedMemberPickerFragment?
    }

    private fun findOwnershipPickerFragment(): GroupOwnershipPickerFragment? {
        return parentFragmentManager
            .findFragmentById(R.id.projectOwnershipPickerFL) as GroupOwnershipPickerFragment?
    }

    /**
     * Asks the pickers in a fixed order (type, status, scheduling, export, clone, blocked members)
     * and stops at the first that consumes the press. Each lookup is asserted non-null, so all six
     * pickers must be present, or this throws.
     */
    fun onBackPressed(): Boolean {
        val typeFragment = findTypePickerFragment()!!
        if (typeFragment.onBackPressed()) {
            return true
        }
        val statusPickerFragment = findStatusPickerFragment()!!
        if (statusPickerFragment.onBackPressed()) {
            return true
        }
        val projectSchedulingPickerFragment = findProjectSchedulingPickerFragment()!!
        if (projectSchedulingPickerFragment.onBackPressed()) {
            return true
        }
        val projectExportPickerFragment = findProjectExportPickerFragment()!!
        if (projectExportPickerFragment.onBackPressed()) {
            return true
        }
        val projectClonePickerFragment = findProjectClonePickerFragment()!!
        if (projectClonePickerFragment.onBackPressed()) {
            return true
        }
        val membersPickerFragment = findProjectBlockedMembersPickerFragment()!!
        return if (membersPickerFragment.onBackPressed()) {
            true
        } else false
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectAdministrationFragment {
            // The only place the "group_id" argument is written; build instances through this
            // factory so onCreate can read the id.
            val bundle = Bundle()
            bundle.putInt("group_id", groupId)
            val res = ProjectAdministrationFragment()
            res.arguments = bundle
            return res
        }
    }
}
