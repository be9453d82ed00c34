package im.actor.sdk.controllers.group

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.ProjectProgressFragment
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.function.Consumer
import im.actor.runtime.function.Function
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDK.sharedActor
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.compose.ComposeTabAdapter
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.media.controller.AudioFragment
import im.actor.sdk.controllers.media.controller.FilesFragment
import im.actor.sdk.controllers.media.controller.MediaFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.media.controller.VoiceFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentGroupInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.view.DividerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Group info screen for the group whose id comes from the activity's "group_id" extra. It listens
 * to the group's message list only while at least one shortcut shows an unread badge.
 */
class GroupInfoFragment() : BaseViewBindingFragment<FragmentGroupInfoBinding>(), DisplayList.Listener {

    private var chatId: Int = 0
    private lateinit var groupVM: GroupVM
    private var displayList: DisplayList<Message>? = null

    private var memberFragment: MemberFragment? = null

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. A call starts only when the disclosure screen
     * reports both CAMERA and RECORD_AUDIO as granted; any other outcome is dropped silently.
     */
    private val requestCallPermissions = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val intent = result.data!!
            val grantedCallPermissions = intent.getStringArrayExtra("GRANTED_PERMISSIONS")
            if (grantedCallPermissions != null &&
                grantedCallPermissions.contains(Manifest.permission.CAMERA) &&
                grantedCallPermissions.contains(Manifest.permission.RECORD_AUDIO)
            ) {
                startCall()
            }
        }
    }

    /**
     * Each badge view is paired with its shortcut's message filter. A null filter counts every
     * message in the conversation. The list is cleared and refilled each time the shortcuts are
     * rebuilt.
     */
    val shortcutBadges = ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>>()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGroupInfoBinding {
        return FragmentGroupInfoBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        val intent = requireActivity().intent
        // A missing extra yields group id 0.
        this.chatId = intent.getIntExtra("group_id", 0)

        this.groupVM = groups().get(chatId.toLong())
        AnalyticsEvents.Group.groupInfoOpened(groupVM.groupType)

        binding.groupInfoAvatarAV.init(Screen.dp(96f), 40f)

        val groupType = groupVM.groupType
        // Every type except NETWORK shows the community icon. Only non-NETWORK groups get a click
        // handler on the parent link.
        if (groupType !== GroupType.NETWORK) {
            binding.groupInfoParentIconIV.setImageResource(im.actor.sdk.R.drawable.ic_google_circles_communities_white_24dp)
        } else {
            binding.groupInfoParentIconIV.setImageResource(im.actor.sdk.R.drawable.ic_organ)
        }

        if (groupType === GroupType.MAILBOX) {
            binding.groupInfoAdministrationTV.gone()
        }

        binding.groupInfoLeaveTV.setTextColor(ActorStyle.getRedColor())
        binding.groupInfoLeaveTV.text = getString(im.actor.sdk.R.string.group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))

        binding.groupInfoAvatarAV.setOnClickListener {
            if (groupVM.getAvatar().get() != null) {
                startActivity(ViewAvatarActivity.viewGroupAvatar(chatId, requireActivity()))
            }
        }

        val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        binding.groupInfoShortNameContainerLL.setOnClickListener {
            val text = binding.groupInfoShortNameLinkTV.text.toString()
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, if (text.contains("://")) text else "https://$text"))
            toast(getString(R.string.invite_link_copied))
        }

        if (groupVM.groupType != GroupType.NETWORK) {
            binding.groupInfoParentLinkLL.setOnClickListener {
                val groupId = groupVM.parentId.get()
                // The parent container is hidden whenever parentId is null (see the parentId
                // binding in onResume), so this click depends on that.
                startActivity(Intents.openDialog(Peer.group(groupId!!), false, context))
            }
        }

        // The initial state is set before the listener is attached, so it is not written back to
        // the messenger.
        binding.groupInfoEnableNotificationsSW.isChecked = messenger().isNotificationsEnabled(Peer.group(chatId))
        binding.groupInfoEnableNotificationsSW.setOnCheckedChangeListener { buttonView, isChecked ->
            messenger().changeNotificationsEnabled(Peer.group(chatId),
                isChecked)
        }
        binding.groupInfoNotificationsContLL.setOnClickListener {
            // Tapping the row toggles the switch, and the listener above then saves the change.
            binding.groupInfoEnableNotificationsSW.isChecked = !binding.groupInfoEnableNotificationsSW.isChecked
        }

        binding.groupInfoAddMemberTV.setOnClickListener {
            val intent = Intent(requireActivity(), AddMemberActivity::class.java)
            intent.putExtra("group_id", chatId)
            resultLauncher.launch(intent)
        }

        // The click handler checks the flag again, so a click never opens the report sheet while
        // reporting is off.
        binding.groupInfoReportTV.visibility = if (Brand.isReportEnabled()) View.VISIBLE else View.GONE
        binding.groupInfoReportTV.setOnClickListener {
            if (Brand.isReportEnabled()) {
                GlobalUtils.reportBottomSheetDialog(requireContext(), 0L, groupVM.id, ReportType.GROUP)
            }
        }

        if (groupType == GroupType.PROJECT) {
            binding.groupInfoProjectProgressLL.visible()
            // Project progress lives in the child fragment manager, as does the shared content
            // below.
            childFragmentManager.beginTransaction()
                .replace(R.id.groupInfoProjectProgressContainerFL, ProjectProgressFragment())
                .commit()
        } else {
            binding.groupInfoProjectProgressLL.gone()
        }
        // Voice call is offered only when calls are enabled, the type is plain GROUP, the user is
        // a member and may call, and there are at most 25 members. For example, 25 members shows
        // it and 26 hides it.
        val showVoiceCall = if(sharedActor().isCallsEnabled)
            if(groupVM.groupType == GroupType.GROUP)
                if(groupVM.isMember.get()) {
                    if (groupVM.isCanCall.get()) {
                        if(groupVM.membersCount.get() > 25) false else true
                    } else {
                        false
                    }
                } else {
                    false
                }
            else {
                false
            }
        else {
            false
        }
        binding.groupInfoVoiceCallTV.visibility = if (!showVoiceCall) View.GONE else View.VISIBLE
        binding.groupInfoVoiceCallTV.setOnClickListener {
            startCall()
        }

        // Builds shared content from the current value. The isCanViewMembers binding in onResume
        // rebuilds it when permission changes.
        initSharedContent(groupVM.isCanViewMembers.get() as Boolean)
        // Elevation is on only while the app bar is partly scrolled. Offset 0 means fully
        // expanded, and |offset| == height means fully collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0 || Math.abs(verticalOffset) == appBarLayout.height) {
                // fully expanded or fully collapsed
                changeElevation(false);
            } else {
                // partially scrolled
                changeElevation(true);
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Losing membership closes this screen and returns to the root.
        bind(groupVM.isMember) { isMember ->
            if (!isMember) {
                ActorSDK.returnToRoot(requireActivity())
            }
        }
        // The menu is rebuilt because onCreateOptionsMenu reads isCanEditInfo.
        bind(groupVM.getIsCanEditInfo()) { aboolean -> requireActivity().invalidateOptionsMenu() }
        bind(groupVM.getIsCanLeave()) { canLeave ->
            if (canLeave) {
                binding.groupInfoLeaveTV.visible()
                binding.groupInfoLeaveTV.setOnClickListener {
                    val builder = AlertDialog.Builder(requireActivity())
                        .setMessage(getString(im.actor.sdk.R.string.alert_leave_group_message,
                            LayoutUtil.formatGroupType(context, groupVM.groupType),
                            groupVM.getName().get()
                        ).replaceSmiles())
                        .setPositiveButton(im.actor.sdk.R.string.alert_leave_group_yes
                        ) { dialog, which ->
                            execute(messenger().leaveAndDeleteGroup(chatId)
                                .then(Consumer { aVoid -> ActorSDK.returnToRoot(requireActivity()) }))
                        }
                        .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)

                    val dialog = builder.showSafe()
                    dialog?.setCanceledOnTouchOutside(true)
                }
            } else {
                binding.groupInfoLeaveTV.gone()
            }
        }

        bind(groupVM.getName()) { name ->
            if (groupVM.groupType === GroupType.MAILBOX) {
                binding.groupInfoTitleTV.setText(R.string.mailbox)
            } else {
                binding.groupInfoTitleTV.text = name.replaceSmiles(binding.groupInfoTitleTV.paint.fontMetricsInt)
            }
        }
        // The verified mark goes at the text's start side: left in RTL, right otherwise.
        bind(groupVM.getIsVerified()) { isVerified, _ ->
            val checkDrawable = tintDrawable(R.drawable.ic_check_decagram_black_18dp,
                ActorStyle.getGreyColor(context))
            if (LayoutUtil.isRTL()) {
                binding.groupInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(if (!isVerified) null else checkDrawable, null, null, null)
            } else {
                binding.groupInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if (!isVerified) null else checkDrawable, null)
            }
        }
        bind(groupVM.getMembersCount()) {
            if (groupVM.groupType !== GroupType.SHOWCASE) {
                binding.groupInfoSubtitleTV.visible()
                binding.groupInfoSubtitleTV.text = LayoutUtil.formatNumber(messenger().formatter.formatGroupMembers(it))
            } else {
                binding.groupInfoSubtitleTV.gone()
            }
        }
        bind(groupVM.getAbout()) { s ->
            if (s != null && s.isNotEmpty()) {
                binding.groupInfoAboutTV.spanLinks(s)
                binding.groupInfoAboutTV.visible()
            } else {
                binding.groupInfoAboutTV.gone()
            }
        }

        bind(groupVM.parentId) { parentId ->
            if (parentId == null) {
                binding.groupInfoParentContainerLL.gone()
            } else {
                // If the parent group is not loaded, the container keeps its current visibility.
                val group = groups().getOrNull(parentId.toLong())
                if (group != null) {
                    binding.groupInfoParentNameTV.text = group.name.get()
                    binding.groupInfoParentContainerLL.visible()
                }
            }
        }

        bind(groupVM.shortName) { s ->
            if (s != null) {
                binding.groupInfoShortNameTV.text = String.format("@%s", s)

                val prefix = sharedActor().groupInvitePrefix
                if (prefix != null) {

                    // The prefix and short name are concatenated as-is, so the prefix must carry
                    // its own separator.
                    binding.groupInfoShortNameLinkTV.text = String.format("%s%s", prefix, s)
                    binding.groupInfoShortNameLinkTV.visible()
                } else {
                    binding.groupInfoShortNameLinkTV.gone()
                }
            }
            binding.groupInfoShortNameContainerLL.visibility = if (s == null) View.GONE else View.VISIBLE
        }

        // Hidden only when both values are null. An empty about string still keeps the container
        // visible.
        bind(groupVM.about as Value<*>, groupVM.shortName as Value<*>) { about, shortName ->
            binding.groupInfoDescriptionContainerLL.visibility = if (about == null && shortName == null) View.GONE else View.VISIBLE
        }
        bind(groupVM.getIsCanEditAdmins()) { isCanEdit ->
            if (isCanEdit) {
                binding.groupInfoAdministrationTV.setOnClickListener { view ->
                    startActivity(Intent(requireActivity(), GroupAdminActivity::class.java)
                        .putExtra("group_id", chatId))
                }
                binding.groupInfoBlockedMembersTV.setOnClickListener { view ->
                    startActivity(Intent(requireActivity(), GroupBlockedMembersActivity::class.java)
                        .putExtra("group_id", chatId)
                        .putExtra("show_blocked", true))
                }
                binding.groupInfoAdministrationTV.visible()
                binding.groupInfoBlockedMembersTV.visible()
            } else {
                binding.groupInfoAdministrationTV.gone()
                binding.groupInfoBlockedMembersTV.gone()
            }

            // Shortcuts are rebuilt on every admin-rights change. Badges and views are cleared
            // first so stale badge views are never updated.
            val shortcuts = messenger().groupShortcuts.getShortcuts(requireActivity(), groupVM,
                "GROUP_INFO")
            shortcutBadges.clear()
            binding.groupInfoShortcutContainerLL.removeAllViews()
            if (shortcuts != null && shortcuts.isNotEmpty()) {
                var hasBadges = false
                for (shortcut in shortcuts) {
                    // Brand-admin shortcuts are hidden from non-admins only when the brand
                    // restricts creation to admins.
                    if(shortcut.forBrandAdmin && Brand.isJustAdminPermittedToCreate() && !isAdmin){
                        continue
                    }
                    // Admin shortcuts require the right to edit admins.
                    if(shortcut.forAdmin && !groupVM.isCanEditAdmins.get()){
                        continue
                    }

                    val item = GroupInfoShortcutItemContainerBinding.inflate(layoutInflater, binding.groupInfoShortcutContainerLL, false)
                    item.getRoot().setOnClickListener {
                        // An intent takes precedence over a callback. A shortcut with neither does
                        // nothing on click.
                        if (shortcut.intent != null) {
                            startActivity(shortcut.intent)
                        } else if (shortcut.callback != null) {
                            shortcut.callback.apply(requireContext())
                        }
                    }
                    if (shortcut.iconResId != 0) {
                        val icon = AppCompatResources.getDrawable(requireContext(), shortcut.iconResId)
                        if (LayoutUtil.isRTL()) {
                            item.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                        } else {
                            item.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                        }
                        item.shortcutTitle.setCompoundDrawablePadding(Screen.dp(24f))
                        LayoutUtil.setPadding(item.shortcutTitle, Screen.dp(32f), 0, Screen.dp(8f), 0)
                    } else {
                        LayoutUtil.setPadding(item.shortcutTitle, Screen.dp(80f), 0, Screen.dp(8f), 0)
                    }
                    item.shortcutTitle.setText(shortcut.titleResId)
                    item.shortcutTitle.typeface = Fonts.light()
                    if (shortcut.showUnreadBadge) {
                        shortcutBadges.add(Pair(item.unreadBadge, shortcut.filter))
                        hasBadges = true
                    }
                    binding.groupInfoShortcutContainerLL.addView(item.root)
                }
                // The display list is created once and reused. It is released when no badge needs
                // counting.
                if (hasBadges) {
                    if (displayList == null) {
                        displayList = messenger().getMessageDisplayList(Peer.group(chatId))
                    }
                    displayList!!.removeListener(this)
                    displayList!!.addListener(this)
                    updateUnreadBadge()
                } else {
                    if (displayList != null) {
                        displayList!!.removeListener(this)
                        displayList = null
                    }
                }
                // Shown only if at least one shortcut survived the filters above.
                if (binding.groupInfoShortcutContainerLL.childCount > 0) {
                    binding.groupInfoShortcutContainerLL.visible()
                }
            } else {
                binding.groupInfoShortcutContainerLL.gone()
            }
        }

        // This binding and the next evaluate the same rule, so a change to either value updates
        // the button.
        bind(groupVM.getIsGuest()) { isGuest ->
            if (!isGuest && groupVM.isCanInviteMembers.get()) {
                binding.groupInfoAddMemberTV.visible()
            } else {
                binding.groupInfoAddMemberTV.gone()
            }
        }
        bind(groupVM.getIsCanInviteMembers()) { isCanInviteMembers ->
            if (isCanInviteMembers && !groupVM.isGuest.get()) {
                binding.groupInfoAddMemberTV.visible()
            } else {
                binding.groupInfoAddMemberTV.gone()
            }
        }
        bind(groupVM.getExt()) { ext, ext2 ->
            val adminDataValue = BaseFragment.getValueFromExt(ext, "admin_data")
            binding.groupInfoExtContainerLL.removeAllViews()
            if (adminDataValue != null && adminDataValue is ApiStringValue) {
                if (adminDataValue.text.isNotEmpty()) {
                    // "admin_data" holds a JSON array of title/value pairs. Malformed JSON becomes
                    // an empty list, which hides the container.
                    val adminData: ArrayList<GroupExtAdminData> = try {
                        Gson().fromJson<ArrayList<GroupExtAdminData>>(adminDataValue.text, object : TypeToken<ArrayList<GroupExtAdminData>>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ArrayList()
                    }

                    if (adminData.isNotEmpty()) {
                        binding.groupInfoExtContainerLL.visible()

                        // Destructuring relies on GroupExtAdminData providing component1 and
                        // component2 in title, value order.
                        for ((title, value) in adminData) {
                            val extItem = ProfileExtItemBinding.inflate(layoutInflater)
                            extItem.profileExtTitleTV.setText(title)
                            extItem.profileExtValueTV.spanLinks(value)
                            extItem.profileExtValueTV.setTypeface(Fonts.bold())
                            binding.groupInfoExtContainerLL.addView(extItem.root)
                        }

                        // A single 1dp divider follows the last item, inset 68dp on both sides.
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(1f))
                        params.setMargins(Screen.dp(68f), Screen.dp(8f), Screen.dp(68f), 0)
                        val divider = DividerView(requireContext())
                        binding.groupInfoExtContainerLL.addView(divider, params)
                    } else {
                        binding.groupInfoExtContainerLL.gone()
                    }
                } else {
                    binding.groupInfoExtContainerLL.gone()
                }
            } else {
                binding.groupInfoExtContainerLL.gone()
            }
        }
        // Rebinds the avatar view to the group on each avatar change.
        bind(groupVM.getAvatar()) { avatar ->
            binding.groupInfoAvatarAV.unbind()
            binding.groupInfoAvatarAV.bind(groupVM)
        }

        bind(groupVM.getIsCanViewMembers(), false) { isCanViewMember, prev ->
            initSharedContent(isCanViewMember)
        }
    }

    override fun onPause() {
        super.onPause()
        displayList?.removeListener(this)
    }

    private fun initSharedContent(canViewMember: Boolean) {
        // FINANCE, MEETING and WORKGROUP members get tabbed shared content. Everyone else gets at
        // most the member list.
        if (listOf(GroupType.FINANCE, GroupType.MEETING, GroupType.WORKGROUP).contains(groupVM.groupType) &&
            groupVM.isMember.get()
        ) {
            val tabs = arrayListOf(
                Tab(getString(R.string.sharedContentTabs_media), MediaFragment()),
                Tab(getString(R.string.sharedContentTabs_files), FilesFragment()),
                Tab(getString(R.string.sharedContentTabs_audio), AudioFragment()),
                Tab(getString(R.string.sharedContentTabs_voice), VoiceFragment())
            )

            if (canViewMember) {
                memberFragment = MemberFragment()
                // When allowed, the members tab is inserted first, at index 0.
                tabs.add(0, Tab(getString(R.string.group_members_header), memberFragment!!))
            }

            val compose = ComposeTabAdapter(childFragmentManager, tabs.toTypedArray())
            val fragment = TabsFragment.create(false, true, 5)
            fragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {}
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            fragment.setAdapter(compose)
            childFragmentManager.beginTransaction().replace(R.id.groupInfoSharedContentFL, fragment).commit()
            binding.groupInfoSharedContentFL.visible()
        } else if (canViewMember) {
            // The existing instance is reused so that resultLauncher reloads the fragment that is
            // actually shown.
            if (memberFragment == null)
                memberFragment = MemberFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.groupInfoSharedContentFL, memberFragment!!)
                .commit()
            binding.groupInfoSharedContentFL.visible()
            val params = (binding.groupInfoCTL.layoutParams as AppBarLayout.LayoutParams)
            // With a scrollable member list, the header collapses as the list scrolls.
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            binding.groupInfoCTL.layoutParams = params
        } else {
            // Prevent collapsing the AppBarLayout
            val params = (binding.groupInfoCTL.layoutParams as AppBarLayout.LayoutParams)
            params.scrollFlags = 0
            binding.groupInfoCTL.layoutParams = params
            binding.groupInfoSharedContentFL.gone()
        }
    }

    /**
     * True when the current user's "admin_roles" ext string contains "admin" anywhere. This is a
     * substring match, not an exact role. A missing or empty value gives false.
     */
    private val isAdmin: Boolean
        get() {
            val apiMapValue = users().get(myUid().toLong()).ext.get()
            val value = BaseFragment.getValueFromExt(apiMapValue, "admin_roles")
            return if (value != null && !(value as ApiStringValue).text.isNullOrEmpty()) {
                value.text.contains("admin")
            } else false
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (groupVM.isCanEditInfo.get()!!) {
            menu.add(0, R.id.edit, 0, R.string.actor_menu_edit)
                .setIcon(R.drawable.ic_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            val intent = Intent(context, GroupEditActivity::class.java)
            // The edit screen receives the same "group_id" key this screen reads.
            startActivity(intent.putExtra("group_id", groupVM.getId()))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCollectionChanged() {
        updateUnreadBadge()
    }

    /**
     * Counting runs off the main thread. Each badge's text and visibility are then posted to Main.
     * A zero count hides the badge.
     */
    private fun updateUnreadBadge() {
        val peer = Peer.group(chatId)
        val badges = ArrayList(shortcutBadges)
        GlobalScope.launch {
            val messages = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).items
            for (holder in badges) {
                val unreadMessages: Int
                // Without a filter, every loaded message counts.
                if (holder.second != null) {
                    unreadMessages = messages.filter { item: Message ->
                        holder.second!!.apply(android.util.Pair(peer, item))
                    }.size
                } else {
                    unreadMessages = messages.size
                }
                GlobalScope.launch(Dispatchers.Main) {
                    // Show the count on the badge, hide it when there is nothing to show
                    if (!shortcutBadges.contains(holder)) return@launch
                    holder.first.text = unreadMessages.toString()
                    if (unreadMessages > 0) holder.first.visible() else holder.first.gone()
                }
            }
        }
    }

    private fun startCall() {
        // Checks run in this order: connection, calls enabled, permissions, then any active call.
        // A failed check stops the call.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (!sharedActor().isCallsEnabled)
            return
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Only one call at a time. An existing call blocks a new one with a toast.
            if (messenger().moduleContext.callsModule.callViewModels.hasActiveCall()) {
                toast(R.string.call_has_active_call_error_toast)
                return
            }

            execute(messenger().doGroupCall(groupVM.id))
            AnalyticsEvents.Call.groupVoiceCallStarted()
        } else {
            val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )

            // Asks for both permissions through the disclosure screen. requestCallPermissions then
            // calls startCall again, so every check runs once more.
            requestCallPermissions.launch(PermissionDisclosureActivity.launch(
                requireContext(),
                permissions,
                permissions,
                null
            ))
        }
    }

    /**
     * Only a "success" result from AddMemberActivity reloads the members. It does nothing if no
     * member fragment was created.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                data?.let {
                    when (it.getStringExtra("ADD_MEMBER_KEY")) {
                        "success" -> {
                            memberFragment?.reloadMember()
                        }
                    }
                }
            }
        }

}
