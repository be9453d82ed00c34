/*
 * Attach-sheet tab that lists files through an AttachFileAdapter. The adapter's selectedVM is the
 * source of the selection: each emission replaces items and reports the new count to the attach
 * fragment. processSelection passes the selected paths on. Showing and hiding the tab send Show
 * and Hide messages to the file scanner actor, and hiding also clears the selection.
 */
package im.actor.sdk.controllers.conversation.attach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.utils.FileScannerActor
import im.actor.core.viewmodel.SimpleFile
import im.actor.sdk.controllers.conversation.attach.view.AttachFileAdapter
import im.actor.sdk.databinding.FragmentAttachFileBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class FileFragment : SelectItemFragment<FragmentAttachFileBinding>() {

    private var attachFileAdapter: AttachFileAdapter? = null
    /**
     * Starts empty, so getSelectedSize is 0 before the first selectedVM emission.
     */
    var items: Set<SimpleFile> = emptySet()
    lateinit var recyclerView: RecyclerView

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentAttachFileBinding =
        FragmentAttachFileBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = binding.attachFileRV
        val adapter = AttachFileAdapter(getAttachFragment())
        attachFileAdapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // The callback's second argument is ignored; only the new set is used.
        adapter.selectedVM.subscribe { value, _ ->
            this.items = value
            getAttachFragment().notifySelectSize(value.size)
        }
    }

    override fun processSelection() {
        getAttachFragment().onFilesPicked(items.map { it.path })
    }

    override fun getSelectedSize(): Int = items.size

    override fun clearSelection() {
        // If the view was never created, the adapter is null and nothing happens. items is not
        // reset here; it changes only through the selectedVM subscription.
        attachFileAdapter?.let {
            it.clearSelection()
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onShow() {
        messenger().fileScannerActor.send(FileScannerActor.Show())
    }

    override fun onHide() {
        // Hide is sent before the selection is cleared and the list is scrolled back to the top.
        messenger().fileScannerActor.send(FileScannerActor.Hide())
        clearSelection()
    }
}
