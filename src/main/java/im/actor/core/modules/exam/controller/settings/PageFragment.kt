/*
 * Edits an exam's start page or finish page, which holds a description and an optional image. The
 * boolean intent extra "PARAM_1" picks the finish page when true. The current page from the module
 * schema fills the views and is kept in `page` for later comparison. The file button either opens
 * the image picker, asking for storage permission first through a disclosure activity, or offers
 * to delete or change the file. `hasFile` and `fileAddress` are shared by the picker, that menu
 * and `next()`. `next()` first uploads a newly picked image, then `update()` saves only changed
 * data and closes the activity.
 */
package im.actor.core.modules.exam.controller.settings

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Page
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ExamSettingPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import java.io.File
import kotlin.io.NoSuchFileException

class PageFragment : EntityFragment<ExamModule, ExamSettingPageFragmentBinding>(
    ActorSDKMessenger.messenger().examModule,
    true
) {

    /**
     * True when the finish page is being edited; set from the intent in `init()`.
     */
    private var isFinish = false
    private var page: Page? = null

    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ExamSettingPageFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // `init()` runs in `onViewCreated`, so the title set here replaces the `app_name` title
        // set at construction.
        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)

        if (isFinish) {
            setTitle(R.string.exam_settings_finish_page)
            // With no page in the schema, the views keep their layout defaults and `page` stays
            // null.
            module.getSchema(peer).finish_page?.let { finishPage ->
                setPageDetail(finishPage)
            }
        } else {
            setTitle(R.string.exam_settings_start_page)
            module.getSchema(peer).start_page?.let { startPage ->
                setPageDetail(startPage)
            }
        }

        binding.examPageFileB.setOnClickListener {
            if (!hasFile) {
                startImagePicker()
            } else {
                val menu = ContextMenu(context)
                menu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.exam_change_file, R.drawable.ic_file)
                menu.showBottomSheet { _, _, _, id ->
                    menu.btmSheetDlg.dismiss()
                    // Ids follow the `addItem` order: 0 is delete, 1 is change.
                    when (id.toInt()) {
                        0 -> {
                            // Clearing both values makes `next()` call `update(null)`, so the
                            // saved page loses its file.
                            hasFile = false
                            fileAddress = null
                            binding.examPageFileB.text = getString(R.string.exam_pick_photo)
                        }
                        1 -> startImagePicker()
                    }
                }
            }
        }
    }

    private fun setPageDetail(it: Page) {
        page = it
        it.f_id?.let { id ->
            hasFile = true
            // Only the stored file id is known here, so the button shows the id instead of a file
            // name.
            binding.examPageFileB.text = id.toString()
        }
        binding.examPageDescB.text = it.desc
    }


    /**
     * `hasFile` says whether the page currently has a file, either stored or newly picked.
     * `fileAddress` holds a local path only for a newly picked image and is null when the stored
     * file is kept.
     */
    private var hasFile = false
    private var fileAddress: String? = null


    /**
     * Receives the disclosure activity's result. The picker reopens only on RESULT_OK with a
     * non-empty "GRANTED_PERMISSIONS" array; any other outcome does nothing.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val granted =
                if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                    activityResult.data!!
                        .getStringArrayExtra("GRANTED_PERMISSIONS")
                } else null
            if (!granted.isNullOrEmpty()) {
                startImagePicker()
            }
        }

    private fun startImagePicker() {
        // Without the permission, the method hands off to the disclosure screen and returns; the
        // callback above resumes the flow.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            requestStoragePermission.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions

                )
            )

            return
        }

        requestImagePicker.launch("image/*")
    }

    private val requestImagePicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { imageUri ->
            // Handle the returned Uri
            imageUri?.let {
                // A null Uri (picker cancelled) leaves the current file state unchanged.
                hasFile = true
                fileAddress = FilePath.getRealPath(requireContext(), it)
                binding.examPageFileB.text = FilePath.getRealFileName(requireContext(), it)
            }
        }


    /**
     * The promise resolves with `rid` when `onUploaded` fires. It rejects when the file is
     * missing, when `sendDocument` fails, or when the upload stops after progress has been
     * reported.
     */
    private fun upload(fileAddress: String): Promise<Long> = execute(Promise {
        val file = File(fileAddress)
        if (file.exists()) {
            // The same `rid` keys the upload callback and the document send, and becomes the
            // page's file key.
            val rid = RandomUtils.nextRid()
            ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                // Set by the first progress report, so the not-uploading notice given at binding
                // is not taken as a failure.
                private var started = false

                override fun onUploading(progress: Float) {
                    started = true
                }

                // Told once at binding, before the upload starts; after that the upload stopped
                // without completing.
                override fun onNotUploading() {
                    if (started) it.tryError(RuntimeException("The upload stopped"))
                }

                override fun onUploaded() {
                    it.tryResult(rid)
                }
            })

            val apiMapValueItems = ArrayList<ApiMapValueItem>()
            // Marks the sent document with an "attachment" entry of value "file".
            apiMapValueItems.add(ApiMapValueItem("attachment", ApiStringValue("file")))
            val result = ActorSDKMessenger.messenger()
                .sendDocument(peer, fileAddress, rid, null, ApiMapValue(apiMapValueItems), true, null)
            // Error code 1: file exceeds the size limit
            if (!result.isSuccess && result.errorCode == SendFileResult.ERROR_SIZE_LIMIT)
                it.tryError(AndroidMessenger.FileSizeLimitException())
            else if (!result.isSuccess)
                it.tryError(RuntimeException("Sending the document failed"))
        } else {
            it.tryError(NoSuchFileException(file))
        }
    })

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.next -> {
            next()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun next() {
        // While connecting, nothing is uploaded or saved.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // A newly picked file is saved only after its upload succeeds; a failed upload shows a
        // toast and leaves the activity open.
        fileAddress?.let {
            upload(it)
                .then { key ->
                    update(key)
                }.failure { e ->
                    if (e is AndroidMessenger.FileSizeLimitException) {
                        toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                    } else {
                        toast(e.message ?: e.toString())
                    }
                }
        } ?: run {
            // `hasFile` without a `fileAddress` means the stored file is kept, so its existing
            // `f_id` is reused.
            if (hasFile) {
                update(page?.f_id)
            } else {
                update(null)
            }
        }
    }


    private fun update(key: Long?) {
        val desc = binding.examPageDescB.text.toString()
        // Example: with the description unchanged and `key` equal to the stored `f_id`, the
        // activity closes without a module call. A fresh upload always yields a new `rid`, so it
        // never matches.
        if (desc == page?.desc && key == page?.f_id) {
            finishActivity()
            return
        }

        // A blank description with no file produces a null page instead of an empty `Page`.
        val page =
            if (desc.isNotBlank() || key != null) Page(
                desc,
                key
            ) else null
        // The activity closes only after the module call succeeds.
        execute(
            if (isFinish) {
                module.updateFinishPage(peer, page)
            } else {
                module.updateStartPage(peer, page)
            }
        ).then {
            finishActivity()
        }
    }


}
