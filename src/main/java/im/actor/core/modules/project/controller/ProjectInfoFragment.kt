/*
 * Shows the info screen for a project group, driven by the group's GroupVM. init(), called from
 * onViewCreated, reads the group id from the host activity's intent, loads the GroupVM and sets up
 * the one-off click handlers, shortcuts and child fragments. onResume then binds each GroupVM
 * value to its views, so text, visibility and permission-gated entries follow the model as it
 * changes. Shared content (media, files, audio, voice and, if allowed, members) lives in a tab
 * fragment that is rebuilt whenever the members-view permission changes. When adding members
 * succeeds, the result launcher asks the current members tab to reload.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.function.Function
import im.actor.sdk.ActorSDK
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
import im.actor.sdk.controllers.group.AddMemberActivity
import im.actor.sdk.controllers.group.GroupEditActivity
import im.actor.sdk.controllers.group.GroupExtAdminData
import im.actor.sdk.controllers.media.controller.AudioFragment
import im.actor.sdk.controllers.media.controller.FilesFragment
import im.actor.sdk.controllers.media.controller.MediaFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.media.controller.VoiceFragment
import im.actor.sdk.databinding.FragmentProjectInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.view.DividerView
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import java.lang.reflect.Type
import kotlin.math.abs

class ProjectInfoFragment : BaseViewBindingFragment<FragmentProjectInfoBinding>(){

    /**
     * Read from the "group_id" intent extra and 0 when that extra is missing. It is the peer id
     * for notifications and leaving, and it is forwarded as "group_id" to the screens opened from
     * here.
     */
    private var chatId: Int = 0
    /**
     * Assigned in init(), so onResume, the click handlers and the options menu all need init() to
     * have run before they read it.
     */
    private lateinit var groupVM: GroupVM
    /**
     * Null until initSharedContent builds a members tab. The add-member result callback uses it to
     * refresh the list.
     */
    private var memberFragment: MemberFragment? = null
    private val shortcutBadges = ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>>()
    private val resultLauncher: ActivityResultLauncher<Intent>

    init {
        // Registered while the fragment is constructed, because the Activity Result API requires
        // registration before the fragment is started.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                // Only the extra value "success" triggers a reload. Any other value, or no extra
                // at all, is ignored.
                when(data.getStringExtra("ADD_MEMBER_KEY")){
                    "success" -> {
                        memberFragment?.reloadMember()
                    }
                }
            }
        }

        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = FragmentProjectInfoBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        // Falls back to 0 when the activity was started without "group_id".
        chatId = requireActivity().intent.getIntExtra("group_id", 0)
        groupVM = groups().get(chatId.toLong())

        val groupAvatarView = binding.projectInfoAvatarAV
        val groupType = groupVM.groupType

        groupAvatarView.init(Screen.dp(96f), 40f)

        binding.projectInfoParentIconIV.setImageResource(R.drawable.ic_google_circles_communities_white_24dp)
        binding.projectInfoLeaveTV.setTextColor(ActorStyle.getRedColor())
        TextViewCompat.setCompoundDrawableTintList(binding.projectInfoLeaveTV, ColorStateList.valueOf(
            ActorStyle.getRedColor()))
        // The leave label names the group type, so the same string serves every kind of group.
        binding.projectInfoLeaveTV.text = getString(R.string.group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))

        binding.basicInfoArrow.setOnClickListener {
            // Rotation is the expand state: 0 means collapsed and 180 means expanded. The
            // shortName/parentId binding in onResume reads this same rotation to restore the
            // container's visibility.
            if (binding.basicInfoArrow.rotation == 0f){
                ViewUtils.expand(binding.projectInfoDescriptionContainerLL)
                ViewUtils.rotateTo(binding.basicInfoArrow, 180)
            }else{
                ViewUtils.collapse(binding.projectInfoDescriptionContainerLL)
                ViewUtils.rotateTo(binding.basicInfoArrow, 0)
            }
        }

        binding.projectInfoAvatarAV.setOnClickListener {
            // The viewer opens only when the group has an avatar. Otherwise the tap does nothing.
            if(groupVM.avatar.get() != null){
                startActivity(ViewAvatarActivity.viewGroupAvatar(chatId, requireActivity()))
            }
        }

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        binding.projectInfoShortNameContainerLL.setOnClickListener {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, binding.projectInfoShortNameTV.text.toString()))
            toast(getString(R.string.toast_username_copied))
        }

        binding.projectInfoShortNameLinkContainerLL.setOnClickListener {
            val text = binding.projectInfoShortNameLinkTV.text.toString()
            clipboard.setPrimaryClip(ClipData.newPlainText(null, if(text.contains("://")) text else "https://$text"))
            toast(getString(R.string.invite_link_copied))
        }

        binding.projectInfoParentContainerLL.setOnClickListener {
            // The non-null assertion relies on the parentId binding, which shows this row only
            // after it has found a parent group for a non-null parentId.
            val groupId = groupVM.parentId.get()!!
            startActivity(Intents.openDialog(Peer.group(groupId),false,context))
        }

        // The switch is set from the stored state before the listener is attached, so this first
        // assignment does not write the setting back.
        binding.projectInfoEnableNotificationsSW.isChecked = messenger().isNotificationsEnabled(Peer.group(chatId))
        binding.projectInfoEnableNotificationsSW.setOnCheckedChangeListener { _, isChecked ->
            messenger().changeNotificationsEnabled(Peer.group(chatId), isChecked)
        }
        binding.projectInfoNotificationsContLL.setOnClickListener {
            // Tapping anywhere on the row flips the switch. That fires the change listener above,
            // which saves the new state.
            binding.projectInfoEnableNotificationsSW.isChecked = !binding.projectInfoEnableNotificationsSW.isChecked
        }

        binding.projectInfoAddMemberTV.setOnClickListener {
            resultLauncher.launch(Intent(requireActivity(),AddMemberActivity::class.java).apply {
                putExtra("group_id",chatId)
            })
        }

        // Visibility and the click handler both check the same brand flag, so the report sheet
        // opens only when reporting is enabled.
        binding.projectInfoReportTV.visibility = if(Brand.isReportEnabled()) View.VISIBLE else View.GONE
        binding.projectInfoReportTV.setOnClickListener {
            if(Brand.isReportEnabled()) {
                GlobalUtils.reportBottomSheetDialog(requireContext(), 0L, groupVM.id, ReportType.GROUP)
            }
        }

        shortcutBadges.clear()
        // Requests the shortcuts meant for the "GROUP_INFO" placement for this group.
        val groupShortcuts = messenger().groupShortcuts.getShortcuts(requireActivity(), groupVM, "GROUP_INFO")

        binding.projectInfoProjectProgressLL.visible()
        // replace() swaps out any progress fragment already in the container, so running init()
        // again does not stack copies.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.projectInfoProjectProgressContainerFL,ProjectProgressFragment())
            .commit()

        // A null or empty shortcut list hides the whole container.
        if (groupShortcuts != null && groupShortcuts.isNotEmpty()) {
            for (shortcut in groupShortcuts) {

                // Admin-only shortcuts are shown only to those who can edit admins
                if (shortcut.forAdmin && !groupVM.isCanEditAdmins.get()!!) {
                    continue
                }

                val view = GroupInfoShortcutItemContainerBinding.inflate(layoutInflater, binding.projectInfoShortcutContainerLL, false)
                view.root.setOnClickListener {
                    // An intent takes precedence over a callback. A shortcut with neither does
                    // nothing when tapped.
                    if (shortcut.intent != null) {
                        startActivity(shortcut.intent)
                    } else if (shortcut.callback != null) {
                        shortcut.callback.apply(requireContext())
                    }
                }

                // The icon goes on the right in RTL layouts and on the left otherwise. Without an
                // icon, the title gets a wider 80dp start padding instead of 32dp.
                if (shortcut.iconResId != 0) {
                    val drawable = AppCompatResources.getDrawable(requireContext(), shortcut.iconResId)
                    if (LayoutUtil.isRTL()) {
                        view.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    } else {
                        view.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    }
                    view.shortcutTitle.compoundDrawablePadding = Screen.dp(24f)
                    LayoutUtil.setPadding(view.shortcutTitle, Screen.dp(32f), 0, Screen.dp(8f), 0)
                } else {
                    LayoutUtil.setPadding(view.shortcutTitle, Screen.dp(80f), 0, Screen.dp(8f), 0)
                }

                view.shortcutTitle.setText(shortcut.titleResId)

                view.shortcutTitle.typeface = Fonts.light()

                binding.projectInfoShortcutContainerLL.addView(view.root)
            }
            // The container is made visible only if at least one shortcut survived the admin
            // filter.
            if (binding.projectInfoShortcutContainerLL.childCount > 0) {
                binding.projectInfoShortcutContainerLL.visible()
            }
        } else {
            binding.projectInfoShortcutContainerLL.gone()
        }

        // Builds the tabs from the current permission. The isCanViewMembers binding in onResume
        // rebuilds them when it changes.
        initSharedContent(groupVM.isCanViewMembers.get()!!)

        AnalyticsEvents.Group.groupInfoOpened(groupType)


        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            val changingElevation = (verticalOffset != 0 && abs(verticalOffset) != appBarLayout.height)

            changeElevation(changingElevation)
        })
    }

    override fun onResume() {
        super.onResume()

        // Once the user is no longer a member, the screen closes itself.
        bind(groupVM.isMember()) { isMember ->
            if (!isMember) {
                finishActivity()
            }
        }
        bind(groupVM.isCanEditInfo) {
            // Rebuilds the options menu so onCreateOptionsMenu re-reads the edit permission.
            requireActivity().invalidateOptionsMenu()
        }
        bind(groupVM.isCanLeave) { canLeave ->
            if (canLeave) {
                binding.projectInfoLeaveTV.visible()
                // The leave handler is attached only while leaving is allowed. After a confirmed
                // leave and delete, the app returns to its root screen.
                binding.projectInfoLeaveTV.setOnClickListener {
                    val alertDialogBuilder = AlertDialog.Builder(requireActivity())
                    alertDialogBuilder.setMessage(getString(R.string.alert_leave_group_message, LayoutUtil.formatGroupType(context, groupVM.groupType), groupVM.name.get()))
                        .setPositiveButton(R.string.alert_leave_group_yes) { dialog, which ->
                            execute(messenger().leaveAndDeleteGroup(chatId).then { aVoid -> ActorSDK.returnToRoot(requireActivity()) })
                        }
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()
                        .setCanceledOnTouchOutside(true)
                }
            } else {
                binding.projectInfoLeaveTV.gone()
            }
        }

        bind(groupVM.name) { charSequence ->
            binding.projectInfoTitleTV.text = charSequence.replaceSmiles(binding.projectInfoTitleTV.paint.fontMetricsInt)
        }

        // The boolean here is the verified flag. The icon is placed left in RTL and right
        // otherwise, so it always sits at the end of the title.
        bind(groupVM.isVerified) { name, isChanged ->
            val icon = tintDrawable(R.drawable.ic_check_decagram_black_18dp,
                ActorStyle.getGreyColor(context))
            if (LayoutUtil.isRTL()) {
                binding.projectInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(if (name) icon else null, null, null, null)
            } else {
                binding.projectInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if (name) icon else null, null)
            }
        }

        bind(groupVM.membersCount) { groupMembers ->
            binding.projectInfoSubtitleTV.visible()
            val formatter = messenger().formatter
            // The member count is formatted by the messenger's formatter and then by
            // LayoutUtil.formatNumber.
            binding.projectInfoSubtitleTV.text = LayoutUtil.formatNumber(formatter.formatGroupMembers(groupMembers))
        }

        bind(groupVM.about) { about ->
            if (!about.isNullOrEmpty()) {
                // spanLinks turns links in the about text into spans. Empty or null text hides the
                // view.
                binding.projectInfoAboutTV.spanLinks(about)
                binding.projectInfoAboutTV.visible()
            } else {
                binding.projectInfoAboutTV.gone()
            }
        }

        bind(groupVM.parentId){ parentId ->
            if(parentId != null){
                // If the parent group is not found locally, the row keeps whatever visibility it
                // already had.
                val parentGroup = groups().getOrNull(parentId.toLong())
                if(parentGroup != null){
                    binding.projectInfoParentNameTV.text = parentGroup.name.get()
                    binding.projectInfoParentContainerLL.visible()
                }
            }else{
                binding.projectInfoParentContainerLL.gone()
            }
        }

        bind(groupVM.shortName) { shortName ->
            if (shortName != null) {
                // The short name is shown as "@" plus the name. The link text is the invite prefix
                // followed by the bare name, and it is shown only when a prefix is configured.
                binding.projectInfoShortNameTV.text = "@%s".format(shortName)
                val groupInvitePrefix = ActorSDK.sharedActor().groupInvitePrefix
                if (groupInvitePrefix != null) {
                    binding.projectInfoShortNameLinkTV.text = "%s%s".format(groupInvitePrefix, shortName)
                    binding.projectInfoShortNameLinkTV.visible()
                } else {
                    binding.projectInfoShortNameLinkTV.gone()
                }
            }

            binding.projectInfoShortNameContainerLL.visibility = if (shortName != null) View.VISIBLE else View.GONE
            binding.projectInfoShortNameLinkContainerLL.visibility = if (shortName == null) View.GONE else View.VISIBLE
        }

        // The expand arrow is shown only when there is a short name or a parent to reveal
        bind(groupVM.shortName,groupVM.parentId){ shortName , parent ->
            if(shortName == null && parent == null){
                binding.basicInfoArrow.visibility = View.GONE
            }else{
                binding.basicInfoArrow.visibility = View.VISIBLE

                // The arrow may already be expanded from before the fragment was paused. Reading
                // its rotation keeps the container consistent with the arrow after rebinding.
                if(binding.basicInfoArrow.rotation == 180f){
                    binding.projectInfoDescriptionContainerLL.visibility = View.VISIBLE
                }else{
                    binding.projectInfoDescriptionContainerLL.visibility = View.GONE
                }
            }
        }

        // The admin-only settings entries (administration, general, advanced, lists, tags) are
        // shown and wired together, and hidden together.
        bind(groupVM.isCanEditAdmins) { isAdmin: Boolean? ->
            if (isAdmin!!) {
                binding.projectInfoAdministrationTV.visible()
                binding.projectInfoGeneralSettingsTV.visible()
                binding.projectInfoAdvancedSettingsTV.visible()
                binding.projectInfoListsTV.visible()
                binding.projectInfoTagsTV.visible()
                binding.projectInfoAdministrationTV.setOnClickListener(View.OnClickListener {
                    startActivity(Intent(
                        requireActivity(),
                        ProjectAdministrationActivity::class.java
                    ).putExtra("group_id",chatId))
                })
                binding.projectInfoGeneralSettingsTV.setOnClickListener(View.OnClickListener {
                    startActivity(Intent(
                        requireActivity(),
                        ProjectGeneralSettingsActivity::class.java
                    ).putExtra("group_id",chatId))
                })
                binding.projectInfoAdvancedSettingsTV.setOnClickListener(View.OnClickListener {
                    // The chat peer comes from the host intent's "chat_peer" long, 0 if absent. It
                    // is forwarded with its unique id alongside the group id.
                    val peer: Peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
                    val intent = Intent(requireActivity(), ProjectAdvancedSettingsActivity::class.java)
                    val extra = Bundle()
                    extra.putLong("chat_peer", peer.uniqueId)
                    intent.putExtras(extra)

                    intent.putExtra("group_id",chatId).putExtras(extra)
                    startActivity(intent)
                })
                binding.projectInfoListsTV.setOnClickListener {
                    startActivity(ProjectIntents.openSettingsTaskLists(requireActivity()))
                }
                binding.projectInfoTagsTV.setOnClickListener {
                    startActivity(ProjectIntents.openSettingsTags(requireActivity()))
                }
            } else {
                binding.projectInfoAdministrationTV.gone()
                binding.projectInfoGeneralSettingsTV.gone()
                binding.projectInfoAdvancedSettingsTV.gone()
                binding.projectInfoListsTV.gone()
                binding.projectInfoTagsTV.gone()
            }
        }

        // This binding and the next one compute the same condition: the add-member entry shows
        // only for a non-guest with invite rights. Each reads the other value with get(), so a
        // change to either one refreshes the entry.
        bind(groupVM.isGuest){ isGuest ->
            if (!isGuest && groupVM.isCanInviteMembers.get()!!){
                binding.projectInfoAddMemberTV.visible()
            } else {
                binding.projectInfoAddMemberTV.gone()
            }
        }

        bind(groupVM.isCanInviteMembers) { canInvite ->
            if (canInvite && !groupVM.isGuest.get()) {
                binding.projectInfoAddMemberTV.visible()
            } else {
                binding.projectInfoAddMemberTV.gone()
            }
        }

        // The "admin_data" ext value is expected to be an ApiStringValue holding a JSON array of
        // GroupExtAdminData. Any other type, or empty text, hides the section.
        bind(groupVM.ext) { binary, isLoaded ->
            val value = BaseFragment.getValueFromExt(binary, "admin_data")
            var stringValue: ApiStringValue? = null

            // The container is cleared on every emission so that rebinding does not duplicate
            // rows.
            binding.projectExtContainerLL.removeAllViews()

            if (value is ApiStringValue) {
                stringValue = value
            }

            if (stringValue != null && stringValue.text.isNotEmpty()) {
                var data: MutableList<GroupExtAdminData>

                try{
                    val adminData: Type = object : TypeToken<ArrayList<GroupExtAdminData?>?>() {}.type
                    // Gson parses the text into a list. Any parse failure is logged and treated as
                    // an empty list, which hides the section.
                    data = Gson().fromJson(stringValue.text, adminData)

                }catch (ex: Exception){

                    data = mutableListOf()
                    ex.printStackTrace()
                }

                if(data.isNotEmpty()){
                    binding.projectExtContainerLL.visible()

                    // Each entry is destructured into its first two components: a title, and a
                    // value rendered with clickable links in bold.
                    for ((title, itemValue) in data) {
                        val itemBinding = ProfileExtItemBinding.inflate(layoutInflater)
                        itemBinding.profileExtTitleTV.text = title
                        itemBinding.profileExtValueTV.spanLinks(itemValue)
                        itemBinding.profileExtValueTV.typeface = Fonts.bold()
                        binding.projectExtContainerLL.addView(itemBinding.root)
                    }

                    // A 1dp divider follows the rows, with 68dp side margins and 8dp of top
                    // margin.
                    val dividerLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(1f))
                    dividerLayoutParams.setMargins(Screen.dp(68f), Screen.dp(8f), Screen.dp(68f), 0)
                    binding.projectExtContainerLL.addView(DividerView(requireContext()), dividerLayoutParams)
                }else{
                    binding.projectExtContainerLL.gone()
                }
            }else{
                binding.projectExtContainerLL.gone()
            }
        }

        bind(groupVM.avatar){ _ ->
            binding.projectInfoAvatarAV.unbind()
            binding.projectInfoAvatarAV.bind(groupVM)
        }

        // Rebuilds the shared-content tabs each time the members-view permission is emitted,
        // adding or dropping the members tab.
        bind(groupVM.isCanViewMembers, false) { canViewMember, b ->
            initSharedContent(canViewMember)
        }

    }

    private fun initSharedContent(canViewMember:Boolean){
        // Always builds four content tabs. When members may be viewed, a members tab is inserted
        // at index 0, giving five tabs with members first.
        val tabs: MutableList<Tab> = ArrayList()
        tabs.add(Tab(getString(R.string.sharedContentTabs_media), MediaFragment()))
        tabs.add(Tab(getString(R.string.sharedContentTabs_files), FilesFragment()))
        tabs.add(Tab(getString(R.string.sharedContentTabs_audio), AudioFragment()))
        tabs.add(Tab(getString(R.string.sharedContentTabs_voice), VoiceFragment()))

        if(canViewMember){
            // A fresh MemberFragment is created on each rebuild, and the add-member result reloads
            // whichever instance was created last.
            memberFragment = MemberFragment()
            tabs.add(0, Tab(getString(R.string.group_members_header), memberFragment!!))
        }
        val contentTabFragment = TabsFragment.create(false, true, 5)
        contentTabFragment.onTabSelected(SharedContentTabSelectedListener(tabs))
        contentTabFragment.setAdapter(ComposeTabAdapter(childFragmentManager, tabs.toTypedArray()))

        // replace() discards the previous tab fragment, so repeated calls leave a single tab host
        // in the container.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.projectInfoSharedContentFL,contentTabFragment)
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The edit item is added only while the user can edit info. This is re-evaluated whenever
        // the isCanEditInfo binding invalidates the menu.
        if (groupVM.isCanEditInfo.get()!!) {
            val mi = menu.add(0, R.id.edit, 0, R.string.actor_menu_edit)
            mi.setIcon(R.drawable.ic_edit)
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            val intent = Intent(context, GroupEditActivity::class.java)
            // GroupEditActivity receives the GroupVM's id under "group_id".
            startActivity(intent.putExtra("group_id", groupVM.id))

            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
