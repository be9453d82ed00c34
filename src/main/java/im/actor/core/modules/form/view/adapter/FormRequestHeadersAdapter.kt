/*
 * Uses items as the only record of the rows. Each row's two EditTexts write back into items
 * through text watchers, and the delete icon removes its pair, so reading items gives the current
 * edits. Watchers and listeners are set once per holder in init. They find their row through
 * bindingAdapterPosition, so they stay correct when holders are recycled or rows shift after a
 * delete.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.databinding.FormRequestHeaderItemBinding

/**
 * The headers of a request (validation or auto-complete) as rows of key and value, edited in
 * place; items holds them as the rows show them, blank rows included.
 */
class FormRequestHeadersAdapter(headers: Map<String, String>?) :
    RecyclerView.Adapter<FormRequestHeadersAdapter.ViewHolder>() {

    /**
     * The input map's iteration order is kept and a null map starts empty. Keys can repeat later,
     * because rows are edited freely.
     */
    val items: ArrayList<Pair<String, String>> =
        ArrayList(headers?.map { it.key to it.value } ?: emptyList())

    /**
     * Adds an empty row at the end.
     */
    fun addItem() {
        items.add("" to "")
        notifyItemInserted(items.size - 1)
    }

    inner class ViewHolder(private val binding: FormRequestHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // setText in bind fires this watcher too; it writes back the value just read, so items
            // does not change.
            binding.formRequestHeaderKeyET.doAfterTextChanged {
                val position = bindingAdapterPosition
                // NO_POSITION means the holder is not tied to a row, for example while its row is
                // being removed, so the edit is not stored.
                if (position != RecyclerView.NO_POSITION) {
                    items[position] = it.toString() to items[position].second
                }
            }
            binding.formRequestHeaderValueET.doAfterTextChanged {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    items[position] = items[position].first to it.toString()
                }
            }
            binding.formRequestHeaderDeleteIV.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // After this removal, later rows get new positions through
                    // bindingAdapterPosition, so their watchers keep writing to the right pairs.
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }

        fun bind(item: Pair<String, String>) {
            binding.formRequestHeaderKeyET.setText(item.first)
            binding.formRequestHeaderValueET.setText(item.second)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            FormRequestHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
