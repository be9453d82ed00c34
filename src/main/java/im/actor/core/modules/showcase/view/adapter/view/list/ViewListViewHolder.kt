/*
 * Shows one showcase row as a category card: an optional title and description over a horizontal
 * strip of the row's items. Tapping the card opens the category detail screen for the row that is
 * bound at that moment. A bind always refreshes the texts. A new ViewListAdapter is created only
 * when the row's randomId differs from the previous bind.
 */
package im.actor.core.modules.showcase.view.adapter.view.list

import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ViewListViewHolder(val fragment: BaseShowcaseFragment<*>, private val binding: ShowcaseCategoryItemBinding) :
    ViewRowViewHolder(binding.root) {

    /**
     * Read by the click listener, so a tap before the first bind does nothing.
     */
    private var rowModel: RowModel? = null

    init {
        binding.categoryItemsRecyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.categoryItemsRecyclerView.isNestedScrollingEnabled = true
        // Set once per holder. It reads rowModel at click time, so it follows whatever row is
        // bound later.
        binding.showcaseCategoryRootLL.setOnClickListener {
            rowModel?.let { row ->

                fragment.requireActivity()
                    .startActivity(
                        ShowcaseIntents.openCategoryDetail(
                            fragment.requirePeer(), fragment
                                .requireActivity(), row.randomId
                        )
                    )
            }
        }
    }

    override fun bind(rowModel: RowModel) {

        // Texts update on every bind, even for the same row, so an edited title or description
        // shows without rebuilding the strip.
        if (rowModel.title.isNullOrBlank()) {
            binding.showcaseCategoryTitleTV.gone()
        } else {
            binding.showcaseCategoryTitleTV.text = rowModel.title
            binding.showcaseCategoryTitleTV.visible()
        }

        if (rowModel.desc.isNullOrBlank()) {
            binding.showcaseCategoryDescTV.gone()
        } else {
            binding.showcaseCategoryDescTV.text = rowModel.desc
            binding.showcaseCategoryDescTV.visible()
        }

        // Same row: the existing adapter's live subscription keeps supplying its items, so nothing
        // else is rebuilt.
        if (this.rowModel != null && rowModel.randomId == this.rowModel!!.randomId) {
            return
        }

        val adapter =
            ViewListAdapter(fragment, rowModel)
        binding.categoryItemsRecyclerView.setHasFixedSize(true)
        // Matches the limit of 10 items that ViewListAdapter requests.
        binding.categoryItemsRecyclerView.setItemViewCacheSize(10)
        binding.categoryItemsRecyclerView.adapter = adapter
        this.rowModel = rowModel

    }

}
