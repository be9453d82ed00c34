/*
 * Shows a bottom sheet for picking members of one group, starting from a given set of user ids,
 * and hands the chosen set to the parent fragment. onCreate looks up the group from the arguments
 * and closes the sheet if it cannot find it. onViewCreated then wires the buttons and the "select
 * all" checkbox, and initRecyclerView builds the adapter, applies the initial selection and starts
 * loading. The adapter reports the selected count back, which keeps the checkbox and both counters
 * in sync. isSetSelectAllFromUser is turned off around every change made from code, so the
 * checkbox listener only reacts to taps.
 */
package im.actor.sdk.util.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.databinding.PickGroupMemberFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

class PickGroupMembersFragment : FullBottomSheetFragment<PickGroupMemberFragmentBinding>() {

    companion object {

        /**
         * Stores the values under the keys "groupId" and "selected", which onCreate reads back.
         */
        fun create(groupId: Int, selectedUsers: ArrayList<Int>): PickGroupMembersFragment {
            val fragment = PickGroupMembersFragment()
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            bundle.putIntegerArrayList("selected", selectedUsers)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var groupVm: GroupVM
    private var memberAdapter: GroupMemberPickerAdapter? = null

    // False while the "select all" checkbox is changed from code, so its listener ignores the change
    private var isSetSelectAllFromUser = false

    override var bottomSheetId = R.id.bottomSheet
    override var sheetCancelId = R.id.sheetCancel

    override var toolbarTopId = R.id.toolbarTop
    override var toolbarBottomId = R.id.toolbar

    private var initialSelectedUsers: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = requireArguments().getInt("groupId", 0)
        // A missing argument reads as 0 and closes the sheet; the views are not set up in that
        // case.
        if (groupId == 0) {
            dismiss()
            return
        }
        // An unknown group id also closes the sheet, leaving groupVm uninitialized.
        val groupVm = ActorSDKMessenger.groups().getOrNull(groupId.toLong())
        if (groupVm == null) {
            dismiss()
            return
        }
        this.groupVm = groupVm
        // A missing "selected" list becomes empty, so no member starts selected.
        this.initialSelectedUsers = requireArguments().getIntegerArrayList("selected").orEmpty()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): PickGroupMemberFragmentBinding {
        return PickGroupMemberFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If onCreate closed the sheet early, groupVm was never set and reading it would throw, so
        // setup is skipped.
        if (!::groupVm.isInitialized) return

        binding.topCancelBtn.setOnClickListener { forceHide() }
        binding.cancelBtn.setOnClickListener { forceHide() }

        binding.topNextBtn.setOnClickListener { next() }
        binding.nextBtn.setOnClickListener { next() }

        binding.topSelectAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isSetSelectAllFromUser) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                // Select all is refused while members are still unloaded and the connection is
                // being set up. The box is then unchecked with the flag off, so this listener does
                // not run again for that change.
                if (memberAdapter?.loadedToEnd == false && GlobalUtils.isConnecting) {
                    toast(R.string.error_connection)
                    isSetSelectAllFromUser = false
                    buttonView?.isChecked = false
                    isSetSelectAllFromUser = true
                    return@setOnCheckedChangeListener
                }

                // While members are still unloaded, the value returned by selectAll is passed to
                // execute; once all are loaded, it is called on its own.
                if (memberAdapter?.loadedToEnd == false) {
                    execute(memberAdapter!!.selectAll())
                } else {
                    memberAdapter?.selectAll()
                }
            } else {
                memberAdapter?.unSelectAll()
            }
        }
        val size = initialSelectedUsers.size
        // Runs before the flag is turned on, so the listener ignores it. For example, 5
        // preselected users in a group of 5 members start with the box checked.
        binding.topSelectAll.isChecked = size == groupVm.membersCount.get()
        isSetSelectAllFromUser = true

        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Runs with each new selected count. The checkbox is updated with the flag off so it does
        // not trigger select or unselect all. Updates are skipped while the fragment is not
        // visible.
        memberAdapter = GroupMemberPickerAdapter(groupVm.id, groupVm.ownerId.get()) { selectedSize: Int ->
            if (this@PickGroupMembersFragment.isVisible) {
                isSetSelectAllFromUser = false
                binding.topSelectAll.isChecked = selectedSize == groupVm.membersCount.get()
                isSetSelectAllFromUser = true
                bindSelectionCounter(selectedSize)
            }
        }

        // The initial selection is applied before the list is attached and loading starts.
        memberAdapter!!.setSelection(initialSelectedUsers)

        bindSelectionCounter(initialSelectedUsers.size)

        binding.memberList.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = memberAdapter
            // The list stays hidden until onLoaded or onLoadedToEnd shows it.
            it.gone()
        }

        memberAdapter.apply {
            // Each callback returns early if the fragment is not visible, then posts its view
            // changes to the main thread. Select all stays disabled while a load is in progress.
            this?.initLoad(object : GroupMemberPickerAdapter.LoadingCallback {
                override fun onLoading() {
                    if (!isVisible) return
                    Runtime.postToMainThread {
                        binding.progressbar.visible()
                        binding.topSelectAll.isEnabled = false
                    }
                }

                override fun onLoaded() {
                    if (!isVisible) return
                    Runtime.postToMainThread {
                        binding.progressbar.gone()
                        binding.topSelectAll.isEnabled = true
                        binding.memberList.visible()
                    }
                }

                override fun onLoadedToEnd() {
                    if (!isVisible) return
                    Runtime.postToMainThread {
                        binding.progressbar.gone()
                        binding.topSelectAll.isEnabled = true
                        binding.memberList.visible()
                    }
                }
            })
        }
    }

    private fun bindSelectionCounter(selectedSize: Int) {
        // A count of zero shows empty counters rather than "0".
        if (selectedSize == 0) {
            binding.topSelectedCounter.text = ""
            binding.selectedCounter.text = ""
        } else {
            binding.topSelectedCounter.text = LayoutUtil.formatNumber(selectedSize)
            binding.selectedCounter.text = LayoutUtil.formatNumber(selectedSize)
        }
    }

    private fun next() {
        (parentFragment as? OnMemberPicked)?.onPicked(memberAdapter?.selection)
        forceHide()
    }
}
