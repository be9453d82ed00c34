package im.actor.sdk.controllers.media.view

import android.view.View
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A tap on a voice message whose upload stopped: the upload starts again, and the message is sent
 * once it is up; the view then follows it (a message whose id is gone is left alone).
 */
internal class NotUploadedListener(
    private val view: VoiceView,
    private val peer: Peer,
    private val fileId: Long?,
    private val pickMode: Boolean,
    private val voice: VoiceContent,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val rid = fileId ?: return
        val result = ActorSDKMessenger.messenger().resendFile(peer, rid, voice)
        if (!result.isSuccess) {
            Toast.makeText(v.context, R.string.media_unable_upload, Toast.LENGTH_SHORT).show()
        }
    }
}
