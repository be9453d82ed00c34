package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.controller.settings.CategoriesFragment
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.sdk.databinding.ShopCategoryItemBinding

/**
 * The shop's categories: a row opens the category to rename, its delete button asks to delete it.
 * A category the server doesn't have yet shows dimmed.
 */
class CategoriesAdapter(private val fragment: CategoriesFragment, private val items: List<CategoryModel>) :
    RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ShopCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.binding.apply {
            shopCategoryTitleTV.text = model.title
            root.alpha = if (model.pending) 0.5f else 1f
            root.setOnClickListener { fragment.addOrEdit(model) }
            shopCategoryDeleteIV.setOnClickListener { fragment.delete(model) }
        }
    }

    class ViewHolder(val binding: ShopCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
