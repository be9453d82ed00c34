/*
 * Displays one photo or video message as an image with rounded top corners, a center action
 * button, a progress ring and a duration label, all driven by the file's download or upload state.
 * setPhoto looks the message up by id and resets the view through unBind. It then binds a download
 * view model for remote files or an upload view model for local ones, and their callbacks move to
 * the main thread to redraw the icons, progress, thumbnail, image and click handling. currentId is
 * the shared token: every callback returns early unless it still equals the id it was bound for,
 * so a reused view ignores late events. The XML constructors call init(attrs) after the default
 * setup, which reapplies the corner radius and scale type from attributes.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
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
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.databinding.MediaViewBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaView : ConstraintLayout {

    /**
     * Runs after the property initializers and the init block below, so binding is already
     * inflated and cornerRadius holds its 4dp default. Radii are given as top-left, top-right,
     * bottom-right, bottom-left, so only the top corners are rounded, and the progress ring counts
     * from 0 to 100.
     */
    constructor(context: Context) : super(context) {
        val hierarchy: GenericDraweeHierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(
                        RoundingParams()
                                .setCornersRadii(cornerRadius, cornerRadius, 0f, 0f)
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .build()
        binding.mediaViewImageDV.hierarchy = hierarchy
        fastThumbLoader = FastThumbLoader(context, binding.mediaViewImageDV, cornerRadius)

        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.setValue(0)
        binding.mediaViewProgressCV.setUseRotation(true)
    }

    /**
     * Same setup as the one-argument constructor, after which init(attrs) rebuilds the rounding
     * and the thumbnail loader with the styled radius and applies the scale type.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val hierarchy: GenericDraweeHierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(
                        RoundingParams()
                                .setCornersRadii(cornerRadius, cornerRadius, 0f, 0f)
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .build()
        binding.mediaViewImageDV.hierarchy = hierarchy
        fastThumbLoader = FastThumbLoader(context, binding.mediaViewImageDV, cornerRadius)

        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.setValue(0)
        binding.mediaViewProgressCV.setUseRotation(true)

        init(attrs)
    }

    /**
     * Same as the two-argument constructor; defStyle goes only to the superclass, because init
     * reads the attributes without a default style.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val hierarchy: GenericDraweeHierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(
                        RoundingParams()
                                .setCornersRadii(cornerRadius, cornerRadius, 0f, 0f)
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .build()
        binding.mediaViewImageDV.hierarchy = hierarchy
        fastThumbLoader = FastThumbLoader(context, binding.mediaViewImageDV, cornerRadius)

        binding.mediaViewProgressCV.setMaxValue(100)
        binding.mediaViewProgressCV.setValue(0)
        binding.mediaViewProgressCV.setUseRotation(true)

        init(attrs)
    }

    /**
     * Starts at 4dp and is read by the constructor bodies; init(attrs) overwrites it with
     * MediaView_cornerRadius, falling back to the same 4dp.
     */
    private var cornerRadius: Float = Screen.dp(4f).toFloat()
    val binding: MediaViewBinding
    private var fastThumbLoader: FastThumbLoader? = null
    /**
     * At most one of these two is set per binding: fileVM for remote sources, uploadFileVM for
     * local ones, and unBind detaches and clears both.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    /**
     * Set once a fast thumbnail request is made, so repeated progress callbacks do not restart it;
     * reset in unBind.
     */
    private var isFastThumbLoaded = false
    /**
     * Id of the bound message, or 0 when nothing is bound; callbacks compare against it to drop
     * events from an earlier binding.
     */
    var currentId: Long = 0L

    /**
     * Runs before any constructor body, which is why those bodies can already use binding; the
     * layout is attached to this view.
     */
    init {
        binding = MediaViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Every attribute read must happen before the TypedArray is recycled at the end.
     */
    fun init(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MediaView)
        cornerRadius = a.getDimension(R.styleable.MediaView_cornerRadius, Screen.dp(4f).toFloat())
        // Replaces only the rounding on the existing hierarchy; the 200 ms fade set in the
        // constructor stays.
        binding.mediaViewImageDV.hierarchy?.roundingParams = RoundingParams()
                .setCornersRadii(cornerRadius, cornerRadius, 0f, 0f)
                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
        // Recreated so that the thumbnail preview is rounded with the styled radius instead of the
        // default.
        fastThumbLoader = FastThumbLoader(context, binding.mediaViewImageDV, cornerRadius)

        binding.mediaViewImageDV.hierarchy?.let { hierarchy ->
            val imageScaleType = a.getInt(R.styleable.MediaView_actualImageScaleType, 2)
            val scaleType = when (imageScaleType) {
                0 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.FIT_XY
                    ScalingUtils.ScaleType.FIT_XY
                }
                1 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.FIT_START
                    ScalingUtils.ScaleType.FIT_START
                }
                2 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                    ScalingUtils.ScaleType.FIT_CENTER
                }
                3 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.FIT_END
                    ScalingUtils.ScaleType.FIT_END
                }
                4 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.CENTER
                    ScalingUtils.ScaleType.CENTER
                }
                5 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    ScalingUtils.ScaleType.CENTER_INSIDE
                }
                6 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                    ScalingUtils.ScaleType.CENTER_CROP
                }
                // FOCUS_CROP has no ImageView counterpart, so the view gets CENTER_CROP while the
                // hierarchy uses FOCUS_CROP.
                7 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                    ScalingUtils.ScaleType.FOCUS_CROP
                }
                // FIT_BOTTOM_START likewise has no ImageView match, so the view is given
                // FIT_START.
                8 -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.FIT_START
                    ScalingUtils.ScaleType.FIT_BOTTOM_START
                }
                -1 -> {
                    // -1 clears the scale type on the hierarchy; the view keeps its current one.
                    null
                }
                else -> {
                    binding.mediaViewImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                    ScalingUtils.ScaleType.FIT_CENTER
                }
            }

            hierarchy.setActualImageScaleType(scaleType)
        }

        a.recycle()
    }

    /**
     * Binds the message whose id is fileId in the peer's conversation. In pickMode, tapping a
     * downloaded item does nothing; otherwise onDownloadedMediaClicked receives the message.
     */
    fun setPhoto(
            peer: Peer,
            fileId: Long?,
            pickMode: Boolean = false,
            onDownloadedMediaClicked: ((Message) -> Unit)?
    ) {
        // Binding the same non-null id again changes nothing and keeps the current view models and
        // progress. For example, with currentId 42, fileId 42 returns here, while fileId 43 goes
        // on.
        if (fileId != null && fileId == currentId) return

        // Clears the old binding first, which also sets currentId to 0 and hides the view, so the
        // view stays hidden on every early return below.
        unBind()

        // Null and 0 both mean there is no media.
        if (fileId == null || fileId == 0L) {
            currentId = 0L
            return
        }
        currentId = fileId

        // The id serves as the message key in the conversation engine; a missing message, or one
        // whose content is not a document, leaves the view hidden with currentId back at 0.
        val message = messenger().moduleContext.messagesModule
                .getConversationEngine(peer)
                .getValue(fileId) as? Message ?: run {
            currentId = 0L
            return
        }
        val documentContent = message.content as? DocumentContent ?: run {
            currentId = 0L
            return
        }

        // Undoes the GONE from unBind and clears the previous image, so a reused view does not
        // show the old picture while the new state loads.
        visible(this)
        binding.mediaViewImageDV.setImageURI(null as String?)

        // Only video gets a duration label, formatted from the content's duration; a photo hides
        // it.
        if (documentContent is VideoContent) {
            binding.mediaViewVideoDurationTV.text =
                    LayoutUtil.formatNumber(messenger().formatter.formatDuration(documentContent.duration))
            visible(binding.mediaViewVideoDurationTV)
        } else if (documentContent is PhotoContent) {
            gone(binding.mediaViewVideoDurationTV)
        }

        // Remote sources follow the download view model and local sources the upload one; each
        // callback captures the file reference or descriptor it needs.
        when (val fileSource = documentContent.source) {
            is FileRemoteSource -> {
                fileVM = messenger().bindFile(
                        fileSource.fileReference,
                        false,
                        object : FileVMCallback {
                            override fun onNotDownloaded() {
                                // Each callback moves its work to the main thread and then checks
                                // currentId, because the view may have been rebound or unbound by
                                // the time it runs.
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (currentId != fileId) return@launch
                                    visible(binding.mediaViewCenterActionFL)
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_download)
                                    invisible(binding.mediaViewProgressCV)

                                    // Shows the blurred fast thumbnail until the full file is
                                    // downloaded.
                                    showThumbnail(documentContent.fastThumb)

                                    binding.mediaViewCenterActionFL.setOnClickListener {
                                        // A download starts only when storage write permission is
                                        // granted; without it the user sees a toast and nothing is
                                        // requested.
                                        if (ContextCompat.checkSelfPermission(
                                                        context,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            Toast.makeText(
                                                    context,
                                                    R.string.no_storage_permission,
                                                    Toast.LENGTH_LONG
                                            )
                                                    .show()
                                        } else {
                                            messenger().startDownloading(fileSource.fileReference)
                                        }
                                    }
                                }
                            }

                            override fun onDownloading(progress: Float) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (currentId != fileId) return@launch
                                    visible(binding.mediaViewCenterActionFL)
                                    // While downloading, the center button shows a cross, and
                                    // tapping it cancels the download by file id.
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
                                    visible(binding.mediaViewProgressCV)
                                    // Progress runs 0..1. For example, 0.5 gives 50, and 0 gives 0.
                                    binding.mediaViewProgressCV.setValue((progress * 100).toInt())

                                    // This runs on every progress event, but the isFastThumbLoaded
                                    // flag lets only the first call request the thumbnail.
                                    showThumbnail(documentContent.fastThumb)

                                    binding.mediaViewCenterActionFL.setOnClickListener {
                                        messenger().cancelDownloading(fileSource.fileReference.fileId)
                                    }
                                }
                            }

                            override fun onDownloaded(reference: FileSystemReference) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (currentId != fileId) return@launch
                                    gone(binding.mediaViewCenterActionFL)
                                    // Replaces the thumbnail with the downloaded file, loaded from
                                    // its local path.
                                    bindImage(reference.descriptor)

                                    // Outside pick mode a tap hands the message to the caller; in
                                    // pick mode the view is set non-clickable instead.
                                    if (!pickMode) {
                                        setOnClickListener {
                                            onDownloadedMediaClicked?.invoke(message)
                                        }
                                    } else {
                                        isClickable = false
                                    }
                                }
                            }
                        }
                )
            }
            is FileLocalSource -> {
                // The upload view model is keyed by the same id used for the message lookup.
                uploadFileVM = messenger().bindUpload(
                        fileId,
                        object : UploadFileVMCallback {
                            override fun onNotUploaded() {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (currentId != fileId) return@launch
                                    visible(binding.mediaViewCenterActionFL)
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.conv_media_upload)
                                    invisible(binding.mediaViewProgressCV)
                                    // Local files are shown straight from their descriptor, so no
                                    // thumbnail is requested.
                                    bindImage(fileSource.fileDescriptor)

                                    if (!pickMode) {
                                        // An empty listener still makes the view clickable, so
                                        // taps are consumed with no action; in pick mode the
                                        // listener cleared by unBind stays unset.
                                        setOnClickListener { }
                                    }
                                }
                            }

                            override fun onUploading(progress: Float) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (currentId != fileId) return@launch
                                    visible(binding.mediaViewCenterActionFL)
                                    binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
                                    visible(binding.mediaViewProgressCV)
                                    binding.mediaViewProgressCV.setValue((progress * 100).toInt())
                                    bindImage(fileSource.fileDescriptor)

                                    // Tapping during an upload asks for confirmation, and only the
                                    // positive button stops the upload for this peer and message
                                    // rid.
                                    setOnClickListener {
                                        AlertDialog.Builder(context)
                                                .setTitle(context.getString(R.string.alert_cancel_upload))
                                                .setPositiveButton(R.string.dialog_ok) { dialog, which ->
                                                    messenger().stopUpload(peer, message.rid)
                                                }
                                                .setNegativeButton(R.string.dialog_cancel, null)
                                                .showSafe()
                                    }
                                }
                            }

                            override fun onUploaded() {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (currentId != fileId) return@launch
                                    // Display after a finished upload is handed to
                                    // onUploadedPhoto, with fileId as the message rid and the same
                                    // pick mode and click callback.
                                    onUploadedPhoto(
                                            view = this@MediaView,
                                            peer = peer,
                                            messageRId = fileId,
                                            pickMode = pickMode,
                                            onDownloadedMediaClicked = onDownloadedMediaClicked
                                    )
                                }
                            }
                        }
                )
            }
        }
    }


    fun bindImage(descriptor: String) {
        val uri = Uri.fromFile(File(descriptor))

        binding.mediaViewImageDV.setImageURI(uri, null)
    }

    /**
     * Requests the blurred preview at most once per binding. A null fastThumb does nothing and
     * leaves the flag unset, so a later call that has a thumbnail can still load it.
     */
    fun showThumbnail(fastThumb: FastThumb?) {
        if (isFastThumbLoaded) return
        fastThumb?.let {
            isFastThumbLoaded = true
            // The blur radius is set before the request is issued.
            fastThumbLoader?.setBlur(7f)
            fastThumbLoader?.request(fastThumb.image)
        }
    }

    /**
     * Releases everything a binding set up so the view can be reused. Zeroing currentId makes any
     * callback already queued on the main thread fail its id check, since setPhoto never binds the
     * id 0.
     */
    fun unBind() {
        fileVM?.detach()
        fileVM = null

        uploadFileVM?.detach()
        uploadFileVM = null

        currentId = 0L

        setOnClickListener(null)
        // setOnClickListener makes the view clickable even when given null, so clickable has to be
        // reset afterwards.
        isClickable = false

        // Cancels a pending thumbnail load and lets the next binding request one.
        fastThumbLoader?.cancel()
        isFastThumbLoaded = false

        // Stays hidden until setPhoto finds a valid document message and makes it visible again.
        visibility = View.GONE
    }
}
