/*
 * Shows a bottom sheet where the user picks members of a group from a paged list that starts with
 * a given selection, and hands the final selection to the parent fragment. onCreate reads the
 * arguments that create packed and dismisses the sheet when the group id is 0 or the group is not
 * found; onViewCreated then returns early because groupVm was never set. The select-all checkbox
 * is changed both by the user and by the adapter's count callback, so the isSetSelectAllFromUser
 * flag marks which writes should reach the adapter. The loading callbacks post their view changes
 * to the main thread.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.form.view.adapter.SenderMemberPickerAdapter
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

class PickSenderMemberFragment : FullBottomSheetFragment<PickGroupMemberFragmentBinding>() {

    companion object {
        /**
         * Stores the group id and both id lists in the arguments under the same keys that onCreate
         * reads back.
         */
        fun create(groupId: Int, selectedUsers: ArrayList<Int>, senderMember: ArrayList<Int>): PickSenderMemberFragment {
            val res = PickSenderMemberFragment()
            val b = Bundle()
            b.putInt("groupId", groupId)
            b.putIntegerArrayList("selected", selectedUsers)
            b.putIntegerArrayList("member", senderMember)
            res.arguments = b
            return res
        }
    }

    private lateinit var groupVm: GroupVM
    private var memberAdapter: SenderMemberPickerAdapter? = null
    private var initialSelectedUsers: List<Int> = emptyList()
    private var senderMember: List<Int> = emptyList()
    /**
     * True only while checkbox changes come from the user; code clears it around its own isChecked
     * writes so the listener does not select or clear every row in response.
     */
    private var isSetSelectAllFromUser: Boolean = false

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = requireArguments().getInt("groupId", 0)
        if (groupId == 0) {
            dismiss()
            return
        }

        val groupVm = ActorSDKMessenger.groups().getOrNull(groupId.toLong())
        if (groupVm == null) {
            dismiss()
            return
        }

        this.groupVm = groupVm
        this.initialSelectedUsers = requireArguments().getIntegerArrayList("selected") ?: emptyList()
        this.senderMember = requireArguments().getIntegerArrayList("member") ?: emptyList()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): PickGroupMemberFragmentBinding {
        return PickGroupMemberFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If onCreate dismissed the sheet, groupVm is still uninitialized and reading it would
        // throw, so no listeners or list are set up.
        if (!::groupVm.isInitialized) {
            return
        }

        binding.topCancelBtn.setOnClickListener { forceHide() }
        binding.cancelBtn.setOnClickListener { forceHide() }
        binding.topNextBtn.setOnClickListener { next() }
        binding.nextBtn.setOnClickListener { next() }

        binding.topSelectAll.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CompoundButton?, isChecked: Boolean) {
                if (isSetSelectAllFromUser) {
                    if (isChecked) {
                        // Selecting all before every page has loaded needs the network, so while
                        // connecting the tap is rejected; the flag is cleared around the reset so
                        // the listener ignores its own uncheck.
                        if (memberAdapter != null && !memberAdapter!!.loadedToEnd && GlobalUtils.isConnecting()) {
                            toast(R.string.error_connection)
                            isSetSelectAllFromUser = false
                            checkBox?.isChecked = false
                            isSetSelectAllFromUser = true
                            return
                        }

                        if (memberAdapter != null) {
                            // While pages remain, the value returned by selectAll is passed to
                            // execute; once the list is loaded to the end, selectAll is just
                            // called.
                            if (!memberAdapter!!.loadedToEnd) {
                                execute(memberAdapter!!.selectAll())
                            } else {
                                memberAdapter!!.selectAll()
                            }
                        }
                    } else {
                        memberAdapter?.unSelectAll()
                    }
                }
            }
        })

        //Initial state of select-all checkbox
        binding.topSelectAll.isChecked = initialSelectedUsers.size == senderMember.size
        // The flag is set only after the initial isChecked write, so that write never triggers
        // selectAll; for example, 3 preselected out of 3 sender members checks the box without
        // touching the adapter.
        isSetSelectAllFromUser = true
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The callback receives the new selected count and checks the box only when it equals the
        // sender member count, so 5 of 5 checks it and 4 of 5 unchecks it.
        memberAdapter = SenderMemberPickerAdapter(groupVm.id, groupVm.ownerId.get(), senderMember) { count ->
            if (!isVisible) {
                return@SenderMemberPickerAdapter
            }

            isSetSelectAllFromUser = false
            binding.topSelectAll.isChecked = senderMember.size == count
            isSetSelectAllFromUser = true
            bindSelectionCounter(count)
        }
        memberAdapter!!.setSelection(initialSelectedUsers)

        bindSelectionCounter(initialSelectedUsers.size)
        binding.memberList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = memberAdapter
        }
        // The list stays hidden, and select-all stays disabled while loading, until onLoaded or
        // onLoadedToEnd shows the list again.
        binding.memberList.gone()

        memberAdapter?.initLoad(object : SenderMemberPickerAdapter.LoadingCallback {
            override fun onLoading() {
                if (!isVisible) {
                    return
                }

                Runtime.postToMainThread {
                    binding.progressbar.visible()
                    binding.topSelectAll.isEnabled = false
                }
            }

            override fun onLoaded() {
                if (!isVisible) {
                    return
                }

                Runtime.postToMainThread {
                    binding.progressbar.gone()
                    binding.topSelectAll.isEnabled = true
                    binding.memberList.visible()
                }
            }

            override fun onLoadedToEnd() {
                if (!isVisible) {
                    return
                }

                Runtime.postToMainThread {
                    binding.progressbar.gone()
                    binding.topSelectAll.isEnabled = true
                    binding.memberList.visible()
                }
            }
        })
    }

    private fun bindSelectionCounter(selectedSize: Int) {
        if (selectedSize == 0) {
            // An empty selection shows blank counters instead of 0.
            binding.topSelectedCounter.text = ""
            binding.selectedCounter.text = ""
        } else {
            binding.topSelectedCounter.text = LayoutUtil.formatNumber(selectedSize)
            binding.selectedCounter.text = LayoutUtil.formatNumber(selectedSize)
        }
    }

    private fun next() {
        // Only a parent fragment that implements OnMemberPicked receives the selection, which is
        // null if the adapter was never created; the sheet hides either way.
        val parent = parentFragment
        if (parent is OnMemberPicked) {
            (parent as OnMemberPicked).onPicked(memberAdapter?.selection)
        }
        forceHide()
    }
}
