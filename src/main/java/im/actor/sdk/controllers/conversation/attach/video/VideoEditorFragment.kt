/*
 * Shows a local video for preview, lets the user trim it and pick a smaller output size, and sends
 * it with an optional caption through the messenger's sendVideo call. onCreate reads the target,
 * quote and extra flags from the arguments and intent. onViewCreated builds the player, reads the
 * file's metadata into the shared VideoProperties object, and works out the downscale steps.
 * onSelectionChanged and the quality seek bar recompute the estimated output from VideoProperties,
 * and the send button turns that state into a VideoInfo. A background loop tracks playback for the
 * child VideoTrimmerFragment; onDestroyView stops the loop and onDestroy releases the player.
 */
package im.actor.sdk.controllers.conversation.attach.video

import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.FileReference
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.bser.DataOutput
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.conversation.attach.MediaWithCaptionActivity
import im.actor.sdk.databinding.FragmentVideoEditorBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.SmilesTextWatcher
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

class VideoEditorFragment : MediaWithCaptionActivity.MediaWithCaptionFragment<FragmentVideoEditorBinding>() {

    private var path: String? = null
    private var isVideo: Boolean = false
    private var parentId: Long? = null
    private var player: ExoPlayer? = null
    private var unregistrar: Unregistrar? = null
    private var peer: Peer? = null
    private var forcePublic: Boolean? = null
    private var scaleList: MutableList<Double> = ArrayList()
    private var polling: AtomicBoolean? = null
    private var _extra: ApiMapValue? = null
    /**
     * Returns null both when nothing was added and when the map is empty, so sendVideo never
     * receives an empty map.
     */
    private val extra: ApiMapValue?
        get() {
            return if (_extra == null) {
                null
            } else if (_extra!!.items.isEmpty()) {
                null
            } else {
                _extra
            }
        }
    /**
     * The first call wraps a new list in an ApiMapValue, and later calls append to that same list.
     */
    private fun addToExtra(apiMapValueItem: ApiMapValueItem) {
        if (_extra == null) {
            val arrayList = ArrayList<ApiMapValueItem>()
            arrayList.add(apiMapValueItem)
            _extra = ApiMapValue(arrayList)
        } else {
            _extra!!.items.add(apiMapValueItem)
        }
    }

    private var receiverUserId: Int? = null
    private var currentQuote: MessageQuote? = null

    /**
     * This is a Kotlin object, so its single set of values is shared by every instance of this
     * fragment and by any code that reads it. Times are in milliseconds of the source video, and
     * sizes are in bytes.
     */
    object VideoProperties {
        var start: Long = 0L
        var end: Long = 0L
        var videoWidth: Int = 0
        var videoHeight: Int = 0
        var totalDuration: Long = 0L
        var scale = 1.0
        /**
         * Upper bound on the output bitrate: 3 * 480 * 640 = 921,600.
         */
        const val MAX_BITRATE = 3 * 480 * 640
        /**
         * The output bitrate: MAX_BITRATE, lowered by each editor to the source bitrate if that is
         * smaller.
         */
        var bitrate = MAX_BITRATE

        /**
         * Estimated byte size of the whole video at the current scale, set from originalSize.
         */
        var totalSize: Long = 0L
        var selectionDuration: Long = 0L
        var selectionSize: Long = 0L

        /**
         * Source dimensions, swapped for 90 or 270 degree rotation so they match the displayed
         * orientation.
         */
        var originalWidth: Int = 0
        var originalHeight: Int = 0
        var originalSize: Long = 0L
        /**
         * Rotation in degrees from the file metadata, passed unchanged into VideoInfo.
         */
        var rotation: Int = 0
    }

