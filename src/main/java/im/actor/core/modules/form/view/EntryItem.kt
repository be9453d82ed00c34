/*
 * Builds a fixed row in code once, in init: an avatar, a column with the name over the date, and a
 * small pending icon. bind then fills the row for one entry, using the messenger's user list and
 * date formatter, and unbind releases the avatar. Because a RecyclerView reuses the row, bind sets
 * the avatar, date and pending visibility and the background on every call. No look from an
 * earlier entry is left behind.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.EntryModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

/**
 * One row of a form's entries: the sender's avatar and name (a draft, which has no rid, says so),
 * the date, the pending mark until the server has the entry, and a tint while selected.
 */
class EntryItem(context: Context) : LinearLayout(context) {

    private val avatar = AvatarView(context)
    private val name = AppCompatTextView(context)
    private val date = AppCompatTextView(context)
    private val pending = ImageView(context)

    init {
        // RecyclerView.LayoutParams lets the row be handed straight to a RecyclerView as an item
        // view, and MATCH_PARENT makes it span the list's width.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(Screen.dp(16f), Screen.dp(8f), Screen.dp(16f), Screen.dp(8f))
        // The avatar is set up at 40dp to match the 40dp layout params it is added with just
        // below.
        avatar.init(Screen.dp(40f), 18f)
        addView(avatar, LayoutParams(Screen.dp(40f), Screen.dp(40f)))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        name.typeface = Fonts.medium()
        name.setTextColor(ActorStyle.getTextPrimaryColor(context))
        date.typeface = Fonts.light()
        date.setTextColor(ActorStyle.getTextSecondaryColor(context))
        texts.addView(name)
        texts.addView(date)
        // A zero width with weight 1 gives the text column all the width left after the avatar and
        // the icon, which pushes the pending icon to the end of the row.
        addView(texts, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = Screen.dp(16f)
        })
        pending.setImageResource(R.drawable.ic_finance_pending)
        addView(pending, LayoutParams(Screen.dp(16f), Screen.dp(16f)))
    }

    /**
     * peer and isAdmin are not read here. selection is only checked when isInSelectionMode is
     * true, and contains relies on EntryModel equality.
     */
    fun bind(
        peer: Peer,
        isAdmin: Boolean,
        model: EntryModel,
        showDate: Boolean = true,
        isInSelectionMode: Boolean = false,
        selection: Set<EntryModel> = emptySet()
    ) {
        // When the sender is not known locally, the avatar is hidden and the name falls back to an
        // empty string. A draft then shows the draft text with an empty name in it.
        val sender = ActorSDKMessenger.users().getOrNull(model.senderId)
        if (sender != null) {
            avatar.bind(sender)
            avatar.visible()
        } else {
            avatar.gone()
        }
        val senderName = sender?.completeName?.get() ?: ""
        // A zero randomId selects the draft string, which takes the sender name as its format
        // argument.
        name.text = if (model.randomId == 0L) {
            context.getString(R.string.form_entry_draft, senderName)
        } else {
            senderName
        }
        date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model.date)
        if (showDate) date.visible() else date.gone()
        if (model.isPending) pending.visible() else pending.gone()
        // The background is set on every bind, so a recycled row that was selected turns
        // transparent again unless this entry is selected too.
        setBackgroundColor(
            if (isInSelectionMode && selection.contains(model)) {
                ContextCompat.getColor(context, R.color.material_background_dark)
            } else {
                Color.TRANSPARENT
            }
        )
    }

    /**
     * Call this when the row is recycled or dropped, so the avatar lets go of the user it was
     * bound to.
     */
    fun unbind() {
        avatar.unbind()
    }
}
