/*
 * Shows the user's contacts with a search field above them, and each edit of that field filters
 * the list again by its trimmed text. A tapped contact goes to the parent fragment only when that
 * fragment implements OnContactPicked; otherwise the tap does nothing. searchBox stays null until
 * onViewCreated has found the field.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import im.actor.core.entity.Contact
import im.actor.sdk.R
import im.actor.sdk.controllers.contacts.BaseContactFragment

/**
 * The user's contacts, filtered by the search field; a tapped one goes to the parent fragment
 * when it is an OnContactPicked.
 */
class ContactFragment : BaseContactFragment(true, false, false, false) {

    /**
     * Null before onViewCreated runs; it can be read from outside but is set only in this class.
     */
    var searchBox: EditText? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateContactsView(R.layout.fragment_form_select_user_list, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchBox = view.findViewById(R.id.searchField)
        // The safe call attaches no listener when the layout has no searchField, so the list then
        // stays unfiltered.
        searchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trimming makes "  ann " filter the same as "ann".
                filter(s.toString().trim())
            }
        })
    }

    /**
     * as? yields null for a missing parent or one of another type, so the contact is dropped
     * quietly.
     */
    override fun onItemClicked(contact: Contact) {
        (parentFragment as? OnContactPicked)?.onPicked(contact)
    }
}
