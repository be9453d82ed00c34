/*
 * Runs the gallery tab of the attach sheet. onViewCreated builds a three-column grid and
 * subscribes to the adapter's selectedVM, keeping the latest selection in items and passing its
 * count to the sheet. onShow lists photos and videos on a background thread into the messenger's
 * galleryVM, newest first. When the sheet's send button is pressed, processSelection sends each
 * selected item as a photo or video, using the sheet's peer, parent, quote and receiver, and
 * closes the sheet if any of them went out. onDestroyView releases the adapter and drops it.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.viewmodel.Media
import im.actor.core.viewmodel.Video
import im.actor.sdk.controllers.conversation.attach.camera.CameraActivity
import im.actor.sdk.controllers.conversation.attach.view.AttachMediaAdapter
import im.actor.sdk.databinding.FragmentAttachGalleryBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import kotlin.concurrent.thread

/**
 * The gallery tab: the camera tile, then the device's photos and videos, latest first. A tapped
 * one opens the caption screen; the selected ones are sent as they are.
 */
class GalleryFragment : SelectItemFragment<FragmentAttachGalleryBinding>() {

    private var adapter: AttachMediaAdapter? = null
    /**
     * The latest selection reported by the adapter's selectedVM, and empty until it first reports;
     * processSelection sends it and getSelectedSize counts it.
     */
    private var items: Set<Media> = emptySet()

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentAttachGalleryBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is told up front whether the camera may be used; onCameraPermissionGranted
        // flips this later without rebuilding the grid.
        val hasCameraPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        val adapter = AttachMediaAdapter(this, attachFragment, hasCameraPermission)
        this.adapter = adapter
        binding.galleryRV.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.galleryRV.adapter = adapter
        adapter.selectedVM.subscribe { value, _ ->
            items = value
            attachFragment.notifySelectSize(value.size)
        }
    }

    /**
     * Lists the device's photos and videos into the gallery's view model.
     */
    override fun onShow() {
        val resolver = requireContext().applicationContext.contentResolver
        // Both queries run off the main thread, and galleryMediaPath gets only the finished,
        // sorted list, in one change; a null cursor just adds nothing.
        thread {
            val media = ArrayList<Pair<Long, Media>>()
            resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED), null, null, null)?.use {
                // Column 0 is the file path; column 1, the modified date, serves only as the sort
                // key.
                while (it.moveToNext()) media.add(it.getLong(1) to Media(it.getString(0)))
            }
            resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION),
                null, null, null)?.use {
                // The duration comes in milliseconds and is cut to whole seconds, so 95500 ms
                // becomes 95.
                while (it.moveToNext()) media.add(it.getLong(1) to Video(it.getString(0), (it.getLong(2) / 1000).toInt()))
            }
            // Photos are added before videos and the sort is stable, so a photo and a video with
            // equal dates keep the photo first; a photo at 200 and a video at 300 give the video,
            // then the photo.
            messenger().galleryVM.galleryMediaPath.change(ArrayList(media.sortedByDescending { it.first }.map { it.second }))
        }
    }

    fun onCameraPermissionGranted() {
        adapter?.let {
            it.hasCameraPermission = true
            // Position 0 is the camera tile, and only it is redrawn.
            it.notifyItemChanged(0)
        }
    }

    /**
     * Sends the selected photos and videos without a caption; one over the size limit says so.
     */
    override fun processSelection() {
        val attach = attachFragment
        var sent = false
        // Each item is sent on its own, so one failure does not stop the rest, and each item over
        // the size limit shows its own toast.
        for (media in items) {
            val result = if (media is Video) {
                // A receiver id of 0 means none and is passed as null; a false forcePublic is
                // passed as null, not false.
                messenger().sendVideo(attach.peer, media.absolutePath, attach.parentId, null,
                    if (attach.forcePublic) true else null, attach.ext(),
                    attach.getReceiverUserId().takeIf { it != 0 }, null, attach.currentQuote)
            } else {
                messenger().sendPhoto(attach.peer, media.absolutePath, attach.parentId, null,
                    if (attach.forcePublic) true else null, attach.ext(),
                    attach.getReceiverUserId().takeIf { it != 0 }, attach.currentQuote)
            }
            if (result.isSuccess) sent = true
            else if (result.errorCode == SendFileResult.ERROR_SIZE_LIMIT) toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
        }
        // If nothing went out, for example because every selected file was too large, the sheet
        // stays open and items is left as it was.
        if (sent) attach.hide()
    }

    override fun getSelectedSize(): Int = items.size

    override fun clearSelection() {
        adapter?.clearSelection()
    }

    override fun onHide() {
        clearSelection()
    }

    /**
     * The camera sent what it took: the sheet closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            attachFragment.hide()
        }
    }

    override fun onDestroyView() {
        // With the adapter set to null, onCameraPermissionGranted and clearSelection do nothing
        // once the view is gone.
        adapter?.release()
        adapter = null
        super.onDestroyView()
    }
}
