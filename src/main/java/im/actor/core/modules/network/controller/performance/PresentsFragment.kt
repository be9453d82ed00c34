/*
 * Shows one user's presents in the group and lets a tap delete one after confirmation. onCreate
 * reads the user id from the hosting activity's intent, resolves the user for the title and gets
 * the group's HomeVM. onViewCreated feeds that user's presents from the model into the adapter.
 * The adapter is then resumed, paused and disposed with the fragment's lifecycle. A deletion goes
 * through the module's deleteMessages with the present's random_id, so a present is removed as a
 * message of this peer.
 */
package im.actor.core.modules.network.controller.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.view.adapter.PresentListAdapter
import im.actor.core.modules.network.view.entity.HomeVM
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkPerformancePresentsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class PresentsFragment() :
    EntityFragment<NetworkModule, NetworkPerformancePresentsFragmentBinding>(ActorSDKMessenger.messenger().networkModule, true) {
    private var model: HomeVM? = null
    private var user: UserVM? = null
    private var adapter: PresentListAdapter? = null


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra yields 0, which is still passed to the user lookup.
        val userId: Int = requireActivity().intent.getIntExtra("PARAM_1", 0)
        user = ActorSDKMessenger.users()[userId]
        // Safe calls let a null user leave a null title instead of throwing.
        setTitle(user?.completeName?.get())
        // Resolved here so onViewCreated can dereference it with !!.
        model = module.getHome(peer)
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkPerformancePresentsFragmentBinding {
        return NetworkPerformancePresentsFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collection.layoutManager = LinearLayoutManager(context)
        adapter = PresentListAdapter(
            context,
            model!!.getPerformancePresents(user!!.id),
            object : PresentListAdapter.EventListener {

                override fun OnLongClick(vm: PresentVM): Boolean {
                    return false
                }

                // A tap asks for confirmation first; cancelling leaves the present untouched.
                override fun onClick(vm: PresentVM) {
                    AlertDialog.Builder(
                        context!!
                    )
                        .setMessage(
                            getString(R.string.net_performance_present_delete)
                        )
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_delete) { _, _ ->
                            module.deleteMessages(
                                peer,
                                longArrayOf(vm.random_id)
                            )
                        }
                        .show()
                }
            })
        binding.collection.adapter = adapter
        changeElevationDuringScroll(binding.collection)
    }


    override fun onResume() {
        super.onResume()
        // Resumed and paused with the fragment so the list only tracks updates while the fragment
        // is visible.
        adapter!!.resume()
    }


    override fun onPause() {
        super.onPause()
        adapter!!.pause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes the adapter when the fragment is destroyed.
        adapter!!.dispose()
    }
}
