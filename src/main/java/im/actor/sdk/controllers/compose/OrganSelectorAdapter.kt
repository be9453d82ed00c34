package im.actor.sdk.controllers.compose

import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import im.actor.core.entity.Group
import im.actor.sdk.R

/**
 * The organ spinner of the compose screen: each organ by its title; a null entry is "no organ".
 * The rows are made here, as ArrayAdapter's own would write the null entry's toString().
 */
class OrganSelectorAdapter(context: Context, organs: List<Group?>) :
    ArrayAdapter<Group?>(context, android.R.layout.simple_spinner_item, organs) {

    private val noOrgan = context.getString(R.string.create_group_no_organ)

    override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup) =
        label(convertView ?: row(android.R.layout.simple_spinner_item, parent), position)

    override fun getDropDownView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup) =
        label(convertView ?: row(android.R.layout.simple_spinner_dropdown_item, parent), position)

    private fun row(layout: Int, parent: android.view.ViewGroup) =
        LayoutInflater.from(context).inflate(layout, parent, false)

    private fun label(view: android.view.View, position: Int): android.view.View {
        (view as android.widget.TextView).text = getItem(position)?.title ?: noOrgan
        return view
    }
}
