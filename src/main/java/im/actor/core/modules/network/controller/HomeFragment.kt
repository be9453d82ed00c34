/*
 * Runs the home screen of a network group. On first creation it puts a NetworkFragment in the
 * content area, and a NetworkFabFragment in the fab slot when the user can edit admins. While
 * resumed, it watches group deletion, a global counter and leave permission. Each change
 * re-attaches a click listener to the toolbar's more-options button, whose popup takes its item
 * visibility from flags that updateFeatures and the leave binding keep. Choices from the options
 * menu or the popup open calendar, performance, notifications or help, or confirm leaving; the
 * first three require a non-guest member.
 */
package im.actor.core.modules.network.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.util.NetworkConstants
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack
import im.actor.sdk.databinding.NetworkBarConversationBinding
import im.actor.sdk.databinding.NetworkHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand

class HomeFragment : EntityFragment<NetworkModule, NetworkHomeFragmentBinding>(messenger().networkModule, false), FiltersEditModeCallBack {

    /**
     * Holds only the global counter binding, which onPause releases with unbindAll; the other
     * subscriptions in onResume go through bind instead.
     */
    private val counterBinder = ActorBinder()

    /**
     * Filled in onCreate from the "group_id" extra, 0 when missing; used as the parent id for the
     * mailbox lookup and as the group to leave.
     */
    private var networkId = 0

    private val isGuest: Boolean
        get() {
            // The group id is read from the activity intent on every access and defaults to 0 when
            // the extra is missing. The lookup throws for an unknown group.
            val groupVM = groups()[requireActivity().intent.getIntExtra("group_id", 0).toLong()]
            return groupVM.isGuest.get()
        }

    /**
     * Like isGuest, this looks the group up again on each access; screens open only when isGuest
     * is false and this is true.
     */
    private val isMemberOfNetwork: Boolean
        get() {
            val groupVM = groups()[requireActivity().intent.getIntExtra("group_id", 0).toLong()]
            return groupVM.isMember().get()
        }

    /**
     * These flags start false and are read when the popup is built on click, not when its listener
     * is attached. updateFeatures sets calendar, performance, notifications and mailbox, and the
     * isCanLeave binding sets leave.
     */
    private var isNotificationsVisible = false
    private var isLeaveVisible = false
    private var isCalendarVisible = false
    private var isPerformanceVisible = false
    private var isMailboxVisible = false

