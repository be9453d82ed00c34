/*
 * Holds a list of items for a RecyclerView, with a generic type T, and leaves building and filling
 * of rows to subclasses. onCreateViewHolder tags each row view with its holder and attaches one
 * shared click listener. On a click, that listener reads the holder back from the tag and forwards
 * the adapter position and item id to the listener set by setOnItemClickListener. Items can only
 * be appended, and each append sends a matching insert notification.
 */
package im.actor.core.modules.workspace.calendar.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * BaseRecyclerAdapter easy to use abstract class for recycler view adapter
 *
 * @param <T> any class as parameter for this base adapter
 */
abstract class BaseRecyclerAdapter<T> (mContext:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context = mContext
    private var onItemClickListener: OnItemClickListener? = null
    private val mItems = ArrayList<T>()
    private val mInflater: LayoutInflater

    val items: List<T>
        get() = mItems

    /**
     * A single instance serves every row; before any listener is set, clicks are dropped.
     */
    private val onClickListener = object : OnClickListener() {
        override fun onClick(position: Int, itemId: Long) {
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(position, itemId)
            }
        }
    }

    init {
        mInflater = LayoutInflater.from(this.mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = onCreateDefaultViewHolder(parent, viewType)

        if (holder != null) {
            holder.itemView.tag = holder
            holder.itemView.setOnClickListener(onClickListener)
        }
        // Subclasses must return a non-null holder, since a null one throws here.
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, mItems[position], position)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    internal abstract fun onCreateDefaultViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder?

    internal abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T, position: Int)

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    abstract class OnClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // The cast relies on the tag that onCreateViewHolder stored; the position can be
            // RecyclerView.NO_POSITION (-1) while a change is pending, and getItem returns null
            // for it.
            val holder = v.getTag() as RecyclerView.ViewHolder
            onClick(holder.getAdapterPosition(), holder.itemId)
        }


        abstract fun onClick(position: Int, itemId: Long)
    }

    fun addAll(items: List<T>?) {
        if (items != null) {
            if (items.isNotEmpty()) {
                // New items start at the old size, so with 3 items, adding 2 notifies the range
                // (3, 2); a null or empty list changes nothing and sends no notification.
                val positionStart = mItems.size
                mItems.addAll(items)
                notifyItemRangeInserted(positionStart, items.size)
            }
        }
    }

    fun addItem(item: T?) {
        if (item != null) {
            mItems.add(item)
            // A null item is ignored; otherwise the new item sits at the last index.
            notifyItemInserted(mItems.size - 1)
        }
    }

    fun getItem(position: Int): T? {
        // Any index outside 0 until size, including -1, gives null instead of throwing.
        return if (position >= 0 && position < mItems.size) {
            mItems[position]
        } else null
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemId: Long)
    }
}
