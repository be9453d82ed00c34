package im.actor.sdk.controllers.pickers.file.items

import im.actor.sdk.controllers.pickers.file.ExploredHeaderViewHolder
import java.io.File

/**
 * The explorer's title row: the path of the folder shown. It is never picked.
 */
class HeaderItem(val title: String) : ExplorerItem(File(title)) {

    override val isEnabled: Boolean get() = false

    fun bindHeader(holder: ExploredHeaderViewHolder) {
        holder.binding.root.text = title
    }
}
