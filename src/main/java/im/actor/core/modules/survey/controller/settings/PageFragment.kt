/*
 * Edits either the start page or the finish page of a survey, chosen by a boolean intent extra, as
 * a description text plus an optional image file. Any stored page fills the views. The file button
 * either opens the picker or shows a bottom sheet to delete or change the file. Picking is gated
 * by a storage-permission check that can route through a disclosure activity first. On the next
 * menu item, a newly picked file is uploaded and its random id becomes the page's file id;
 * otherwise the stored id or null is used, and update saves the page unless nothing changed, then
 * closes the activity.
 */
package im.actor.core.modules.survey.controller.settings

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
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Page
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.SurveySettingPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

import java.io.File
import java.util.ArrayList

import kotlin.io.NoSuchFileException

class PageFragment :
    EntityFragment<SurveyModule, SurveySettingPageFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * Page read from the schema; stays null when none is stored, and update compares against it to
     * detect unchanged input.
     */
    private var page: Page?= null
    /**
     * True when the stored page has a file id or the user picked a file; cleared only by the
     * delete option.
     */
    private var hasFile = false
    /**
     * Path of a newly picked file only; when non-null, next uploads it instead of reusing the
     * stored id.
     */
    private var fileAddress: String?= null
    private var isFinish = false

    init {
        setTitle(R.string.app_name)
    }

    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            var granted = (result.resultCode == Activity.RESULT_OK)
                    && result.data != null
                    && result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")?.isNotEmpty() == true
            // The picker opens only if the result is RESULT_OK and carries a non-empty
            // GRANTED_PERMISSIONS array; any other result does nothing.
            if (granted) {
               startImagePicker()
            }
        }

    private val requestImagePicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                // A null uri, as from a cancelled pick, leaves the file state unchanged.
                hasFile = true
                fileAddress = FilePath.getRealPath(requireContext(), uri)
                binding.surveyPageFileB.text = FilePath.getRealFileName(requireContext(), uri)
            }
        }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingPageFragmentBinding {
        return SurveySettingPageFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing extra means false, so the start page is edited.
        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)

        if (isFinish) {
            setTitle(R.string.survey_settings_finish_page)
            // With no stored page, page stays null and the views keep their layout defaults.
            module.getSchema(peer).finish_page?.let { setPageDetail( it ) }
        } else {
            setTitle(R.string.survey_settings_start_page)
            module.getSchema(peer).start_page?.let { setPageDetail(it) }
        }
        binding.surveyPageFileB.setOnClickListener {
            if (!hasFile) {
                startImagePicker()
            } else {
                val menu = ContextMenu(context)
                menu.addItem(R.string.survey_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.survey_change_file, R.drawable.ic_file)
                menu.showBottomSheet { _, _, position, id ->
                    menu.btmSheetDlg.dismiss()
                    // 0: delete file, 1: change file
                    when (id.toInt()) {
                        0 -> {
                            // Clearing both values makes next fall through to update(null), which
                            // removes the file.
                            hasFile = false
                            fileAddress = null
                            binding.surveyPageFileB.text = getString(R.string.survey_pick_photo)
                        }
                        1 -> {
                            // hasFile stays true here, so if the picker is cancelled the earlier
                            // file is kept.
                            startImagePicker()
                        }
                    }
                }
            }
        }
    }

    private fun setPageDetail(pageDetail: Page) {
        page = pageDetail
        if (page?.f_id != null) {
            hasFile = true
            // The button shows the stored file id as its text.
            binding.surveyPageFileB.text = page?.f_id?.toString()
        }
        binding.surveyPageDescB.text = page?.desc
    }

    private fun startImagePicker() {
        // WRITE_EXTERNAL_STORAGE is checked before every pick; when missing, the picker opens only
        // from the permission result callback.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestStoragePermission.launch(
                PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
            )
        } else {
            requestImagePicker.launch("image/*")
        }
    }

    /**
     * Resolves with the random id once the upload finishes, and that id is saved as the page's
     * file id. It fails with NoSuchFileException for a missing path, FileSizeLimitException for
     * the size-limit code, and RuntimeException for any other error code.
     */
    private fun upload(fileAddress: String) = execute(
        Promise<Long> { resolver ->
            val fileObj = File(fileAddress)

            if (fileObj.exists()) {
                val randomId = RandomUtils.nextRid()
                // The callback is bound to randomId before sendDocument starts, so onUploaded can
                // resolve the promise with that same id.
                ActorSDKMessenger.messenger().bindRawUploadFile(
                    randomId,
                    object : UploadFileCallback {
                        override fun onNotUploading() {
                        }
                        override fun onUploading(progress: Float) {
                        }
                        override fun onUploaded() {
                            resolver.tryResult(randomId)
                        }
                    }
                )

                // Extension map sent with the document, tagging it as attachment "file".
                val extList: MutableList<ApiMapValueItem> = ArrayList()
                extList.add(
                    ApiMapValueItem("attachment", ApiStringValue("file"))
                )

                val sendDocumentNotReady = ActorSDKMessenger.messenger().sendDocument(
                    peer,
                    fileAddress,
                    randomId,
                    null,
                    ApiMapValue(extList),
                    true,
                    null
                )

                // Failures reported at once by sendDocument reject the promise here; on success
                // the promise waits for onUploaded.
                if (!sendDocumentNotReady.isSuccess) {
                    if (sendDocumentNotReady.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else {
                        resolver.tryError(RuntimeException("Sending document failed with error code ${sendDocumentNotReady.errorCode}"))
                    }
                }
            } else {
                resolver.tryError(NoSuchFileException(file = fileObj))
            }
        }
    )

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    private fun next() {
        // Nothing is uploaded or saved while the connection is still being set up.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        fileAddress?.let {
            // Example: after a new pick, upload resolves with randomId and update(randomId) saves
            // that id.
            upload(fileAddress!!).then { fileId ->
                update(fileId)
            }.failure { e ->
                if (e is AndroidMessenger.FileSizeLimitException) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(e.message ?: e.toString())
                }
            }
        } ?: run {
            // hasFile without fileAddress means the stored file is kept, so its existing f_id is
            // reused.
            if (hasFile) {
                update(page?.f_id )
            } else {
                update(null)
            }
        }
    }

    private fun update(fId: Long?) {
        var descText = binding.surveyPageDescB.text.toString()
        // Example: with no stored page, an empty description and no file, this check fails because
        // "" is not equal to null, and update goes on to save a null page.
        if (descText == page?.desc && fId == page?.f_id) {
            finishActivity()
            return
        }

        // The page is kept if it has a non-blank description or a file id; otherwise null is sent,
        // which removes the page.
        val newPage = if (descText.isNotBlank() || fId != null) Page(descText, fId) else null
        // The activity closes only after the chosen module update resolves.
        execute(
            if (isFinish) module.updateFinishPage(peer, newPage)
            else module.updateStartPage(peer, newPage)
        ).then { finishActivity() }
    }
}
