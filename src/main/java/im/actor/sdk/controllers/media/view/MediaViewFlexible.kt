/*
 * Shows one photo or video message from a conversation: it looks the message up by id, then binds
 * either a download view model (remote file) or an upload view model (local file). As callbacks
 * report state, it switches the center action icon, progress ring, thumbnail and click handlers.
 * setPhoto is the entry point: it skips work when the same id is already bound and otherwise calls
 * unBind first, so an earlier view model is detached before a new one is attached. Every callback
 * posts its UI changes to the main dispatcher.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.databinding.MediaViewFlexibleBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.images.ops.ImageLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class MediaViewFlexible : ConstraintLayout {

    /**
     * Inflating with attachToRoot true adds the layout's children directly to this
     * ConstraintLayout, so no addView call is needed.
     */
    private val binding = MediaViewFlexibleBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Id passed to the last successful setPhoto, with 0 meaning nothing is bound; setPhoto
     * compares against it to skip rebinding.
     */
    private var currentId = 0L

    /**
     * Set once a blurred fast thumbnail has been requested, so the repeated onDownloading
     * callbacks do not decode it again; unBind clears it for the next binding.
     */
    private var isFastThumbLoaded = false

    /**
     * Held only so unBind can detach it when the view is reused or cleared.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null

    init {
        with(binding) {
            with(mediaViewProgressCV) {
                // The ring uses a 0..100 scale, which matches the progress * 100 conversions in
                // the download and upload callbacks.
                setMaxValue(100)
                setValue(0)
                setUseRotation(true)
            }
        }
    }

    /**
     * fileId is both the key for the conversation engine lookup and the id passed to bindUpload.
     * deletable is forwarded to the media viewer, and pickMode stops a downloaded item from
     * opening on click.
     */
    fun setPhoto(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        when (fileId) {
            // Checked before the null/0 branch, so when nothing is bound (currentId 0) a call with
            // 0L returns here without calling unBind.
            currentId -> {
                return
            }
            // Clearing leaves the view hidden, because unBind sets it to GONE.
            null, 0L -> {
                // Unbind old file
                unBind()
                currentId = 0L
                return
            }
            else -> {
                // Unbind old file
                unBind()

                currentId = fileId
            }
        }

        // Obtain message
        val message: Message? = messenger().moduleContext
            .messagesModule
            .getConversationEngine(peer)
            .getValue(fileId)
        // Resetting currentId means a later call with the same id looks the message up again
        // instead of returning early.
        if (message == null) {
            currentId = 0L
            return
        }
        val mediaContent = message.content as? DocumentContent
        if (mediaContent == null) {
            currentId = 0L
            return
        }

        // unBind hid the view, so it becomes visible again only after a document message has been
        // found.
        visible(this)

        // Clears the previous item's image so it does not show while the new load or thumbnail is
        // pending.
        binding.mediaViewImageDV.setImageURI(null)
        // Only videos show a duration; photos hide the label, and other document content leaves it
        // as it was.
        if (mediaContent is VideoContent) {
            with(binding.mediaViewVideoDurationTV) {
                text = LayoutUtil.formatNumber(messenger().formatter.formatDuration(mediaContent.duration))
                visible(this)
            }
        } else if (mediaContent is PhotoContent) {
            with(binding.mediaViewVideoDurationTV) {
                gone(this)
            }
        }

        // Remote sources go through the download flow and local sources through the upload flow;
        // any other source binds nothing.
        when (val fsc = mediaContent.source) {
            is FileRemoteSource -> {
                fileVM = messenger().bindFile(fsc.fileReference, false, object : FileVMCallback {
                    override fun onNotDownloaded() {
                        GlobalScope.launch(Dispatchers.Main) {

                            with(binding) {
                                visible(mediaViewCenterActionFL)
                                mediaViewCenterActionIV.setImageResource(im.actor.sdk.R.drawable.ic_download)
                                invisible(mediaViewProgressCV)
                            }
                            showThumbnail(mediaContent.fastThumb)
                            // Downloading starts only if write storage permission is already
                            // granted; otherwise a toast explains why, and no permission is
                            // requested.
                            binding.mediaViewCenterActionFL.setOnClickListener {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                    messenger().startDownloading(fsc.fileReference)
                                } else {
                                    Toast.makeText(context,
                                            im.actor.sdk.R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {

                            with(binding) {
                                visible(mediaViewCenterActionFL)
                                mediaViewCenterActionIV.setImageResource(im.actor.sdk.R.drawable.ic_cross)
                                visible(mediaViewProgressCV)
                            }

                            // Maps progress onto the 0..100 scale set in init. For example, 0.5
                            // gives 50, and 0.0 gives 0.
                            binding.mediaViewProgressCV.setValue((progress * 100).toInt())
                            showThumbnail(mediaContent.fastThumb)
                            // Replaced on every progress update, so while downloading a tap on the
                            // center action cancels by file id.
                            binding.mediaViewCenterActionFL.setOnClickListener { e ->
                                messenger().cancelDownloading(fsc.fileReference.fileId)
                            }
                        }
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // The center action is hidden once the file is on disk, and the whole
                            // view becomes the click target.
                            gone(binding.mediaViewCenterActionFL)
                            bindImage(reference.descriptor)
                            if (!pickMode) {
                                setOnClickListener { v ->
                                    Intents.openMedia(context, peer, message, false, true, deletable)
                                }
                            } else {
                                // In pick mode, clicks on the view itself are turned off instead
                                // of opening the media viewer.
                                isClickable = false
                            }
                        }
                    }
                })
            }
            is FileLocalSource -> {
                uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                    override fun onNotUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {

                            with(binding) {
                                visible(mediaViewCenterActionFL)
                                mediaViewCenterActionIV.setImageResource(im.actor.sdk.R.drawable.conv_media_upload)
                                invisible(mediaViewProgressCV)
                            }

                            // A local file is shown straight from its path, so the fast thumbnail
                            // is not used here.
                            bindImage(fsc.fileDescriptor)
                            if (!pickMode) {
                                setOnClickListener {

                                }
                            }
                        }
                    }

                    override fun onUploading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {

                            with(binding) {
                                visible(mediaViewCenterActionFL)
                                mediaViewCenterActionIV.setImageResource(im.actor.sdk.R.drawable.ic_cross)
                                visible(mediaViewProgressCV)
                            }

                            binding.mediaViewProgressCV.setValue((progress * 100).toInt())
                            bindImage(fsc.fileDescriptor)
                            // A tap asks for confirmation first; OK stops the upload for this
                            // message's rid, and Cancel just closes the dialog.
                            setOnClickListener { v ->
                                val builder = AlertDialog.Builder(context)
                                        .setTitle(context.getString(im.actor.sdk.R.string.alert_cancel_upload))
                                        .setPositiveButton(im.actor.sdk.R.string.dialog_ok) { dialog, which -> messenger().stopUpload(peer, message.rid) }
                                        .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
                                showSafe(builder)
                            }
                        }
                    }

                    override fun onUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            // Force a rebind of the uploaded file
                            currentId = 0L
                            setPhoto(peer, fileId, deletable, pickMode)
                        }
                    }
                })
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Only the constructors that receive attributes call init.
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    fun init(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MediaViewFlexible)
        // The TypedArray from obtainStyledAttributes has to be recycled after use.
        a.recycle()
    }

    private fun bindImage(descriptor: String) {
        val uri = Uri.fromFile(File(descriptor))
        with(binding.mediaViewImageDV) {
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(uri)
                    .target(this)
                    .videoFrameMillis(0L)
                    .build()
            )
        }
    }

    private fun showThumbnail(fastThumb: FastThumb?) {
        // The flag is set before the asynchronous work starts, so a callback arriving while
        // decoding is still under way does not start a second load.
        if (!isFastThumbLoaded && fastThumb != null) {
            isFastThumbLoaded = true
            // With no dispatcher given, decoding and blurring (radius 7f) run off the main thread.
            // Only the Coil enqueue that targets the view is posted to the main dispatcher.
            GlobalScope.launch {
                val originThumbBitmap = ImageLoading.loadBitmap(fastThumb.image)
                val bitmap = FastThumbLoader.blur(context, originThumbBitmap, 7f)
                GlobalScope.launch(Dispatchers.Main) {
                    with(binding.mediaViewImageDV) {
                        Coil.imageLoader(context).enqueue(
                            ImageRequest.Builder(context)
                                .data(bitmap)
                                .target(binding.mediaViewImageDV)
                                .build()
                        )
                    }
                }
            }
        }
    }

    /**
     * Detaches both view models so their callbacks stop driving this view. It then resets the id
     * and thumbnail flag and hides the view, and setPhoto calls it before every new binding.
     */
    fun unBind() {
        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null

        currentId = 0

        isFastThumbLoaded = false

        this.visibility = View.GONE
    }
}
