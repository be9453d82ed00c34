/*
 * Shared picking logic for form element editors. A subclass's form calls pick with a type, an
 * element tag and a bundle. This class stores all three in fields, then starts a permission
 * disclosure screen, a picker activity or a dialog. When the needed permissions come back granted,
 * the permission launchers call pick again with the stored fields, so the same request resumes.
 * Activity results arrive at pickLauncher, which branches on the stored type, checks files against
 * type, size, count and duration limits, and writes the value through builder.doPick under the
 * stored tag. User and date choices return through onFragmentResult and onDatePicked. Each new
 * pick overwrites the stored fields, so every callback acts on the most recent request.
 */
package im.actor.core.modules.form.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import java.io.File
import java.util.Date

/**
 * BaseEntryEditorFragment
 * <p>
 * Base class of form entry editors
 * <p>
 * Provides the functionality which is common for all form element
 * editors (pickers, permission requests and their result callbacks).
 */
abstract class BaseEntryEditorFragment<V : ViewBinding> (root: Boolean):
    EntityFragment<FormModule,V>(messenger().getFormModule(), root),
    PickListener, FragmentResultListener,
    OnDatePickerJobDone {



    /**
     * Every pick result is written through this builder, so a subclass must assign it before any
     * picker result or dialog callback can arrive.
     */
    protected lateinit var builder: FormBuilder
    /**
     * Only exposed to subclasses; nothing in this class reads or writes it.
     */
    protected var schema: String? = null
        get() = field

    protected var collection: RecyclerView? = null
        get() = field

    /**
     * Path of the file a camera app is told to write into. The CAMERA and CAMERA_VIDEO branches of
     * pickLauncher read it back after capture. It stays null when no external temp file could be
     * created.
     */
    private var cameraTempFile: String? = null
    /**
     * Set at the start of every pick. It alone decides which branch of pickLauncher handles the
     * activity result, and whether onFragmentResult accepts a user selection.
     */
    private var pickerType: PickType? = null
    /**
     * The bundle passed to the last pick. It is reused when a permission grant replays the pick,
     * and it is read again for durationLimit when a video result comes back.
     */
    private var pickerData: Bundle? = null
    /**
     * Tag of the form element that results are written to. It is empty until the first pick.
     */
    private var pickerTag = ""
        get() = field



    /**
     * Receives the result of the disclosure screen that asks for both camera and storage access,
     * used by CAMERA and CAMERA_VIDEO. Granted permissions are read from the "GRANTED_PERMISSIONS"
     * string array extra. A cancelled screen or missing extra counts as nothing granted.
     */
    private val cameraStoragePermission: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val grantedPermissions: Array<String?>? =
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
                } else {
                    null
                }
            // The pick is replayed only when both permissions are in the granted list. A partial
            // grant or a denial ends the request silently, with no toast.
            if (grantedPermissions != null &&
                grantedPermissions.contains(Manifest.permission.CAMERA) &&
                grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pick(pickerType, pickerTag, pickerData)
            }
        }
    /**
     * Disclosure result for camera access alone, used by BARCODE. It replays the stored pick once
     * CAMERA appears in the granted list.
     */
    private val cameraPermission: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val grantedPermissions: Array<String?>? =
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
                } else {
                    null
                }
            if (grantedPermissions != null &&
                grantedPermissions.contains(Manifest.permission.CAMERA)) {
                pick(pickerType, pickerTag, pickerData)
            }
        }
    /**
     * Disclosure result for storage write access, used by FILE, GALLERY and GALLERY_VIDEO. A grant
     * re-runs pick, which now passes its permission check and opens the picker.
     */
    private val storagePermission: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val grantedPermissions: Array<String?>? =
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
                } else {
                    null
                }
            if (grantedPermissions != null &&
                grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pick(pickerType, pickerTag, pickerData)
            }
        }
    /**
     * One launcher serves every picker activity, so the result itself does not say what was
     * picked. The branch is chosen by the pickerType stored when the activity was launched.
     * Results other than RESULT_OK, such as a cancel, are dropped without a message.
     */
    private val pickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data

                when (pickerType) {
                    // The edited record string and its row index go back through doPickWithProxy.
                    // The index is -1 when the "tableRecordIndex" extra is absent.
                    PickType.TABLE -> {
                        builder!!.doPickWithProxy(
                            pickerType,
                            pickerTag,
                            data!!.getStringExtra("record"),
                            data.getIntExtra("tableRecordIndex", -1)
                        )
                    }
                    // Both location types store a single "latitude,longitude" string. For example,
                    // 52.1 and 4.3 give "52.1,4.3", and a missing extra becomes 0.0.
                    PickType.LOCATION,
                    PickType.CURRENT_LOCATION -> {
                        builder!!.doPick(
                            pickerTag,
                            "${data!!.getDoubleExtra("latitude", 0.0)},${data.getDoubleExtra("longitude", 0.0)}"
                        )
                    }
                    PickType.FILE -> {
                        // A null context means the fragment is detached, and requireContext below
                        // would throw. The result is therefore dropped.
                        if (context == null) return@registerForActivityResult

                        // A single selection arrives in getData and a multiple selection in
                        // getClipData. With neither present there is nothing to add.
                        if (data == null || (data.getData() == null && data.getClipData() == null)) {
                            return@registerForActivityResult
                        }

                        val f = builder!!.getFormElement(pickerTag)
                        val e = f as BaseElementDocument
                        // The effective size limit is the smaller of the element limit and the
                        // brand limit, or whichever one is set. For example, an element limit of
                        // 10000000 and a brand limit of 5000000 give 5000000. With neither set the
                        // limit is null, and the size check below is skipped.
                        val brandFileSizeLimit = messenger().brandConfigModule.brandConfig?.maxFileSize
                        val fileSizeLimit = if(e.fileSizeLimit != null) {
                            if (brandFileSizeLimit != null) {
                                minOf(e.fileSizeLimit!!.toLong(), brandFileSizeLimit.toLong())
                            } else {
                                e.fileSizeLimit!!.toLong()
                            }
                        } else {
                            brandFileSizeLimit
                        }
                        val fileCountLimit = e.maxFileCount
                        val allowedTypes = e.allowedTypesList
                        // The element's current value is split into remote ids and local paths.
                        // Only the local paths are checked again below, together with the new
                        // picks.
                        val (remoteIdFiles, localFiles) = FilesUtil.getRemoteAndLocal(f.value)
                        val files = mutableListOf<String>()

                        // A picked URI that cannot be resolved to a path shows an error toast and
                        // is skipped. The other picked items are still processed.
                        if (data.getData() != null) {
                            val p = FilePath.getRealPath(requireContext(), data.getData()!!)
                            if (p != null) {
                                files.add(p)
                            } else {
                                toast(R.string.error)
                            }
                        } else {
                            val mClipData = data.getClipData()!!
                            for (i in 0..<mClipData.itemCount) {
                                val p = FilePath.getRealPath(requireContext(), mClipData.getItemAt(i).uri)
                                if (p != null) {
                                    files.add(p)
                                } else {
                                    toast(R.string.error)
                                }
                            }
                        }

                        // Earlier local files are checked together with the new ones. One failing
                        // file therefore rejects the whole result and leaves the stored value
                        // unchanged.
                        files.addAll(localFiles)

                        // Each path is checked first for extension and then for size. The first
                        // failure shows a toast and returns from the whole callback, so nothing is
                        // written.
                        files.forEach { uri ->
                            val fileToCheck = File(uri)
                            val ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(fileToCheck).toString())
                            // An empty allowedTypes list accepts any extension, but a file must
                            // still have one. A path such as "notes", with no extension, is always
                            // rejected.
                            if (ext.isNullOrBlank() || (allowedTypes.isNotEmpty() && !allowedTypes.contains(ext))) {
                                toast(getString(R.string.picker_file_error_file_type, e.allowedTypes))
                                return@registerForActivityResult
                            }
                            if (fileSizeLimit != null && fileToCheck.length() > fileSizeLimit) {
                                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSizeLimit))
                                return@registerForActivityResult
                            }
                        }
                        // Remote ids and local paths are merged under fileCountLimit. A failure
                        // whose message is "MAX_FILE_COUNT_ERROR" is shown as a count error. Any
                        // other exception is ignored without a toast and leaves the value
                        // unchanged.
                        try {
                            builder.doPick(
                                pickerTag,
                                FilesUtil.mergeRemoteAndLocal(remoteIdFiles, files, fileCountLimit)
                            )
                        } catch (e: Exception) {
                            if (e.message == "MAX_FILE_COUNT_ERROR") {
                                // A null count limit is shown to the user as 1.
                                toast(getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(fileCountLimit ?: 1)))
                            }
                        }
                    }

                    PickType.CAMERA,
                    PickType.CAMERA_VIDEO -> {
                        // Without a temp path there is no captured file to read, so the result is
                        // ignored.
                        val uri = cameraTempFile ?: return@registerForActivityResult
                        val f = builder!!.getFormElement(pickerTag)
                        val e = f as BaseElementDocument
                        val brandFileSizeLimit = messenger().brandConfigModule.brandConfig?.maxFileSize
                        val fileSizeLimit = if(e.fileSizeLimit != null) {
                            if (brandFileSizeLimit != null) {
                                minOf(e.fileSizeLimit!!.toLong(), brandFileSizeLimit.toLong())
                            } else {
                                e.fileSizeLimit!!.toLong()
                            }
                        } else {
                            brandFileSizeLimit
                        }
                        val fileCountLimit = e.maxFileCount
                        val allowedTypes = e.allowedTypesList
                        // The limit comes from the bundle stored at pick time. It reads as 0 when
                        // the key is absent and as null when there was no bundle.
                        val videoDurationLimit = pickerData?.getInt("durationLimit", 0)
                        val file = File(uri)

                        // Only the new capture is checked for size here. Earlier local files go
                        // through the extension check alone in this branch.
                        if (fileSizeLimit != null && file.length() > fileSizeLimit) {
                            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSizeLimit))
                            return@registerForActivityResult
                        }
                        // Duration is checked only for video captures, against the same stored
                        // limit that capture was started with.
                        if(pickerType == PickType.CAMERA_VIDEO && !FilesUtil.isVideoDurationValid(uri, videoDurationLimit)) {
                            toast(getString(
                                R.string.picker_file_error_video_duration_limit,
                                LayoutUtil.formatNumber(messenger().formatter.formatDuration(videoDurationLimit!!))
                            ))
                            return@registerForActivityResult
                        }

                        val (remoteIdFiles, localFiles) = FilesUtil.getRemoteAndLocal(f.value)
                        // The new capture comes first, followed by the element's existing local
                        // paths, before the merge under the count limit.
                        val files = mutableListOf(file.path)
                        files.addAll(localFiles)
                        // A capture saved as png or mp4 is still rejected when a non-empty
                        // allowedTypes list lacks that extension.
                        files.forEach { uri ->
                            val ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri)).toString())
                            if (ext.isNullOrBlank() || (allowedTypes.isNotEmpty() && !allowedTypes.contains(ext))) {
                                toast(getString(R.string.picker_file_error_file_type, e.allowedTypes))
                                return@registerForActivityResult
                            }
                        }
                        try {
                            builder.doPick(
                                pickerTag,
                                FilesUtil.mergeRemoteAndLocal(remoteIdFiles, files, fileCountLimit)
                            )
                        } catch (e: Exception) {
                            if (e.message == "MAX_FILE_COUNT_ERROR") {
                                toast(getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(fileCountLimit ?: 1)))
                            }
                        }
                    }

                    PickType.GALLERY,
                    PickType.GALLERY_VIDEO -> {
                        // Unlike the FILE branch, a missing context or empty result here shows an
                        // error toast before returning.
                        if (context == null || data == null || (data.getData() == null && data.getClipData() == null)) {
                            toast(R.string.error)
                            return@registerForActivityResult
                        }

                        val f = builder!!.getFormElement(pickerTag)
                        val e = f as BaseElementDocument
                        val fileCountLimit = e.maxFileCount
                        val brandFileSizeLimit = messenger().brandConfigModule.brandConfig?.maxFileSize
                        val fileSizeLimit = if(e.fileSizeLimit != null) {
                            if (brandFileSizeLimit != null) {
                                minOf(e.fileSizeLimit!!.toLong(), brandFileSizeLimit.toLong())
                            } else {
                                e.fileSizeLimit!!.toLong()
                            }
                        } else {
                            brandFileSizeLimit
                        }
                        val allowedTypes = e.allowedTypesList
                        // The duration limit is set only for GALLERY_VIDEO. Image picks pass null
                        // to the duration check below.
                        val videoDurationLimit = if (pickerType == PickType.GALLERY_VIDEO) pickerData?.getInt("durationLimit", 0) else null
                        val (remoteIdFiles, localFiles) = FilesUtil.getRemoteAndLocal(f.value)
                        val files = mutableListOf<String>()

                        if (data.getData() != null) {
                            val p = FilePath.getRealPath(requireContext(), data.getData()!!)
                            if (p != null) {
                                files.add(p)
                            } else {
                                toast(R.string.error)
                            }
                        } else {
                            val mClipData = data.getClipData()!!
                            for (i in 0..<mClipData.itemCount) {
                                val p = FilePath.getRealPath(requireContext(), mClipData.getItemAt(i).uri)
                                if (p != null) {
                                    files.add(p)
                                } else {
                                    toast(R.string.error)
                                }
                            }
                        }
                        files.addAll(localFiles)

                        // Each path, new or existing, is checked in this order: size, then
                        // extension, then video duration. The first failure aborts the whole
                        // result with one toast.
                        files.forEach { uri ->
                            if (fileSizeLimit != null && File(uri).length() > fileSizeLimit) {
                                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSizeLimit))
                                return@registerForActivityResult
                            }
                            val ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri)).toString())
                            if (ext.isNullOrBlank() || (allowedTypes.isNotEmpty() && !allowedTypes.contains(ext))) {
                                toast(getString(R.string.picker_file_error_file_type, e.allowedTypes))
                                return@registerForActivityResult
                            }
                            if(!FilesUtil.isVideoDurationValid(uri, videoDurationLimit)) {
                                toast(getString(
                                    R.string.picker_file_error_video_duration_limit,
                                    LayoutUtil.formatNumber(messenger().formatter.formatDuration(videoDurationLimit!!))
                                ))
                                return@registerForActivityResult
                            }
                        }
                        try {
                            builder.doPick(
                                pickerTag,
                                FilesUtil.mergeRemoteAndLocal(remoteIdFiles, files, fileCountLimit)
                            )
                        } catch (e: Exception) {
                            if (e.message == "MAX_FILE_COUNT_ERROR") {
                                toast(getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(fileCountLimit ?: 1)))
                            }
                        }
                    }
                    // The country editor returns its choice in the "selected" extra, and that
                    // string is stored as the value.
                    PickType.COUNTRY -> {
                        builder!!.doPick(pickerTag, data!!.getStringExtra("selected")!!)
                    }
                    PickType.BARCODE -> {
                        // The scanned text arrives in the "barcode" extra and is stored unchanged.
                        builder!!.doPick(pickerTag, data!!.getStringExtra("barcode")!!)
                    }
                    PickType.CASCADE -> {
                        // The cascade editor also reports its choice under "selected".
                        builder!!.doPick(pickerTag, data!!.getStringExtra("selected")!!)
                    }
                    else -> {}
                }
            }
        }

    /**
     * Starts the picker for one form element. The type, tag and bundle are stored before anything
     * is launched, because permission callbacks replay this method from those fields and result
     * callbacks branch on them. When a permission is missing, only the disclosure screen opens on
     * this call.
     */
    override fun pick(
        type: PickType?,
        tag: String,
        data: Bundle?
    ) {
        pickerType = type
        pickerTag = tag
        pickerData = data
        when (pickerType) {
            PickType.TABLE -> {
                pickLauncher!!.launch(
                    FormIntents.openTableEntryEditor(
                        requireActivity(),
                        data!!.getString("schema")!!,
                        data.getString("record")!!,
                        data.getInt("table_record_index", -1)
                    )
                )
            }
            PickType.LOCATION -> {
                // A missing bundle, or -1.0 read for an absent key, both become null. The location
                // picker then gets no preset coordinate.
                var latitude = if (data != null) data.getDouble("latitude", -1.0) else null
                latitude = if (latitude != -1.0) latitude else null
                var longitude = if (data != null) data.getDouble("longitude", -1.0) else null
                longitude = if (longitude != -1.0) longitude else null

                pickLauncher!!.launch(
                    Intents.pickLocation(
                        requireContext(),
                        false,
                        latitude,
                        longitude
                    )
                )
            }
            PickType.CURRENT_LOCATION -> {
                pickLauncher!!.launch(
                    Intents.pickLocation(
                        requireContext(),
                        true,
                        null,
                        null
                    )
                )
            }
            PickType.FILE -> {
                // Without storage write access the disclosure screen opens first. After a grant,
                // storagePermission calls pick again and this check then passes.
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    storagePermission!!.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(), permissions, permissions, permissions
                        )
                    )
                } else {
                    // Multiple selection is allowed unless the limit is explicitly set to one file
                    val allowMultiple =
                        !((data != null && data.containsKey("maxFileCount"))
                                && (data.getInt("maxFileCount", 1) == 1))

                    // Any MIME type may be chosen here. Extension and size limits are enforced
                    // only after selection, in pickLauncher.
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
                    intent.setType("*/*")
                    pickLauncher!!.launch(intent)
                }
            }
            PickType.CAMERA -> {
                // The temp file is created before the permission check, so a replay after a grant
                // creates a fresh temp file and the capture goes there.
                cameraTempFile = Files.getExternalUploadTempFile("capture", "png")
                if (cameraTempFile == null) {
                    toast(R.string.toast_no_sdcard)
                    return
                }

                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {

                    val requestAll =
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    cameraStoragePermission!!.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(), requestAll, requestAll, null
                        )
                    )
                } else {
                    // From Android N onwards, a file URI passed to another app is refused. The
                    // capture target is therefore shared as a FileProvider content URI under the
                    // authority packageName + ".provider", with read access granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        pickLauncher!!.launch(
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(
                                        requireContext(),
                                        requireContext().packageName + ".provider",
                                        File(cameraTempFile!!)
                                    )
                                )
                                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        )
                    } else {
                        pickLauncher!!.launch(
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(File(cameraTempFile!!))
                                )
                        )
                    }
                }
            }
            PickType.CAMERA_VIDEO -> {
                // Same flow as CAMERA, with an mp4 temp file and the video capture action.
                cameraTempFile = Files.getExternalUploadTempFile("capture", "mp4")
                if (cameraTempFile == null) {
                    toast(R.string.toast_no_sdcard)
                    return
                }

                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    val requestAll =
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    cameraStoragePermission!!.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(), requestAll, requestAll, null
                        )
                    )
                } else {
                    val captureIntent: Intent
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            .putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(
                                    requireContext(),
                                    requireContext().packageName + ".provider",
                                    File(cameraTempFile!!)
                                )
                            )
                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } else {
                        captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(File(cameraTempFile!!))
                        )
                    }

                    // A positive limit is passed to the camera app as EXTRA_DURATION_LIMIT. A zero
                    // or absent limit adds no extra, and any stored limit is checked again when
                    // the result returns.
                    val durationLimit = data?.getInt("durationLimit", 0)
                    if (durationLimit != null && durationLimit != 0) {
                        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit)
                    }

                    pickLauncher!!.launch(captureIntent)
                }
            }
            PickType.GALLERY -> {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val requestAll =
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    storagePermission!!.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(), requestAll, requestAll, requestAll
                        )
                    )
                } else {
                    // Multiple selection is allowed only when the bundle carries a maxFileCount
                    // other than 1. A missing bundle or key counts as 1, which means single
                    // selection. This differs from FILE, where a missing key allows multiple
                    // selection.
                    val maxFileCount = if (data != null) data.getInt("maxFileCount", 1) else 1

                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxFileCount != 1)
                    pickLauncher!!.launch(
                        Intent.createChooser(
                            intent,
                            getString(R.string.pick_file_title)
                        )
                    )
                }
            }
            PickType.GALLERY_VIDEO -> {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val requestAll =
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    storagePermission!!.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(), requestAll, requestAll, requestAll
                        )
                    )
                } else {
                    val maxFileCount = if (data != null) data.getInt("maxFileCount", 1) else 1
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    // Same rules as GALLERY, restricted to video MIME types.
                    intent.type = "video/*"
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxFileCount != 1)
                    pickLauncher!!.launch(
                        Intent.createChooser(
                            intent,
                            getString(R.string.pick_file_title)
                        )
                    )
                }
            }
            PickType.COUNTRY -> {
                // The "display" and "record" strings are required in the bundle. The chosen
                // country comes back through the COUNTRY branch of pickLauncher.
                pickLauncher!!.launch(
                    FormIntents.openCountryEntryEditor(
                        requireActivity(),
                        data!!.getString("display")!!,
                        data.getString("record")!!
                    )
                )
            }
            PickType.BARCODE -> {
                // The scanner needs only camera access. After a grant, cameraPermission replays
                // this pick.
                if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val requestAll =
                        arrayOf(Manifest.permission.CAMERA)
                    cameraPermission!!.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(), requestAll, requestAll, null
                        )
                    )
                } else {
                    pickLauncher!!.launch(
                        Intent(context, BarcodeScannerActivity::class.java)
                    )
                }
            }
            PickType.CASCADE -> {
                // The "tag" and "record" strings are required. The choice comes back through the
                // CASCADE branch of pickLauncher.
                pickLauncher!!.launch(
                    FormIntents.openCascadeEntryEditor(
                        requireActivity(),
                        data!!.getString("tag")!!,
                        data.getString("record")!!
                    )
                )
            }
            PickType.USER -> {
                // The selector reports back through the child fragment manager under the element
                // tag as request key. The listener is bound to the view lifecycle, so it is
                // removed when the view is destroyed. With a null bundle the arguments stay null
                // and ELEMENT_TAG is not passed.
                childFragmentManager.setFragmentResultListener(pickerTag, viewLifecycleOwner, this)
                FormUserSelectorFragment().apply {
                    arguments = data?.apply { putString("ELEMENT_TAG", pickerTag) }
                }.show(childFragmentManager, "FormUserSelectorFragment")
            }
            PickType.DATE -> {
                // A null bundle starts the picker at the current time. A bundle without a "date"
                // key gives 0. The choice arrives through onDatePicked.
                val date = if (data != null) data.getLong("date") else Date().time
                val fragment = DatePickerFragment.create(date, false)
                fragment.show(childFragmentManager, "DatePickerFragment")
            }
            else -> {}
        }
    }
    /**
     * Groups the element tag, rid, record index and table tag in one value. Nothing in this class
     * creates or reads it.
     */
    data class FileData(
        val elementTag: String,
        val rid: Long,
        val recordIndex: Int,
        val tableTag: String
    )

    /**
     * A result is accepted only when its key matches the current tag and the last pick was USER. A
     * result for an older request is ignored once another pick has replaced the stored fields. A
     * missing selection is stored as an empty string.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey== pickerTag && pickerType== PickType.USER) {
            builder!!.doPick(pickerTag, result.getString("SELECTED_USERS_ID", ""))
        }
    }

    /**
     * The date is stored in milliseconds under the tag of the most recent pick.
     */
    override fun onDatePicked(dateInMillis: Long) {
        builder!!.doPick(pickerTag, dateInMillis)
    }

    override fun onDismissed() {
        // Not needed
    }
}
