/*
 * Adapts a fixed list of showcase items for an AdapterView, reusing the binding of a passed
 * convertView and otherwise inflating a new item layout. Every row is then filled by
 * bindCategoryItem from BaseListItemAdapter.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.databinding.ShowcaseCategoryRecyclerItemBinding
import im.actor.sdk.util.Screen

class ListAdapter(
    val fragment: BaseShowcaseFragment<*>,
    val items: List<RowItemModel>
) : BaseAdapter(), BaseListItemAdapter {
    override fun getCount(): Int {
        return items.size
    }

    /**
     * No item objects or ids are exposed; callers work with positions into items.
     */
    override fun getItem(position: Int): Nothing? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null) {
            ShowcaseCategoryRecyclerItemBinding.inflate(LayoutInflater.from(fragment.requireContext()), parent, false).apply {
                // Avatar setup happens only on fresh inflation; a recycled convertView keeps the
                // setup it got when it was first created.
                showcaseCategoryItemAvatar.init(Screen.dp(80F), 20F)
            }
        } else {
            ShowcaseCategoryRecyclerItemBinding.bind(convertView)
        }
        val item = items[position]

        bindCategoryItem(
            model = item,
            fragment = fragment,
            itemView = binding.root,
            avatar = binding.showcaseCategoryItemAvatar,
            title = binding.showcaseCategoryItemTitle,
        )

        return binding.root
    }
}
