/*
 * A RecyclerView adapter that shows a camera tile at position 0 followed by a growing window of
 * gallery media for quick attaching. It mirrors the messenger's gallery list through an
 * ActorBinder, which stays bound until release() is called. Adapter position p > 0 maps to
 * mediaPaths[p - 1], and the number of visible media grows by step as binding nears the end.
 * Checked media collect in a set that is published as a copy through selectedVM. Tapping a
 * thumbnail opens the caption screen, and tapping the camera tile opens the camera or requests
 * access.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import im.actor.core.viewmodel.Media
import im.actor.core.viewmodel.Video
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.bser.DataOutput
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.attach.GalleryFragment
import im.actor.sdk.controllers.conversation.attach.MediaWithCaptionActivity
import im.actor.sdk.controllers.conversation.attach.camera.CameraActivity
import im.actor.sdk.databinding.AttachCameraItemBinding
import im.actor.sdk.databinding.AttachPhotoItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AttachMediaAdapter(
    private val galleryFragment: GalleryFragment,
    val attachFragment: AttachFragment,
    var hasCameraPermission: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale on each gallery update; only the first offset entries are shown.
     */
    private val mediaPaths = ArrayList<Media>()
    /**
     * Kept across rebinds so a recycled checkbox can be restored; HashSet equality of Media
     * decides what counts as the same item.
     */
    private val selected = HashSet<Media>()
    private val binder = ActorBinder()

    private val step = 10
    /**
     * Current cap on how many media are shown; it starts at step and only ever grows.
     */
    private var offset = step

    companion object {
        const val MEDIA_VIEW = 0
        const val CAMERA_VIEW = 1

        const val FAST_ATTACH_RESULT = 10
    }

    /**
     * Receives a fresh copy on every change, so observers never see later edits to selected.
     */
    internal val selectedVM = ValueModel<Set<Media>>("fast_share.selected", HashSet<Media>())

    init {
        // offset is not reset here, so a refreshed list keeps the current page cap.
        binder.bind(ActorSDKMessenger.messenger().galleryVM.getGalleryMediaPath()) { value, valueModel ->
            mediaPaths.clear()
            mediaPaths.addAll(value)
            notifyDataSetChanged()
        }
    }

    /**
     * Unbinds the gallery subscription; without this call the adapter keeps receiving updates.
     */
    fun release() {
        binder.unbindAll()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MEDIA_VIEW) {
            MediaHolder(AttachPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            CameraHolder(AttachCameraItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With offset 10, binding position 0 does nothing (0+10 is not > 10), but position 1
        // raises offset to 20, and later position 11 raises it to 30. The notify is launched on
        // the main dispatcher so it runs after this bind call rather than inside it.
        if (position + step > offset) {
            offset += step

            GlobalScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }

        if (holder is MediaHolder) {
            // Minus one skips the camera tile at position 0.
            holder.bind(mediaPaths[position - 1])
        }
    }

    override fun getItemCount(): Int {
        // Plus one for the camera tile, so an empty gallery still yields a count of 1.
        return min(offset, mediaPaths.size) + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) return CAMERA_VIEW
        else MEDIA_VIEW
    }

    private fun notifyVm() {
        selectedVM.change(HashSet<Media>(selected))
    }

    /**
     * The full redraw is needed so visible checkboxes drop their checked state.
     */
    internal fun clearSelection() {
        selected.clear()
        notifyVm()
        notifyDataSetChanged()
    }

    inner class MediaHolder(
        private val binding: AttachPhotoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(media: Media) {
            // Decodes at a square size equal to the image view's layout height, which keeps memory
            // small for grid thumbnails.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(media.absolutePath)))
                .setResizeOptions(
                    ResizeOptions(
                        binding.image.layoutParams.height,
                        binding.image.layoutParams.height)
                )
                .setLocalThumbnailPreviewsEnabled(true)
                .build()

            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.image.controller)
                .setImageRequest(request)
                .build()

            binding.image.controller = controller as PipelineDraweeController

            if (media is Video) {
                binding.videoDurationRootCV.visible()
                binding.videoDurationTV.text = LayoutUtil.formatNumber(
                    ActorSDKMessenger
                        .messenger()
                        .formatter
                        .formatDuration(media.getDuration())
                )
            } else {
                binding.videoDurationRootCV.gone()
            }

            // The listener is replaced before isChecked is set, so restoring the state below
            // cannot change the selection of the media this holder showed before; if it fires, it
            // adds or removes the same item selected already reports and only republishes
            // selectedVM.
            binding.check.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selected.add(media)
                    notifyVm()
                } else {
                    selected.remove(media)
                    notifyVm()
                }
            }

            binding.check.isChecked = selected.contains(media)
            binding.image.setOnClickListener {
                val isVideo = media is Video

                // Photos skip the size check, and short-circuit evaluation means the Video cast
                // only runs for videos.
                if (!isVideo || ActorSDKMessenger.messenger().checkFileSizeLimit((media as Video).getAbsolutePath())) {

                    val intent = Intent(galleryFragment.context, MediaWithCaptionActivity::class.java).apply {
                        putExtra("arg_file_path", media.getAbsolutePath())
                        putExtra("arg_is_video", isVideo)
                        putExtra("peer", attachFragment.peer.uniqueId)
                        putExtra("parent_id", attachFragment.parentId)
                        putExtra("force_public", attachFragment.forcePublic)
                        putExtra("rec_user_id", attachFragment.getReceiverUserId())

                        // Forward QUOTE
                        attachFragment.currentQuote?.let {
                            // If serialization throws, the quote extra is left out and the caption
                            // screen still opens.
                            try {
                                val dataOutput = DataOutput()
                                it.serialize(BserWriter(dataOutput))
                                putExtra("msg_quote", dataOutput.toByteArray())
                            } catch (_: IOException) {
                            }
                        }
                    }

                    // Started from the activity, so the result arrives in the activity's
                    // onActivityResult under FAST_ATTACH_RESULT.
                    galleryFragment.requireActivity().startActivityForResult(intent, FAST_ATTACH_RESULT)
                } else {
                    val context = attachFragment.requireContext()
                    val errorMessage = LayoutUtil.getMaxFileSizeLimitError(context)
                    attachFragment.toast(errorMessage)
                }
            }
        }
    }

    inner class CameraHolder(binding: AttachCameraItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Read at click time, so the owner can update hasCameraPermission without
                // rebinding the tile.
                if (hasCameraPermission) {
                    val intent = Intent(galleryFragment.context, CameraActivity::class.java)
                    intent.putExtra("peer", attachFragment.peer.uniqueId)
                    intent.putExtra("force_public", attachFragment.forcePublic)
                    intent.putExtra("parent_id", attachFragment.parentId)

                    // QUOTE
                    attachFragment.currentQuote?.let {
                        // As with media, a failed quote serialization only drops the msg_quote
                        // extra.
                        try {
                            val dataOutput = DataOutput()
                            it.serialize(BserWriter(dataOutput))
                            intent.putExtra("msg_quote", dataOutput.toByteArray())
                        } catch (_: IOException) {
                        }
                    }

                    // Started from the fragment, so galleryFragment gets this result under
                    // CameraActivity.REQUEST_CODE.
                    galleryFragment.startActivityForResult(intent, CameraActivity.REQUEST_CODE)
                } else {
                    attachFragment.requestPhotoOrVideo()
                }
            }

            // A long press always takes the request path, even when permission is already held;
            // returning true consumes the event.
            binding.root.setOnLongClickListener {
                attachFragment.requestPhotoOrVideo()
                true
            }
        }
    }
}
