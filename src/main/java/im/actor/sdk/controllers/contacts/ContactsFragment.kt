package im.actor.sdk.controllers.contacts

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Contact
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

/**
 * The user's contacts (messenger().buildContactsDisplayList()), each with its avatar and name; a
 * tap opens the private chat with the contact.
 */
class ContactsFragment : DisplayListFragment<Contact, ContactsFragment.ContactHolder>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        val collection = RecyclerView(requireContext()).apply { id = R.id.collection }
        afterViewInflate(collection, messenger().buildContactsDisplayList())
        return collection
    }

    override fun onCreateAdapter(displayList: BindedDisplayList<Contact>, activity: Activity): BindedListAdapter<Contact, ContactHolder> {
        return object : BindedListAdapter<Contact, ContactHolder>(displayList) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
                return ContactHolder(LinearLayout(parent.context))
            }

            override fun onBindViewHolder(holder: ContactHolder, index: Int, item: Contact) {
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    startActivity(Intents.openPrivateDialog(item.uid, false, activity))
                }
            }

            override fun onViewRecycled(holder: ContactHolder) {
                holder.unbind()
            }
        }
    }

    class ContactHolder(private val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        private val avatar = AvatarView(row.context)
        private val name = TextView(row.context)

        init {
            val padding = Screen.dp(12f)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)
            avatar.init(Screen.dp(40f), 18f)
            row.addView(avatar)
            name.setPadding(padding, 0, padding, 0)
            name.textSize = 16f
            row.addView(name)
        }

        fun bind(contact: Contact) {
            name.text = contact.completeName
            users().getOrNull(contact.uid)?.let { avatar.bind(it) } ?: avatar.unbind()
        }

        fun unbind() {
            avatar.unbind()
        }
    }
}
