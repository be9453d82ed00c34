/*
 * Shows one chat message's attachment, either as a rounded photo or video preview or as a document
 * row with name, date, size and type icon, and tracks its download or upload state. setDocument
 * looks the message up by id in the peer's conversation engine and routes it to setPhoto or
 * setFile. Each of those starts with unBind, records the id in currentId and subscribes a FileVM
 * for a remote source or an UploadFileVM for a local one. Every callback moves to the main thread
 * and is dropped unless currentId still equals the id it was bound for, so a reused view never
 * shows a stale file. When an upload completes, the view clears currentId and rebuilds itself from
 * the message.
 */
package im.actor.sdk.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.facebook.drawee.drawable.ScalingUtils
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
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.databinding.FileViewBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.centerCrop
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.showSafe

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The three constructors repeat the same setup: inflate the layout attached to this view, install
 * a rounded drawee hierarchy and set both progress indicators to a 0..100 range.
 */
open class FileView : ConstraintLayout {

    /**
     * Inflated with this view as parent and attached, so the layout's children sit directly under
     * this ConstraintLayout.
     */
    private val binding: FileViewBinding
    // Loaded document id
    internal var currentId = 0L
    /**
     * Non-null only while a remote file is bound; unBind detaches and clears it before any new
     * bind.
     */
    private var fileVM: FileVM? = null
    /**
     * Non-null only while a file bound through bindUpload is shown; unBind clears it together with
     * fileVM.
     */
    private var uploadFileVM: UploadFileVM? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.binding = FileViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Replaces the drawee's hierarchy with a 10 ms fade and 4 dp corners, rounded on the
        // bitmap itself (Fresco's BITMAP_ONLY method).
        binding.fileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(10)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()

        // Both indicators use 0..100 because the callbacks scale their 0..1 fraction by 100 before
        // assigning it.
        binding.progressBar.max = 100
        binding.progressBar.progress = 0

        binding.fileViewPhotoProgressCV.maxValue = 100
        binding.fileViewPhotoProgressCV.value = 0
        binding.fileViewPhotoProgressCV.isUseRotation = true
        // Called after the hierarchy is installed, because init writes the scale type into that
        // hierarchy; installing a new hierarchy afterwards would discard it.
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.binding = FileViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.fileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(10)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()

        binding.progressBar.max = 100
        binding.progressBar.progress = 0

