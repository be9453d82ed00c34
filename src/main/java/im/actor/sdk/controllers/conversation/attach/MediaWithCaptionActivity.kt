package im.actor.sdk.controllers.conversation.attach

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.attach.video.VideoEditorFragment
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard

/**
 * A photo or video (extras arg_file_path, arg_is_video) about to be sent to the peer (extras
 * peer, parent_id, force_public, rec_user_id, msg_quote) with a caption; RESULT_OK once it is
 * sent.
 */
class MediaWithCaptionActivity : BaseFragmentActivity() {

    /**
     * The screen of one medium: its caption may take emoji.
     */
    abstract class MediaWithCaptionFragment<B : ViewBinding> : BaseViewBindingFragment<B>() {
        protected var emojiKeyboard: EmojiKeyboard? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val args = intent.extras ?: Bundle()
            // No parent is given as null, 0 or -1 by the screens that open this one
            if ((args.get("parent_id") as? Long ?: 0L) <= 0L) {
                args.remove("parent_id")
            }
            val fragment = if (args.getBoolean("arg_is_video")) VideoEditorFragment() else PhotoWithCaptionFragment()
            fragment.arguments = args
            supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment).commit()
        }
    }
}
