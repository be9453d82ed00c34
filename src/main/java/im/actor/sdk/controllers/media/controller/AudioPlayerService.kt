package im.actor.sdk.controllers.media.controller

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import im.actor.core.entity.Peer
import java.io.IOException

/**
 * Plays a list of audio files of a peer, one after another, outside any screen. A screen binds to
 * it (LocalBinder) to start a list; the ACTION_START_SERVICE intent keeps it running after that,
 * ACTION_PAUSE and ACTION_RESUME pause and resume it.
 */
class AudioPlayerService : Service() {

    inner class LocalBinder : Binder() {
        val service: AudioPlayerService?
            get() = this@AudioPlayerService
    }

    private val binder = LocalBinder()
    private var player: MediaPlayer? = null
    private var playlist: List<BaseAudioModel> = emptyList()
    private var updateUi: UpdateUi? = null

    var isServiceRunning = false
        private set
    var currentPeer: Peer? = null
        private set
    var currentAudioModel: BaseAudioModel? = null
        private set

    /**
     * The screen that started the list.
     */
    var source: String? = null
        private set

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE" -> isServiceRunning = true
            "im.actor.sdk.controllers.media.controller.ACTION_PAUSE" -> player?.pause()
            "im.actor.sdk.controllers.media.controller.ACTION_RESUME" -> player?.start()
        }
        updateUi?.update()
        return START_NOT_STICKY
    }

    /**
     * Plays list from index on (started at once when autoPlay), for the peer's screen source.
     */
    fun playNewMusic(list: List<BaseAudioModel>, index: Int, autoPlay: Boolean, peer: Peer, source: String, updateUi: UpdateUi) {
        playlist = list
        currentPeer = peer
        this.source = source
        this.updateUi = updateUi
        play(index, autoPlay)
    }

    private fun play(index: Int, autoPlay: Boolean) {
        player?.release()
        player = null
        currentAudioModel = playlist.getOrNull(index)
        val model = currentAudioModel
        if (model != null) {
            val p = MediaPlayer()
            try {
                p.setDataSource(model.path)
                p.prepare()
                p.setOnCompletionListener { play(index + 1, true) }
                if (autoPlay) p.start()
                player = p
            } catch (e: IOException) {
                p.release()
            }
        }
        updateUi?.update()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        isServiceRunning = false
        super.onDestroy()
    }
}
