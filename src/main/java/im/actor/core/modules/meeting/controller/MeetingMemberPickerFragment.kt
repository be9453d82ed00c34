/*
 * Shows a bottom sheet where the user picks group members and guest users for a meeting, starting
 * from ids passed in as arguments. onCreate looks up the group and reads the preselected ids, and
 * it dismisses the sheet when the group id is 0 or not found. onViewCreated wires the buttons and
 * the select-all checkbox, then initRecyclerView builds the adapter, feeds it guest users from
 * MeetingViewModel and starts loading members. Every place that sets the checkbox in code first
 * clears isSetSelectAllFromUser, so the checkbox listener acts only on user taps. next() passes
 * the adapter's selection to a parent implementing OnMeetingMemberPicked and closes the sheet.
 */
package im.actor.core.modules.meeting.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.GuestUser
import im.actor.core.modules.meeting.view.adapter.MeetingMemberPickerAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingPickGroupMemberFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingMemberPickerFragment : FullBottomSheetFragment<MeetingPickGroupMemberFragmentBinding>() {
    companion object {
        /**
         * Writes the group id, user ids (as an Integer ArrayList) and guest ids (as a long array)
         * under the keys that onCreate reads back. A groupId of 0 makes the sheet dismiss itself
         * on creation.
         */
        fun create(
            groupId: Int,
            selectedUsers: List<Int>,
            selectedGuestUsers: List<Long>
        ): MeetingMemberPickerFragment {
            return MeetingMemberPickerFragment().apply {
                this.arguments = Bundle().apply {
                    putInt("groupId", groupId)
                    putIntegerArrayList("selectedUser", ArrayList(selectedUsers))
                    putLongArray("selectedGuestUser", selectedGuestUsers.toLongArray())
                }
            }
        }
    }

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    /**
     * Left uninitialized when onCreate dismisses early, so later code must check isInitialized
     * before using it.
     */
    private lateinit var groupVm: GroupVM

    /**
     * Filled from the arguments in onCreate and handed to the adapter as its starting selection.
     */
    private var initialSelectedUsers = arrayListOf<Int>()
    private var initialSelectedGuestUsers = arrayListOf<Long>()

    private var memberAdapter: MeetingMemberPickerAdapter? = null

    // False while the "select all" checkbox is changed programmatically
    private var isSetSelectAllFromUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields 0, which is treated the same as no group and dismisses the sheet.
        val mGroupId = requireArguments().getInt("groupId", 0)
        if (mGroupId != 0) {
            val group = ActorSDKMessenger.groups().getOrNull(mGroupId.toLong())
            if (group == null) {
                dismiss()
                return
            } else {
                groupVm = group
            }
            initialSelectedUsers =
                requireArguments().getIntegerArrayList("selectedUser") ?: arrayListOf()
            initialSelectedGuestUsers =
                ArrayList(requireArguments().getLongArray("selectedGuestUser")?.toList().orEmpty())
        } else {
            dismiss()
            return
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingPickGroupMemberFragmentBinding {
        return MeetingPickGroupMemberFragmentBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops here when onCreate dismissed the sheet, so no listener or adapter is set up
        // without a group.
        if (!::groupVm.isInitialized) return

        binding.topCancelBtn.setOnClickListener { forceHide() }
        binding.cancelBtn.setOnClickListener { forceHide() }

        binding.topNextBtn.setOnClickListener { next() }
        binding.nextBtn.setOnClickListener { next() }

        binding.topSelectAll.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CompoundButton?, isChecked: Boolean) {
                // Changes made in code with the flag cleared end here, so they never select or
                // clear members.
                if (!isSetSelectAllFromUser) {
                    return
                }
                if (isChecked) {
                    // If not every page is loaded and the connection is still being made,
                    // select-all cannot finish. The box is unticked again with the flag cleared,
                    // so this revert does not come back through the unselect branch.
                    if (memberAdapter?.loadedToEnd == false && GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)
                        isSetSelectAllFromUser = false
                        checkBox?.isChecked = false
                        isSetSelectAllFromUser = true
                        return
                    }
                    if (memberAdapter != null) {
                        // When every page is already loaded, selectAll's return value is ignored.
                        // Otherwise it is passed to execute.
                        if (memberAdapter!!.loadedToEnd) {
                            memberAdapter!!.selectAll()
                        } else {
                            execute(memberAdapter!!.selectAll())
                        }
                    }
                } else {
                    memberAdapter?.unSelectAll()
                }
            }
        })

        // Sets the starting checkbox state once the guest count is known. For example, with 5
        // members and 2 guests, 7 preselected ids tick the box and 6 leave it unticked.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val mMeetingViewModel = ViewModelProvider(this@MeetingMemberPickerFragment).get(
                MeetingViewModel::class.java
            )
            val guestUsersCount = mMeetingViewModel.getGuestUsers(Peer.group(groupVm.id)).size
            val usersCount = initialSelectedUsers.size + initialSelectedGuestUsers.size
            isSetSelectAllFromUser = false
            binding.topSelectAll.isChecked = usersCount == groupVm.membersCount.get() + guestUsersCount
            isSetSelectAllFromUser = true
        }

        // From here on, taps on the checkbox reach the listener logic. The coroutine clears and
        // restores the flag around its own change.
        isSetSelectAllFromUser = true

        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The callback gets the current selected count and ticks select-all only when it equals
        // the adapter's itemCount. For example, 10 items with 10 selected ticks the box, and 9
        // selected unticks it.
        memberAdapter = MeetingMemberPickerAdapter(
            peer = Peer.group(groupVm.id),
            ownerId = groupVm.ownerId.get()
        ) { selected -> //onSelectCount
            if (isVisible) {
                isSetSelectAllFromUser = false
                binding.topSelectAll.isChecked = memberAdapter!!.itemCount == selected
                isSetSelectAllFromUser = true

                bindSelectionCounter(selected)
            }
        }

        memberAdapter?.selectionUsers = initialSelectedUsers
        memberAdapter?.selectionGuestUsers = initialSelectedGuestUsers
        // Shows the preselected count right away, before the adapter reports any change.
        bindSelectionCounter(initialSelectedUsers.size + initialSelectedGuestUsers.size)

        binding.memberList.let { m ->
            m.layoutManager = LinearLayoutManager(m.context)
            m.adapter = memberAdapter
            // The list stays hidden until onLoaded or onLoadedToEnd makes it visible.
            m.gone()
        }

        ViewModelProvider(this)[MeetingViewModel::class.java]
            .getGuestUsersLive(Peer.group(groupVm.id))
            .observe(
                viewLifecycleOwner
            ) {
                // Each new guest-user list from the LiveData replaces the adapter's guest entries
                // for as long as the view lives.
                memberAdapter?.setGuestUsers(it)
            }

        // Each callback checks isVisible when it is called and then posts its view changes to the
        // main thread.
        memberAdapter?.initLoad(
            object :
                MeetingMemberPickerAdapter.LoadingCallback {
                override fun onLoading() {
                    if (isVisible) {
                        Runtime.postToMainThread {
                            binding.progressbar.visible()
                            // Select-all is disabled while a page loads, so it cannot be used on a
                            // partly loaded list.
                            binding.topSelectAll.isEnabled = false
                        }
                    }
                }

                override fun onLoaded() {
                    if (isVisible) {
                        Runtime.postToMainThread {
                            binding.progressbar.gone()
                            binding.topSelectAll.isEnabled = true
                            binding.memberList.visible()
                        }
                    }
                }

                // Applies the same view state as onLoaded. The adapter's loadedToEnd is what the
                // select-all listener checks.
                override fun onLoadedToEnd() {
                    if (isVisible) {
                        Runtime.postToMainThread {
                            binding.progressbar.gone()
                            binding.topSelectAll.isEnabled = true
                            binding.memberList.visible()
                        }
                    }
                }

            }
        )
    }

    @Suppress("unused")
    private fun bindAddGuestUser() {
        binding.meetingPickMemberGuestUserNameET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The add button is enabled only for non-blank text, and its tint follows that
                // state: primary when enabled, grey otherwise.
                binding.meetingPickMemberAddGuestUserIV.isEnabled = !s.isNullOrBlank()

                ImageViewCompat.setImageTintList(
                    binding.meetingPickMemberAddGuestUserIV,
                    ContextCompat.getColor(
                        binding.meetingPickMemberAddGuestUserIV.context,
                        if (binding.meetingPickMemberAddGuestUserIV.isEnabled)
                            R.color.material_primary
                        else R.color.grey_border
                    ).let {
                        ColorStateList.valueOf(it)
                    }
                )
            }

        })

        // A non-blank name is stored as a guest user with the current time in milliseconds. The
        // field is then cleared, select-all is unticked without reaching its listener logic, and
        // the keyboard is hidden.
        binding.meetingPickMemberAddGuestUserIV.setOnClickListener {
            binding.meetingPickMemberGuestUserNameET.text?.also { name ->
                if (!name.isBlank()) {
                    ActorSDKMessenger.messenger().meetingModule.also {
                        it.addGuestUser(Peer.group(groupVm.id), GuestUser(name.toString(), Date().time))
                    }

                }
            }

            binding.meetingPickMemberGuestUserNameET.setText("")
            isSetSelectAllFromUser = false
            binding.topSelectAll.isChecked = false
            isSetSelectAllFromUser = true

            KeyboardHelper.setImeVisibility(binding.meetingPickMemberGuestUserNameET, false)
        }
    }

    /**
     * A count of 0 shows empty text instead of a number in both counters.
     */
    private fun bindSelectionCounter(selectedSize: Int) {
        if (selectedSize == 0) {
            binding.topSelectedCounter.text = ""
            binding.selectedCounter.text = ""
        } else {
            binding.topSelectedCounter.text = LayoutUtil.formatNumber(selectedSize)
            binding.selectedCounter.text = LayoutUtil.formatNumber(selectedSize)
        }
    }

    /**
     * If there is no adapter, empty lists are sent. If the parent does not implement
     * OnMeetingMemberPicked, the selection is dropped, but the sheet still closes.
     */
    private fun next() {
        (parentFragment as? OnMeetingMemberPicked)?.onMemberPicked(
            users = memberAdapter?.selectionUsers ?: emptyList(),
            guestUsers = memberAdapter?.selectionGuestUsers ?: emptyList(),
        )
        forceHide()
    }


}
