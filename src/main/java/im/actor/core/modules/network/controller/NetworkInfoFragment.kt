/*
 * Shows and edits the info screen of one group chat. The group id comes from the host activity's
 * "group_id" extra and selects the GroupVM and Peer that every other method uses. init runs once
 * from onViewCreated and sets up views, click handlers, shortcuts and the collapsing toolbar.
 * initOnResume runs from every onResume and re-binds the live GroupVM values to the views. A
 * banner change flows from the background dialog through permission screens and the child
 * MediaPickerFragment to onPhotoCropped and uploadPic, and ends in the network module's
 * setNetworkBanner; currentBanner is written by setNetworkBanner and read by the dialog and the
 * ext binding.
 */
package im.actor.core.modules.network.controller

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiFileLocation
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.FileReference
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.network.entity.Banner
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.function.Function
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.controllers.group.AddMemberActivity
import im.actor.sdk.controllers.group.GroupAdminActivity
import im.actor.sdk.controllers.group.GroupBlockedMembersActivity
import im.actor.sdk.controllers.group.GroupEditActivity
import im.actor.sdk.controllers.group.GroupExtAdminData
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.FragmentNetworkInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.view.DividerView
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible

import java.io.File

import kotlin.Pair
import kotlin.math.abs

/**
 * Relies on the base class for bind, execute, bindFile, toast and the action bar helpers; the
 * settings in the init block configure that base before any view exists.
 */
class NetworkInfoFragment : BaseViewBindingFragment<FragmentNetworkInfoBinding>() {
    /**
     * Stays 0 until init reads the intent, and 0 is also the value init falls back to when the
     * extra is missing.
     */
    private var chatId = 0
    private lateinit var peer: Peer
    private lateinit var groupVM: GroupVM

    /**
     * Last banner passed to setNetworkBanner, null when there is none. It decides whether the
     * background dialog offers a remove entry, and it lets the ext binding skip reloading an
     * unchanged banner.
     */
    private var currentBanner: Banner? = null
    /**
     * Created on first need and then reused, so toggling member visibility re-attaches the same
     * instance and the add-member result can ask it to reload.
     */
    private var memberFragment: MemberFragment? = null

