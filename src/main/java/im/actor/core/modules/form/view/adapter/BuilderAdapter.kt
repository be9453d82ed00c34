/*
 * Adapts draglistview's DragItemAdapter to the form designer. The base class owns
 * itemList/mItemList and the drag handling, and this class adds a selection list and a
 * multi-select flag that change what a tap does. Each ViewHolder binds one FormElement and sends a
 * tap either to onClick or to toggling its selection. Every selection change rebinds the whole
 * list so that the checkboxes stay in step with selectedItems.
 */
package im.actor.core.modules.form.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R

/**
 * The fields of a form being designed, in their order, dragged by their handle to reorder them.
 * A tap opens the field (onClick), or, in multi-select mode, selects it.
 */
class BuilderAdapter(
    private val context: Context?,
    isMultiselectMode: Boolean,
    private val onClick: (FormElement) -> Unit,
) : DragItemAdapter<FormElement, BuilderAdapter.ViewHolder>() {

    /**
     * The setter rebinds every row so that checkboxes appear or hide at once. selectedItems is not
     * cleared here, so earlier picks remain when the mode is turned back on.
     */
    var isMultiselectMode: Boolean = isMultiselectMode
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Membership checks here (contains, remove) use FormElement equality.
     */
    val selectedItems: MutableList<FormElement> = mutableListOf()

    init {
        // The base adapter starts with no list. An empty ArrayList lets getItemCount and addItem
        // work before setItems is called.
        itemList = ArrayList()
    }

    fun setItems(items: List<FormElement>) {
        // The items are copied into a new ArrayList, so dragging reorders the adapter's own list
        // and not the caller's.
        itemList = ArrayList(items)
    }

    fun getItem(position: Int): FormElement = mItemList[position]

    override fun getItemCount(): Int = mItemList.size

    /**
     * draglistview tracks moved rows by this id, so it is taken from the tag's hash. Two tags with
     * the same hash would get the same id.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position].tag.hashCode().toLong()

    fun addItem(model: FormElement) {
        // Appends through the base class's positional addItem, placing the element at the end of
        // the current order.
        addItem(mItemList.size, model)
    }

    fun removeItem(model: FormElement) {
        val position = mItemList.indexOf(model)
        // indexOf uses equals. An element not in the list is ignored.
        if (position >= 0) removeItem(position)
    }

    fun selectAllItems() {
        selectedItems.clear()
        selectedItems.addAll(mItemList)
        notifyDataSetChanged()
    }

    fun clearSelectedItem() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    fun addOrRemoveSelectedItem(model: FormElement) {
        // remove returns false when the element is absent, so one call either unselects or selects
        // it.
        if (!selectedItems.remove(model)) selectedItems.add(model)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.form_builder_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base class's bind runs first so that it can set up the holder's drag state before
        // the row's content is filled in.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    /**
     * The handle id marks the view that starts a drag, and false means the drag starts from
     * touching that handle rather than from a long press.
     */
    inner class ViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.formBuilderItemDragIV, false) {
        private var model: FormElement? = null
        private val title: TextView = view.findViewById<TextView>(R.id.formBuilderItemTitleTV)!!
        private val type: TextView = view.findViewById<TextView>(R.id.formBuilderItemTypeTV)!!
        private val required: View = view.findViewById<View>(R.id.formBuilderItemRequiredTV)!!
        private val select: CheckBox = view.findViewById<CheckBox>(R.id.formBuilderItemSelectCB)!!

        fun bind(model: FormElement) {
            this.model = model
            // A null or blank title shows the untitled string. context is nullable, so the text
            // can end up null.
            title.text = if (model.title.isNullOrBlank()) context?.getString(R.string.form_designer_untitled) else model.title
            type.text = Formatter.getElementNameByType(context, model.type)
            required.visibility = if (model.required) View.VISIBLE else View.GONE
            select.visibility = if (isMultiselectMode) View.VISIBLE else View.GONE
            select.isChecked = selectedItems.contains(model)
            // The listener is set again on every bind so that it captures the element now shown,
            // not one from an earlier bind.
            select.setOnClickListener { addOrRemoveSelectedItem(model) }
        }

        override fun onItemClicked(view: View?) {
            // model stays null until the first bind; a click before then does nothing.
            val model = model ?: return
            if (isMultiselectMode) addOrRemoveSelectedItem(model) else onClick(model)
        }
    }
}
