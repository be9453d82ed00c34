/*
 * Lists the workgroup's transactions for the current peer in a vertical RecyclerView, using the
 * same lifecycle as the task filter screen. The list of transactions is filled once when the view
 * is created, then wrapped in a transaction adapter. Resume and pause register or remove this
 * fragment as a list listener and resume or pause the adapter. Destroy disposes the adapter.
 */
package im.actor.core.modules.workgroup.controller.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.workgroup.WorkgroupModule
import im.actor.core.modules.workgroup.view.adapter.WgTransAdapter
import im.actor.core.modules.workgroup.view.entity.WgTransVM
import im.actor.runtime.Storage
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.generic.mvvm.alg.Modifications
import im.actor.runtime.storage.ListFilter
import im.actor.sdk.databinding.WgStreamBinding
import im.actor.sdk.util.ActorSDKMessenger

class TransFilterFragment : EntityFragment<WorkgroupModule, WgStreamBinding>(ActorSDKMessenger.messenger().workgroupModule,
    true), DisplayList.Listener {

    /**
     * Set by buildAdapter; onResume, onPause and onDestroy assume onViewCreated has already filled
     * these fields.
     */
    private var adapter: WgTransAdapter? = null
    private var displayList: BindedDisplayList<WgTransVM>? = null

    init {
        setTitle(im.actor.sdk.R.string.wg_filter_trans)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WgStreamBinding {
        return WgStreamBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildAdapter()
        binding.collection.layoutManager = LinearLayoutManager(context)
        binding.collection.adapter = adapter
        changeElevationDuringScroll(binding.collection)

    }

    private fun buildAdapter(){
        // Releases any adapter built for an earlier view before its display list is replaced.
        adapter?.dispose()
        displayList = Storage.createDisplayList(Storage.createListEngine(null, WgTransVM.CREATOR,
            im.actor.core.modules.storage.ListFilterModule(ActorSDKMessenger.messenger())), false,
            im.actor.core.modules.storage.ListFilter(ListFilter.FilterType.NONE), "WgTransVM") as BindedDisplayList<WgTransVM>
        // addOrUpdate merges the transactions into the empty list, so entries with the same key
        // replace each other rather than being repeated.
        displayList!!.editList(Modifications.addOrUpdate(module.getTransactions(peer)))
        adapter = WgTransAdapter(displayList!!, peer) {
            // Nothing here
        }
    }

    override fun onResume() {
        super.onResume()
        displayList!!.addListener(this)
        adapter!!.resume()
    }

    override fun onPause() {
        super.onPause()
        displayList!!.removeListener(this)
        adapter!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter!!.dispose()
    }

    /**
     * The listener hook has an empty body, so list changes trigger nothing in this fragment.
     */
    override fun onCollectionChanged() {

    }
}
