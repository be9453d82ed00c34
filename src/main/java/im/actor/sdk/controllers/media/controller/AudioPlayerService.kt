package im.actor.sdk.controllers.media.controller

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import im.actor.core.entity.Peer
import java.io.IOException

/**
 * Plays a list of audio files of a peer one after another (MediaPlayer). ACTION_START_SERVICE
 * keeps it running, ACTION_PAUSE and ACTION_RESUME pause and resume it; a bound client reaches it
 * through LocalBinder.
 */
class AudioPlayerService : Service() {

    inner class LocalBinder : Binder() {
        val service: AudioPlayerService
            get() = this@AudioPlayerService
    }

    var isServiceRunning = false
        private set
    var currentPeer: Peer? = null
        private set
    var currentAudioModel: BaseAudioModel? = null
        private set
    val isPlaying: Boolean
        get() = player?.isPlaying == true

    private var player: MediaPlayer? = null
    private var list: List<BaseAudioModel> = emptyList()
    private var updateUi: UpdateUi? = null

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_SERVICE -> isServiceRunning = true
            ACTION_PAUSE -> player?.pause()
            ACTION_RESUME -> player?.start()
        }
        updateUi?.update()
        return START_NOT_STICKY
    }

    /**
     * Plays list from index (or only prepares it, unless autoPlay), for the peer's screen that
     * updateUi redraws; source names that screen.
     */
    fun playNewMusic(list: List<BaseAudioModel>, index: Int, autoPlay: Boolean, peer: Peer, source: String, updateUi: UpdateUi) {
        this.list = list
        this.currentPeer = peer
        this.updateUi = updateUi
        play(index, autoPlay)
    }

    private fun play(index: Int, start: Boolean) {
        player?.release()
        player = null
        val model = list.getOrNull(index)
        currentAudioModel = model
        if (model != null) {
            val p = MediaPlayer()
            try {
                p.setDataSource(model.path)
                p.prepare()
                // The next file follows when one ends
                p.setOnCompletionListener { play(index + 1, true) }
                if (start) p.start()
                player = p
            } catch (e: IOException) {
                p.release()
                currentAudioModel = null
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

    companion object {
        const val ACTION_START_SERVICE = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
        const val ACTION_PAUSE = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
        const val ACTION_RESUME = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
    }
}
