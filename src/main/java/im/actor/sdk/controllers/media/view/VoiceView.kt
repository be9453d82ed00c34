/*
 * Binds one voice message to a view and plays it once it is downloaded. setVoice looks the message
 * up, shows its default state, then attaches a download or an upload view model. Their callbacks
 * are moved onto the main thread and applied only while the same id is still bound. The
 * SetVoiceOn* helpers swap the button's image and listener. Playback uses a MediaPlayer whose
 * position a 200 ms tick copies into the seek bar and timer. unbind stops playback, detaches both
 * view models and hides the view, and setVoice calls it first, so the view holds at most one
 * message and one player.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.eventbus.Event
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.databinding.VoiceViewBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows the voice message whose id is fileId: its download or upload state on the action button
 * with a progress ring (the SetVoiceOn* helpers), and, once downloaded, plays it
 * with its seek bar and time.
 */
class VoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Posted on the messenger's bus when a voice starts playing.
     */
    class VoicePlay : Event() {
        override fun getType(): String = "voice_play"
    }

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child.
     */
    val binding = VoiceViewBinding.inflate(LayoutInflater.from(context), this, true)

    // The bound message id (0: none) and its message
    var currentId = 0L
    /**
     * Read by the uploading state's cancel dialog for the message rid; unbind clears it.
     */
    var currentMessage: Message? = null

    /**
     * After setVoice at most one of these two is set, chosen by the source type; unbind detaches
     * and clears both.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    /**
     * Non-null only between a successful start and stop(), so the click listener and tick use it
     * as the playing flag.
     */
    private var player: MediaPlayer? = null

    /**
     * Reposts itself every 200 ms while a player exists and ends by itself once player is null.
     * For example, a position of 65400 ms puts the seek bar at 65400 and the timer at
     * formatDuration(65), since the integer division drops the milliseconds.
     */
    private val tick = object : Runnable {
        override fun run() {
            val p = player ?: return
            binding.voiceSB.progress = p.currentPosition
            binding.voiceTimer.text = LayoutUtil.formatNumber(messenger().formatter.formatDuration(p.currentPosition / 1000))
            postDelayed(this, 200)
        }
    }

    init {
        binding.voiceProgressBar.maxValue = 100
        binding.voiceProgressBar.value = 0
        binding.voiceProgressBar.isUseRotation = true
    }

    /**
     * Binds the voice message fileId of the peer's conversation, unbinding the one before; a null or
     * 0 id, or a message that is not a voice, leaves the view unbound.
     */
    fun setVoice(peer: Peer, fileId: Long?, pickMode: Boolean) {
        // Binding the id already shown returns at once, so a repeated bind keeps playback and the
        // view models running. A null id skips this and unbinds.
        if (fileId != null && fileId == currentId) {
            return
        }
        // Unbinding before the lookup means a missing or non-voice message leaves the view hidden
        // and empty.
        unbind()
        if (fileId == null || fileId == 0L) {
            return
        }
        val message = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId) as? Message
        val voice = message?.content as? VoiceContent ?: return
        currentId = fileId
        currentMessage = message
        // The uploaded and rebind helpers turn clicks off before calling setVoice again, and this
        // turns them back on.
        isClickable = true
        visible()
        setDefaultUi(voice)
        binding.voiceDate.text = LayoutUtil.formatNumber(messenger().formatter.formatTime(message.date))

        // A source of neither kind gets no view model and keeps the default look.
        when (val source = voice.source) {
            is FileRemoteSource -> fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                // Each callback hops to the main thread and checks currentId first, so updates for
                // a message this view no longer shows are dropped.
                override fun onNotDownloaded() {
                    GlobalScope.launch(Dispatchers.Main) { if (currentId == fileId) setVoiceOnNotDownloaded(voice, pickMode, source) }
                }

                override fun onDownloading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) { if (currentId == fileId) setVoiceOnDownloading(progress, pickMode, source) }
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) { if (currentId == fileId) setOnDownloaded(reference.descriptor) }
                }
            })
            is FileLocalSource -> uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        // The message may have gone up meanwhile: it is shown as it is now
                        val now = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId)
                        // The rebind helper zeroes currentId so that setVoice does not stop at its
                        // same-id check and binds a download instead.
                        if ((now?.content as? VoiceContent)?.source is FileRemoteSource) {
                            setVoiceOnNotUploadedRebind(peer, fileId, pickMode)
                        } else {
                            setVoiceOnNotUploaded(pickMode, peer, fileId, voice)
                        }
                    }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) { if (currentId == fileId) setVoiceOnUploading(progress, peer) }
                }

                // The file is on the server now; rebinding the same id swaps the upload model for
                // a download one.
                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) { if (currentId == fileId) setVoiceOnUploaded(peer, fileId, pickMode) }
                }
            })
        }
    }

    /**
     * The state before the file's own: no progress, the seek bar at the start and the voice's
     * length as its time.
     */
    fun setDefaultUi(voice: VoiceContent) {
        binding.voiceProgressBar.gone()
        // The seek bar counts milliseconds while duration is in seconds: a 12 s voice gives a max
        // of 12000.
        binding.voiceSB.max = voice.duration * 1000
        binding.voiceSB.progress = 0
        binding.voiceTimer.text = LayoutUtil.formatNumber(messenger().formatter.formatDuration(voice.duration))
    }

    /**
     * Downloaded: the button plays the voice, and stops it while it plays.
     */
    private fun setOnDownloaded(path: String) {
        binding.voiceProgressBar.gone()
        binding.voiceActionBTN.setImageResource(R.drawable.ic_play_arrow_white_24dp)
        binding.voiceActionBTN.visible()
        // One listener for the button and the whole view toggles playback; unlike the other
        // states, pickMode plays no part here.
        val listener = OnClickListener { if (player != null) stop() else play(path) }
        binding.voiceActionBTN.setOnClickListener(listener)
        setOnClickListener(listener)
    }

    private fun play(path: String) {
        val p = MediaPlayer()
        try {
            p.setDataSource(path)
            // prepare() runs synchronously. If it fails, the player is released and player stays
            // null, so the icon still shows play.
            p.prepare()
        } catch (e: IOException) {
            p.release()
            Toast.makeText(context, R.string.media_unable_play, Toast.LENGTH_SHORT).show()
            return
        }
        p.setOnCompletionListener { stop() }
        p.start()
        // player is set only after start() succeeds.
        player = p
        binding.voiceActionBTN.setImageResource(R.drawable.ic_pause_white_24dp)
        messenger().events.post(VoicePlay())
        // Starts the first tick; tick then reposts itself.
        post(tick)
    }

    private fun stop() {
        val p = player ?: return
        // player is cleared before release, so a tick already queued returns and the next tap
        // plays again.
        player = null
        removeCallbacks(tick)
        p.release()
        // The seek bar goes back to the start, but the timer keeps the last time shown.
        binding.voiceSB.progress = 0
        binding.voiceActionBTN.setImageResource(R.drawable.ic_play_arrow_white_24dp)
    }

    fun unbind() {
        // Stopping first keeps a voice from playing on after its binding is gone.
        stop()
        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null
        // With currentId at 0, callbacks still queued from the old view models fail their id
        // check.
        currentId = 0L
        currentMessage = null
        gone()
    }
}
