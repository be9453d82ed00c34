/*
 * Shows one stream entry as a row: the init block inflates the layout through view binding and
 * styles its views. bind then fills the author name and avatar from the user with id who, a full
 * date from when, and a text line. If before holds text, before and after are parsed and cast
 * inside a try, and the text line is cleared. Otherwise the text line shows what.
 */
package im.actor.sdk.controllers.activity.specials.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.controllers.activity.specials.util.Formatter
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM
import im.actor.sdk.databinding.EntityStreamActBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

@SuppressLint("SetTextI18n")
@Suppress("CAST_NEVER_SUCCEEDS")
class StreamAct @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var avatar: AvatarView
    private lateinit var who: TextView
    private lateinit var `when`: TextView
    private lateinit var what: TextView

    init {
        // The binding is attached to this layout (the true flag), so the inflated children become
        // children of this row.
        val binding = EntityStreamActBinding.inflate(LayoutInflater.from(context), this, true)
        // The row fills the parent's width and wraps its content's height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        avatar = binding.avatar
        // The avatar size is 40 dp, converted by Screen.dp.
        avatar.init(Screen.dp(40f), 18f)

        who = binding.who
        who.setTextColor(ActorStyle.getAccentColor(context))

        `when` = binding.`when`
        `when`.setTypeface(Fonts.light())

        what = binding.what
    }

    @SuppressLint("SetTextI18n")
    fun bind(peer: Peer, model: StreamActVM) {

        // A who of 0 means there is no author, so the name and avatar are hidden. Rows are reused,
        // so each branch must set visibility again.
        if (model.who != 0) {
            val userVm = users().get(model.who.toLong())
            who.text = userVm.completeName.get()
            visible(who)

            avatar.bind(userVm)
            // Tapping the avatar opens that user's profile. The listener is replaced on every
            // bind, so it always uses the current model.
            avatar.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(context, model.who)
            }
            visible(avatar)
        } else {
            gone(who)
            gone(avatar)
        }

        `when`.text = messenger().formatter.formatDateFull(model.`when`)

        // StringUtil.isNullOrEmpty treats null and "" the same, so both fall through to the what
        // branch.
        if (!StringUtil.isNullOrEmpty(model.before)) {
            try {
                val before = Formatter.getContent(model.before)
                val beforeContent = if (before?.dataType == "task")
                    before as TaskContent
                else
                    before as TransactionContent
                val after = Formatter.getContent(model.after)
                val afterContent = if (after?.dataType == "task")
                    after as TaskContent
                else
                    after as TransactionContent
            } catch (e: Exception) {
                // Any parse or cast failure is printed, and bind continues.
                e.printStackTrace()
            }
            // The text is cleared whether or not parsing succeeded.
            what.text = ""


        } else {
            what.text = model.what
        }


    }
}
