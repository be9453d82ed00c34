/*
 * Shows a filterable list of items for a searchable spinner dialog and, when multi-select is on,
 * keeps a shared selectedItems list in step with each row's checkbox. Setting searchQuery rebuilds
 * filteredItems from allItems and redraws the list, and the adapter methods read only
 * filteredItems. Each bind restores the checkbox from selectedItems before attaching a listener
 * that edits that same list, so the caller sees the selection through the list it passed in. A row
 * click toggles the checkbox first and then reports the item through onClick.
 */
package im.actor.sdk.view.searchablespinner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.SearchableSpinnerItemViewBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Locale

class SpinnerDialogAdapter<T>(
    private val allItems: List<T?>,
    private val multiSelect: Boolean = false,
    val isMultiSelectCaseSensitive: Boolean = false,
    val checkSelectedStringByContain: Boolean = false,
    val selectedItems: ArrayList<T>,
    private val onClick: (T) -> Unit
) :
    RecyclerView.Adapter<SpinnerDialogAdapter<T>.ViewHolder>() {

    /**
     * Starts as the full list and is replaced only by the searchQuery setter.
     */
    private var filteredItems: List<T?> = allItems

    var searchQuery: String = ""
        set(value) {
            // The stored query is lowercased, so the filter below, which reads searchQuery back,
            // compares two lowercased strings. For example, "Cab" is stored as "cab" and keeps an
            // item whose text is "Cabin".
            field = value.lowercase(Locale.getDefault())
            // The blank test uses the raw value, so a query of only spaces shows every item
            // instead of filtering on spaces.
            filteredItems = if (value.isBlank()) {
                allItems
            } else {
                allItems.filter { item ->
                    item.toString().lowercase(Locale.getDefault()).contains(searchQuery)
                }
            }
            // The whole list is redrawn because the filtered set can change anywhere.
            notifyDataSetChanged()
        }

    inner class ViewHolder(private val searchableSpinnerItemViewBinding: SearchableSpinnerItemViewBinding) :
        RecyclerView.ViewHolder(searchableSpinnerItemViewBinding.root) {
        fun bind(model: T) {
            // Check by Selected-Items (In case multi-select is turned on)
            searchableSpinnerItemViewBinding.apply {
                if (multiSelect) {
                    // A recycled holder still has the listener from its previous model, so it is
                    // cleared before isChecked is set; otherwise restoring the state would add or
                    // remove the old model.
                    searchableSpinnerItemCheckboxCB.setOnCheckedChangeListener(null)
                    // Checking If this component should be selected.
                    // Also consider with multiSelectCaseSensitive Value
                    // Contain mode matches when either string contains the other, so a selected
                    // "cab" matches "Cabin" and a selected "Cabin" matches "cab". Called only when
                    // model is a String, so the casts hold.
                    fun matches(item: T): Boolean {
                        val text = item as String
                        val name = model as String
                        return if (checkSelectedStringByContain) {
                            text.contains(name, true) || name.contains(text, true)
                        } else {
                            text.equals(name, true)
                        }
                    }
                    // Only String models in case-insensitive mode use the loose comparison; every
                    // other model needs equality with an entry in selectedItems.
                    val shouldPreCheck = if (isMultiSelectCaseSensitive || model !is String) {
                        selectedItems.contains(model)
                    } else {
                        selectedItems.any(::matches)
                    }
                    searchableSpinnerItemCheckboxCB.isChecked = shouldPreCheck
                    // The listener is attached after the pre-check, so restoring the state never
                    // edits selectedItems.
                    searchableSpinnerItemCheckboxCB.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            selectedItems.add(model)
                        } else {
                            selectedItems.remove(model)
                            if (!isMultiSelectCaseSensitive && model is String) {
                                // Unchecking also drops loose matches, such as "CABIN" stored for
                                // a "cabin" row, which plain remove would leave behind.
                                selectedItems.removeAll(::matches)
                            }
                        }
                    }
                }

                root.setOnClickListener {
                    if (multiSelect) {
                        // In multi-select mode, toggle fires the listener above, so selectedItems
                        // is updated before onClick runs.
                        searchableSpinnerItemCheckboxCB.toggle()
                    }
                    onClick.invoke(model)
                }

                with(searchableSpinnerItemTV) {
                    text = model.toString()
                }

                // Only DivisionModel rows change the tag: type 4 shows the district label, 5 the
                // city label, and any other type hides it. Other models leave the tag as the
                // layout or a previous bind set it.
                if (model is DivisionModel) {
                    when (model.type) {
                        4 -> {
                            searchableSpinnerItemTagTV.setText(R.string.form_elm_district)
                            searchableSpinnerItemTagTV.visible()
                        }

                        5 -> {
                            searchableSpinnerItemTagTV.setText(R.string.form_elm_city)
                            searchableSpinnerItemTagTV.visible()
                        }

                        else -> {
                            searchableSpinnerItemTagTV.gone()
                        }
                    }
                }
            }
        }

    }

    /**
     * An index past the end gives null instead of throwing.
     */
    private fun getItem(position: Int): T? = filteredItems.getOrNull(position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SearchableSpinnerItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                // multiSelect cannot change after construction, so the checkbox visibility is set
                // once per holder when it is inflated.
                if (multiSelect) {
                    searchableSpinnerItemCheckboxCB.visible()
                } else {
                    searchableSpinnerItemCheckboxCB.gone()
                }
            })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null entries are not bound, so the row keeps whatever views it already showed.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

}
