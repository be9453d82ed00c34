/*
 * Lists dialogs for DialogsSource.Organ and adds a header binding with calendar, performance,
 * inbox and notification shortcuts, plus a long-press bottom sheet for managing groups. onCreate
 * reads the organ id from the host activity's intent. onCreateView inflates the header next to the
 * base view. onViewCreated wires the header, and onDestroyView clears it, so the header exists
 * only between those two calls. A long press builds menu items whose ids the click handler maps to
 * view, rename or leave/delete actions. Those choices depend on the group's isCanLeave and
 * isCanDelete flags.
 */
package im.actor.core.modules.organ.controller

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Dialog
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.core.viewmodel.CommandCallback
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.databinding.OrganHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe

class OrganFragment : BaseDialogFragment(DialogsSource.Organ) {
    /**
     * Backing field set in onCreateView and nulled in onDestroyView; the binding getter throws if
     * it is read outside that window.
     */
    private var _binding : OrganHeaderBinding? = null
    private val binding: OrganHeaderBinding
        get() = _binding!!
    private val isViewBounded: Boolean get() = _binding != null
    /**
     * Stays 0 when the activity intent has no "group_id" extra.
     */
    private var organId: Int = 0

    init {
        // Set in the initializer so the setting is in place before any lifecycle callback runs.
        setUnbindOnPause(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read from the activity's intent, not fragment arguments, so any fragment in the same
        // activity sees the same id.
        organId = requireActivity().intent.getIntExtra("group_id", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with attachToParent false; only super's view is returned to the framework.
        _binding = OrganHeaderBinding.inflate(layoutInflater, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.calendar.setOnClickListener {
            startActivity(NetworkIntents.openCalendar(activity))
        }
        binding.performance.setOnClickListener {
            startActivity(NetworkIntents.openPerformance(activity))
        }
        binding.inbox.setOnClickListener {
            startActivity(OrganIntents.openMailbox(activity))
        }
        // The mailbox counter gets the accent rounded rectangle from ActorStyle as its background.
        binding.mailboxCounter.background = ActorStyle.getAccentRectangle18dp(requireContext())
        binding.notifications.setOnClickListener {
            startActivity(NetworkIntents.openNotifications(activity))
        }

        // The listeners above are wired, but all four buttons start disabled, so taps do nothing
        // until something re-enables them.
        binding.calendar.isEnabled = false
        binding.performance.isEnabled = false
        binding.notifications.isEnabled = false
        binding.inbox.isEnabled = false

        // Runs after the header views are configured, so updateHeader sees the final enabled
        // state.
        updateHeader()
    }

    override fun updateHeader() {
        super.updateHeader()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the view-bound binding does not outlive the view.
        _binding = null
    }

    override fun onItemClick(item: Dialog) {
        // Activity is read once into a local so the null check and the use see the same value; a
        // detached fragment ignores the click.
        val activity = activity

        if (activity != null) {
            startActivity(Intents.openDialog(item.peer, false, activity as Context?))
        }
    }

    override fun onItemLongClick(dialog: Dialog): Boolean {
        // Support only groups
        val vm = ActorSDKMessenger.groups()[dialog.peer.peerId]
        // The click handler below treats ids 0, 1 and 2 as these items in the order they are
        // added, so reordering addItem calls changes which action runs.
        val menu = ContextMenu(requireContext())
        menu.addItem(
            getString(
                R.string.dialogs_menu_group_view,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ), R.drawable.ic_settings
        )

        menu.addItem(
            getString(
                R.string.dialogs_menu_group_rename,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ), R.drawable.ic_edit
        )

        val title: String
        val icon: Int
        // Delete is offered only when the user cannot leave but can delete. For example,
        // canLeave=false and canDelete=true gives delete, while canLeave=true gives leave whatever
        // canDelete is. If neither is allowed, the leave label still shows.
        if (!vm.isCanLeave.get() && vm.isCanDelete.get()) {
            title = getString(
                R.string.dialogs_menu_group_delete,
                LayoutUtil.formatGroupType(context, vm.groupType)
            )
            icon = R.drawable.ic_delete
        } else {
            title = getString(
                R.string.dialogs_menu_group_leave,
                LayoutUtil.formatGroupType(context, vm.groupType)
            )
            icon = R.drawable.ic_exit
        }

        menu.addItem(title, icon)
        menu.showBottomSheet { _, view, position, id ->
            val id = id.toInt()
            // The sheet is dismissed before any action starts, so it never stays open behind a new
            // activity or an alert.
            menu.btmSheetDlg.dismiss()
            when (id) {
                0 ->
                    ActorSDK.sharedActor().startGroupInfoActivity(activity as Context?, dialog.peer)
                1 ->
                    startActivity(
                        Intents.editGroupTitle(
                            dialog.peer.peerId,
                            activity as Context?
                        )
                    )
                2 -> {
                    // The message uses the leave text when the user can leave, the delete text
                    // when they can only delete, and the leave text otherwise. It is formatted
                    // with the group type and the dialog title.
                    AlertDialog.Builder(requireActivity() as Context).setMessage(
                        getString(
                            if (vm.isCanLeave.get()) {
                                R.string.alert_leave_group_message
                            } else if (vm.isCanDelete.get()) {
                                R.string.alert_delete_group_title
                            } else {
                                R.string.alert_leave_group_message
                            }, LayoutUtil.formatGroupType(context, vm.groupType),
                            dialog.dialogTitle
                        )
                    )
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(
                            if (vm.isCanLeave.get()) {
                                R.string.alert_leave_group_yes
                            } else {
                                R.string.dialog_delete
                            }
                        ) { dialog2: DialogInterface?, which: Int ->
                            if (vm.isCanLeave.get()) {
                                execute(
                                    ActorSDKMessenger.messenger().leaveAndDeleteGroup(dialog.peer.peerId),
                                    R.string.progress_common
                                )
                                    .then {
                                        // A success refreshes the footer so the list reflects the
                                        // removed group.
                                        updateFooter()
                                    }
                                    .failure {
                                        // A leave failure names the group type in the toast; the
                                        // delete branches use a generic message.
                                        toastLong(
                                            requireActivity().getString(
                                                R.string.toast_unable_leave,
                                                LayoutUtil.formatGroupType(context, vm.groupType)
                                            )
                                        )
                                    }
                            } else {
                                if (vm.isCanDelete.get()) {
                                    execute(
                                        ActorSDKMessenger.messenger().deleteGroup(dialog.peer.peerId),
                                        R.string.progress_common
                                    )
                                        .then {
                                            updateFooter()
                                        }
                                        .failure {
                                            toastLong(
                                                R.string.toast_unable_delete_chat
                                            )
                                        }
                                } else {
                                    // Fallback when the user can neither leave nor delete the
                                    // group: the whole chat is deleted through a CommandCallback
                                    // instead of then/failure chaining.
                                    execute(
                                        ActorSDKMessenger.messenger()
                                            .deleteChat(dialog.peer),
                                        R.string.progress_common,
                                        object : CommandCallback<Void> {
                                            override fun onResult(res: Void?) {
                                                updateFooter()
                                            }

                                            override fun onError(e: Exception?) {
                                                toastLong(R.string.toast_unable_delete_chat)
                                            }
                                        }
                                    )
                                }
                            }
                        }
                        .showSafe()
                }
                3 ->
                    startActivity(
                        Intents.openChatDialog(
                            dialog.peer,
                            false,
                            activity as Context?
                        )
                    )
            }
        }

        // Returning true marks the long press as consumed so no normal click follows.
        return true
    }
}
