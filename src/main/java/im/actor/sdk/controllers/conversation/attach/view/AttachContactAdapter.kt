/*
 * Lists phone-book contacts for attaching, filtered by a search query, and tracks which ones the
 * user has picked. Setting query rebuilds phoneBookView from the full phoneBook, and every row
 * position refers to that filtered view. The selected set is kept apart from the view, so picks
 * survive filtering, and each select or unselect reports the new count to the fragment.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.PhoneBookContact
import im.actor.sdk.controllers.conversation.attach.ContactFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.adapters.OnItemClickedListener

class AttachContactAdapter(
    private val contactFragment: ContactFragment,
    private val context: Context,
    private val phoneBook: List<PhoneBookContact>,
    private val onItemClickedListener: OnItemClickedListener<PhoneBookContact>
) :
    RecyclerView.Adapter<ContactHolder>() {

    /**
     * Matching ignores case and checks both name and surname, and an empty query matches every
     * contact.
     */
    var query: String = ""
        set(value) {
            field = value
            phoneBookView = phoneBook.filter {
                it.name.contains(value, true) || it.surname.contains(value, true)
            }
            notifyDataSetChanged()
        }

    /**
     * Holds the rows actually shown; binding, item ids and the count all index into this list,
     * never into phoneBook.
     */
    var phoneBookView: List<PhoneBookContact> = phoneBook


    /**
     * Members are matched by contact equality, so a contact stays picked even when a query hides
     * its row.
     */
    val selectedUsers = HashSet<PhoneBookContact>()

    val selected get() = selectedUsers.toTypedArray()

    /**
     * Adding an already-picked contact leaves the set unchanged, but the fragment is still told
     * the size.
     */
    fun select(contact: PhoneBookContact) {
        selectedUsers.add(contact)
        contactFragment.notifySize(selectedUsers.size)
    }

    fun unSelect(uid: PhoneBookContact) {
        selectedUsers.remove(uid)
        contactFragment.notifySize(selectedUsers.size)
    }

    fun toggle(contact: PhoneBookContact) {
        if (isSelected(contact)) unSelect(contact)
        else select(contact)
    }

    fun isSelected(id: PhoneBookContact) = selectedUsers.contains(id)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder =
        ContactHolder(this, FrameLayout(parent.context), parent.context, onItemClickedListener)

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val contact = phoneBookView[position]

        // A group label is shown only where the fast name changes from the row above; if rows 3
        // and 4 give the same fast name, row 4 gets null. Row 0 always gets a label.
        val groupChar: String? =
            if (position == 0) {
                ActorSDKMessenger.messenger().formatter.formatFastName(contact.name)
            } else {
                val prevFastName = ActorSDKMessenger.messenger().formatter.formatFastName(
                    phoneBookView[position - 1].name
                )
                val currentFastName = ActorSDKMessenger.messenger().formatter.formatFastName(
                    contact.name
                )
                if (prevFastName != currentFastName)
                    currentFastName
                else
                    null
            }

        // The last flag is true only for the final row of the filtered view.
        holder.bind(contact, groupChar, "", selectedUsers.contains(contact), position == itemCount - 1)
    }

    override fun getItemId(index: Int) = phoneBookView[index].contactId

    override fun getItemCount(): Int = phoneBookView.size

    /**
     * Redraws every row so that no checkmark remains.
     */
    fun selectNone() {
        selectedUsers.clear()
        notifyDataSetChanged()
    }
}
