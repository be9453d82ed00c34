package im.actor.core.modules.form.view.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.util.Screen

/**
 * Edits a request's headers as (name, value) rows; items holds them as typed, blank rows too.
 */
class FormRequestHeadersAdapter(headers: Map<String, String>?) :
    RecyclerView.Adapter<FormRequestHeadersAdapter.ViewHolder>() {

    val items: ArrayList<Pair<String, String>> =
        ArrayList(headers?.map { it.key to it.value } ?: emptyList())

    fun addItem() {
        items.add("" to "")
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = AppCompatEditText(parent.context).apply { setHint(R.string.form_header_name) }
        val value = AppCompatEditText(parent.context).apply { setHint(R.string.form_header_value) }
        val remove = AppCompatImageView(parent.context).apply {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cross))
            setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
        }
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(value, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(remove, LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f)).apply { gravity = Gravity.CENTER_VERTICAL })
        return ViewHolder(row, name, value, remove)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(
        row: LinearLayout,
        private val name: AppCompatEditText,
        private val value: AppCompatEditText,
        remove: AppCompatImageView
    ) : RecyclerView.ViewHolder(row) {

        private var binding = false

        init {
            name.addTextChangedListener(watcher { items[it] = items[it].copy(first = name.text.toString()) })
            value.addTextChangedListener(watcher { items[it] = items[it].copy(second = value.text.toString()) })
            remove.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }

        fun bind(item: Pair<String, String>) {
            binding = true
            name.setText(item.first)
            value.setText(item.second)
            binding = false
        }

        private fun watcher(update: (Int) -> Unit) = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val position = bindingAdapterPosition
                if (!binding && position != RecyclerView.NO_POSITION) update(position)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }
}
