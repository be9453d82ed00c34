/*
 * Binds a slider row on the showcase edit screen, showing the slider in a horizontal
 * auto-scrolling RecyclerView that snaps one page at a time, with a page indicator. Its buttons
 * can delete the row, flip its enabled state, or open the slider edit page, and each acts on the
 * RowModel stored by the latest bind. bind redraws the pending marker, dimming, checkbox and title
 * on every call. It creates a new EditSliderAdapter only when the row's randomId differs from the
 * one already shown.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseSliderEditRowBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditSliderViewHolder(
    private val fragment: BaseShowcaseFragment<*>,
    private val viewBinder: ShowcaseSliderEditRowBinding
) : EditRowViewHolder(viewBinder.root) {

    /**
     * Null until the first bind, and every click handler returns early while it is null.
     */
    var rowModel: RowModel? = null

    init {
        val horizontalLayoutManager = AutoScrollLinearLayoutManager(
            viewBinder.root.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        val pagerSnapHelper = PagerSnapHelper()
        viewBinder.showcaseSliderEditRowRV.layoutManager = horizontalLayoutManager
        // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so the listener is cleared before attaching.
        viewBinder.showcaseSliderEditRowRV.onFlingListener = null

        pagerSnapHelper.attachToRecyclerView(viewBinder.showcaseSliderEditRowRV)

        viewBinder.showcaseDeleteRowIB.setOnClickListener {
            if (rowModel == null) return@setOnClickListener
            // The dialog callbacks use this captured row, so they act on the row that was shown
            // when the button was tapped.
            val rowModel = this.rowModel!!
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.showcase_alert_delete_row)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    // Nested showcases are removed first; a non-empty one blocks the row deletion
                    GlobalScope.launch(Dispatchers.Main) {
                        // Nested showcases are handled in order. An empty one is deleted at once,
                        // but a later non-empty one returns early, so any empty ones deleted
                        // before it stay deleted while the row itself is kept.
                        for (rowItemModel in fragment.viewModel.getRowItemsHavingInternalShowcase(
                            fragment.requirePeer(),
                            rowModel.randomId
                        )) {
                            val showcase = fragment.viewModel.getShowcaseByParent(
                                fragment.requirePeer(),
                                rowItemModel.randomId
                            )
                            // Items with no showcase found for them are skipped and do not block
                            // the deletion.
                            if (showcase != null) {
                                val isEmpty = fragment.viewModel.isShowcaseEmpty(
                                    fragment.requirePeer(), showcase
                                )
                                if (isEmpty) {
                                    fragment.module.deleteMessages(
                                        fragment.requirePeer(),
                                        longArrayOf(showcase.randomId)
                                    )
                                } else {
                                    fragment.toast(R.string.showcase_alert_delete_not_empty)
                                    return@launch
                                }
                            }
                        }
                        // Reached only when the loop finishes without hitting a non-empty
                        // showcase.
                        fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(rowModel.randomId))
                    }
                }
                .setNegativeButton(R.string.dialog_no, null)
                .show()
        }

        viewBinder.showcaseRowEnabledFL.setOnClickListener {
            if (rowModel == null) return@setOnClickListener
            val rowModel = this.rowModel!!
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(if (rowModel.isEnabled) R.string.showcase_alert_disable_row else R.string.showcase_alert_enable_row)
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    rowModel.isEnabled = !rowModel.isEnabled
                    // isEnabled is flipped on the same RowModel object this holder keeps, and that
                    // object is then sent to updateRow.
                    fragment.module.updateRow(fragment.requirePeer(), rowModel)
                }
                .setNegativeButton(R.string.dialog_no, null)
                .show()
        }

        viewBinder.showcaseBannerEditIB.setOnClickListener {
            // Pending rows cannot open the edit page; the click is ignored.
            if (rowModel == null || rowModel!!.isPending) return@setOnClickListener
            val rowModel = this.rowModel!!
            val activity = fragment.requireActivity()
            activity.startActivity(
                ShowcaseIntents.openEditSliderPage(
                    fragment.requirePeer(),
                    activity,
                    rowModel.randomId
                )
            )
        }
    }

    fun bind(rowModel: RowModel) {
        if (rowModel.isPending) {
            viewBinder.showcasePendingIV.visible()
        } else {
            viewBinder.showcasePendingIV.gone()
        }

        // Dimmed to half opacity when the row is pending, disabled, or both.
        viewBinder.showcaseSliderEditRowRV.alpha = if (rowModel.isPending || !rowModel.isEnabled) 0.5f else 1f
        viewBinder.showcaseRowEnabledCB.isChecked = rowModel.isEnabled
        viewBinder.showcaseSliderTitleTV.text = rowModel.title
        // Hidden for a null title and also for one made only of whitespace.
        viewBinder.showcaseSliderTitleTV.visibility = if (rowModel.title != null && rowModel.title!!.isNotBlank()) View.VISIBLE else View.GONE
        // Same row as before: the existing adapter already observes this row's items, so only the
        // stored model is replaced.
        if (this.rowModel != null && rowModel.randomId == this.rowModel?.randomId) {
            this.rowModel = rowModel
            return
        }
        val adapter = EditSliderAdapter(fragment, rowModel)
        viewBinder.showcaseSliderEditRowRV.adapter = adapter
        // The indicator needs the pages' adapter to attach to
        viewBinder.showcaseSliderEditRowPI.attachToRecyclerView(viewBinder.showcaseSliderEditRowRV)
        // A recycled holder may still be scrolled from its previous row, so a new row starts at
        // its first page.
        viewBinder.showcaseSliderEditRowRV.scrollToPosition(0)
        this.rowModel = rowModel
    }
}
