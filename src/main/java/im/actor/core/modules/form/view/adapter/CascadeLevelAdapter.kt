/*
 * Backs a drag-sortable list of cascade levels: setLevels, add and remove change the library's
 * itemList and redraw every row, and each row sends taps and delete taps to the two constructor
 * callbacks. Rows are inflated from a view binding and are dragged by long-pressing the root
 * layout.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.sdk.R
import im.actor.sdk.databinding.FormCascadeLevelItemBinding

class CascadeLevelAdapter(
    private val onClick: (CascadeLevel) -> Unit,
    private val onDelete: (CascadeLevel) -> Unit
) : DragItemAdapter<CascadeLevel, CascadeLevelAdapter.ViewHolder>() {

    init {
        // Starts with an empty list so add and remove work before setLevels is ever called.
        itemList = ArrayList()
    }

    fun setLevels(levels: ArrayList<CascadeLevel>) {
        // Refills the existing list in place rather than swapping it, so the adapter keeps reading
        // the list set in init.
        itemList.clear()
        itemList.addAll(levels)
        notifyDataSetChanged()
    }

    fun add(title: String) {
        itemList.add(CascadeLevel(title))
        notifyDataSetChanged()
    }

    fun remove(title: CascadeLevel) {
        // Removes the first equal level; if none matches, the list stays the same but the view is
        // still refreshed.
        itemList.remove(title)
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        private val formCascadeLevelItemBinding: FormCascadeLevelItemBinding
    ) : DragItemAdapter.ViewHolder(
        formCascadeLevelItemBinding.root,
        R.id.formCascadeLevelRootCL,
        true
    ) {

        fun bind(level: CascadeLevel) {
            formCascadeLevelItemBinding.root.setOnClickListener {
                onClick(level)
            }
            formCascadeLevelItemBinding.formCascadeLevelDeleteIV.setOnClickListener {
                onDelete(level)
            }
            formCascadeLevelItemBinding.formCascadeLevelTitleTV.text = level.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val formCascadeLevelItemBinding = FormCascadeLevelItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(formCascadeLevelItemBinding)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val level = mItemList[position]
        holder.bind(level)
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun getUniqueItemId(position: Int): Long {
        // The id comes from the level's hashCode, so levels that hash alike share an id.
        return mItemList[position].hashCode().toLong()
    }

}