        binding.fileViewPhotoProgressCV.maxValue = 100
        binding.fileViewPhotoProgressCV.value = 0
        binding.fileViewPhotoProgressCV.isUseRotation = true
        init(attrs)
    }

    /**
     * No attribute set is available here, so init is not called and the styleable scale type is
     * never read.
     */
    constructor(context: Context) : super(context) {
        this.binding = FileViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.fileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(10)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()

        binding.progressBar.max = 100
        binding.progressBar.progress = 0

        binding.fileViewPhotoProgressCV.maxValue = 100
        binding.fileViewPhotoProgressCV.value = 0
        binding.fileViewPhotoProgressCV.isUseRotation = true
    }

    /**
     * These accessors expose children of the document-row layout, which is only visible after
     * setFile.
     */
    fun getName(): TextView = binding.name

    fun getSign(): AppCompatImageView = binding.sign

    fun getSizeAndDate(): TextView = binding.sizeAndDate

    /**
     * Maps the integer actualImageScaleType attribute onto both the ImageView scale type and the
     * Fresco hierarchy's actual-image scale type. A missing attribute defaults to 2 (FIT_CENTER),
     * and unknown values also fall back to FIT_CENTER.
     */
    fun init(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FileView)
        val hierarchy = binding.fileViewPhotoImageDV.hierarchy

        val _actualScaleType = array.getInt(R.styleable.FileView_actualImageScaleType, 2)
        var scaleType: ScalingUtils.ScaleType? = null
        when (_actualScaleType) {
            -1 -> {
                // None: the hierarchy gets no scale type; the view keeps its current one.
            }
            0 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_XY
                scaleType = ScalingUtils.ScaleType.FIT_XY
            }
            1 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_START
                scaleType = ScalingUtils.ScaleType.FIT_START
            }
            2 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                scaleType = ScalingUtils.ScaleType.FIT_CENTER
            }
            3 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_END
                scaleType = ScalingUtils.ScaleType.FIT_END
            }
            4 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER
                scaleType = ScalingUtils.ScaleType.CENTER
            }
            5 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_INSIDE
                scaleType = ScalingUtils.ScaleType.CENTER_INSIDE
            }
            6 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                scaleType = ScalingUtils.ScaleType.CENTER_CROP
            }
            // ImageView.ScaleType has no focus crop, so the plain view gets CENTER_CROP while the
            // hierarchy gets FOCUS_CROP.
            7 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                scaleType = ScalingUtils.ScaleType.FOCUS_CROP
            }
            // In the same way, FIT_BOTTOM_START is approximated on the view by FIT_START.
            8 -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_START
                scaleType = ScalingUtils.ScaleType.FIT_BOTTOM_START
            }
            else -> {
                binding.fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                scaleType = ScalingUtils.ScaleType.FIT_CENTER
            }
        }
        hierarchy.actualImageScaleType = scaleType

        // The TypedArray is recycled only after its last value has been read.
        array.recycle()
    }

    /**
     * Entry point that picks the layout from the message content; content that is neither photo,
     * video nor document leaves the view hidden with currentId at 0.
     */
    fun setDocument(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        // Binding the id already shown does nothing, so repeated calls with the same id keep the
        // existing subscriptions and state.
        if (fileId != null && fileId == currentId) {
            return
        }
        // unBind hides the view and zeroes currentId; unless a branch below binds again, the view
        // stays GONE.
        unBind()
        if (fileId == null || fileId == 0L) {
            currentId = 0L
            return
        }
        val m = (messenger().getModuleContext().messagesModule.getConversationEngine(peer).getValue(fileId)) as? Message

        val content = m?.content

        // Photo and video are tested first because setPhoto handles them as DocumentContent;
        // testing DocumentContent first would send them to setFile.
        if (content is PhotoContent || content is VideoContent) {
            setPhoto(peer, fileId, deletable, pickMode)
        } else if (content is DocumentContent) {
            setFile(peer, fileId, deletable, pickMode)
        }
    }

    /**
     * Binds the preview layout: hides the document row, shows a blurred fast thumbnail or the
     * local file, and drives the center action button and progress ring from the view model
     * callbacks.
     */
    fun setPhoto(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        val binding = this.binding
        if (fileId != null && fileId == currentId) {
            return
        }
        unBind()
        if (fileId == null || fileId == 0L) {
            currentId = 0L
            return
        }
        // Recorded before the lookup so the early exits below can reset it and every callback
        // closure can compare against it.
        this.currentId = fileId

        val m = (messenger().getModuleContext().messagesModule.getConversationEngine(peer).getValue(fileId))

        // A missing message or non-document content leaves the view hidden by unBind, with
        // currentId back at 0.
        if (m == null) {
            currentId = 0L
            return
        }

        val content = m.content as? DocumentContent

        if (content == null) {
            currentId = 0L
            return
        }

        this.visibility = View.VISIBLE
        binding.fileViewPhotoRootCL.visibility = View.VISIBLE
        binding.fileViewFileRootCL.visibility = View.GONE

        // Clears the previous image so a reused view does not keep showing the last file while the
        // new state arrives.
        binding.fileViewPhotoImageDV.setImageURI(null as String?)

        // For video, the badge shows the formatter's duration string passed through
        // LayoutUtil.formatNumber.
        if (content is VideoContent) {
            binding.fileViewPhotoVideoDurationRootCV.visibility = View.VISIBLE
            binding.fileViewPhotoVideoDurationTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(content.duration))
        } else if (content is PhotoContent) {
            binding.fileViewPhotoVideoDurationRootCV.visibility = View.GONE
        }

        val source = content.source

        if (source is FileRemoteSource) {
            // Each handler posts its work to Dispatchers.Main, so view updates run on the main
            // thread whatever thread invokes the callback.
            fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                override fun onNotDownloaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Drops callbacks from an earlier binding: after unBind or a bind to
                        // another id, currentId no longer equals this closure's fileId.
                        if (currentId != fileId) return@launch
                        binding.fileViewPhotoCenterActionFL.visibility = View.VISIBLE
                        binding.fileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_download)
                        // INVISIBLE rather than GONE keeps the progress ring's space in the
                        // layout.
                        binding.fileViewPhotoProgressCV.visibility = View.INVISIBLE

                        showThumbnail(content.fastThumb)
                        // Here the download action sits on the center button, not the whole view,
                        // and is attached even in pick mode; without write permission, a tap only
                        // shows a toast.
                        binding.fileViewPhotoCenterActionFL.setOnClickListener {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                            } else {
                                Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                override fun onDownloading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.fileViewPhotoCenterActionFL.visibility = View.VISIBLE
                        binding.fileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)
                        binding.fileViewPhotoProgressCV.visibility = View.VISIBLE
                        // Converts the fraction to a percentage with truncation, so 0.375 becomes
                        // 37.
                        binding.fileViewPhotoProgressCV.value = (100 * progress).toInt()

                        showThumbnail(content.fastThumb)
                        binding.fileViewPhotoCenterActionFL.setOnClickListener {
                            ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                        }
                    }
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.fileViewPhotoCenterActionFL.visibility = View.GONE
                        // The downloaded file is loaded from its local path, replacing the blurred
                        // thumbnail.
                        bindImage(reference.descriptor)
                        if (!pickMode) {
                            // Outside pick mode, a tap opens the media viewer for message m;
                            // setting a listener also makes the view clickable.
                            setOnClickListener {
                                Intents.openMedia(context, peer, m, false, true, deletable)
                            }
                        } else {
                            // In pick mode the view gets no listener and is explicitly
                            // non-clickable.
                            isClickable = false
                        }
                    }
                }
            })
        } else if (source is FileLocalSource) {
            // The upload is tracked by the same id that was used to look up the message.
            uploadFileVM = ActorSDKMessenger.messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.fileViewPhotoCenterActionFL.visibility = View.VISIBLE
                        binding.fileViewPhotoCenterActionIV.setImageResource(R.drawable.conv_media_upload)
                        binding.fileViewPhotoProgressCV.visibility = View.INVISIBLE

                        // The local file is shown directly, so no thumbnail is used while the
                        // upload has not started.
                        bindImage(source.fileDescriptor)
                        if (!pickMode) {
                            // An empty listener leaves the view clickable, but taps do nothing.
                            setOnClickListener { }
                        }
                    }
                }

                override fun onUploading(p: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.fileViewPhotoCenterActionFL.visibility = View.VISIBLE
                        binding.fileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)
                        binding.fileViewPhotoProgressCV.visibility = View.VISIBLE
                        binding.fileViewPhotoProgressCV.value = (100 * p).toInt()

                        bindImage(source.fileDescriptor)
                        // A tap asks for confirmation; confirming stops the upload, identified by
                        // peer and the message's rid.
                        setOnClickListener {
                            val builder = AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.alert_cancel_upload))
                                    .setPositiveButton(R.string.dialog_ok) { _, _ -> ActorSDKMessenger.messenger().stopUpload(peer, m.rid) }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                            builder.showSafe()
                        }
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        // Rebind the uploaded message
                        currentId = 0L
                        // Zeroing currentId first lets this call get past setPhoto's same-id early
                        // return; setPhoto's own unBind then detaches this upload binding and
                        // reads the message as it is stored now.
                        setPhoto(peer, fileId, deletable, pickMode)
                    }
                }
            })
        }
    }

    /**
     * Binds the document row: name, date and size, a type icon or blurred preview, and a sign icon
     * with progress bar driven by the view model callbacks.
     */
    fun setFile(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        val binding = this.binding
        if (fileId != null && fileId == currentId) {
            return
        }
        unBind()
        if (fileId == null || fileId == 0L) {
            currentId = 0L
            return
        }
        this.currentId = fileId

        val m = messenger().getModuleContext().messagesModule.getConversationEngine(peer).getValue(fileId) as? Message

        if (m == null) {
            currentId = 0L
            return
        }

        val content = m.content as? DocumentContent

        if (content == null) {
            currentId = 0L
            return
        }

        this.visibility = View.VISIBLE
        binding.fileViewPhotoRootCL.visibility = View.GONE
        binding.fileViewFileRootCL.visibility = View.VISIBLE

        // Shows the formatted date followed by the formatted size in parentheses, with the whole
        // string passed through LayoutUtil.formatNumber.
        binding.sizeAndDate.text = LayoutUtil.formatNumber(messenger().formatter.formatGenericDateAndTime(m.date) + " (" + messenger().formatter.formatFileSize(content.source.size) + ")")
        binding.name.text = content.source.fileName

        // The type code derived from the extension decides in setThumb whether a preview may
        // replace the generic icon.
        val thumbType = FileTypes.getType(content.ext)

        // Decoding and blurring run off the main thread in GlobalScope's default dispatcher; the
        // result is then posted to the main thread, where a stale id is ignored.
        GlobalScope.launch {
            var resBitmap: Bitmap? = null
            // With no fast thumb, or when loadBitmap throws ImageLoadException, resBitmap stays
            // null and setThumb shows the type icon.
            if (content.fastThumb != null) {
                try {
                    resBitmap = ImageLoading.loadBitmap(content.fastThumb.image)
                    // Uses a blur radius of 4 here, versus 7 in showThumbnail for the photo
                    // layout.
                    resBitmap = FastThumbLoader.blur(context, resBitmap, 4f)
                } catch (ignored: ImageLoadException) {
                }

            }
            GlobalScope.launch(Dispatchers.Main) {
                if (currentId != fileId) return@launch
                setThumb(resBitmap, thumbType)
            }
        }

        val source = content.source
        if (source is FileRemoteSource) {
            fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                override fun onNotDownloaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.sign.visibility = View.VISIBLE
                        binding.sign.setImageResource(R.drawable.ic_download)
                        binding.progressBar.visibility = View.INVISIBLE
                        // Unlike the photo layout, the whole row is the tap target, and in pick
                        // mode it gets no listener.
                        if (!pickMode) {
                            setOnClickListener {
                                if (ContextCompat.checkSelfPermission(context,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    messenger().startDownloading(source.fileReference)
                                } else {
                                    Toast.makeText(context, R.string.no_storage_permission,
                                            Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }

                override fun onDownloading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.sign.visibility = View.VISIBLE
                        binding.sign.setImageResource(R.drawable.ic_pause_white_24dp)
                        binding.progressBar.visibility = View.VISIBLE
                        binding.progressBar.progress = (100 * progress).toInt()
                        if (!pickMode) {
                            // A tap during download cancels it by file id.
                            setOnClickListener { messenger().cancelDownloading(source.fileReference.fileId) }
                        }
                    }
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.sign.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.INVISIBLE
                        if (!pickMode) {
                            setOnClickListener {
                                try {
                                    // Any exception from building or starting the viewer intent,
                                    // for example when no app handles the type, is swallowed and
                                    // the tap has no effect.
                                    context.startActivity(Intents.openDoc(context, content.getName(), reference.descriptor))
                                } catch (e: Exception) {
                                    // IGNORE
                                }
                            }
                        }
                    }
                }
            })
        } else if (source is FileLocalSource) {
            uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.sign.visibility = View.VISIBLE
                        binding.sign.setImageResource(R.drawable.conv_media_upload)
                        binding.progressBar.visibility = View.INVISIBLE
                        // Set whatever pickMode is, so the row stays clickable but taps do
                        // nothing.
                        setOnClickListener { }
                    }
                }

                override fun onUploading(p: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        binding.sign.visibility = View.VISIBLE
                        binding.sign.setImageResource(R.drawable.ic_pause_white_24dp)
                        binding.progressBar.visibility = View.VISIBLE
                        binding.progressBar.progress = (100 * p).toInt()
                        setOnClickListener {
                            val builder = AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.alert_cancel_upload))
                                    .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, m.rid) }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                            builder.showSafe()
                        }
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (currentId != fileId) return@launch
                        // Rebind the uploaded message
                        currentId = 0L
                        // Same rebind as in setPhoto: the reset id gets past setFile's early
                        // return, and the row is rebuilt from the stored message.
                        setFile(peer, fileId, deletable, pickMode)
                    }
                }
            })
        }
    }

    /**
     * Decodes and blurs on the calling thread, which here is always a main-thread coroutine; a
     * null thumb or any decode exception leaves the current image unchanged.
     */
    internal fun showThumbnail(fastThumb: FastThumb?) {
        if (fastThumb != null) {
            val resBitmap: Bitmap
            try {
                resBitmap = ImageLoading.loadBitmap(fastThumb.image)
            } catch (e: Exception) {
                return
            }

            // Uses a stronger blur (7) than the document-row preview (4).
            val res = FastThumbLoader.blur(context, resBitmap, 7f)

            binding.fileViewPhotoImageDV.setImageBitmap(res)
        }
    }

    /**
     * Treats the descriptor as a filesystem path and hands the drawee a file URI with a null
     * caller context.
     */
    internal fun bindImage(descriptor: String) {
        val file = File(descriptor)
        val uri = Uri.fromFile(file)
        binding.fileViewPhotoImageDV.setImageURI(uri, null)
    }

    /**
     * Sets the document-row icon and resizes it to match what is shown.
     */
    internal fun setThumb(res: Bitmap?, type: Int) {
        val binding = binding

        // Only this file type shows the loaded preview
        if (type == -2) {

            // A preview is center-cropped, given 2 dp rounded corners and shown at 72 dp. Without
            // a bitmap, or for any other type, the icon from LayoutUtil.formatFileThumb is shown
            // at 48 dp.
            if (res != null) {
                val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                        resources, res.centerCrop())

                roundedBitmapDrawable.cornerRadius = Screen.dp(2f).toFloat()
                roundedBitmapDrawable.setAntiAlias(true)
                binding.fileImage.setImageDrawable(roundedBitmapDrawable)
                binding.fileImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.fileImage.layoutParams.width = Screen.dp(72f)
                binding.fileImage.layoutParams.height = Screen.dp(72f)
                // The layout params are changed in place, so requestLayout is needed for the new
                // size to take effect.
                binding.fileImage.requestLayout()
            } else {
                binding.fileImage.setImageResource(LayoutUtil.formatFileThumb(type))
                binding.fileImage.layoutParams.width = Screen.dp(48f)
                binding.fileImage.layoutParams.height = Screen.dp(48f)
                binding.fileImage.requestLayout()
            }
        } else {
            binding.fileImage.setImageResource(LayoutUtil.formatFileThumb(type))
            binding.fileImage.layoutParams.width = Screen.dp(48f)
            binding.fileImage.layoutParams.height = Screen.dp(48f)
            binding.fileImage.requestLayout()
        }
    }

    /**
     * Releases the current binding; every bind method calls it first, so at most one view model is
     * attached at a time.
     */
    private fun unBind() {
        if (fileVM != null) {
            fileVM!!.detach()
        }
        fileVM = null

        if (uploadFileVM != null) {
            uploadFileVM!!.detach()
        }
        uploadFileVM = null

        // Zeroing the id makes every pending main-thread callback from the previous binding fail
        // its currentId check and return.
        currentId = 0
        // Order matters: setOnClickListener marks the view clickable even when given null, so
        // isClickable is reset afterwards.
        setOnClickListener(null)
        isClickable = false
        // The view stays hidden until setPhoto or setFile finds a displayable message and sets it
        // VISIBLE.
        visibility = View.GONE
    }
}
