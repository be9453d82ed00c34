/*
 * Lists the members' performance entries for one group and lets the user start a present from the
 * floating button. onCreate resolves the group's HomeVM. onViewCreated builds the display list,
 * the adapter and the button handler from that model. onResume, onPause and onDestroy then forward
 * to the adapter, so they rely on the view having been created. The module's activePresent decides
 * the button's outcome: a toast if a present is already running, otherwise a confirmation that
 * starts a new one.
 */
package im.actor.core.modules.network.controller.performance

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.entity.ActivePresent
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.modules.network.view.adapter.PerformanceAdapter
import im.actor.core.modules.network.view.entity.HomeVM
import im.actor.core.modules.network.view.entity.PerformanceVM
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkPerformanceFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class NetworkPerformanceFragment() :
    EntityFragment<NetworkModule, NetworkPerformanceFragmentBinding>(ActorSDKMessenger.messenger().networkModule, true) {
    /**
     * Set in onCreate and dereferenced with !! in onViewCreated and in the start dialog.
     */
    private var model: HomeVM? = null
    private var adapter: PerformanceAdapter? = null
    /**
     * Shared with the adapter; onResume reads its size to choose between the list and the empty
     * panel.
     */
    private var displayList: BindedDisplayList<PerformanceVM>? = null


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.net_performance)
        model = module.getHome(peer)
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkPerformanceFragmentBinding {
        return NetworkPerformanceFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The admin-edit flag is read once, when the view is created, so a later change to it does
        // not rebuild the list.
        displayList = model!!.getPerformance(groupVM.isCanEditAdmins.get())
        val manager = LinearLayoutManager(context)
        binding.collection.layoutManager = manager
        changeElevationDuringScroll(binding.collection)

        adapter = PerformanceAdapter(
            requireContext(),
            peer,
            displayList,
            object : PerformanceAdapter.EventListener {
                // Opens the presents screen for the tapped member's user id.
                override fun onClick(vm: PerformanceVM) {
                    startActivity(
                        NetworkIntents.openPerformancePresents(
                            activity as Activity?,
                            vm.user.id
                        )
                    )
                }

                // Long presses are reported as unhandled.
                override fun OnLongClick(vm: PerformanceVM): Boolean {
                    return false
                }

                // Keeps the empty panel in sync while the list changes; onResume repeats the same
                // check on return.
                override fun onItemCountChanged(itemCount: Int) {
                    if (itemCount > 0)
                        hideEmptyScreen()
                    else {
                        showEmptyScreen()
                    }
                }
            }
        )



        binding.collection.adapter = adapter

        // Only one present can be active at a time
        binding.fab.setOnClickListener {
            val vm: ActivePresent? = module.activePresent
            if (vm != null) {
                // The same group shows when its present started; another group is named instead.
                if (vm.peer_id == peer.peerId) {
                    toast(
                        getString(
                            R.string.net_performance_present_already_active,
                            ActorSDKMessenger.messenger().formatter.formatDateFull(vm.date)
                        )
                    )
                } else {
                    // The active peer must be a known group: the lookup throws for an unknown id.
                    val groupVM: GroupVM = ActorSDKMessenger.groups()[vm.peer_id]
                    toast(
                        getString(
                            R.string.net_performance_present_other_already_active,
                            groupVM.name.get()
                        )
                    )
                }
            } else {
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.net_performance_present_start_confirm, groupVM.name.get()))
                    .setNegativeButton(R.string.dialog_no, null)
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        model!!.getPerformancePresents(ActorSDKMessenger.myUid())
                        module.startPresent(
                            peer,
                            PresentVM(
                                RandomUtils.nextRid(),
                                ActorSDKMessenger.myUid(),
                                0L,
                                null
                            )
                        )

                        ActorSDKMessenger.messenger().networkModule.showPresentNotification(activity, groupVM)

                        toast(
                            getString(
                                R.string.net_performance_present_started,
                                ActorSDKMessenger.messenger().formatter.now(true)
                            )
                        )
                    }
                    .show()
            }
        }
    }


    private fun showEmptyScreen() {
        // The list becomes invisible and keeps its layout space, while hideEmptyScreen removes the
        // empty panel entirely with gone.
        visible(binding.netPerformanceEmptyListLL)
        invisible(binding.collection)
    }


    private fun hideEmptyScreen() {
        gone(binding.netPerformanceEmptyListLL)
        visible(binding.collection)
    }


    override fun onResume() {
        super.onResume()
        adapter!!.resume()
        // Elvis binds tighter than the comparison, so a null list counts as size 0 and shows the
        // empty screen; for example, size 3 gives 3 > 0 and shows the list.
        if (displayList?.size ?: 0 > 0) {
            hideEmptyScreen()
        } else {
            showEmptyScreen()
        }
    }


    override fun onPause() {
        super.onPause()
        // Paired with resume so the adapter only tracks list changes while the fragment is in the
        // foreground.
        adapter!!.pause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes the adapter once the fragment is destroyed; it is not recreated afterwards.
        adapter!!.dispose()
    }
}
