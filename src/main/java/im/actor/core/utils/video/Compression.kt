package im.actor.core.utils.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.runtime.Log
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Converts a video for sending.
 */
object Compression {

    private const val TAG = "Compression"
    private const val BUFFER_SIZE = 1024 * 1024

    /**
     * Writes the part of the video at path from startUs to endUs (microseconds) into outputFile,
     * an MP4 with the source's video and audio tracks, in the scope's background; the provider
     * hears of the bytes written and of the end. The frames are copied as they are encoded: this
     * build has no re-encoder, so the width, height and bitrate asked for are not applied.
     */
    fun convertVideo(
        path: String,
        outputFile: File,
        width: Int,
        height: Int,
        startUs: Long,
        endUs: Long,
        bitrate: Int,
        scope: CoroutineScope
    ): UploadAsyncProvider {
        val provider = UploadAsyncProvider()
        scope.launch(Dispatchers.IO) {
            try {
                val size = trim(path, outputFile, startUs, endUs) { provider.didWriteData(it) }
                provider.completed(size)
            } catch (e: Exception) {
                Log.e(TAG, e)
                outputFile.delete()
                provider.failed()
            }
        }
        return provider
    }

    private fun trim(path: String, outputFile: File, startUs: Long, endUs: Long, onWritten: (Long) -> Unit): Long {
        val extractor = MediaExtractor()
        val muxer = try {
            extractor.setDataSource(path)
            MediaMuxer(outputFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Throwable) {
            extractor.release()
            throw e
        }
        try {
            val tracks = HashMap<Int, Int>()
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                extractor.selectTrack(i)
                tracks[i] = muxer.addTrack(format)
            }
            muxer.start()
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val buffer = ByteBuffer.allocate(BUFFER_SIZE)
            val info = MediaCodec.BufferInfo()
            var written = 0L
            while (true) {
                val sampleSize = extractor.readSampleData(buffer, 0)
                if (sampleSize < 0) break
                val time = extractor.sampleTime
                if (time > endUs) break
                info.set(0, sampleSize, maxOf(0L, time - startUs),
                    if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                tracks[extractor.sampleTrackIndex]?.let { muxer.writeSampleData(it, buffer, info) }
                written += sampleSize
                onWritten(written)
                extractor.advance()
            }
            muxer.stop()
        } finally {
            muxer.release()
            extractor.release()
        }
        return outputFile.length()
    }
}
