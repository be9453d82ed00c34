/*
 * Supplies the horizontal item strip of one showcase row. It shows at most ten items, taken from a
 * live query on the fragment's view model. The adapter subscribes once, in its constructor, for
 * the fragment's peer and the row's randomId. Each non-null list that differs from the current one
 * replaces mItemList, and every item is redrawn. Pending items are dimmed and marked, and the
 * avatar and title are filled through bindCategoryItem.
 */
package im.actor.core.modules.showcase.view.adapter.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.BaseListItemAdapter
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryRecyclerItemBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ViewListAdapter(val fragment: BaseShowcaseFragment<*>, val rowModel: RowModel) :
    RecyclerView.Adapter<ViewListAdapter.ViewHolder>(), BaseListItemAdapter {

    /**
     * Replaced only together with notifyDataSetChanged, so item count and positions always match
     * what the view shows.
     */
    var mItemList: List<RowItemModel> = listOf()

    init {
        // The limit of 10 matches the view cache size of 10 set by ViewListViewHolder. All fetched
        // items can stay cached. The observer is tied to the fragment's view lifecycle and stops
        // when that view is destroyed.
        fragment.viewModel.getRowItemsLiveLimited(fragment.requirePeer(), rowModel.randomId, 10)
            .observe(fragment.viewLifecycleOwner) {
                if (it != null) {

                    // List equality compares the items one by one, so an emission with the same
                    // content skips a full redraw.
                    if (mItemList == it) {
                        return@observe
                    }

                    mItemList = it
                    notifyDataSetChanged()
                }
            }
    }

    inner class ViewHolder(val binding: ShowcaseCategoryRecyclerItemBinding) : BindedViewHolder(binding.root) {

        init {
            // Sets the avatar size once per holder. Recycled holders keep it.
            binding.showcaseCategoryItemAvatar.init(Screen.dp(80f), 20f)
        }

        fun bind(rowItemModel: RowItemModel) {

            val showcasePendingIV = binding.showcasePendingIV

            // Both branches set alpha and the marker, because holders are recycled. Without the
            // else branch, a pending item's 0.5 alpha would carry over to a normal item.
            if (rowItemModel.isPending) {

                binding.root.alpha = 0.5f
                showcasePendingIV.visible()

            } else {
                binding.root.alpha = 1f
                showcasePendingIV.gone()
            }


            bindCategoryItem(
                rowItemModel, fragment, contentView, binding.showcaseCategoryItemAvatar,
                binding.showcaseCategoryItemTitle
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ShowcaseCategoryRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItemList[position])
    }

}
