/*
 * Provides a video trimming strip with a start handle, an end handle and a playback indicator, all
 * placed as fractions from 0 to 1 of the frame strip's width. Touch drags become fractions through
 * onTouch, which passes them to onStartChanged, onEndChanged or onIndicatorChanged; these move the
 * views and report seeks and the selection to the parent VideoEditorFragment. Playback progress
 * comes back in through notifyVideoProgressed. Thumbnails are pulled from the video on the IO
 * dispatcher and handed to the frame strip one at a time.
 */
package im.actor.sdk.controllers.conversation.attach.video

import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentVideoTrimmerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.ceil

class VideoTrimmerFragment : BaseViewBindingFragment<FragmentVideoTrimmerBinding>() {

    /**
     * Holds, for each dragged view, the gap between its reference x and the finger's raw x,
     * recorded on ACTION_DOWN.
     */
    private val positionMap = mutableMapOf<View, Float>()

    var indicatorPercent: Double = 0.0

    var startPosition: Double = 0.0

    var endPosition: Double = 1.0

    /**
     * Width of the frame strip in pixels, refreshed on every touch; it stays -1 until the first
     * touch arrives.
     */
    private var width: Int = -1

    private lateinit var videoEditorFragment: VideoEditorFragment

    private lateinit var videoPath: String

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The cast throws unless this fragment is hosted inside a VideoEditorFragment.
        videoEditorFragment = parentFragment as VideoEditorFragment
        videoPath = videoEditorFragment.getVideoPath()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentVideoTrimmerBinding {
        return FragmentVideoTrimmerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            ViewCreatedLayoutListener(
                binding.root,
                this
            )
        )

        binding.videoTrimmerStart.setOnTouchListener { view, event ->
            onTouch(view, { it.left }, event, { onStartChanged(it, true) })
        }

        binding.videoTrimmerEnd.setOnTouchListener { view, event ->
            onTouch(view, { it.right }, event, { onEndChanged(it, true) })
        }

        // The indicator is placed by bias rather than by margins, so its reference x is worked out
        // from indicatorPercent.
        binding.videoTrimmerIndicator.root.setOnTouchListener { view, event ->
            onTouch(view, { (indicatorPercent * width).toInt() }, event, { onIndicatorChanged(it, true) })
        }