    /**
     * Scans the groups whose parent id is networkId and returns the first one of MAILBOX type, or
     * null when none matches or networkId is still 0.
     */
    private val mailboxGroup: Group?
        get() {
            val values = groups().engine.getValuesWithParentId(networkId.toLong())
            for (group in values) {
                if (group.groupType == GroupType.MAILBOX) {
                    return group
                }
            }
            return null
        }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Only on a fresh start; after a restore the child fragment manager brings back its own
        // children, so replacing them again would throw away the restored instances.
        if (saveInstance == null) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content, NetworkFragment())
            // When this is skipped the fab slot stays empty, and the edit-mode callbacks then find
            // no NetworkFabFragment and do nothing.
            if (groupVM.isCanEditAdmins.get()) {
                fragmentTransaction.replace(R.id.fab, NetworkFabFragment())
            }
            fragmentTransaction.commit()
        }
        networkId = requireActivity().intent.getIntExtra("group_id", 0)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): NetworkHomeFragmentBinding {
        return NetworkHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // A deleted group closes the whole activity instead of leaving this screen on a group that
        // no longer exists.
        bind(groupVM.isDeleted) { isDeleted: Boolean, value: Value<Boolean>? ->
            if (isDeleted) finishActivity()
        }
        // The counter value is ignored; any change only re-attaches the more-options listener.
        counterBinder.bindGlobalCounter { counter: Int?, value: Value<Int>? ->
            setMoreOptionPopUp()
        }
        bind(groupVM.isCanLeave) { canLeave: Boolean, value: Value<Boolean>? ->
            isLeaveVisible = canLeave
            setMoreOptionPopUp()
        }

        // Feature flags are reloaded on each resume, then the options menu is rebuilt so it
        // reflects the current state.
        updateFeatures()
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        counterBinder.unbindAll()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.network_calendar) {
            AnalyticsEvents.Network.networkTabCalendarClick()
            // Access needs both checks: a guest or a non-member gets the not_access toast and no
            // screen opens, but the analytics event is still sent.
            if (!isGuest && isMemberOfNetwork) startActivity(
                NetworkIntents.openCalendar(
                    activity
                )
            ) else toast(R.string.not_access)
        } else if (id == R.id.network_performance) {
            AnalyticsEvents.Network.networkTabPerformanceClick()
            if (!isGuest && isMemberOfNetwork) startActivity(
                NetworkIntents.openPerformance(
                    activity
                )
            ) else toast(R.string.not_access)
        } else if (id == R.id.network_mailbox) {
            // Mailbox has no action
        } else if (id == R.id.network_notifications) {
            if (!isGuest && isMemberOfNetwork) startActivity(NetworkIntents.openNotifications(activity)) else toast(
                R.string.not_access
            )
        } else if (id == R.id.network_help) {
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.NETWORK.toString())
            HelpIntents.openSubSystemHelp(activity, GroupType.NETWORK)
            return true
        } else if (id == R.id.network_leave) {
            // The message shows the formatted group type and name. Confirming runs
            // leaveAndDeleteGroup for networkId through execute and returns to the root screen
            // once it resolves; cancel or a tap outside only closes the dialog.
            AlertDialog.Builder(requireActivity()).setMessage(
                getString(
                    R.string.alert_leave_group_message,
                    LayoutUtil.formatGroupType(context, groupVM.groupType),
                    groupVM.name.get()
                )
            )
                .setPositiveButton(
                    R.string.alert_leave_group_yes
                ) { dialog: DialogInterface?, which: Int ->
                    execute(
                        messenger().leaveAndDeleteGroup(networkId)
                            .then { value: im.actor.runtime.actors.messages.Void? ->
                                ActorSDK.returnToRoot(
                                    requireActivity()
                                )
                            })
                }
                .setNegativeButton(R.string.dialog_cancel, null).show()
                .setCanceledOnTouchOutside(true)
        }
        // Every id, including ones no branch matched, is reported as handled.
        return true
    }

    private fun setMoreOptionPopUp() {
        // Takes the first ChatToolbarFragment among the siblings; with none, or with no custom
        // view on its action bar, nothing is attached and the button keeps any earlier listener.
        val toolbarFragment = parentFragmentManager.fragments.filterIsInstance<ChatToolbarFragment>().firstOrNull()
        toolbarFragment?.let {
            toolbarFragment.supportActionBar?.customView?.let {
                // Each call sets a new listener on the same view, replacing the previous one
                // rather than stacking them.
                val networkBarConversationBinding = NetworkBarConversationBinding.bind(it)
                networkBarConversationBinding.networkMoreOptionsFL.setOnClickListener(View.OnClickListener { view: View ->
                    val popup = PopupMenu(requireContext(), view)
                    popup.inflate(R.menu.network)

                    // Force the popup to show menu item icons
                    try {
                        // Reaches PopupMenu's private mPopup field and calls its setForceShowIcon
                        // by reflection; if either lookup fails the exception is printed and the
                        // popup still opens, only without icons.
                        val fieldPopup =
                            PopupMenu::class.java.getDeclaredField("mPopup")
                        fieldPopup.isAccessible = true
                        val mPopup = fieldPopup[popup]
                        mPopup.javaClass
                            .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                            .invoke(mPopup, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Returns true for each id it recognises, including mailbox which does
                    // nothing, and false for any other.
                    popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item: MenuItem ->
                        val id = item.itemId

                        if (id == R.id.network_calendar) {
                            AnalyticsEvents.Network.networkTabCalendarClick()
                            if (!isGuest && isMemberOfNetwork) startActivity(
                                NetworkIntents.openCalendar(
                                    activity
                                )
                            ) else toast(R.string.not_access)
                            return@OnMenuItemClickListener true
                        }
                        if (id == R.id.network_performance) {
                            AnalyticsEvents.Network.networkTabPerformanceClick()
                            if (!isGuest && isMemberOfNetwork) startActivity(
                                NetworkIntents.openPerformance(
                                    activity
                                )
                            ) else toast(R.string.not_access)
                            return@OnMenuItemClickListener true
                        }
                        if (id == R.id.network_mailbox) {
                            return@OnMenuItemClickListener true
                        }

                        if (id == R.id.network_notifications) {
                            if (!isGuest && isMemberOfNetwork) startActivity(
                                NetworkIntents.openNotifications(
                                    activity
                                )
                            ) else toast(R.string.not_access)
                            return@OnMenuItemClickListener true
                        }

                        if (id == R.id.network_help) {
                            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.NETWORK.toString())
                            HelpIntents.openSubSystemHelp(activity, GroupType.NETWORK)
                            return@OnMenuItemClickListener true
                        }

                        if (id == R.id.network_leave) {
                            AlertDialog.Builder(requireActivity()).setMessage(
                                getString(
                                    R.string.alert_leave_group_message,
                                    LayoutUtil.formatGroupType(context, groupVM.groupType),
                                    groupVM.name.get()
                                )
                            )
                                .setPositiveButton(
                                    R.string.alert_leave_group_yes
                                ) { dialog: DialogInterface?, which: Int ->
                                    execute(
                                        messenger().leaveAndDeleteGroup(networkId)
                                            .then { value: im.actor.runtime.actors.messages.Void? ->
                                                ActorSDK.returnToRoot(
                                                    requireActivity()
                                                )
                                            })
                                }
                                .setNegativeButton(R.string.dialog_cancel, null).show()
                                .setCanceledOnTouchOutside(true)
                            return@OnMenuItemClickListener true
                        }
                        false
                    })
                    // Visibility is set after the listener and before show; help depends only on
                    // Brand.hasHelp, not on group state.
                    popup.menu.findItem(R.id.network_help).setVisible(Brand.hasHelp())
                    popup.menu.findItem(R.id.network_notifications).setVisible(isNotificationsVisible)
                    popup.menu.findItem(R.id.network_mailbox).setVisible(isMailboxVisible)
                    popup.menu.findItem(R.id.network_performance).setVisible(isPerformanceVisible)
                    popup.menu.findItem(R.id.network_calendar).setVisible(isCalendarVisible)
                    popup.menu.findItem(R.id.network_leave).setVisible(isLeaveVisible)

                    popup.show()
                })
            }
        }
    }

    /**
     * The first BaseDialogFragment child decides on its own, and later children are not asked;
     * without one the base class answers.
     */
    override fun canGoBack(): Boolean {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseDialogFragment) {
                return fragment.canGoBack()
            }
        }
        return super.canGoBack()
    }

    /**
     * Blocks swiping between pages while editing filters and hides the fab, but only when the fab
     * slot actually holds a NetworkFabFragment.
     */
    override fun onGoToEditMode() {
        (activity as? BaseActivity)?.setCanSwipe(false)
        val fragment = childFragmentManager.findFragmentById(R.id.fab)
        if (fragment is NetworkFabFragment) {
            fragment.goneFab()
        }
    }

    /**
     * Undoes onGoToEditMode: swiping is allowed again and the fab, if present, is shown.
     */
    override fun onExitFromEditMode() {
        (activity as? BaseActivity)?.setCanSwipe(true)
        val fragment = childFragmentManager.findFragmentById(R.id.fab)
        if (fragment is NetworkFabFragment) {
            fragment.showFab()
        }
    }

    /**
     * Builds the group peer from the same "group_id" extra as networkId, reading the intent again
     * on each call.
     */
    private fun getNetworkPeer(): Peer {
        return Peer.group(
            requireActivity().intent.getIntExtra(
                "group_id", 0
            )
        )
    }

    /**
     * Features come from the network module for this peer. For example, a list holding only
     * CALENDAR gives calendar true and performance and notifications false, while a null list
     * makes all three true.
     */
    private fun updateFeatures() {
        val list = messenger().networkModule.getNetworkFeatures(getNetworkPeer())
        // Without a feature list every feature is shown
        isCalendarVisible = list?.contains(NetworkConstants.Features.CALENDAR) ?: true
        isPerformanceVisible = list?.contains(NetworkConstants.Features.PERFORMANCE) ?: true
        isNotificationsVisible = list?.contains(NetworkConstants.Features.NOTIFICATIONS) ?: true
        // Mailbox is hidden whatever the feature list says.
        isMailboxVisible = false
        // Re-attaches the listener; the popup reads the new flags on its next click either way.
        setMoreOptionPopUp()
    }
}
