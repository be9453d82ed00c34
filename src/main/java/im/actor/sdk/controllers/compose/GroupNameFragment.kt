/*
 * Collects a name and an optional avatar for a new group of the type given in the fragment's
 * arguments, then asks the messenger to create the group and moves on to the next screen. onCreate
 * reads the type that create stored, and init wires up the title field, the emoji keyboard and the
 * avatar picker, plus an organ selector for NETWORK groups. The keyboard's next action and the
 * menu item both call next, which trims the title and passes it to showFragment. showFragment
 * builds the organ id, the ext map and the copy spec from the hosting activity's intent extras,
 * then calls createGroup. On success it shows GroupTypeFragment in CreateGroupActivity, and on
 * failure it shows a toast.
 */
package im.actor.sdk.controllers.compose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import im.actor.core.api.ApiCopyGroup
import im.actor.core.api.ApiMapValue
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.group.GroupTypeFragment
import im.actor.sdk.databinding.FragmentCreateGroupNameBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.SmilesTextWatcher

class GroupNameFragment : BaseViewBindingFragment<FragmentCreateGroupNameBinding>() {

    companion object {
        /**
         * Stores the type's int value under "type", which onCreate reads back with
         * GroupType.fromValue; a fragment built without this factory has no arguments, so
         * requireArguments throws.
         */
        fun create(type: GroupType): GroupNameFragment {
            val fragment = GroupNameFragment()
            val bundle = Bundle()
            bundle.putInt("type", type.value)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null means no avatar; the value is passed to createGroup and tells the picker whether an
     * avatar is already set.
     */
    private var avatarPath: String? = null
    private lateinit var pickAvatarActivityLauncher:
            ActivityResultLauncher<Intent>

    lateinit var type: GroupType
    private lateinit var emojiKeyboard: EmojiKeyboard

    init {
        isRootFragment = true
        setHomeAsUp(true)
        // Registration runs during construction, before the fragment is created, as the Activity
        // Result API requires; a cancelled pick, or one without RESULT_OK, leaves the avatar
        // unchanged.
        pickAvatarActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // "result": 1 = image picked (default), 0 = avatar cleared
                when (result.data!!.getIntExtra("result", 1)) {
                    1 -> {
                        val pickedPath = result.data!!.getStringExtra("image")
                        // If the picked file is over the size limit, the previous avatar and
                        // avatarPath stay as they were.
                        if (ActorSDKMessenger.messenger().checkFileSizeLimit(pickedPath)) {
                            avatarPath = pickedPath
                            // Clears the camera icon so the bound image shows through.
                            binding.createGroupPickAvatarIB.setImageResource(0)
                            binding.createGroupAvatarAV.bindRaw(avatarPath)
                        } else {
                            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                        }
                    }

                    // Result 0 resets the avatar to none and brings back the camera icon.
                    0 -> {
                        avatarPath = null
                        binding.createGroupAvatarAV.unbind()
                        binding.createGroupPickAvatarIB.setImageResource(R.drawable.ic_camera_avatar)
                    }
                }
            }
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The lateinit type must be assigned here, before init or showFragment read it.
        type = GroupType.fromValue(requireArguments().getInt("type"))
        title = getString(
            R.string.create_group_title,
            LayoutUtil.formatGroupType(requireContext(), type)
        )
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCreateGroupNameBinding {
        return FragmentCreateGroupNameBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        // Only IME_ACTION_NEXT is consumed; returning false for other actions leaves them to the
        // default handling.
        binding.createGroupTitleTIET.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_NEXT) {
                next()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        emojiKeyboard = EmojiKeyboard(requireActivity(), binding.createGroupTitleTIET, false)
        emojiKeyboard.setKeyboardStatusListener(object : KeyboardStatusListener {
            override fun onDismiss() {
                binding.createGroupEmojiIV.setImageResource(R.drawable.ic_emoji)
            }

            override fun onShow() {
                binding.createGroupEmojiIV.setImageResource(R.drawable.ic_keyboard)
            }
        })
        binding.createGroupTitleTIET.addTextChangedListener(
            SmilesTextWatcher(
                binding.createGroupTitleTIET.paint.fontMetricsInt, null
            )
        )
        binding.createGroupEmojiIV.setOnClickListener {
            emojiKeyboard.toggle()
        }

        binding.createGroupAvatarAV.init(Screen.dp(96f), 24f)
        binding.createGroupAvatarAV.hierarchy
            .setPlaceholderImage(R.drawable.circle_grey_with_night_support)
        // A null URI leaves the grey placeholder set just above visible.
        binding.createGroupAvatarAV.setImageURI(null as String?)


        binding.createGroupPickAvatarIB.setOnClickListener {
            // The flag tells the picker whether an avatar exists, and its result arrives in the
            // launcher callback registered in init.
            pickAvatarActivityLauncher.launch(
                Intents.pickAvatar(
                    avatarPath != null,
                    activity
                )
            )
        }

        binding.createGroupHintTV.text = getString(
            R.string.create_group_hint,
            LayoutUtil.formatGroupType(requireContext(), type)
        )
        binding.createGroupTitleTIL.hint = getString(
            R.string.create_group_name_hint,
            LayoutUtil.formatGroupType(requireContext(), type)
        )

        // network
        if (type == GroupType.NETWORK) {
            // The selector appears only if ORGAN groups exist. The null inserted at index 0 is an
            // entry with no organ, and showFragment only uses the selection when it is a Group.
            var listToAdd = ActorSDKMessenger.groups().engine.getValuesWithGroupType(GroupType.ORGAN.value)

            if (listToAdd.size > 0) {
                listToAdd.add(0, null)
                binding.createGroupOrganSelectorSP.adapter =
                    OrganSelectorAdapter(requireContext(), listToAdd)
                binding.createGroupOrganContainerLL.visibility = View.VISIBLE
            }

            // Shown for every NETWORK group, even when the organ selector stays hidden.
            binding.createGroupNetworkOrganHintTV.visibility = View.VISIBLE
        }

        // hide group type selector
        binding.createGroupTypeSelectorSP.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, which hides the keyboard again.
        binding.createGroupTitleTIET.requestFocus()
        KeyboardHelper.setImeVisibility(binding.createGroupTitleTIET, true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Strips every character up to and including the space, which covers control characters; a
        // title of only spaces becomes empty and next does nothing.
        val value = binding.createGroupTitleTIET.text.toString().trim { it <= ' ' }
        if (value.isNotEmpty()) {
            showFragment(value, type)
        }
    }

    private fun showFragment(title: String, groupType: GroupType) {
        var organId: Int? = null

        // The activity's "group_id" extra takes precedence over the selector, whatever the group
        // type.
        if (requireActivity().intent.hasExtra("group_id")) {
            organId = requireActivity().intent.getIntExtra("group_id", 0)
        } else if (type == GroupType.NETWORK) {
            if (binding.createGroupOrganSelectorSP.selectedItem is Group) {
                organId =
                    (binding.createGroupOrganSelectorSP.selectedItem as Group).groupId
            }
        }

        var ext: ApiMapValue? = null
        var copyGroup: ApiCopyGroup? = null
        // FORM_CLONE_SOURCE_ID takes precedence over ext_peer and copies only ext. If the id is 0
        // or the group is not loaded, ext stays null and no copy spec is sent.
        if (requireActivity().intent.hasExtra("FORM_CLONE_SOURCE_ID")) {
            val sourceId = requireActivity().intent.getIntExtra("FORM_CLONE_SOURCE_ID", 0)
            if (sourceId != 0) {
                val source: GroupVM? =
                    ActorSDKMessenger.groups().getOrNull(sourceId.toLong())
                if (source != null) {
                    ext = source.ext.get() as ApiMapValue?
                }
            }
        } else if (requireActivity().intent.hasExtra("ext_peer")) {
            val intent = requireActivity().intent
            val peerId = intent.getIntExtra("ext_peer", -1)
            // Copies the peer group's ext and always asks for "admin_list", adding "admin_tag" and
            // "task" from the boolean extras; for example, ext_tag true and ext_task false gives
            // [admin_list, admin_tag].
            val groupVM = ActorSDKMessenger.groups()[peerId.toLong()]
            ext = groupVM.ext.get() as ApiMapValue?

            val array = mutableListOf<String>()
            array.add("admin_list")

            if (intent.getBooleanExtra("ext_tag", false)) {
                array.add("admin_tag")
            }

            if (intent.getBooleanExtra("ext_task", false)) {
                array.add("task")
            }

            copyGroup = ApiCopyGroup(peerId, array)
        }

        // Creates the group with no initial members (an empty IntArray), along with the optional
        // avatar, organ, ext and copy spec built above.
        execute(
            ActorSDKMessenger.messenger()
                .createGroup(title, avatarPath, IntArray(0), groupType.apiGroupType, organId, ext, copyGroup)
                .then { groupId: Int ->
                    //Analytics
                    AnalyticsEvents.Subsystems.createSubsystem(groupType)

                    // Passes the new group's id to GroupTypeFragment.create and shows that
                    // fragment through the hosting CreateGroupActivity.
                    val acitivity = activity as CreateGroupActivity
                    acitivity.showFragment(GroupTypeFragment.create(groupId, true), false)
                }
                .failure { e: Exception ->
                    e.printStackTrace()
                    // A FORBIDDEN tag, matched case-insensitively, gets the organ-admin error
                    // message; any other failure gets the generic error.
                    if (e is RpcException && e.tag.equals("FORBIDDEN", ignoreCase = true)) {
                        toast(R.string.create_net_organ_admin_error)
                    } else {
                        toast(R.string.error)
                    }
                })
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that onResume opened.
        KeyboardHelper.setImeVisibility(binding.createGroupTitleTIET, false)
    }
}
