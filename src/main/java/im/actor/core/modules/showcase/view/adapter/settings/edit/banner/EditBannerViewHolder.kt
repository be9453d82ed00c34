/*
 * Backs one banner row in the showcase edit list. The row can be renamed, enabled or disabled,
 * deleted, and have its items reordered by dragging in a horizontal list. bind stores the current
 * RowModel and rebuilds the EditBannerAdapter only when a row with a different randomId arrives.
 * The click and drag listeners are set once in init, and they act on whatever rowModel and adapter
 * are stored when they fire. Each change is sent through fragment.module (updateRow,
 * updateRowItem, deleteMessages) rather than applied to the views directly.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import android.content.DialogInterface
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseBannerEditRowBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditBannerViewHolder(
    private val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseBannerEditRowBinding
) : EditRowViewHolder(binding.root) {
    /**
     * Null until the first bind. Every listener is guarded by rowModel?.let, so taps made before
     * binding do nothing.
     */
    private var rowModel: RowModel? = null
    /**
     * Replaced only in bind when the row identity changes. Its own rowModel is the one the drag
     * handler reads gridType from.
     */
    private var adapter: EditBannerAdapter? = null

    init {
        binding.showcaseBannerTitleIB.setOnClickListener { editTitle() }
        binding.showcaseRowItemDragLV.setLayoutManager(LinearLayoutManager(
            binding.root.context,
            LinearLayoutManager.HORIZONTAL,
            false
        ))
        binding.showcaseRowItemDragLV.setScrollingEnabled(false)
        binding.showcaseDeleteRowIB.setOnClickListener {
            rowModel?.let { rm ->
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.showcase_alert_delete_row)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        GlobalScope.launch(Dispatchers.Main) {
                            val viewModel = fragment.viewModel
                            val peer = fragment.requirePeer()
                            // Nested showcases must be empty before the row can be deleted
                            val showcases = viewModel.getRowItemsHavingInternalShowcase(peer, rm.randomId)
                                .mapNotNull { viewModel.getShowcaseByParent(peer, it.randomId) }
                            // If even one nested showcase still holds content, the whole delete is
                            // abandoned and nothing is removed.
                            if (showcases.any { !viewModel.isShowcaseEmpty(peer, it) }) {
                                fragment.toast(R.string.showcase_alert_delete_not_empty)
                                return@launch
                            }
                            // Nested showcases are deleted first and the row message last, each by
                            // its randomId.
                            showcases.forEach {
                                fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(it.randomId))
                            }
                            fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(rm.randomId))
                        }
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }
        binding.showcaseRowEnabledFL.setOnClickListener {
            rowModel?.let {
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(if (it.isEnabled) R.string.showcase_alert_disable_row else R.string.showcase_alert_enable_row)
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        it.isEnabled = !it.isEnabled
                        // The stored model is flipped in place before updateRow is called, so the
                        // local flag already shows the new state while the update is in flight.
                        fragment.module.updateRow(fragment.requirePeer(), it)
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }

        binding.showcaseRowItemDragLV.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {
            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
            }

            // Only the drop matters here; the start and dragging callbacks are intentionally left
            // empty.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                adapter?.let { ad ->
                    rowModel?.let {
                        // Two-item grids just swap their layout instead of reordering
                        if (ad.rowModel.gridType == BannerGridType.TWO_ONE.name) {
                            ad.rowModel.gridType = BannerGridType.ONE_TWO.name
                            it.gridType = BannerGridType.ONE_TWO.name
                            // The adapter's model and the holder's model are both set to the new
                            // grid type, but only the holder's model is sent to updateRow.
                            ad.fragment.module.updateRow(ad.fragment.requirePeer(), it)
                        } else if (ad.rowModel.gridType == BannerGridType.ONE_TWO.name) {
                            ad.rowModel.gridType = BannerGridType.TWO_ONE.name
                            it.gridType = BannerGridType.TWO_ONE.name
                            ad.fragment.module.updateRow(ad.fragment.requirePeer(), it)
                        } else {
                            // The item now at toPosition is treated as the one just dropped, and
                            // its new neighbours sit at toPosition ± 1.
                            val cItem = ad.itemList[toPosition] as RowItemModel
                            val nItem =
                                if (toPosition < ad.itemCount - 1) ad.itemList[toPosition + 1] as RowItemModel else null
                            val pItem =
                                if (toPosition > 0) ad.itemList[toPosition - 1] as RowItemModel else null
                            // New sort key lies midway between the neighbours
                            val sortKey =
                                ((pItem?.sortKey ?: 0L) + (nItem?.sortKey ?: JavaUtil.getSortKey(0L))) / 2
                            // Neighbour keys of 100 and 300 give 200, and keys of 100 and 301 give
                            // 200 too because the division truncates. At position 0 the lower
                            // bound is 0, so a next key of 300 gives 150. At the end the upper
                            // bound comes from JavaUtil.getSortKey(0L). No update is sent when the
                            // computed key equals the current one.
                            if (cItem.sortKey != sortKey) {
                                cItem.sortKey = sortKey
                                ad.fragment.module.updateRowItem(ad.fragment.requirePeer(), cItem)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs on every rebind of this holder. The view state is always refreshed, but the item list
     * is rebuilt only for a new row.
     */
    fun bind(rowModel: RowModel) {
        binding.apply {
            if (rowModel.isPending) {
                showcasePendingIV.visible()
            } else {
                showcasePendingIV.gone()
            }
            // Both a null title and a blank title fall back to the hint text.
            showcaseBannerTitleTV.text = rowModel.title?.let {
                if (it.isBlank()) binding.root.context.getString(R.string.showcase_banner_title_hint) else it
            } ?: binding.root.context.getString(R.string.showcase_banner_title_hint)
            // Pending or disabled rows are shown at half opacity.
            showcaseRowItemDragLV.alpha =
                if (rowModel.isPending || !rowModel.isEnabled) 0.5f else 1.0f
            showcaseRowEnabledCB.isChecked = rowModel.isEnabled

            // For the same randomId, only the stored model is swapped. The existing adapter, which
            // keeps the model it was built with, stays in place.
            this@EditBannerViewHolder.rowModel?.let {
                if (rowModel.randomId == it.randomId) {
                    this@EditBannerViewHolder.rowModel = rowModel
                    return
                }
            }

            this@EditBannerViewHolder.adapter =
                EditBannerAdapter(fragment, rowModel, Screen.dp(24f))
            showcaseRowItemDragLV.setAdapter(adapter, false)
            this@EditBannerViewHolder.rowModel = rowModel
        }
    }

    /**
     * Titles of pending rows cannot be edited, so the tap is ignored.
     */
    private fun editTitle() {
        rowModel?.let {
            if (it.isPending) {
                return
            }
            val alertDialog = AlertDialog.Builder(binding.root.context)
            alertDialog.setTitle(R.string.showcase_banner_title_hint)
            val editText = EditText(alertDialog.context)
            editText.typeface = Fonts.light()
            editText.setText(it.title ?: "")
            val container = FrameLayout(alertDialog.context)
            container.addView(editText)
            // The cast works only because addView has already given the EditText FrameLayout
            // params. Reordering these lines would break it.
            val lp = editText.layoutParams as FrameLayout.LayoutParams
            lp.marginStart = Screen.dp(16f)
            lp.marginEnd = Screen.dp(16f)
            alertDialog.setView(container)
            // This reads the holder's rowModel at the moment the button is pressed. Blank input is
            // stored as null, which makes bind show the hint.
            alertDialog.setPositiveButton(R.string.ok) { d: DialogInterface, _: Int ->
                rowModel!!.title = editText.text.toString().let { s -> if (s.isBlank()) null else s }
                fragment.execute(fragment.module.updateRow(fragment.requirePeer(), rowModel!!))
                    .then {
                        // The dialog closes only once the updateRow task reports success through
                        // then.
                        d.dismiss()
                    }
            }
            // Cancelling leaves the title untouched.
            alertDialog.setNegativeButton(R.string.dialog_cancel) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
            alertDialog.show()
        }
    }
}
