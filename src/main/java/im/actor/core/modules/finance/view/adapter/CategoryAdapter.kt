/*
 * Lists finance categories in a RecyclerView and reports a tapped category through onItemClick.
 * Each row shows the category title and, below it, a type label whose text and colour both come
 * from Formatter for the category's type. The row's icon is hidden.
 */
package im.actor.core.modules.finance.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone

class CategoryAdapter(private val onItemClick: (CategoryModel) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    /**
     * Replacing the list redraws all rows through notifyDataSetChanged.
     */
    var categories: List<CategoryModel> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): CategoryModel {
        return categories[position]
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = AdapterItemListBinding.inflate(inflater, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: AdapterItemListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The font and the hidden icon are the same for every row, so they are set once when the
         * holder is created.
         */
        init {
            binding.title.typeface = Fonts.regular()
            binding.icon.gone()
        }

        fun bind(model: CategoryModel) {
            // The listener is reset on every bind, so a recycled holder reports the category it
            // currently shows and not the one it was first bound to.
            itemView.setOnClickListener {
                onItemClick.invoke(model)
            }
            binding.title.text = model.title
            // The type alone decides both the text and the colour of the description, so two
            // categories of the same type look the same there.
            binding.description.text = Formatter.getTagTypeTitle(model.type)
            binding.description.setTextColor(Formatter.getTagColor(model.type))
        }
    }
}
