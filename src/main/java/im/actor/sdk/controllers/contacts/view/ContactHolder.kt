package im.actor.sdk.controllers.contacts.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Contact
import im.actor.sdk.ActorStyle
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.avatar.AvatarView

/**
 * A contact's row in CustomContactsAdapter: the letter of its section (on the section's first row),
 * the avatar, the name with the query coloured, the presence and, when the list is selectable, a
 * check box showing whether the contact is selected. A tap or a long press goes to the listener.
 */
class ContactHolder(
    itemView: FrameLayout,
    private val selectable: Boolean,
    context: Context,
    private val onItemClickedListener: OnItemClickedListener<Contact>
) : RecyclerView.ViewHolder(itemView) {

    private val header = TextView(context)
    private val avatar = AvatarView(context)
    private val name = TextView(context)
    private val presence = TextView(context)
    private val check = CheckBox(context)
    private var contact: Contact? = null

    init {
        val padding = Screen.dp(8f)
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        header.width = Screen.dp(32f)
        header.setTextColor(ActorStyle.getAccentColor(context))
        avatar.init(Screen.dp(40f), 18f)
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, 0, padding, 0)
        }
        name.textSize = 16f
        texts.addView(name)
        texts.addView(presence)
        check.isClickable = false
        check.visibility = if (selectable) ViewGroup.VISIBLE else ViewGroup.GONE
        row.addView(header)
        row.addView(avatar)
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(check)
        itemView.addView(row, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemView.setOnClickListener { contact?.let { onItemClickedListener.onClicked(it) } }
        itemView.setOnLongClickListener { contact?.let { onItemClickedListener.onLongClicked(it) } ?: false }
    }

    fun bind(contact: Contact, header: String?, query: String, selected: Boolean, isLast: Boolean) {
        this.contact = contact
        this.header.text = header ?: ""
        name.text = SearchHighlight.highlightQuery(contact.completeName, query, ActorStyle.getAccentColor(itemView.context))
        users().getOrNull(contact.uid)?.let { avatar.bind(it) } ?: avatar.unbind()
        check.isChecked = selected
    }

    /**
     * The presence text, grey while the user is offline and in the accent colour while online.
     */
    fun updatePresence(text: String?, isOffline: Boolean) {
        presence.text = text ?: ""
        presence.setTextColor(if (isOffline) Color.GRAY else ActorStyle.getAccentColor(itemView.context))
    }
}