        binding.videoTrimmerFrames.setOnTouchListener { view, event ->
            width = binding.videoTrimmerFrames.width

            if (event.action == MotionEvent.ACTION_DOWN) {
                // A tap on the strip jumps the indicator there and seeks the video.
                val percent = (event.x - view.left) / width.toDouble()
                onIndicatorChanged(percent, true)
                return@setOnTouchListener true
            }

            return@setOnTouchListener false
        }
    }

    /**
     * Returns true while playback is still before the end of the selection. The view update is
     * posted to the view's thread and passes seek=false, so it does not seek the video back.
     */
    fun notifyVideoProgressed(position: Long, total: Long): Boolean {

        val positionPercent = position.toDouble() / total.toDouble()

        view?.post {
            if (isVisible) {
                onIndicatorChanged(positionPercent, false)
            }
        }

        return positionPercent < endPosition
    }

    internal fun onStartChanged(offset: Double, seek: Boolean) {

        // Capped at endPosition so the handles never cross. For example, 0.25 on an 800 px strip
        // gives a 200 px start margin.
        startPosition = offset.coerceAtMost(endPosition)

        with(binding.videoTrimmerStart.layoutParams as ConstraintLayout.LayoutParams) {
            marginStart = (startPosition * this@VideoTrimmerFragment.width).toInt()
            binding.videoTrimmerStart.layoutParams = this
        }

        if (seek) {

            // move indicator to position start frame
            onIndicatorChanged(startPosition, false)

            // move video to position start frame
            videoEditorFragment.seekTo(startPosition)
        }

        videoEditorFragment.onSelectionChanged(startPosition, endPosition)
    }

    internal fun onEndChanged(offset: Double, seek: Boolean) {

        endPosition = offset.coerceAtLeast(startPosition)

        with(binding.videoTrimmerEnd.layoutParams as ConstraintLayout.LayoutParams) {
            // Measured from the right edge. For example, end 0.75 on an 800 px strip gives a 200
            // px end margin.
            marginEnd = (this@VideoTrimmerFragment.width * (1 - endPosition)).toInt()
            binding.videoTrimmerEnd.layoutParams = this
        }

        if (seek) {

            // move indicator to position end frame
            onIndicatorChanged(endPosition, false)

            // move video to position end frame
            videoEditorFragment.seekTo(endPosition)
        }

        videoEditorFragment.onSelectionChanged(startPosition, endPosition)
    }

    internal fun onIndicatorChanged(offset: Double, seek: Boolean) {

        // Clamped to the range [0, 1] because horizontalBias places the view between its
        // constraints.
        indicatorPercent = offset.coerceAtLeast(0.0).coerceAtMost(1.0)

        with(binding.videoTrimmerIndicator.root.layoutParams as ConstraintLayout.LayoutParams) {
            horizontalBias = indicatorPercent.toFloat()

            // When the user moves the indicator past either handle, that handle is pushed along
            // with seek=false. This keeps the handle methods from moving the indicator or seeking
            // again.
            if (seek) {
                if (indicatorPercent < startPosition) {
                    onStartChanged(indicatorPercent, false)
                }
                if (indicatorPercent > endPosition) {
                    onEndChanged(indicatorPercent, false)
                }

                val videoTransformFragment = parentFragment as VideoEditorFragment
                videoTransformFragment.seekTo(offset)
            }

            // The params are assigned back so that the view lays itself out again.
            binding.videoTrimmerIndicator.root.layoutParams = this
        }
    }

    private fun onTouch(
        view: View,
        pos: (View) -> Int,
        event: MotionEvent,
        handleMove: (Double) -> Unit
    ): Boolean {
        width = binding.videoTrimmerFrames.width

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // For example, a handle whose left is 200 and a finger at rawX 250 store -50.
                // Moving the finger to 350 gives x 300, which is 0.3 of a 1000 px strip.
                positionMap[view] = pos(view).toFloat() - event.rawX
            }

            MotionEvent.ACTION_MOVE -> {
                val xPosition =
                    (event.rawX + (positionMap[view] ?: 0.0f)).toDouble()

                val positionOffset = xPosition / width
                handleMove(positionOffset)
            }

            else -> return false
        }

        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        view?.let { v ->
            v.viewTreeObserver.addOnGlobalLayoutListener(ConfigurationLayoutListener(v, this))
        }
    }

    internal fun showThumbnails() {
        // The size is read here, before the work moves off the main thread.
        val framesWidth = binding.videoTrimmerFrames.width
        val framesHeight = binding.videoTrimmerFrames.height
        lifecycleScope.launch(Dispatchers.IO) {
            getBitmaps(framesWidth, framesHeight)
        }
    }

    private fun getBitmaps(viewWidth: Int, viewHeight: Int): List<Bitmap> {
        val thumbnailList = ArrayList<Bitmap>()
        val mediaMetadataRetriever =
            try {
                MediaMetadataRetriever().apply {
                    setDataSource(videoPath)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                return thumbnailList
            }

        try {
            val videoLengthInMs =
                mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )!!.toInt() * 1000L
            // Enough square tiles to cover the strip. For example, a 1000×120 strip needs
            // ceil(8.33) = 9 tiles of 120×120, spaced at a ninth of the duration.
            val numThumbs = ceil(viewWidth.toFloat() / viewHeight.toDouble()).toInt()
            val interval = videoLengthInMs / numThumbs

            for (i in 0 until numThumbs) {

                val frame = mediaMetadataRetriever.getFrameAtTime(
                    i * interval,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )

                val bitmap = try {
                    Bitmap.createScaledBitmap(frame!!, viewHeight, viewHeight, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If scaling fails, the unscaled frame is used instead.
                    frame
                }

                thumbnailList.add(bitmap!!)
                // A snapshot copy is posted so the main thread draws a list that this loop no
                // longer changes.
                val shown = thumbnailList.toList()

                lifecycleScope.launch(Dispatchers.Main) {
                    with(binding.videoTrimmerFrames) {
                        setBitmapList(shown)
                        invalidate()
                    }
                }
            }

        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            // The retriever is released whether extraction succeeds or throws.
            mediaMetadataRetriever.release()
        }
        return thumbnailList
    }
}
