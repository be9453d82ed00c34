/*
 * Shows tags as rows with a checkbox and a colored title, and tracks which tags the user has
 * ticked. The constructor seeds checkedItems with the entries of items whose randomId matches one
 * in oldCheckedItems. Each row's click listener then adds its tag to that same list or removes it,
 * so callers read the current selection from checkedItems. Rows are recycled through a ViewHolder
 * kept in the view's tag. The title's background and text color come from the tag's color string,
 * with grey as the fallback.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone

class TagCheckListAdapter(context: Context, items:List<TagModel>, private val oldCheckedItems:List<TagModel>?):
    ArrayAdapter<TagModel>(context, R.layout.adapter_item_list, items)  {
    /**
     * Holds instances taken from items, not from oldCheckedItems, so the contains and remove calls
     * in getView, which use the adapter's own items, find them.
     */
    val checkedItems = arrayListOf<TagModel>()

    init {
        addCheckedItems(items)
    }

    private fun addCheckedItems(items: List<TagModel>) {
        for(model in items) {
            // Matching is by randomId; a null oldCheckedItems leaves nothing checked.
            val isModelChecked = oldCheckedItems?.firstOrNull { it.randomId == model.randomId }
            if(isModelChecked != null) {
                checkedItems.add(model)
            }
        }
    }

    override fun getView(position: Int, convertView1: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val holder: ViewHolder
        var convertView = convertView1

        if (convertView != null) {
            holder = convertView.tag as ViewHolder
        } else {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.adapter_check_list, parent, false)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }
        val listener = View.OnClickListener {
            // State is read from checkedItems rather than from the checkbox, so a click on either
            // the checkbox or the row flips the same entry exactly once.
            val checked = checkedItems.contains(item)
            holder.check.isChecked = !checked
            if(checked) {
                checkedItems.remove(item)
            } else {
                checkedItems.add(item!!)
            }
        }
        holder.title.text = item!!.title
        holder.check.isChecked = checkedItems.contains(item)

        holder.check.setOnClickListener(listener)
        holder.container.setOnClickListener(listener)

        item.color?.let {
            val parsedColor = LayoutUtil.parseColor(it)

            holder.title.background = ActorStyle.getRectangle2dp(context, parsedColor)
            // Dark backgrounds get white text and light ones get black, for contrast.
            if(ActorStyle.isColorDark(parsedColor)) {
                holder.title.setTextColor(Color.WHITE)
            } else {
                holder.title.setTextColor(Color.BLACK)
            }
        } ?: kotlin.run {
            holder.title.background = ActorStyle.getRectangle2dp(context, context.getColorCompat(R.color.tag_color_grey))
            holder.title.setTextColor(Color.BLACK)
        }
        return convertView!!
    }

    inner class ViewHolder(var container: View) {
        var title: TextView
        var check: CheckBox

        init {
            title = container.findViewById<View>(R.id.title) as TextView
            check = container.findViewById<View>(R.id.check) as CheckBox

            title.typeface = Fonts.regular()
            container.findViewById<View>(R.id.description)!!.gone()
            container.findViewById<View>(R.id.icon)!!.gone()
        }
    }
}
