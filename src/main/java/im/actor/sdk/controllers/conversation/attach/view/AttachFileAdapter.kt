/*
 * Shows a header row of picker shortcuts followed by a growing page of files from the gallery view
 * model. The binder replaces the whole file list on each emission, and release must be called to
 * drop that subscription. Rows are revealed ten at a time as binding nears the current limit.
 * Picks are kept in a local set, and a copy is published to selectedVM, where the fragment can
 * observe it.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.viewmodel.SimpleFile
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.databinding.AttachFileItemBinding
import im.actor.sdk.databinding.FragmentAttachFileHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger

import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AttachFileAdapter(val attachFragment: AttachFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position 0 is always the header, so a file row at position p shows files[p - 1].
     */
    companion object {
        const val HEADER = 0
        const val FILE = 1
    }

    private val files = ArrayList<SimpleFile>()
    private val selected = HashSet<SimpleFile>()
    private val binder = ActorBinder()

    private val step = 10
    /**
     * Caps how many files are counted as rows and starts at one page of ten.
     */
    private var offset = step

    init {
        // Each emission clears and refills the list, so indices from before an update no longer
        // hold.
        binder.bind(ActorSDKMessenger.messenger().galleryVM.simpleFilesPath) { list, _ ->
            files.clear()
            files.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Receives a fresh copy on each change, so later edits to selected never alter a value already
     * published.
     */
    internal val selectedVM = ValueModel<Set<SimpleFile>>("fast_share.selected", HashSet())

    fun release() {
        binder.unbindAll()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER) {
            FastShareHeaderVH(
                FragmentAttachFileHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            FastShareVH(
                AttachFileItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding a row within one step of the limit raises it by ten. With offset 10, binding
        // position 1 gives 1 + 10 > 10, so offset becomes 20. The notify is posted to the main
        // thread because RecyclerView rejects change notifications made while it is laying out.
        if (position + step > offset) {
            offset += step
            GlobalScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
        if (holder is FastShareVH) {
            holder.bind(files[position - 1])
        }
    }

    /**
     * With 25 files and offset 20, this gives 1 + 20 = 21 rows.
     */
    override fun getItemCount(): Int = 1 + min(offset, files.size)

    /**
     * A helper method to convert bytes to human-readable format
     *
     * @param size size in bytes
     */
    fun readableFileSize(size: Long): String {
        // The unit index is the whole number of 1024 powers in size. For 1536 this is log10(1536)
        // / log10(1024), about 1.06, which gives index 1 and "1.5 kB".
        if (size <= 0) return "0"
        val units = arrayOf("bytes", "kB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#")
            .format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    private fun notifyVm() = selectedVM.change(HashSet<SimpleFile>(selected))

    internal fun clearSelection() {
        selected.clear()
        notifyVm()
        notifyDataSetChanged()
    }


    /**
     * Any position other than 0 is a file row.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) HEADER else FILE


    inner class FastShareHeaderVH(binding: FragmentAttachFileHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.apply {
                // Both shortcuts hand the request to the fragment.
                internalStorageLL.setOnClickListener {
                    attachFragment.requestInternalStorage(false)
                }
                galleryLL.setOnClickListener {
                    attachFragment.requestGalleryPickFiles()
                }
            }
        }
    }

    inner class FastShareVH(private val binding: AttachFileItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnLongClickListener {

        init {
            binding.fileFL.setOnClickListener {
                // Toggling the checkbox fires its change listener, which updates the selection.
                binding.fileCB.toggle()
            }
            binding.root.setOnLongClickListener(this)
        }

        fun bind(file: SimpleFile) {
            binding.apply {
                fileNameTV.text = file.name
                fileSizeTV.text = readableFileSize(file.size)
                // A reused holder gets a new listener on each bind. Setting isChecked at the end
                // to match the set means any firing only adds or removes what is already there.
                fileCB.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selected.add(file)
                        notifyVm()
                    } else {
                        selected.remove(file)
                        notifyVm()
                    }
                }
                // A plain tap sends only this file's path, whatever is currently selected.
                root.setOnClickListener { attachFragment.onFilesPicked(listOf(file.path)) }
                fileCB.isChecked = selected.contains(file)
            }
        }

        override fun onLongClick(v: View): Boolean {
            // The header has no file, so the long click is not consumed.
            if (absoluteAdapterPosition == 0) return false
            val file = files[absoluteAdapterPosition - 1]
            if (selected.contains(file)) {
                selected.remove(file)
            } else {
                selected.add(file)
            }
            // Rebinding sets isChecked to the new membership. That fires the listener and
            // publishes the changed set.
            notifyItemChanged(absoluteAdapterPosition)
            return true
        }
    }
}
