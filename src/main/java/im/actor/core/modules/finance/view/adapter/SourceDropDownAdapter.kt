package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemSpinnerBinding

/**
 * Spinner of sources; with withEmpty an empty first row (item null) for "no source" comes
 * before them, so source i of items is at position i + 1.
 */
class SourceDropDownAdapter(context: Context, withEmpty: Boolean, items: ArrayList<SourceModel>) :
    ArrayAdapter<SourceModel?>(
        context, R.layout.adapter_item_spinner, R.id.title,
        if (withEmpty) listOf<SourceModel?>(null) + items else items.toList()
    ) {

    override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
        val view = oldView ?: LayoutInflater.from(context).inflate(R.layout.adapter_item_spinner, parent, false)
        val binding = AdapterItemSpinnerBinding.bind(view)
        binding.icon.visibility = View.GONE
        // An untitled source shows its type (bank or cash).
        val item = getItem(position)
        binding.title.text = if (item == null) "" else item.title ?: Formatter.getSourceTypeTitle(item.type)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }
}
