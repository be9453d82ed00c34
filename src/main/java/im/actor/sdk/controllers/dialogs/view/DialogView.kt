/*
 * Builds one list row in code, an avatar beside two single-line texts, and fills it from a Dialog
 * whose peer is looked up in the messenger's groups or users. bind sets the avatar, title and
 * subtitle, and unbind clears all three. The text colours are resolved from the theme once and
 * shared by every row through the companion fields until resetStyles clears them.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import im.actor.core.entity.Dialog
import im.actor.core.entity.PeerType
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

/**
 * One row of a dialog list: the peer's avatar, the dialog's title and what the peer is.
 */
class DialogView : LinearLayout {

    private val avatarView = AvatarView(context)
    private val title = AppCompatTextView(context)
    private val subtitle = AppCompatTextView(context)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(Screen.dp(16f), Screen.dp(8f), Screen.dp(16f), Screen.dp(8f))
        // Resolves the theme's selectable background so a row shows touch feedback; index 0 is the
        // only attribute asked for, and the typed array is recycled once read.
        context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground)).apply {
            setBackgroundResource(getResourceId(0, 0))
            recycle()
        }

        avatarView.id = R.id.avatar
        avatarView.init(Screen.dp(52f), 24f)
        addView(avatarView, LayoutParams(Screen.dp(52f), Screen.dp(52f)))

        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        title.id = R.id.title
        title.typeface = Fonts.medium()
        title.setSingleLine()
        title.ellipsize = TextUtils.TruncateAt.END
        subtitle.typeface = Fonts.regular()
        subtitle.setSingleLine()
        subtitle.ellipsize = TextUtils.TruncateAt.END
        texts.addView(title)
        texts.addView(subtitle)
        // Width 0 with weight 1 gives the texts all the width the avatar leaves, so long texts are
        // cut with an ellipsis at the end.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = Screen.dp(16f) })
        applyStyles()
    }

    /**
     * Runs on creation and on every bind, so a row made before resetStyles takes the new colours
     * the next time it is bound.
     */
    private fun applyStyles() {
        if (titleColor == null) {
            titleColor = ActorStyle.getTextPrimaryColor(context)
            subtitleColor = ActorStyle.getTextSecondaryColor(context)
        }
        title.setTextColor(titleColor!!)
        subtitle.setTextColor(subtitleColor!!)
    }

    fun bind(dialog: Dialog, source: DialogsSource) {
        applyStyles()
        val peer = dialog.peer
        val name: String?
        val kind: String
        if (peer.peerType == PeerType.GROUP) {
            val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
            name = group?.name?.get()
            if (group != null) {
                avatarView.bind(group)
            }
            // The group type's enum name is lowercased with underscores turned to spaces, so a
            // constant A_B shows as "a b". An unknown group gives an empty subtitle and a null
            // name, and leaves the avatar as it was.
            kind = group?.groupType?.name?.lowercase()?.replace('_', ' ') ?: ""
        } else {
            val user = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
            name = user?.name?.get()
            if (user != null) {
                avatarView.bind(user)
            }
            // Only the user's own dialog gets the saved-messages label, and only when listed for
            // sharing.
            kind = if (peer.peerId == ActorSDKMessenger.myUid() && source == DialogsSource.Share) {
                context.getString(R.string.dialogs_saved_messages)
            } else {
                ""
            }
        }
        // A non-empty dialog title wins over the peer's name.
        title.text = if (!dialog.dialogTitle.isNullOrEmpty()) dialog.dialogTitle else name
        subtitle.text = kind
    }

    fun unbind() {
        avatarView.unbind()
        title.text = null
        subtitle.text = null
    }

    companion object {
        private var titleColor: Int? = null
        private var subtitleColor: Int? = null

        /**
         * Forgets the colours the rows took from the theme, so rows made after a theme change take
         * the new ones.
         */
        @JvmStatic
        fun resetStyles() {
            titleColor = null
            subtitleColor = null
        }
    }
}
