/*
 * Shows one form attachment, either as a file row (name, date and size beside a type thumbnail) or
 * as a photo or video tile, from a remote DocumentContent or from a local path. For remote content
 * the setters bind a FileVM through the messenger. Its callbacks move to the main thread and
 * switch the action icon, the progress display and the click handler between the not-downloaded,
 * downloading and downloaded states. Every public setter starts with bindFile or bindMedia, and
 * both go through unBind, so the FileVM of the previous file is detached before a new one is
 * bound. Fast thumbnails are decoded and blurred in a background coroutine and applied on the main
 * thread.
 */
package im.actor.core.modules.form.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.databinding.FormFileViewBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.centerCrop
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FormFileView : ConstraintLayout {

    /**
     * FileVM of the remote file currently bound, kept so unBind can detach it. It is null after
     * unBind and stays null for the local-path setters, which bind nothing.
     */
    private var fileVM: FileVM? = null

    /**
     * Inflated once and attached to this layout. The apply block gives the photo tile 4dp corners
     * on every side and puts both progress widgets on a 0 to 100 scale, which the download
     * callbacks fill.
     */
    val binding = FormFileViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
        formFileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()

        // Only the two start-side corners of the file thumbnail are rounded. The radii run
        // top-left, top-right, bottom-right, bottom-left, so RTL rounds the right side and LTR
        // rounds the left side.
        formFileImageSDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(RoundingParams().apply {
                    if (LayoutUtil.isRTL()) {
                        setCornersRadii(0f, Screen.dp(4f).toFloat(), Screen.dp(4f).toFloat(), 0f)
                    } else {
                        setCornersRadii(Screen.dp(4f).toFloat(), 0f, 0f, Screen.dp(4f).toFloat())
                    }
                    setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                })
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()

        formFileViewProgressBarPB.apply {
            max = 100
            progress = 0
        }

        // Uses the same full value of 100 as the file progress bar, so both take the (v * 100)
        // scaling applied in the downloading callbacks.
        formFileViewPhotoProgressCV.apply {
            maxValue = 100
            value = 0
            isUseRotation = true
        }
    }

    /**
     * All three constructors only delegate to ConstraintLayout, and the binding initializer above
     * runs after each of them.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Binds a remote document as a file row. Name, size and date are set at once, the thumbnail
     * arrives later from a background blur, and the download state then drives the sign icon, the
     * progress bar and the click action on the whole view.
     */
    fun setFile(documentContent: DocumentContent, date: Long) {
        bindFile(
                fileName = documentContent.source.fileName,
                size = documentContent.source.size,
                date = date)

        // setThumb uses this type code to choose between the generic icon and the blurred preview.
        val fileType = FileTypes.getType(documentContent.ext)

        // Blur the fast thumb off the main thread, then show it on the main thread
        GlobalScope.launch {
            val fastThumb = loadBitmap(documentContent.fastThumb)

            GlobalScope.launch(Dispatchers.Main) {
                setThumb(fileType, fastThumb)
            }
        }

        // The cast throws ClassCastException unless the source is a FileRemoteSource, so only
        // documents with a remote source may be passed here.
        val source = documentContent.source as FileRemoteSource
        // bindFile above has already detached any earlier FileVM. Each callback launches a
        // Main-dispatcher coroutine for its view changes, so they run on the UI thread whichever
        // thread delivers the callback.
        fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, false, object : FileVMCallback {

            override fun onNotDownloaded() {
                GlobalScope.launch(Dispatchers.Main) {

                    binding.formFileViewSignIV.apply {
                        visible()
                        setImageResource(R.drawable.ic_download)
                    }

                    binding.formFileViewProgressBarPB.invisible()

                    // The tap starts the download only when write-storage permission is already
                    // granted. Otherwise it shows the no-storage-permission toast and starts
                    // nothing.
                    setOnClickListener {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                        } else {
                            Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }

            // Called with the downloaded fraction. The sign switches to a pause icon and the
            // progress bar becomes visible.
            override fun onDownloading(v: Float) {
                GlobalScope.launch(Dispatchers.Main) {

                    binding.formFileViewSignIV.apply {
                        visible()
                        setImageResource(R.drawable.ic_pause_music)
                    }

                    binding.formFileViewProgressBarPB.apply {
                        visible()
                        // Worked example: v = 0 shows 0, v = 0.5 gives 50, and v = 1 gives the max
                        // of 100.
                        progress = (v * 100).toInt()
                    }

                    // Replaces the start-download listener, so a tap during download cancels by
                    // file id instead of starting again.
                    setOnClickListener {
                        ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                    }
                }
            }

            // Once the file is stored locally, the sign and the bar are hidden and a tap opens the
            // file through its local descriptor.
            override fun onDownloaded(fileSystemReference: FileSystemReference) {
                GlobalScope.launch(Dispatchers.Main) {

                    binding.formFileViewSignIV.invisible()
                    binding.formFileViewProgressBarPB.invisible()

                    setOnClickListener {
                        openDoc(
                                name = documentContent.name,
                                descriptor = fileSystemReference.descriptor
                        )
                    }
                }
            }
        })
    }

    /**
     * Binds a local file as a file row with no FileVM. A date of 0 falls back to the file's
     * last-modified time. File.lastModified returns 0 for a missing file, and then only the size
     * is shown.
     */
    fun setFile(path: String, date: Long) {
        val file = File(path)
        bindFile(
                fileName = file.name,
                size = file.length().toInt(),
                date = if (date == 0L) file.lastModified() else date
        )

        // The extension is the text after the last dot, so "report.pdf" gives "pdf" and "README"
        // gives "". The file URI is passed as a preview source, and setThumb uses it only for type
        // -2.
        setThumb(FileTypes.getType(if (file.name.lastIndexOf('.') >= 0) file.name.substring(file.name.lastIndexOf('.') + 1) else ""), uri = Uri.fromFile(file))

        // A local file needs no download controls, so the sign and the bar stay hidden.
        binding.formFileViewSignIV.invisible()
        binding.formFileViewProgressBarPB.invisible()

        setOnClickListener {
            openDoc(
                    name = file.name,
                    descriptor = Uri.fromFile(file).path
            )
        }
    }

    /**
     * Shared start of both file-row setters. It detaches the old FileVM, swaps the photo tile for
     * the file row, and fills the name and the date-and-size line.
     */
    private fun bindFile(fileName: String, size: Int, date: Long) {
        unBind()

        binding.formFileViewPhotoRootCL.gone()
        binding.formFileViewFileRootCL.visible()

        val sizeString = ActorSDKMessenger.messenger().formatter.formatFileSize(size.toInt())

        // With a date, the line reads as the formatted date followed by the formatted size in
        // parentheses. With a date of 0 it is the size alone, and formatNumber is applied to the
        // whole string.
        binding.formFileViewSizeAndDateTV.text = LayoutUtil.formatNumber(if (date != 0L) {
            ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(date) +
                    " (" +
                    sizeString +
                    ")"
        } else {
            sizeString
        })

        binding.formFileViewNameTV.text = fileName
    }

    /**
     * Shows a remote image as a tile. Before and during the download the blurred fast thumb stands
     * in, with a centre button that starts or cancels. Once downloaded, the real file is loaded
     * from its local descriptor.
     */
    fun setPhoto(documentContent: DocumentContent) {
        bindMedia()

        // Photos have no duration, so the video badge stays hidden.
        binding.formFileViewPhotoVideoDurationRootCV.gone()

        val source = documentContent.source as FileRemoteSource
        fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, false, object : FileVMCallback {

            override fun onNotDownloaded() {
                // Runs on the default dispatcher so the decode and blur stay off the main thread.
                // A null drawable, from a missing fast thumb or an ImageLoadException, leaves the
                // image that bindMedia cleared.
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)

                    GlobalScope.launch(Dispatchers.Main) {
                        drawable?.run { binding.formFileViewPhotoImageDV.setImageDrawable(this) }

                        binding.formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_download)

                        binding.formFileViewPhotoProgressCV.gone()

                        binding.formFileViewPhotoCenterActionFL.apply {
                            visible()
                            setOnClickListener {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                                } else {
                                    Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }
            }

            override fun onDownloading(v: Float) {
                // Every progress update decodes and blurs the fast thumb again before it sets the
                // new value.
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)

                    GlobalScope.launch(Dispatchers.Main) {
                        drawable?.run { binding.formFileViewPhotoImageDV.setImageDrawable(this) }

                        binding.formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)

                        binding.formFileViewPhotoProgressCV.apply {
                            visible()
                            // Same scaling as the file progress bar: v = 0.5 gives 50 and v = 1
                            // gives 100, matching a maxValue of 100.
                            value = (v * 100).toInt()
                        }

                        binding.formFileViewPhotoCenterActionFL.apply {
                            visible()

                            setOnClickListener {
                                ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                            }
                        }
                    }
                }
            }

            // No blur is needed here. The centre button is hidden, the real image is loaded, and a
            // tap anywhere on the view opens the file.
            override fun onDownloaded(fileSystemReference: FileSystemReference) {
                GlobalScope.launch(Dispatchers.Main) {
                    binding.formFileViewPhotoCenterActionFL.gone()

                    bindImage(fileSystemReference.descriptor)

                    setOnClickListener {
                        openDoc(
                                name = documentContent.name,
                                descriptor = fileSystemReference.descriptor
                        )
                    }
                }
            }
        })
    }

    /**
     * Local photo: no download state, so the centre button is hidden and the path is both the
     * image source and the target of the tap.
     */
    fun setPhoto(path: String) {
        bindMedia()

        binding.formFileViewPhotoVideoDurationRootCV.gone()
        binding.formFileViewPhotoCenterActionFL.gone()

        val file = File(path)

        bindImage(path)

        setOnClickListener {
            openDoc(
                    name = file.name,
                    descriptor = Uri.fromFile(file).path
            )
        }
    }

    /**
     * Shared start of all tile setters. It detaches the old FileVM, shows the tile instead of the
     * file row, and clears the previous image so a reused view shows nothing stale while the new
     * one loads.
     */
    private fun bindMedia() {
        unBind()

        binding.formFileViewPhotoRootCL.visible()
        binding.formFileViewFileRootCL.gone()

        // The cast selects the String overload of setImageURI for the null argument.
        binding.formFileViewPhotoImageDV.setImageURI(null as String?)
    }

    /**
     * Works like the remote setPhoto, with three differences. A missing fast thumb falls back to a
     * video placeholder. The centre button stays as a play button after the download. The duration
     * badge follows the value passed in.
     */
    fun setVideo(documentContent: DocumentContent, duration: Int) {
        bindVideo(duration)

        val source = documentContent.source as FileRemoteSource
        fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, false, object : FileVMCallback {

            override fun onNotDownloaded() {
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)

                    GlobalScope.launch(Dispatchers.Main) {
                        if (drawable != null) {
                            binding.formFileViewPhotoImageDV.setImageDrawable(drawable)
                        } else {
                            binding.formFileViewPhotoImageDV.setActualImageResource(R.drawable.picker_video)
                        }

                        binding.formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_download)

                        binding.formFileViewPhotoProgressCV.gone()

                        // In this state only the centre button gets a listener. The whole view
                        // gets one only after the download.
                        binding.formFileViewPhotoCenterActionFL.setOnClickListener {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                            } else {
                                Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

            override fun onDownloading(v: Float) {
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)

                    GlobalScope.launch(Dispatchers.Main) {
                        if (drawable != null) {
                            binding.formFileViewPhotoImageDV.setImageDrawable(drawable)
                        } else {
                            binding.formFileViewPhotoImageDV.setActualImageResource(R.drawable.picker_video)
                        }

                        binding.formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)

                        binding.formFileViewPhotoProgressCV.apply {
                            visible()
                            value = (v * 100).toInt()
                        }

                        binding.formFileViewPhotoCenterActionFL.setOnClickListener {
                            ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                        }
                    }
                }
            }

            // The play icon replaces the cross, and both the centre button and the whole view open
            // the same local descriptor.
            override fun onDownloaded(fileSystemReference: FileSystemReference) {
                GlobalScope.launch(Dispatchers.Main) {
                    binding.formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_play_music)
                    binding.formFileViewPhotoCenterActionFL.setOnClickListener {
                        openDoc(
                                name = documentContent.name,
                                descriptor = fileSystemReference.descriptor
                        )
                    }
                    binding.formFileViewPhotoProgressCV.gone()

                    bindImage(fileSystemReference.descriptor)

                    setOnClickListener {
                        openDoc(
                                name = documentContent.name,
                                descriptor = fileSystemReference.descriptor
                        )
                    }
                }
            }
        })
    }

    /**
     * Local video: the centre button is a play button from the start, and the progress circle is
     * hidden because nothing downloads.
     */
    fun setVideo(path: String, duration: Int) {
        bindVideo(duration)

        val file = File(path)

        binding.formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_play_music)
        binding.formFileViewPhotoCenterActionFL.setOnClickListener {
            openDoc(
                    name = file.name,
                    descriptor = Uri.fromFile(file).path)
        }
        binding.formFileViewPhotoProgressCV.gone()
        bindImage(path)

        setOnClickListener {
            openDoc(
                    name = file.name,
                    descriptor = Uri.fromFile(file).path)
        }
    }

    /**
     * The badge appears only for a nonzero duration. A duration of 0 hides it and empties its
     * text, and any other value goes through the messenger's duration formatter and formatNumber.
     */
    private fun bindVideo(duration: Int) {
        bindMedia()

        binding.formFileViewPhotoVideoDurationRootCV.let {
            if (duration != 0) it.visible() else it.gone()
        }
        binding.formFileViewPhotoVideoDurationTV.text = if (duration != 0) LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(duration)) else ""
        // The centre button is made visible for every video, while the setters decide its icon and
        // action.
        binding.formFileViewPhotoCenterActionFL.visible()
    }

    /**
     * Expects a filesystem path, not a URI string, and wraps it as a file URI before handing it to
     * the drawee with a null caller context.
     */
    private fun bindImage(file: String) {
        val uri = Uri.fromFile(File(file))
        binding.formFileViewPhotoImageDV.setImageURI(uri, null)
    }

    /**
     * Any exception from building or starting the intent, such as ActivityNotFoundException, is
     * swallowed, so a tap with no matching app does nothing.
     */
    private fun openDoc(name: String, descriptor: String?) {
        try {
            context.startActivity(Intents.openDoc(context, name, descriptor))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Runs on the caller's thread, which is why the callers run it inside background coroutines.
     * It decodes the fast thumb, blurs it with 4f, centre-crops it and wraps it in a drawable with
     * 4dp corners. It returns null when there is no fast thumb or when ImageLoadException is
     * thrown, and other exceptions propagate.
     */
    private fun loadBitmap(fastThumb: FastThumb?): Drawable? {
        return if (fastThumb != null) {
            try {
                val bitmap = FastThumbLoader.blur(context, ImageLoading.loadBitmap(fastThumb.image), 4f)
                        .centerCrop()
                RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                    cornerRadius = Screen.dp(4f).toFloat()
                    setAntiAlias(true)
                }
            } catch (ignored: ImageLoadException) {
                null
            }
        } else null
    }

    /**
     * Sets up the file-row thumbnail. Type -2 with a drawable or URI shows that preview at 72dp
     * with no padding. Any other type, or -2 with no source, shows the generic type icon at 48dp
     * with 4dp padding. When both sources are given, the drawable wins over the URI.
     */
    private fun setThumb(fileType: Int, bitmap: Drawable? = null, uri: Uri? = null) {
        if (fileType == -2) {
            if (bitmap == null && uri == null) {
                binding.formFileImageSDV.apply {
                    setActualImageResource(LayoutUtil.formatFileThumb(fileType))
                    layoutParams.width = Screen.dp(48f)
                    layoutParams.height = Screen.dp(48f)
                    LayoutUtil.setPadding(this, Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
                    // The layoutParams were changed in place, which does not trigger a layout by
                    // itself.
                    requestLayout()
                }
            } else {
                if (bitmap != null) binding.formFileImageSDV.setImageDrawable(bitmap) else binding.formFileImageSDV.setImageURI(uri, null)

                binding.formFileImageSDV.apply {
                    layoutParams.width = Screen.dp(72f)
                    layoutParams.height = Screen.dp(72f)
                    setPadding(0, 0, 0, 0)
                    requestLayout()
                }
            }
        } else {
            binding.formFileImageSDV.apply {
                setActualImageResource(LayoutUtil.formatFileThumb(fileType))
                layoutParams.width = Screen.dp(48f)
                layoutParams.height = Screen.dp(48f)
                LayoutUtil.setPadding(this, Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
                requestLayout()
            }
        }
    }

    /**
     * Detaching stops the old FileVM's callbacks from changing this reused view, and nulling the
     * field makes a repeated call do nothing.
     */
    private fun unBind() {
        fileVM?.detach()
        fileVM = null
    }
}