    private val shortcutBadges = ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>>()
    /**
     * Edit item created in onCreateOptionsMenu, kept so the toolbar offset listener can retint its
     * icon; it stays null while the user cannot edit info.
     */
    private var menuItem: MenuItem? = null

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. Only a RESULT_OK reply whose ADD_MEMBER_KEY extra is "success"
     * reloads the member list; a cancellation or any other value does nothing.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            when (result.data?.getStringExtra("ADD_MEMBER_KEY")) {
                "success" -> {
                    memberFragment?.reloadMember()
                }
            }
        }
    }

    init {
        // These flags are set at construction, before any view exists; setUnbindOnPause pairs with
        // initOnResume, which re-creates the value bindings on each resume.
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentNetworkInfoBinding {
        return FragmentNetworkInfoBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // A missing extra falls back to 0, and that 0 is then used as the group id for the lookup
        // and the Peer.
        chatId = requireActivity().intent.getIntExtra("group_id", 0)
        groupVM = ActorSDKMessenger.groups().get(chatId.toLong())
        peer = Peer.group(chatId)

        // commitNow attaches the picker synchronously, so findPicker can return it as soon as the
        // background dialog is used; a plain commit could still leave it unattached at that point.
        childFragmentManager.beginTransaction().add(MediaPickerFragment(), "picker").commitNow()

        binding.netInfoAvatarAV.init(Screen.dp(96f), 40f)

        val groupType = groupVM.groupType

        binding.netInfoLeaveTV.setTextColor(ActorStyle.getRedColor())
        TextViewCompat.setCompoundDrawableTintList(binding.netInfoLeaveTV, ColorStateList.valueOf(ActorStyle.getRedColor()))
        // The leave label and its compound icon are both tinted red, and the text embeds the
        // group-type wording from LayoutUtil.
        binding.netInfoLeaveTV.text = getString(R.string.group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))

        // Draws the stored banner, or the accent-coloured placeholder, before any binding has run.
        setNetworkBanner(ActorSDKMessenger.messenger().networkModule.getNetworkBanner(peer))
        // Only users who can edit admins get a dialog; for everyone else the tap does nothing.
        binding.netInfoBackgroundFL.setOnClickListener {
            val canEditAdmins = groupVM.isCanEditAdmins.get()
            if (canEditAdmins) {
                // With a banner present the list has three entries (camera = 0, gallery = 1,
                // remove = 2); without one it has only the first two, so camera and gallery keep
                // the same indices in both branches.
                val builder = if (currentBanner != null) {
                    AlertDialog.Builder(requireActivity())
                        .setItems(
                            arrayOf<CharSequence>(
                                getString(R.string.pick_photo_camera),
                                getString(R.string.pick_photo_gallery),
                                getString(R.string.pick_photo_remove)
                            )
                        ) { _, i ->
                            when (i) {
                                0 -> {
                                    // Camera capture needs both CAMERA and WRITE_EXTERNAL_STORAGE.
                                    // If either is missing, both are requested through the
                                    // disclosure screen, and capture resumes in
                                    // requestCameraStoragePermission only when both come back
                                    // granted.
                                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                        ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        val permission = arrayOf(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )

                                        requestCameraStoragePermission.launch(
                                            PermissionDisclosureActivity.launch(
                                                requireContext(),
                                                permission,
                                                permission,
                                                null
                                            )
                                        )
                                    } else {
                                        // Both permissions are already held, so the picker opens
                                        // the camera straight away with the same arguments the
                                        // permission callback uses.
                                        findPicker()?.requestPhoto(true, 2f, 1f)
                                    }
                                }
                                1 -> {
                                    // The gallery needs only storage permission; the outcome of
                                    // the request is handled in requestStoragePermission.
                                    if (ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                                        requestStoragePermission.launch(
                                            PermissionDisclosureActivity.launch(
                                                requireContext(),
                                                permission,
                                                permission,
                                                permission
                                            )
                                        )
                                    } else {
                                        // Storage permission is already held, so the gallery
                                        // picker opens directly with the same arguments as in
                                        // requestStoragePermission.
                                        findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
                                    }
                                }
                                // Asks the network module to store no banner. The background only
                                // changes once the ext binding sees getNetworkBanner return a
                                // value different from currentBanner.
                                2 -> {
                                    execute(
                                        ActorSDKMessenger.messenger().networkModule.setNetworkBanner(
                                            peer,
                                            null
                                        )
                                    )
                                }
                            }
                        }
                } else {
                    // Same camera and gallery handling as the branch above, without the remove
                    // entry because there is no banner to remove.
                    AlertDialog.Builder(requireActivity())
                        .setItems(
                            arrayOf<CharSequence>(
                                getString(R.string.pick_photo_camera),
                                getString(R.string.pick_photo_gallery)
                            )
                        ) { _, i ->
                            when (i) {
                                0 -> {
                                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                        ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        val permission = arrayOf(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )

                                        requestCameraStoragePermission.launch(
                                            PermissionDisclosureActivity.launch(
                                                requireContext(),
                                                permission,
                                                permission,
                                                null
                                            )
                                        )
                                    } else {
                                        findPicker()?.requestPhoto(true, 2f, 1f)
                                    }
                                }
                                1 -> {
                                    if (ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                                        requestStoragePermission.launch(
                                            PermissionDisclosureActivity.launch(
                                                requireContext(),
                                                permission,
                                                permission,
                                                permission
                                            )
                                        )
                                    } else {
                                        findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
                                    }
                                }
                            }
                        }
                }

                builder.showSafe()
            }
        }

        binding.netInfoAvatarAV.setOnClickListener {
            // The full-size viewer opens only when the group has an avatar; otherwise the tap is
            // ignored.
            if (groupVM.avatar.get() != null) {
                startActivity(ViewAvatarActivity.viewGroupAvatar(chatId, requireActivity()))
            }
        }

        val manager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        binding.netInfoLinkLL.setOnClickListener {
            val link = binding.netInfoLinkTV.text.toString()
            manager.setPrimaryClip(ClipData.newPlainText(null, "${if (link.contains("://")) "" else "https://"}$link"))

            toast(getString(R.string.invite_link_copied))
        }

        binding.netInfoParentContainerLL.setOnClickListener {
            // parentId is read with !! here; the parentId binding makes this row visible only
            // after it has found a non-null parent group.
            startActivity(Intents.openDialog(Peer.group(groupVM.parentId.get()!!), false, context))
        }

        // The switch is set before its listener is attached, so loading the current state is not
        // sent back as a change.
        binding.netInfoEnableNotificationsSW.isChecked = ActorSDKMessenger.messenger().isNotificationsEnabled(Peer.group(chatId))
        binding.netInfoEnableNotificationsSW.setOnCheckedChangeListener { _, isChecked ->
            ActorSDKMessenger.messenger().changeNotificationsEnabled(Peer.group(chatId), isChecked)
        }
        // Tapping the whole row flips the switch, which fires the listener above and so stores the
        // new setting.
        binding.netInfoNotificationsContLL.setOnClickListener {
            binding.netInfoEnableNotificationsSW.isChecked =
                !binding.netInfoEnableNotificationsSW.isChecked
        }

        // Goes through resultLauncher so that a successful add reloads the member list on return.
        binding.netInfoAddMemberTV.setOnClickListener {
            resultLauncher.launch(Intent(requireActivity(), AddMemberActivity::class.java).apply {
                putExtra("group_id", chatId)
            })
        }

        // The report entry is hidden when the brand disables reporting, and the click handler
        // checks the same flag again before opening the sheet.
        binding.netInfoReportTV.visibility =  if (Brand.isReportEnabled()) View.VISIBLE else View.GONE
        binding.netInfoReportTV.setOnClickListener {
            if (Brand.isReportEnabled()) {
                GlobalUtils.reportBottomSheetDialog(requireContext(), 0, groupVM.id, ReportType.GROUP)
            }
        }

        // Builds one row per shortcut for the "GROUP_INFO" placement, skipping admin-only
        // shortcuts for users who cannot edit admins. A row starts its intent when one is set,
        // otherwise it calls its callback with the context; with neither, the tap does nothing.
        ActorSDKMessenger.messenger().groupShortcuts.getShortcuts(
            requireActivity(),
            groupVM,
            "GROUP_INFO"
        ).let { shortcuts ->
            shortcutBadges.clear()
            if (!shortcuts.isNullOrEmpty()) {
                shortcuts.forEach {
                    //Check admin access
                    if (it.forAdmin && !groupVM.isCanEditAdmins.get()) return@forEach

                    val itemBinding = GroupInfoShortcutItemContainerBinding.inflate(layoutInflater, binding.netInfoShortcutContainerLL, false)

                    itemBinding.root.setOnClickListener { _ ->
                        if (it.intent != null) {
                            startActivity(it.intent)
                        } else if (it.callback != null) {
                            it.callback.apply(requireContext())
                        }
                    }

                    // Rows with an icon get 32dp start padding and a 24dp gap between icon and
                    // text, with the icon moved to the right slot in RTL layouts. Rows without an
                    // icon get 80dp start padding instead.
                    if (it.iconResId != 0) {
                        val icon = AppCompatResources.getDrawable(requireContext(), it.iconResId)
                        itemBinding.shortcutTitle.apply {
                            if (LayoutUtil.isRTL()) {
                                setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                            } else {
                                setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                            }
                            compoundDrawablePadding = Screen.dp(24f)
                            LayoutUtil.setPadding(this, Screen.dp(32f), 0, Screen.dp(8f), 0)
                        }
                    } else {
                        itemBinding.shortcutTitle.apply {
                            LayoutUtil.setPadding(this, Screen.dp(80f), 0, Screen.dp(8f), 0)
                        }
                    }


                    itemBinding.shortcutTitle.apply {
                        setText(it.titleResId)
                        typeface = Fonts.light()
                    }

                    binding.netInfoShortcutContainerLL.addView(itemBinding.root)
                }
                // The container is shown only when at least one row survived the admin filter; an
                // empty or null shortcut list hides it.
                if (binding.netInfoShortcutContainerLL.childCount > 0){
                    binding.netInfoShortcutContainerLL.visible()
                }
            } else {
                binding.netInfoShortcutContainerLL.gone()
            }
        }

        // Uses the permission as it is now; a binding in initOnResume runs this again whenever the
        // permission changes.
        initSharedContent(groupVM.isCanViewMembers.get())

        // The type label sits on the accent colour, so it is white on a dark accent and black on a
        // light one.
        if (ActorStyle.isColorDark(ActorStyle.getAccentColor(requireContext()))) {
            binding.netInfoTypeTV.setTextColor(Color.WHITE)
        } else {
            binding.netInfoTypeTV.setTextColor(Color.BLACK)
        }

        setSupportActionBar(binding.netInfoToolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        setHomeAsUp(true)
        setShowHome(true)

        // Fades the toolbar background in and darkens its icons as the header collapses
        binding.netInfoAppbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val alpha = ((abs(verticalOffset).toFloat()
                .div(binding.netInfoBackgroundFL.height - (binding.netInfoToolbar.height / 2)))
                .coerceAtMost(1f) * 255).toInt()

            // alpha rises from 0 to 255 as the header scrolls. The offset is divided by the
            // background height minus half the toolbar height and capped at 1. Example: a 400px
            // background and a 112px toolbar give a divisor of 400 - 56 = 344; an offset of -172
            // gives 0.5, so alpha is 127, reverseAlpha is 128 and the icons turn mid grey.
            val reverseAlpha = 255 - alpha
            val grey = Color.argb(255, reverseAlpha, reverseAlpha, reverseAlpha)

            // Keeps the RGB of material_background and replaces only its alpha, so the toolbar
            // fades from transparent to the solid background colour as alpha reaches 255.
            val backgroundAlpha = Color.argb(
                alpha,
                Color.red(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.material_background
                    )
                ),
                Color.green(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.material_background
                    )
                ),
                Color.blue(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.material_background
                    )
                )
            )
            binding.netInfoToolbar.setBackgroundColor(backgroundAlpha)
            // Image views inside the toolbar are tinted white in night mode; otherwise they run
            // from white towards black as the header collapses.
            binding.netInfoToolbar.children.forEach {
                if (it is ImageView) {
                    if (LayoutUtil.inNightMode(requireContext())) {
                        ImageViewCompat.setImageTintList(
                            it,
                            ColorStateList.valueOf(Color.WHITE)
                        )
                    } else {
                        ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(grey))
                    }
                }
            }

            // The edit icon gets the same tint; when the menu has no edit item, menuItem is null
            // and this is skipped.
            menuItem?.icon?.let {
                if (LayoutUtil.inNightMode(requireContext())) {
                    DrawableCompat.setTintList(it, ColorStateList.valueOf(Color.WHITE))
                } else {
                    DrawableCompat.setTintList(it, ColorStateList.valueOf(grey))
                }
            }
        })

        AnalyticsEvents.Group.groupInfoOpened(groupType)
    }

    /**
     * Runs on every resume and creates each value binding, paired with setUnbindOnPause(true) set
     * in the init block.
     */
    private fun initOnResume() {
        // Once the user is no longer a member, for example after leaving, the host activity is
        // finished.
        bind(groupVM.isMember()) {
            if (!it) {
                finishActivity()
            }
        }

        // Invalidating the menu makes onCreateOptionsMenu run again, which adds or drops the edit
        // item to match the new permission.
        bind(groupVM.isCanEditInfo) { _ ->
            requireActivity().invalidateOptionsMenu()
        }

        // Leave is offered only when allowed. After confirmation the group is left and deleted,
        // and only then does the app return to its root screen.
        bind(groupVM.isCanLeave) { isCanLeave ->
            if (isCanLeave) {
                binding.netInfoLeaveTV.visible()
                binding.netInfoLeaveTV.setOnClickListener {
                    AlertDialog.Builder(requireActivity())
                        .setMessage(
                            getString(
                                R.string.alert_leave_group_message,
                                LayoutUtil.formatGroupType(context, groupVM.groupType),
                                groupVM.name.get()
                            )
                        )
                        .setPositiveButton(R.string.alert_leave_group_yes) { _, _ ->
                            execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(chatId).then { ActorSDK.returnToRoot(requireActivity()) })
                        }
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()
                        .setCanceledOnTouchOutside(true)
                }
            } else {
                binding.netInfoLeaveTV.gone()
            }
        }

        // Emoji in the name are rendered using the title's current font metrics.
        bind(groupVM.name) { name ->
            binding.netInfoTitleTV.text =
                name.replaceSmiles(binding.netInfoTitleTV.paint.fontMetricsInt)
        }
        // The verified badge is placed at the end of the title: the left drawable slot in RTL and
        // the right slot otherwise. Passing null removes it.
        bind(groupVM.isVerified) { isVerified, _ ->
            val d = tintDrawable(R.drawable.ic_check_decagram_black_18dp, ActorStyle.getGreyColor(context))
            if (LayoutUtil.isRTL()) {
                binding.netInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    if (isVerified) d else null,
                    null,
                    null,
                    null
                )
            } else {
                binding.netInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (isVerified) d else null,
                    null
                )
            }
        }
        // The count is narrowed to Int, worded by the messenger formatter and then passed through
        // LayoutUtil.formatNumber.
        bind(groupVM.membersCount) { members ->
            binding.netInfoSubtitleTV.visible()
            binding.netInfoSubtitleTV.setText(
                LayoutUtil.formatNumber(
                    ActorSDKMessenger.messenger().formatter.formatGroupMembers(members.toInt()))
            )
        }
        // The about text and its heading are shown or hidden together; a null or empty value hides
        // both.
        bind(groupVM.about) { about ->
            if (!about.isNullOrEmpty()) {
                binding.netInfoAboutTV.spanLinks(about)
                binding.netInfoAboutTV.visible()
                binding.netInfoInfoTV.visible()
            } else {
                binding.netInfoAboutTV.gone()
                binding.netInfoInfoTV.gone()
            }
        }

        // The parent row is filled and shown only when the parent group is known locally. If
        // getOrNull returns null, the row keeps its previous visibility.
        bind(groupVM.parentId) { id ->
            if (id != null) {
                ActorSDKMessenger.groups().getOrNull(id.toLong())?.let { group ->
                    binding.netInfoParentNameTV.setText(group.name.get())
                    binding.netInfoParentContainerLL.visible()
                }
            } else {
                binding.netInfoParentContainerLL.gone()
            }
        }

        // A short name makes the group public: it shows as @name, and the link row shows the SDK
        // invite prefix plus the name, or hides the link text when no prefix is configured.
        // Without a short name, the link row is hidden and the type label reads private.
        bind(groupVM.shortName) { shortName ->
            if (shortName != null) {
                binding.netInfoShortNameTV.setText("@%s".format(shortName))
                val invitePrefix = ActorSDK.sharedActor().groupInvitePrefix
                if (invitePrefix != null) {
                    binding.netInfoLinkTV.setText("%s%s".format(invitePrefix, shortName))
                    binding.netInfoLinkTV.visible()
                } else {
                    binding.netInfoLinkTV.gone()
                }
            }

            binding.netInfoLinkLL.isVisible = shortName != null

            if (shortName == null) {
                binding.netInfoTypeTV.setText(R.string.net_info_private)
            } else {
                binding.netInfoTypeTV.setText(R.string.net_info_public)
            }
        }
        // The administration and blocked-members entries, with their dividers, appear only for
        // users who can edit admins. Both open screens keyed by group_id, and the second also sets
        // show_blocked.
        bind(groupVM.isCanEditAdmins) { isCanEditAdmins ->
            if (isCanEditAdmins) {
                binding.netInfoAdministrationTV.setOnClickListener {
                    startActivity(
                        Intent(
                            requireActivity(),
                            GroupAdminActivity::class.java
                        ).putExtra("group_id", chatId)
                    )
                }
                binding.netInfoBlockedMembersTV.setOnClickListener {
                    startActivity(
                        Intent(
                            requireActivity(),
                            GroupBlockedMembersActivity::class.java
                        ).putExtra(
                            "group_id",
                            chatId
                        ).putExtra("show_blocked", true)
                    )
                }
                binding.netInfoAdministrationTV.visible()
                binding.netInfoBlockedMembersTV.visible()
                binding.netInfoAdminDivider1.visible()
                binding.netInfoAdminDivider2.visible()
            } else {
                binding.netInfoAdministrationTV.gone()
                binding.netInfoBlockedMembersTV.gone()
                binding.netInfoAdminDivider1.gone()
                binding.netInfoAdminDivider2.gone()
            }
        }
        // Add-member visibility depends on both isGuest and isCanInviteMembers. Each binding reads
        // the other's current value, so the row is correct whichever of the two changes.
        bind(groupVM.isGuest) { isGuest ->
            if (!isGuest && groupVM.isCanInviteMembers.get()) {
                binding.netInfoAddMemberTV.visible()
            } else {
                binding.netInfoAddMemberTV.gone()
            }
        }
        bind(groupVM.isCanInviteMembers) { isCanInviteMembers ->
            if (isCanInviteMembers && !groupVM.isGuest.get()) {
                binding.netInfoAddMemberTV.visible()
            } else {
                binding.netInfoAddMemberTV.gone()
            }
        }

        // Two bindings observe ext. This one redraws the banner only when getNetworkBanner returns
        // a value unequal to currentBanner, so unrelated ext changes do not reload the image.
        bind(groupVM.ext) { _ ->
            val newNetworkBanner =
                ActorSDKMessenger.messenger().networkModule.getNetworkBanner(peer)
            if (newNetworkBanner != currentBanner) {
                setNetworkBanner(newNetworkBanner)
            }
        }
        bind(groupVM.ext) { ext, _ ->
            //Extra data
            val data = BaseFragment.getValueFromExt(ext, "admin_data") as? ApiStringValue
            binding.networkExtContainerLL.removeAllViews()
            // Missing, empty or unparseable data becomes an empty list, which hides the container
            // below.
            val extData: ArrayList<GroupExtAdminData> = if (data != null && data.text.isNotEmpty()) {
                try {
                    val type = object : TypeToken<ArrayList<GroupExtAdminData>>() {}.type
                    Gson().fromJson(data.text, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ArrayList<GroupExtAdminData>()
                }
            } else {
                ArrayList<GroupExtAdminData>()
            }
            if (extData.size > 0) {
                binding.networkExtContainerLL.visible()
                // The rows are framed by a 1dp divider above and below, inset 68dp on each side
                // with an 8dp top margin; the same params object is used for both dividers.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Screen.dp(1f)
                )
                params.setMargins(Screen.dp(68f), Screen.dp(8f), Screen.dp(68f), 0)
                binding.networkExtContainerLL.addView(DividerView(requireContext()), params)
                // Each entry is destructured into title and value. The value goes through
                // spanLinks and is set in bold.
                for ((title, value) in extData) {
                    val itemBinding = ProfileExtItemBinding.inflate(layoutInflater)
                    itemBinding.profileExtTitleTV.setText(title)

                    itemBinding.profileExtValueTV.spanLinks(value)
                    itemBinding.profileExtValueTV.typeface = (Fonts.bold())
                    binding.networkExtContainerLL.addView(itemBinding.root)
                }
                binding.networkExtContainerLL.addView(DividerView(requireContext()), params)
            } else {
                binding.networkExtContainerLL.gone()
            }
        }
        // Any avatar change unbinds the avatar view and binds it again to the whole GroupVM.
        bind(groupVM.avatar) { _ ->
            binding.netInfoAvatarAV.unbind()
            binding.netInfoAvatarAV.bind(groupVM)
        }

        // The members section follows the live view permission.
        bind(groupVM.isCanViewMembers, false) { isCanViewMembers, _ ->
            initSharedContent(isCanViewMembers)
        }
    }

    /**
     * When allowed, shows the members header, both dividers and the list container, and places the
     * single MemberFragment into netInfoSharedContentFL with a non-immediate commit. Otherwise the
     * header, dividers and container are hidden.
     */
    private fun initSharedContent(isCanViewMembers: Boolean) {
        if (isCanViewMembers) {
            binding.netInfoMembersTV.visible()
            binding.netInfoMembersDivider1.visible()
            binding.netInfoMembersDivider2.visible()

            if (memberFragment == null) {
                memberFragment = MemberFragment()
            }
            parentFragmentManager.beginTransaction()
                .replace(R.id.netInfoSharedContentFL, memberFragment!!).commit()
            binding.netInfoSharedContentFL.visible()
        } else {
            binding.netInfoMembersTV.gone()
            binding.netInfoMembersDivider1.gone()
            binding.netInfoMembersDivider2.gone()
            binding.netInfoSharedContentFL.gone()
        }
    }

    // Pictures Picking
    private fun findPicker(): MediaPickerFragment? {
        // Returns the picker attached in init, or null when no fragment tagged "picker" is in
        // childFragmentManager.
        return childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
    }

    /**
     * Cropped images are always uploaded with the default "jpg" postfix, so they are re-encoded
     * before upload.
     */
    override fun onPhotoCropped(path: String) {
        uploadPic(path)
    }

    /**
     * Needs RESULT_OK with a GRANTED_PERMISSIONS array that contains both CAMERA and
     * WRITE_EXTERNAL_STORAGE before the camera opens; any other result does nothing.
     */
    private val requestCameraStoragePermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result->
        val permissionGranted = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }

        if (permissionGranted != null
            && permissionGranted.contains(Manifest.permission.CAMERA)
            && permissionGranted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            findPicker()?.requestPhoto(true, 2f, 1f)
        }
    }

    /**
     * Needs RESULT_OK with WRITE_EXTERNAL_STORAGE in GRANTED_PERMISSIONS before the gallery opens;
     * denial or cancellation does nothing.
     */
    private val requestStoragePermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val permissionGranted = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }

        if (permissionGranted != null
            && permissionGranted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
        }
    }

    /**
     * Uploads an image and makes it the banner. A non-gif image is decoded with loadOptimizedHQ
     * and saved again to an external temp file in the postfix format, while a gif is uploaded
     * unchanged. A blank path shows a toast; a failed decode or a missing temp file ends silently.
     */
    private fun uploadPic(path: String, postfix: String = "jpg") {
        // The same rid links the bindRawUploadFile callback to the uploadFile call below.
        val rid = RandomUtils.nextRid()
        if (path.isBlank()){
            toast(R.string.showcase_banner_image_error)
            return
        }

        var file: File
        if (postfix == "gif"){
            file = File(path)
        } else {
            // SAVING TO EXTERNAL TEMP
            val bmp = ImageHelper.loadOptimizedHQ(path) ?: return
            val res = Files.getExternalTempFile("image", postfix) ?: return
            ImageHelper.save(bmp, res, postfix)
            file = File(res)
        }

        // The callback is registered before uploadFile is called, so it is in place before the
        // upload begins.
        execute(
            Promise<Pair<Long, Long>> { resolver ->
                if (!file.exists()) return@Promise

                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    // This callback settles the promise: fileId and accessHash become the pair
                    // that then receives.
                    override fun onUploaded(fileId: Long?, accessHash: Long?) {
                        resolver.result(Pair(fileId!!, accessHash!!))
                    }

                    override fun onUploaded() {
                    }

                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }
                })
                val res = ActorSDKMessenger.messenger().uploadFile(
                    rid,
                    file.path,
                    file.name
                )

                // Only ERROR_SIZE_LIMIT becomes a size-limit error and toast. Any other failed result
                // leaves the promise unsettled.
                if (!res.isSuccess) {
                    if (res.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    }
                }
            }
        )
            .then {
                // The banner stores the uploaded ids together with the local file's name and its
                // size in bytes, narrowed to Int. The visible background changes through the ext
                // binding.
                execute(
                    ActorSDKMessenger.messenger().networkModule.setNetworkBanner(
                        peer,
                        Banner(it.first, it.second, file.name, file.length().toInt()),
                    )
                )
            }
            .failure {
                // Shows the maximum size message for a size-limit failure; other failures show
                // nothing.
                if (it is AndroidMessenger.FileSizeLimitException) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                }
            }
    }

    /**
     * Records the banner first and then draws it. A null banner, a blank file name or a size of 0
     * shows the placeholder, whose networkBackgroundBanner layer is recoloured with the accent
     * colour. Otherwise the file is fetched through bindFile; once it is downloaded, Coil decodes
     * it and sets it as the background, and a decode error leaves the previous background.
     */
    private fun setNetworkBanner(banner: Banner?) {
        currentBanner = banner

        val b = banner
        val bannerName = b?.fileName
        if (b == null || bannerName.isNullOrBlank() || b.fileSize == 0) {
            val placeholder = AppCompatResources.getDrawable(requireContext(), R.drawable.network_empty_banner) as LayerDrawable
            val backgroundBanner = placeholder.findDrawableByLayerId(R.id.networkBackgroundBanner) as ColorDrawable
            backgroundBanner.color = ActorStyle.getAccentColor(requireContext())
            binding.netInfoBackgroundFL.background = placeholder
        } else {
            // The FileReference is rebuilt from the banner's id, access hash, name and size; the
            // not-downloaded and progress callbacks are left empty.
            bindFile(FileReference(ApiFileLocation(b.fileId, b.accessHash), b.fileName, b.fileSize), true, object : FileVMCallback {
                override fun onNotDownloaded() {

                }

                override fun onDownloading(progress: Float) {

                }

                override fun onDownloaded(reference: FileSystemReference) {
                    val request = ImageRequest.Builder(requireContext())
                        .data(File(reference.descriptor))
                        .target(object : Target {
                            override fun onSuccess(result: Drawable) {
                                binding.netInfoBackgroundFL.background = result
                            }

                            override fun onError(error: Drawable?) {

                            }

                            override fun onStart(placeholder: Drawable?) {

                            }
                        })
                        .build()
                    Coil.imageLoader(requireContext()).enqueue(request)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Value bindings are created again on every resume; see initOnResume.
        initOnResume()
    }

    /**
     * The edit action is added only while isCanEditInfo is true, and the isCanEditInfo binding
     * invalidates the menu so this runs again whenever the permission changes.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (groupVM.isCanEditInfo.get()) {
            menuItem = menu.add(
                Menu.NONE,
                R.id.edit,
                Menu.NONE,
                R.string.actor_menu_edit
            ).setIcon(R.drawable.ic_edit)


            menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The edit action opens GroupEditActivity for this group; every other item goes to the
        // base class.
        if (item.itemId == R.id.edit) {
            startActivity(
                Intent(
                    context,
                    GroupEditActivity::class.java
                ).putExtra("group_id", groupVM.id)
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
