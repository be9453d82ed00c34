package im.actor.sdk.controllers.compose

import android.graphics.PorterDuff
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.util.Screen

/**
 * The cells of a compose sheet: each entry's coloured icon over its label (the disabled ones
 * greyed, or left out when hideDisabled); a tap on an enabled one tells callback.
 */
class CreateDialogAdapter(items: List<ItemListEntry>, hideDisabled: Boolean = false) :
    RecyclerView.Adapter<CreateDialogAdapter.Holder>() {

    private val items = if (hideDisabled) items.filter { it.isEnabled } else items

    var callback: ((ItemListEntry) -> Unit)? = null

    /**
     * The same as setting callback, in the form the modules' sheets call.
     */
    @JvmName("useCallback")
    fun setCallback(callback: ((ItemListEntry) -> Unit)?) {
        this.callback = callback
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = TextView(parent.context)
        view.gravity = Gravity.CENTER
        view.compoundDrawablePadding = Screen.dp(4f)
        view.setPadding(0, Screen.dp(12f), 0, Screen.dp(12f))
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val icon = ContextCompat.getDrawable(holder.view.context, item.iconRes)?.mutate()
        icon?.setColorFilter(item.color, PorterDuff.Mode.SRC_IN)
        holder.view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        holder.view.text = item.title
        holder.view.isEnabled = item.isEnabled
        holder.view.alpha = if (item.isEnabled) 1f else 0.4f
        holder.view.setOnClickListener { if (item.isEnabled) callback?.invoke(item) }
    }

    override fun getItemCount() = items.size
}