    companion object {
        private const val PARENT_ID = "parent_id"
        private const val PEER = "peer"

        /**
         * Only this variant sets "arg_file_path", which is the key onCreate reads the video path
         * from.
         */
        fun getInstance(path: String, senderId: Int): Fragment {
            val fragment = VideoEditorFragment()
            val bundle = Bundle()
            bundle.putString("arg_file_path", path)
            bundle.putInt("arg_owner", senderId)
            fragment.arguments = bundle
            return fragment
        }

        fun getInstance(fileId: Long, senderId: Int): Fragment {
            val fragment = VideoEditorFragment()
            val bundle = Bundle()
            bundle.putLong("arg_file_id", fileId)
            bundle.putInt("arg_owner", senderId)
            fragment.arguments = bundle
            return fragment
        }

        fun getInstance(ref: FileReference, senderId: Int): Fragment {
            val fragment = VideoEditorFragment()
            val bundle = Bundle()
            bundle.putLong("arg_file_id", ref.fileId)
            bundle.putInt("ARG_FILE_SIZE", ref.fileSize)
            bundle.putLong("ARG_FILE_ACCESS", ref.accessHash)
            bundle.putString("ARG_FILE_NAME", ref.fileName)
            bundle.putInt("arg_owner", senderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        // After recreation, the bundle stored by onSaveInstanceState takes precedence over the
        // fragment arguments.
        val args = savedInstanceState?.getBundle("arguments") ?: arguments!!

        path = args.getString("arg_file_path")
        isVideo = args.getBoolean("arg_is_video")
        if (args.containsKey(PARENT_ID)) {
            parentId = args.getLong(PARENT_ID)
        }
        // If the quote cannot be parsed, currentQuote stays null and the video is sent without a
        // quote.
        if (args.containsKey("msg_quote")) {
            try {
                currentQuote = MessageQuote.fromBytes(args.getByteArray("msg_quote"))
            } catch (e: IOException) {
            }
        }
        // A missing peer key reads as 0 through getLong's default.
        peer = Peer.fromUniqueId(args.getLong(PEER))
        // When the intent flag is true, "is-public" is added to the extra map; otherwise the flag
        // becomes null rather than false.
        forcePublic = requireActivity().intent.getBooleanExtra("force_public", false)
        if (forcePublic!!) {
            addToExtra(
                ApiMapValueItem(
                    "is-public",
                    ApiBoolValue(true)
                )
            )
        } else {
            forcePublic = null
        }

        // A receiver id of 0 means none: it is stored as null and no "receiver-id" item is added.
        receiverUserId = requireActivity().intent.getIntExtra("rec_user_id", 0)
        if (receiverUserId != 0) {
            addToExtra(
                ApiMapValueItem(
                    "receiver-id",
                    ApiLongValue(receiverUserId!!.toLong())
                )
            )
        } else {
            receiverUserId = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The arguments are copied so onCreate can read them back from the saved state.
        outState.putBundle("arguments", arguments)
        if (currentQuote != null) {
            try {
                val outputStream = DataOutput()
                currentQuote!!.serialize(BserWriter(outputStream))
                outState.putByteArray("msg_quote", outputStream.toByteArray())
            } catch (e: IOException) {
            }
        } else {
            // Removing the key keeps onViewStateRestored from loading a stale quote.
            outState.remove("msg_quote")
        }
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentVideoEditorBinding {
        return FragmentVideoEditorBinding.inflate(inflater, container, false)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager already holds the trimmer, so it is reused instead of
        // a second one being added.
        val trimmerFragment = (childFragmentManager.findFragmentById(R.id.videoTrimmer) as? VideoTrimmerFragment)
            ?: VideoTrimmerFragment().also {
                childFragmentManager.beginTransaction().add(R.id.videoTrimmer, it)
                    .commit()
            }

        binding.progress.value = 50
        binding.caption.typeface = Fonts.light()

        binding.send.requestFocus()
        binding.send.setOnClickListener {
            // A null VideoInfo means the file is sent as-is, with full length and scale 1.0. Any
            // trim or downscale passes the selected range, target size, rotation and bitrate
            // instead.
            val info = if (VideoProperties.scale == 1.0 && VideoProperties.selectionDuration == VideoProperties.totalDuration) null else VideoInfo(
                VideoProperties.start,
                VideoProperties.end,
                VideoProperties.videoWidth,
                VideoProperties.videoHeight,
                VideoProperties.rotation,
                VideoProperties.bitrate
            )
            val uploadFileFuture = ActorSDKMessenger.messenger()
                .sendVideo(
                    peer,
                    path,
                    parentId,
                    binding.caption.text.toString(),
                    forcePublic,
                    extra,
                    receiverUserId,
                    info,
                    currentQuote
                )

            // On success the quote is cleared and the activity finishes with RESULT_OK. A
            // size-limit error shows a toast, and any other error leaves the screen unchanged.
            if (uploadFileFuture.isSuccess) {
                currentQuote = null
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (uploadFileFuture.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }
        }
        // The keyboard status listener swaps the emoji button icon between keyboard and emoji.
        emojiKeyboard = EmojiKeyboard(requireActivity(), binding.caption, false)
        emojiKeyboard!!.setKeyboardStatusListener(object : KeyboardStatusListener {
            override fun onShow() {
                binding.ibEmoji.setImageResource(R.drawable.ic_keyboard)
            }

            override fun onDismiss() {
                binding.ibEmoji.setImageResource(R.drawable.ic_emoji)
            }
        })
        val fontMetricsInt = binding.caption.paint.fontMetricsInt
        // The watcher receives the caption's font metrics so that smileys are sized to match the
        // text.
        binding.caption.addTextChangedListener(
            SmilesTextWatcher(
                fontMetricsInt,
                null
            )
        )
        binding.ibEmoji.setOnClickListener { emojiKeyboard!!.toggle() }


        binding.video.visibility = View.VISIBLE
        player = ExoPlayer.Builder(binding.root.context).build()
        binding.video.player = player

        player?.setMediaItem(
            MediaItem.Builder()
                .setUri(
                    Uri.fromFile(
                        File(
                            getVideoPath()
                        )
                    )
                ).build()
        )
        player?.prepare()
        binding.root.requestFocus()
        // The visibility of the play icon serves as the paused state: a tap starts playback when
        // it is shown and pauses otherwise.
        binding.root.setOnClickListener {


            if (binding.playIV.visibility == View.VISIBLE) {
                player?.playWhenReady = true
                gone(binding.playIV)
            } else {
                player?.playWhenReady = false
                visible(binding.playIV)
            }
        }
        // Polls the playback position so the trimmer can follow it and stop at the selection end
        val running = AtomicBoolean(true)
        polling = running
        thread(start = true) {
            while (running.get()) {
                // Each pass posts the check to the main thread, because ExoPlayer must be accessed
                // from the thread it was created on. When the trimmer reports false, playback
                // pauses, seeks back to the trimmer's start fraction and shows the play icon
                // again.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (isVisible && !trimmerFragment.notifyVideoProgressed(
                            player!!.currentPosition,
                            player!!.duration
                        )
                    ) {
                        player?.playWhenReady = false
                        player?.seekTo((trimmerFragment.startPosition * player!!.duration.toDouble()).toLong())
                        visible(binding.playIV)
                    }
                }
                // The loop checks about every 10 ms until onDestroyView clears the running flag.
                Thread.sleep(10)
            }
        }

        // Each metadata read uses !!, so a file missing width, height, rotation, duration or
        // bitrate throws here.
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(getVideoPath())

        VideoProperties.originalWidth =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
        VideoProperties.originalHeight =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()
        VideoProperties.rotation =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!.toInt()
        // For example, a 1920x1080 file with rotation 90 becomes originalWidth 1080 and
        // originalHeight 1920.
        if (VideoProperties.rotation % 180 != 0) {
            val orig = VideoProperties.originalHeight
            VideoProperties.originalHeight = VideoProperties.originalWidth
            VideoProperties.originalWidth = orig
        }
        VideoProperties.totalDuration =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
        // The source bitrate is kept only if it is below MAX_BITRATE.
        VideoProperties.bitrate = min(
            VideoProperties.MAX_BITRATE,
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!.toInt()
        )
        retriever.release()

        VideoProperties.originalSize  = File(getVideoPath()).length()

        // Downscale options for the standard sizes that fit within the video's longer side
        val maxSize = max(VideoProperties.originalHeight, VideoProperties.originalWidth).toDouble()
        // Example: a longer side of 1280 gives 480/1280 = 0.375, 854/1280 ≈ 0.667 and 1280/1280 =
        // 1.0, and 1920 is skipped. A longer side below 480 gives an empty list.
        for (size in listOf(480.0, 854.0, 1280.0, 1920.0)) {
            if (maxSize >= size) {
                scaleList.add(size / maxSize)
            }
        }
        VideoProperties.scale = 1.0
        // With no scale steps, the quality controls are hidden and the video keeps scale 1.0.
        if (scaleList.isEmpty()) {
            gone(binding.quality)
            gone(binding.lowerSize)
            gone(binding.higherQuality)
        } else {
            // Full size is appended as the last step when it is not already there. For example, a
            // longer side of 1000 gives [0.48, 0.854, 1.0].
            if (scaleList.lastOrNull() != 1.0) {
                scaleList.add(1.0)
            }
            // Seek bar positions index scaleList, so position 0, the smallest scale, is the
            // default.
            binding.quality.max = scaleList.size - 1
            binding.quality.progress = 0
            visible(binding.quality)
            visible(binding.lowerSize)
            visible(binding.higherQuality)
            VideoProperties.scale = scaleList[0]
        }

        // Size is estimated as originalSize times scale^1.05. Example: 10,000,000 bytes at scale
        // 0.5 gives about 4,830,000.
        VideoProperties.totalSize = (VideoProperties.originalSize * VideoProperties.scale.pow(1.05)).toLong()
        VideoProperties.videoHeight = (VideoProperties.originalHeight * VideoProperties.scale).roundToInt()
        // Height is rounded and width follows the aspect ratio, rounded up. Example: 1080x1920 at
        // scale 0.25 gives height 480 and width ceil(1080*480/1920) = 270.
        VideoProperties.videoWidth = ceil(VideoProperties.originalWidth.toDouble() * VideoProperties.videoHeight / VideoProperties.originalHeight).toInt()

        // Posting after layout sets the full range as the selection, so selectionDuration equals
        // totalDuration. That makes the send check treat an untouched video at scale 1.0 as
        // unedited.
        binding.root.post {
            onSelectionChanged(0.0, 1.0)
        }
        binding.quality.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                VideoProperties.scale = scaleList[progress]
                VideoProperties.totalSize = (VideoProperties.originalSize * VideoProperties.scale.pow(1.05)).toLong()
                VideoProperties.videoHeight = (VideoProperties.originalHeight * VideoProperties.scale).roundToInt()
                VideoProperties.videoWidth = ceil(VideoProperties.originalWidth.toDouble() * VideoProperties.videoHeight / VideoProperties.originalHeight).toInt()
                // The selection size is proportional to the selected share of the duration.
                VideoProperties.selectionSize = VideoProperties.totalSize * VideoProperties.selectionDuration / VideoProperties.totalDuration
                showVideoInfo()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The quote restored here is the one stored in onSaveInstanceState and replaces any quote
        // read in onCreate.
        if (savedInstanceState != null && savedInstanceState.containsKey("msg_quote")) {
            try {
                currentQuote =
                    MessageQuote.fromBytes(savedInstanceState.getByteArray("msg_quote"))
            } catch (e: IOException) {
            }

        }
    }

    /**
     * Shows output dimensions, selection length in whole seconds (the milliseconds are
     * integer-divided) and the approximate size.
     */
    private fun showVideoInfo() {
        binding.properties.text =
            LayoutUtil.formatNumber("${VideoProperties.videoWidth}x${VideoProperties.videoHeight}, " +
                    "${ActorSDKMessenger.messenger().formatter.formatDuration((VideoProperties.selectionDuration / 1000).toInt())}, " +
                    "~${ActorSDKMessenger.messenger().formatter.formatFileSize(VideoProperties.selectionSize.toInt())}")
    }

    /**
     * Positions are fractions of the total duration from 0 to 1. Example: a 60,000 ms video with
     * 0.25 to 0.75 gives start 15,000, end 45,000, duration 30,000 and half of totalSize. A
     * totalDuration of 0 would make the Long division below throw.
     */
    fun onSelectionChanged(
        startPosition: Double,
        endPosition: Double,
    ) {
        VideoProperties.start = (startPosition * VideoProperties.totalDuration).toLong()
        VideoProperties.end = (endPosition * VideoProperties.totalDuration).toLong()
        VideoProperties.selectionDuration = VideoProperties.end - VideoProperties.start
        VideoProperties.selectionSize = VideoProperties.totalSize * VideoProperties.selectionDuration / VideoProperties.totalDuration
        showVideoInfo()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // While the soft keyboard is open, the emoji button is shown and the trimmer hidden. When
        // it closes, they are switched back unless the emoji keyboard is still showing.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(
            activity,
            KeyboardVisibilityEventListener { isOpen: Boolean ->
                if (isOpen) {
                    visible(binding.ibEmoji)
                    gone(binding.videoTrimmer)
                } else {
                    if (!emojiKeyboard!!.isShowing) {
                        gone(binding.ibEmoji)
                        visible(binding.videoTrimmer)
                    }
                }
            })
    }

    override fun onDetach() {
        super.onDetach()
        // This undoes the registration made in onAttach.
        unregistrar?.unregister()
    }

    override fun onDestroyView() {
        // Stops the polling loop before the view and binding it touches go away.
        polling?.set(false)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here, after the view is gone, so that it is not leaked.
        player?.release()
    }

    /**
     * Takes a fraction of the duration. Example: 0.5 on a 60,000 ms video seeks to 30,000.
     */
    fun seekTo(position: Double) {
        player?.let { it.seekTo((position * it.duration.toDouble()).toLong()) }
    }

    /**
     * Swiping is disabled while the editor is in front and turned back on in onStop.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as BaseActivity).setCanSwipe(false)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as BaseActivity).setCanSwipe(true)
    }

    /**
     * Returns an empty string when no path was supplied.
     */
    fun getVideoPath(): String = path ?: ""
}
