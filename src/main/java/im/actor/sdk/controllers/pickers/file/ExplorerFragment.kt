/*
 * Lists one folder as a RecyclerView: a header with the folder's path, then its entries. The
 * folder path goes in the fragment's arguments, which create() sets, and the folder getter reads
 * it back. Taps and long taps go to the hosting picker activity, which also supplies each file's
 * selection when the list is built.
 */
package im.actor.sdk.controllers.pickers.file

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.items.HeaderItem
import java.io.File

/**
 * One folder of the explorer: its path as a header, then its folders and its files by name. Taps
 * go to the picker activity (OnFileItemClicked).
 */
class ExplorerFragment : Fragment() {

    companion object {
        private const val ARG_PATH = "path"

        fun create(folder: File) = ExplorerFragment().apply {
            arguments = Bundle().apply { putString(ARG_PATH, folder.path) }
        }
    }

    /**
     * Throws if the fragment was not made through create(), since the path argument is then
     * missing.
     */
    val folder: File get() = File(requireArguments().getString(ARG_PATH)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host must be a BasePickerViewBindingActivity, or this cast throws.
        val picker = requireActivity() as BasePickerViewBindingActivity
        // Hidden entries are dropped. Folders sort before files, and names are compared in lower
        // case. If listFiles() returns null, the list has only the header.
        val items = ArrayList<ExplorerItem>()
        items.add(HeaderItem(folder.path))
        (folder.listFiles() ?: arrayOf())
            .filter { !it.isHidden }
            .sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
            .mapTo(items) { ExplorerItem(it, picker.isSelected(it)) }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ExplorerAdapter(items, { picker.onItemClicked(it) },
                { picker.onItemLongClicked(it) })
        }
    }
}
