/*
 * The request methods store the crop settings, then launch the camera or the gallery. Both results
 * meet in picked, which either reports the path or starts uCrop writing to cropPath. The cropper's
 * result is reported as a crop. The settings and both paths are saved in the instance state,
 * because the activity can be recreated while another app is in front. The fragment must be
 * attached when a request method is called, since they use requireContext.
 */
package im.actor.sdk.controllers.tools

import android.app.Activity
import im.actor.sdk.controllers.BaseFragment
import android.net.Uri
import android.provider.MediaStore
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop
import im.actor.sdk.util.Files
import java.io.File

/**
 * A view-less fragment that takes a picture from the camera or the gallery, crops it through
 * uCrop when asked (at the aspect ratio x:y, free when 0) and hands the file's path to its parent
 * fragment, or its activity, as a MediaPickerCallback: onPhotoCropped after a crop, else
 * onPhotoPicked.
 */
class MediaPickerFragment : Fragment() {

    private var crop = false
    private var aspectX = 0f
    private var aspectY = 0f
    /**
     * The file the camera is told to write to; it is needed again when the camera returns.
     */
    private var photoPath: String? = null
    /**
     * The file uCrop writes to; it is reported once the cropper returns OK.
     */
    private var cropPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring these makes a result that arrives after recreation still find its paths;
        // without it photoPath is null and the camera's picture is dropped.
        if (savedInstanceState != null) {
            crop = savedInstanceState.getBoolean("crop")
            aspectX = savedInstanceState.getFloat("aspectX")
            aspectY = savedInstanceState.getFloat("aspectY")
            photoPath = savedInstanceState.getString("photoPath")
            cropPath = savedInstanceState.getString("cropPath")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("crop", crop)
        outState.putFloat("aspectX", aspectX)
        outState.putFloat("aspectY", aspectY)
        outState.putString("photoPath", photoPath)
        outState.putString("cropPath", cropPath)
    }

    /**
     * Launchers are registered as field initializers, so they exist before the fragment is
     * created, as registration requires.
     */
    private val camera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val path = photoPath
        // The picture is accepted only when the result is OK, the path is known and the file is
        // non-empty.
        if (it.resultCode == Activity.RESULT_OK && path != null && File(path).length() > 0) {
            picked(Uri.fromFile(File(path)), path)
        }
    }

    /**
     * GetContent returns null when the user cancels.
     */
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // The copy may be null. Without crop, that null path is what gets reported; with crop,
            // uCrop reads the original uri instead.
            picked(uri, copy(uri))
        }
    }

    private val cropper = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // With no MediaPickerCallback found, it falls back to a parent BaseFragment's
            // onPhotoCropped.
            callback()?.onPhotoCropped(cropPath) ?: (parentFragment as? BaseFragment)?.onPhotoCropped(cropPath)
        }
    }

    /**
     * A picture from the camera, cropped when crop.
     */
    fun requestPhoto(crop: Boolean, aspectX: Float = 0f, aspectY: Float = 0f) {
        // Stored before launching, because picked reads them when the result comes back.
        setCrop(crop, aspectX, aspectY)
        // Without a temp file, nothing is launched and nothing is reported.
        val path = Files.getExternalTempFile("capture", "jpg") ?: return
        photoPath = path
        // Another app gets a content uri, not a file uri. The authority must match the
        // FileProvider declared for packageName + ".provider".
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(path))
        // The write grant lets the camera app write into the uri.
        camera.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
    }

    /**
     * A picture from the gallery, cropped when crop.
     */
    fun requestGalleryImageOnly(crop: Boolean, aspectX: Float = 0f, aspectY: Float = 0f) {
        setCrop(crop, aspectX, aspectY)
        gallery.launch("image/*")
    }

    private fun setCrop(crop: Boolean, aspectX: Float, aspectY: Float) {
        this.crop = crop
        this.aspectX = aspectX
        this.aspectY = aspectY
    }

    private fun picked(uri: Uri, path: String?) {
        // Without crop, the path goes straight to the callback; for the gallery, it is the copy's
        // path.
        if (!crop) {
            callback()?.onPhotoPicked(path)
            return
        }
        // No temp file for the crop means nothing is reported.
        cropPath = Files.getExternalTempFile("crop", "jpg") ?: return
        val options = UCrop.Options()
        // Both sides must be positive to fix the ratio: (1, 1) gives a square, while (16, 0) or
        // (0, 0) gives a free crop.
        if (aspectX > 0 && aspectY > 0) {
            options.withAspectRatio(aspectX, aspectY)
        } else {
            options.setFreeStyleCropEnabled(true)
        }
        cropper.launch(UCrop.of(uri, Uri.fromFile(File(cropPath!!))).withOptions(options).getIntent(requireContext()))
    }

    /**
     * The gallery's picture copied to a file of this app, or null if it can't be read.
     */
    private fun copy(uri: Uri): String? {
        // A temp file of this app receives the picture, since the uri's own access may not last.
        val path = Files.getExternalTempFile("picked", "jpg") ?: return null
        val input = requireContext().contentResolver.openInputStream(uri) ?: return null
        // use closes both streams when the copy ends or throws.
        input.use { i -> File(path).outputStream().use { i.copyTo(it) } }
        return path
    }

    /**
     * The parent fragment is asked first, then the activity.
     */
    private fun callback(): MediaPickerCallback? =
        (parentFragment as? MediaPickerCallback) ?: (activity as? MediaPickerCallback)
}
