package im.actor.sdk.controllers.media.view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.eventbus.Event
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.databinding.AudioViewBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows a music file of a message: its name and size, its download or upload state on the action
 * button with a progress ring (the AudioViewSetMusic* actions), and, once downloaded, plays it.
 */
class AudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Posted on the messenger's bus when music starts playing; the module screens show their
     * player then.
     */
    class MusicPlay : Event() {
        override fun getType(): String = "music_play"
    }

    val binding = AudioViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var currentId = 0L
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    private var player: MediaPlayer? = null

    /**
     * When set, the downloaded file's button calls it instead of playing the file in place.
     */
    var playListener: (() -> Unit)? = null

    init {
        binding.musicProgressBar.maxValue = 100
        binding.musicProgressBar.value = 0
        binding.musicProgressBar.isUseRotation = true
    }

    /**
     * Binds the document message fileId of the peer's conversation, unbinding the one before; a
     * null or 0 id, or a message that is not a document, leaves the view unbound.
     */
    fun setMusic(peer: Peer, fileId: Long?, pickMode: Boolean) {
        if (fileId != null && fileId == currentId) {
            return
        }
        unbind()
        if (fileId == null || fileId == 0L) {
            return
        }
        val message = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId) as? Message
        val doc = message?.content as? DocumentContent ?: return
        currentId = fileId
        visibility = View.VISIBLE
        setDefaultUi(doc)
        when (val source = doc.source) {
            is FileRemoteSource -> fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                override fun onNotDownloaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        AudioViewSetMusicNotDownloadedAction(this@AudioView, doc, pickMode, source)()
                    }
                }

                override fun onDownloading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        AudioViewSetMusicDownloadingAction(this@AudioView, progress, pickMode, source)()
                    }
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) { if (currentId == fileId) setOnDownloaded(reference.descriptor) }
                }
            })
            is FileLocalSource -> uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) { if (currentId == fileId) AudioViewSetMusicNotUploadedAction(this@AudioView, pickMode)() }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        AudioViewSetMusicUploadingAction(this@AudioView, progress, peer, message)()
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        currentId = 0L
                        setMusic(peer, fileId, pickMode)
                    }
                }
            })
        }
    }

    /**
     * The state before the file's own: its name and size, no progress.
     */
    fun setDefaultUi(doc: DocumentContent) {
        binding.musicProgressBar.visibility = View.GONE
        binding.musicTitleTV.text = doc.name
        binding.musicSubtitleTV.text = LayoutUtil.formatNumber(messenger().formatter.formatFileSize(doc.source.size))
    }

    /**
     * Downloaded: the button plays the file, and stops it while it plays.
     */
    private fun setOnDownloaded(path: String) {
        binding.musicProgressBar.visibility = View.GONE
        binding.musicActionIV.setImageResource(R.drawable.ic_play_arrow_white_24dp)
        binding.musicActionIV.visibility = View.VISIBLE
        val listener = OnClickListener {
            val playListener = playListener
            if (playListener != null) playListener() else if (player != null) stop() else play(path)
        }
        binding.musicActionIV.setOnClickListener(listener)
        setOnClickListener(listener)
    }

    private fun play(path: String) {
        val p = MediaPlayer()
        try {
            p.setDataSource(path)
            p.prepare()
        } catch (e: IOException) {
            p.release()
            Toast.makeText(context, R.string.media_unable_play, Toast.LENGTH_SHORT).show()
            return
        }
        p.setOnCompletionListener { stop() }
        p.start()
        player = p
        binding.musicActionIV.setImageResource(R.drawable.ic_pause_white_24dp)
        messenger().events.post(MusicPlay())
    }

    private fun stop() {
        val p = player ?: return
        player = null
        p.release()
        binding.musicActionIV.setImageResource(R.drawable.ic_play_arrow_white_24dp)
    }

    fun unbind() {
        stop()
        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null
        currentId = 0L
        visibility = View.GONE
    }

    /**
     * As setMusic(peer, fileId, pickMode), from a screen that names itself (source) as the player's
     * place; the view plays in place either way.
     */
    fun setMusic(peer: Peer, fileId: Long?, pickMode: Boolean, source: String, isStatic: Boolean) =
        setMusic(peer, fileId, pickMode)

    /**
     * A fixed background colour (a colour resource) behind the view.
     */
    fun setStaticBackgroundColor(colorRes: Int) {
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
    }
}
