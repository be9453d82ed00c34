package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemSpinnerBinding

/**
 * Spinner of categories under an empty first row (position 0, item null) for "no category", so
 * category i of items is at position i + 1.
 */
class CategoryDropDownAdapter(context: Context, items: ArrayList<CategoryModel>) :
    ArrayAdapter<CategoryModel?>(context, R.layout.adapter_item_spinner, R.id.title, listOf<CategoryModel?>(null) + items) {

    override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
        val view = oldView ?: LayoutInflater.from(context).inflate(R.layout.adapter_item_spinner, parent, false)
        val binding = AdapterItemSpinnerBinding.bind(view)
        binding.icon.visibility = View.GONE
        binding.title.text = getItem(position)?.title ?: ""
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }
}
