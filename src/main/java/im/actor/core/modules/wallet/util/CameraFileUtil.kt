/*
 * Handles camera capture files: writes photo bytes to a temporary cache file, names video outputs
 * in app-specific external storage, deletes files and starts video compression. compressVideo
 * reads the source's size, rotation, duration and bitrate, and picks a scale from fixed long-side
 * steps. When the result differs from the source, it passes the work to Compression.convertVideo
 * with a file from getOutputMediaFile and returns that provider with the file's URI set.
 */
package im.actor.core.modules.wallet.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.core.utils.video.Compression
import im.actor.sdk.controllers.conversation.attach.video.VideoInfo
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

object CameraFileUtil {
    private val PREFIX_FILE_CASH = "temporary"
    private val PHOTO_EXTENSION = ".jpg"
    private val VIDEO_EXTENSION = ".mp4"

    /**
     * Timestamp to the second; Locale.US keeps the digits ASCII in any device language, and a new
     * SimpleDateFormat per read avoids sharing one instance.
     */
    private val currentDate: String
        get() {
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            return dateFormat.format(Date())
        }

    fun savePictureInTemp(context: Context, data: ByteArray): File? {

        val temporaryFile = File.createTempFile(
                PREFIX_FILE_CASH,
                PHOTO_EXTENSION,
                context.cacheDir)

        try {
            FileOutputStream(temporaryFile).use { fos -> fos.write(data) }

            return temporaryFile
        } catch (e: FileNotFoundException) {
            e.printStackTrace()

        } catch (e: IOException) {
            e.printStackTrace()
        }


        return null
    }

    fun getOutputMediaFile(context: Context): File {
        // The UUID keeps names distinct when several files are made within the same second.
        val fileName = currentDate + "_" + UUID.randomUUID() + VIDEO_EXTENSION
        // getExternalFilesDir returns null when external storage is unavailable; File then gets a
        // null parent and uses the bare file name.
        val directory = context.getExternalFilesDir(null)?.absolutePath
        return File(directory, fileName)
    }

    fun deleteFile(file: File) {
        try {
            if (file.exists())
                file.delete()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun compressVideo(video: File, context: Context, scope: CoroutineScope): UploadAsyncProvider? {
        val dimensions: MutableList<Double> = mutableListOf()
        val videoProperties = VideoProperties()

        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(video.path)

            // A missing metadata key makes !! throw and ends the call; the finally block still
            // releases the retriever.
            videoProperties.originalWidth = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
            videoProperties.originalHeight = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()
            videoProperties.rotation = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!.toInt()

            // For a 90 or 270 degree rotation, width and height are swapped to the displayed
            // orientation, so 1920x1080 at 90 becomes 1080 wide by 1920 high.
            if (videoProperties.rotation % 180 != 0) {
                val temp = videoProperties.originalHeight
                videoProperties.originalHeight = videoProperties.originalWidth
                videoProperties.originalWidth = temp
            }
            videoProperties.totalDuration = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()

            videoProperties.bitrate = videoProperties.bitrate.coerceAtMost(
                    mediaMetadataRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_BITRATE)!!.toInt())
        } finally {
            mediaMetadataRetriever.release()
        }

        videoProperties.originalSize = video.length()
        val maxSize = videoProperties.originalHeight.coerceAtLeast(videoProperties.originalWidth)

        // Target sizes for the longer side of the video
        for (stepSize in listOf(480.0, 854.0, 1280.0, 1920.0)) {
            // Each step no larger than the long side adds its ratio, so a 1920 long side gives
            // 0.25, about 0.445, about 0.667 and 1.0.
            if (maxSize >= stepSize) {
                dimensions.add(stepSize / maxSize.toDouble())
            }
        }

        // Below 480 nothing was added and scale stays 1.0. Otherwise 1.0 is appended when missing,
        // and the first ratio, aiming at 480 on the long side, is chosen: a 1000 long side gives
        // 0.48, 0.854 and 1.0, so scale is 0.48.
        videoProperties.scale = when {
            dimensions.isEmpty() -> {
                1.0
            }
            dimensions.last() != 1.0 -> {
                dimensions.add(1.0)
                dimensions[0]
            }
            else -> {
                dimensions[0]
            }
        }

        // The size estimate shrinks slightly faster than the scale: 10 MB at scale 0.25 gives
        // 0.25^1.05 ≈ 0.233, about 2.3 MB.
        videoProperties.totalSize = (videoProperties.originalSize *
                (videoProperties.scale.pow(1.05))).toLong()

        videoProperties.videoHeight = (videoProperties.originalHeight *
                videoProperties.scale).roundToInt()
        // Width follows the new height at the source aspect ratio, rounded up, so 1080x1920 at
        // 0.25 gives height 480 and width 270.
        videoProperties.videoWidth =
                Math.ceil(videoProperties.originalWidth.toDouble() *
                        videoProperties.videoHeight / videoProperties.originalHeight.toDouble())
                        .toInt()

        val index = if (dimensions.isNotEmpty()) {
            0
        } else {
            -1
        }

        if (index == -1) return null

        videoProperties.scale = dimensions[index]
        videoProperties.totalSize = (videoProperties.originalSize *
                (videoProperties.scale.pow(1.05))).toLong()
        videoProperties.videoHeight = (videoProperties.originalHeight *
                videoProperties.scale).roundToInt()
        videoProperties.videoWidth =
                Math.ceil(videoProperties.originalWidth.toDouble() *
                        videoProperties.videoHeight / videoProperties.originalHeight.toDouble())
                        .toInt()

        // The estimated size is prorated by the selected share of the duration; this is Long
        // division, so a zero total duration throws ArithmeticException.
        videoProperties.selectionSize =
                videoProperties.totalSize * (videoProperties.selectionDuration) /
                        videoProperties.totalDuration

        // No re-encoding happens when the scale is 1.0, as with a long side of exactly 480, and
        // the whole duration is selected, so null is returned.
        val info: VideoInfo? = if (videoProperties.scale == 1.0 &&
                videoProperties.selectionDuration == videoProperties.totalDuration) {
            null
        } else {
            VideoInfo(
                    videoProperties.start,
                    videoProperties.end,
                    videoProperties.videoWidth,
                    videoProperties.videoHeight,
                    videoProperties.rotation,
                    videoProperties.bitrate)
        }
        return info?.let {
            val outputFile = getOutputMediaFile(context)

            val promise = Compression.convertVideo(video.path,
                    outputFile,
                    it.width,
                    it.height,
                    it.start * 1000L,
                    it.end * 1000L,
                    it.bitrate,
                    scope)
            // The output file's URI is stored on the provider so that callers can find the
            // compressed video.
            promise.compressedVideoUri = Uri.fromFile(outputFile).toString()
            return@let promise
        }
    }
}
