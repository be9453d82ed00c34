/*
 * Binds a list row in the showcase editor and handles its three actions: open the list's editor
 * page, toggle the row on or off, and delete the row. The click listeners are set once in init and
 * read the row stored by bind at click time. A recycled holder therefore acts on whichever row it
 * last showed.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.list

import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseListEditRowBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A list row in the showcase editor: shown or hidden, deleted, its title and items edited on the list's page.
 */
class EditListViewHolder(
    private val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseListEditRowBinding
) : EditRowViewHolder(binding.root) {

    /**
     * Null until the first bind, so any click before that is ignored.
     */
    private var rowModel: RowModel? = null

    init {
        binding.showcaseListTitleIB.setOnClickListener {
            val rm = rowModel ?: return@setOnClickListener
            // A pending row cannot be opened for editing. Only rows that are no longer pending
            // reach the list page.
            if (rm.isPending) return@setOnClickListener
            val activity = fragment.requireActivity()
            activity.startActivity(ShowcaseIntents.openEditListPage(fragment.requirePeer(), activity, rm.randomId))
        }
        binding.showcaseRowEnabledFL.setOnClickListener {
            val rm = rowModel ?: return@setOnClickListener
            // The dialog title depends on the current state: an enabled row is asked about
            // disabling, a disabled one about enabling.
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(if (rm.isEnabled) R.string.showcase_alert_disable_row else R.string.showcase_alert_enable_row)
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    rm.isEnabled = !rm.isEnabled
                    // isEnabled is flipped on the shared model before updateRow is sent. The
                    // checkbox only shows the new state when bind runs again.
                    fragment.module.updateRow(fragment.requirePeer(), rm)
                }
                .setNegativeButton(R.string.dialog_no, null)
                .show()
        }
        // Deleting sends the row's randomId through deleteMessages for the fragment's peer after
        // confirmation.
        binding.showcaseDeleteRowIB.setOnClickListener {
            val rm = rowModel ?: return@setOnClickListener
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.showcase_alert_delete_row)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(rm.randomId))
                }
                .setNegativeButton(R.string.dialog_no, null)
                .show()
        }
    }

    fun bind(rowModel: RowModel) {
        this.rowModel = rowModel
        if (rowModel.isPending) binding.showcasePendingIV.visible() else binding.showcasePendingIV.gone()
        // A null or blank title, for example "  ", becomes null through ifBlank and falls back to
        // the list row type string.
        binding.showcaseListTitleTV.text = rowModel.title?.ifBlank { null }
            ?: binding.root.context.getString(R.string.showcase_row_type_list)
        // Pending or disabled rows are drawn at half opacity. Only a row that is enabled and not
        // pending is shown fully opaque.
        binding.showcaseListTitleTV.alpha = if (rowModel.isPending || !rowModel.isEnabled) 0.5f else 1f
        binding.showcaseRowEnabledCB.isChecked = rowModel.isEnabled
    }
}
