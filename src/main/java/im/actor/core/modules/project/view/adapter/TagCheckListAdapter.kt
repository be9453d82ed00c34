/*
 * Shows tags in an ArrayAdapter with a check box per row and keeps the checked tags in
 * checkedItems. At construction, tags from items whose randomId matches one in oldCheckedItems are
 * pre-checked. After that, clicks on the row or on its check box toggle membership. getView reuses
 * the holder stored in the view tag and paints each title with the tag's own color.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.annimon.stream.Stream
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TagCheckListAdapter(context: Context, items: List<TagModel>, private val oldCheckedItems: List<TagModel>?) : ArrayAdapter<TagModel>(context, R.layout.adapter_item_list, items) {
    /**
     * Holds instances taken from items. Membership tests use TagModel equality, while the initial
     * seeding matches by randomId.
     */
    private val checkedItems: MutableList<TagModel> = ArrayList()
    fun getCheckedItems(): List<TagModel> {
        return checkedItems
    }

    private fun addCheckedItems(items: List<TagModel>) {
        for (item in items) {
            // A null oldCheckedItems leaves nothing pre-checked.
            if (oldCheckedItems != null
                && Stream.of(oldCheckedItems)
                    .filter { c: TagModel -> c.randomId == item.randomId }
                    .findFirst().isPresent)
                checkedItems.add(item)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        val v: View
        val holder: ViewHolder
        if (convertView != null) {
            v = convertView
            holder = v.tag as ViewHolder
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_check_list, parent, false)
            holder = ViewHolder(v)
            v.tag = holder
        }
        // The listener captures this call's item and holder, so it is recreated on every getView
        // to stay correct for recycled rows. A click on the check box has already flipped it, and
        // setting it to !checked agrees with that; a container click flips it here.
        val selectListener = View.OnClickListener {
            val checked =
                 checkedItems.contains(item)
                holder.check.isChecked = !checked
            if (checked) checkedItems.remove(item)
            else checkedItems.add(item)
        }
        holder.title.text = item.title
        holder.check.isChecked = checkedItems.contains(item)
        holder.check.setOnClickListener(selectListener)

        val color = LayoutUtil.parseColor(item.color)
        holder.title.background = ActorStyle.getRectangle2dp(context, color)
        // isColorDark chooses between two fixed text colors, so the title stays readable on its
        // tag-colored background.
        if (ActorStyle.isColorDark(color)) holder.title.setTextColor(-0x1)
        else holder.title.setTextColor(-0x1000000)
        holder.container.setOnClickListener(selectListener)
        return v
    }

    inner class ViewHolder(var container: View) {
        var title: TextView = container.findViewById<TextView>(R.id.title)!!
        var check: CheckBox = container.findViewById<CheckBox>(R.id.check)!!

        init {
            title.typeface = Fonts.light()
            title.textSize = ActorStyle.getTextSizeLight(context)
            container.findViewById<View>(R.id.description)?.visibility = View.GONE
            container.findViewById<View>(R.id.icon)?.visibility = View.GONE
        }
    }

    /**
     * This init block must stay below the checkedItems declaration, because Kotlin runs
     * initializers in order and checkedItems would otherwise still be null here.
     */
    init {
        addCheckedItems(items)
    }
}
