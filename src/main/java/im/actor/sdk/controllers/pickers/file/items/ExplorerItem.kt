package im.actor.sdk.controllers.pickers.file.items

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.file.ExploreItemViewHolder
import im.actor.sdk.util.ActorSDKMessenger
import java.io.File

/**
 * A row of the explorer: a folder, which opens, or a file, which can be picked. It remembers the
 * holder that shows it, so a change of its selection can be drawn again (rebind).
 */
open class ExplorerItem(val file: File, var isSelected: Boolean = false) {

    open val path: String get() = file.path

    open val isEnabled: Boolean get() = file.canRead()

    val isDirectory: Boolean get() = file.isDirectory

    private var holder: ExploreItemViewHolder? = null

    fun bindData(holder: ExploreItemViewHolder) {
        this.holder = holder
        holder.item = this
        holder.binding.pickerItemFileNameTV.text = file.name
        if (isDirectory) {
            holder.binding.pickerItemFileIconIV.setImageResource(R.drawable.picker_folder)
            holder.binding.pickerItemFileSubtitleTV.setText(R.string.picker_file_folder)
        } else {
            holder.binding.pickerItemFileIconIV.setImageResource(R.drawable.picker_unknown)
            holder.binding.pickerItemFileSubtitleTV.text =
                ActorSDKMessenger.messenger().formatter.formatFileSize(file.length())
        }
        holder.binding.pickerItemFileSelectedCB.isChecked = isSelected
        holder.binding.pickerItemFileSelectedCB.visibility = if (isDirectory) View.GONE else View.VISIBLE
        holder.itemView.alpha = if (isEnabled) 1f else 0.5f
    }

    /**
     * Draws the row again if its holder still shows this item.
     */
    fun rebind() {
        holder?.takeIf { it.item === this }?.let { bindData(it) }
    }
}
