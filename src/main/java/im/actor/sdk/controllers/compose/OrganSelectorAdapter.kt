package im.actor.sdk.controllers.compose

import android.content.Context
import android.widget.ArrayAdapter
import im.actor.core.entity.Group
import im.actor.sdk.R

/**
 * The organ spinner of the compose screen: each organ by its title; a null entry is "no organ".
 */
class OrganSelectorAdapter(context: Context, organs: List<Group?>) :
    ArrayAdapter<Group?>(context, android.R.layout.simple_spinner_item, organs) {

    private val noOrgan = context.getString(R.string.create_group_no_organ)

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup) =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup) =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: android.view.View, position: Int): android.view.View {
        (view as android.widget.TextView).text = getItem(position)?.title ?: noOrgan
        return view
    }
}
