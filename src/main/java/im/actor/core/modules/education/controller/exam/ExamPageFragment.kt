/*
 * Edits either the start page or the finish page of an exam, as chosen by an intent flag, with a
 * description and an optional image. The exam item is observed through a view model: its ext JSON
 * is parsed into Exam.Ext, and the chosen page's JSON is parsed into an ExamPage that fills the
 * form. Picking an image goes through a storage-permission disclosure screen and then a content
 * picker, which records a local path. On the next menu action, a newly picked file is uploaded
 * first and its rid becomes the page's file id. The page is then written back into the ext and
 * saved through the module before the activity closes.
 */
package im.actor.core.modules.education.controller.exam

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
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.EducationExamSettingPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import java.io.File
import java.util.ArrayList
import kotlin.io.NoSuchFileException

class ExamPageFragment : EntityFragment<EducationModule, EducationExamSettingPageFragmentBinding>(ActorSDKMessenger.messenger().educationModule, true) {

    /**
     * Set only by the item observer in onViewCreated, and read by update, so the item must have
     * arrived before the next action can save.
     */
    private lateinit var examModel: ItemModel
    private var examId = 0L
    private lateinit var examExtModel: Exam.Ext
    /**
     * True when editing the finish page. It picks the title and which ext field is read and
     * written.
     */
    private var isFinish: Boolean = false
    /**
     * True after an image is picked, or when the loaded page already has an f_id. By contrast,
     * fileAddress is non-null only for a newly picked local file, and next checks it before
     * hasFile.
     */
    private var hasFile = false
    private var fileAddress: String? = null
    /**
     * The page as last loaded, which update compares against to skip saving when nothing changed.
     */
    private var page: Exam.ExamPage? = null
    /**
     * The disclosure activity hands back the granted permissions as a string array. The picker
     * starts only when that array is present and non-empty.
     */
    private val requestStoragePermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        val granted: Array<String>? = if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
            activityResult.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }
        if (!granted.isNullOrEmpty()) {
            startImagePicker()
        }
    }
    /**
     * A null uri means the picker was cancelled, so the current file state is left untouched.
     */
    private val requestImagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            hasFile = true
            fileAddress = FilePath.getRealPath(requireContext(), it)
            binding.eduExamPageFileB.text = FilePath.getRealFileName(requireContext(), it)
        }
    }

    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EducationExamSettingPageFragmentBinding {
        return EducationExamSettingPageFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0L)

        // A missing exam id falls back to 0 and closes the screen at once.
        if (examId == 0L) {
            finishActivity()
            return
        }

        val model = ViewModelProvider(this)[EducationViewModel::class.java]
        // Each non-null emission parses the JSON again and refills the form from the stored page,
        // replacing the description field's text.
        model.getItemLive(peer, examId).observe(viewLifecycleOwner, { it ->
            if (it == null) {
                finishActivity()
                return@observe
            }
            examModel = it
            // start_page and finish_page are themselves JSON strings nested inside ext, so they
            // are parsed a second time below.
            examExtModel = Gson().fromJson(it.ext, Exam.Ext::class.java)
            if (isFinish) {
                setTitle(R.string.exam_settings_finish_page)
                examExtModel.finish_page?.let { finish -> setPageDetail(Gson().fromJson(finish, Exam.ExamPage::class.java)) }
            } else {
                setTitle(R.string.exam_settings_start_page)
                examExtModel.start_page?.let { start -> setPageDetail(Gson().fromJson(start, Exam.ExamPage::class.java)) }
            }

        })

        binding.eduExamPageFileB.setOnClickListener {
            if (!hasFile) {
                startImagePicker()
            } else {
                val menu = ContextMenu(context)
                menu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.exam_change_file, R.drawable.ic_file)
                menu.showBottomSheet { _, _, _, id ->
                    menu.btmSheetDlg.dismiss()
                    // The branch for 0 drops the attachment, and the branch for 1 opens the picker
                    // to replace it.
                    when (id.toInt()) {
                        0 -> {
                            // Both flags are reset so that next saves the page with a null file
                            // id.
                            hasFile = false
                            fileAddress = null
                            binding.eduExamPageFileB.text = getString(R.string.exam_pick_photo)
                        }
                        1 -> {
                            startImagePicker()
                        }
                    }
                }
            }
        }
    }

    private fun setPageDetail(it: Exam.ExamPage) {
        page = it
        it.f_id?.let { id ->
            hasFile = true
            // An already stored file has no local name here, so its numeric id is shown as the
            // label.
            binding.eduExamPageFileB.text = id.toString()
        }
        binding.eduExamPageDescB.setText(it.desc)
    }

    private fun startImagePicker() {
        // Without write-storage permission, the request goes through the disclosure activity, and
        // the picker is reached only from its result callback.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestStoragePermission.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions, permissions, permissions
                )
            )
            return
        }
        requestImagePicker.launch("image/*")
    }

    // Resolves with the upload rid once the file has been uploaded
    private fun upload(fileAddress: String): Promise<Long> {
        // The promise resolves only from onUploaded. The callback is bound under the rid before
        // sendDocument, so completion reported for that rid reaches this resolver.
        return execute(Promise { resolver ->
            val file = File(fileAddress)
            if (file.exists()) {
                val rid = RandomUtils.nextRid()
                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onUploading(progress: Float) {}
                    override fun onUploaded() {
                        resolver.tryResult(rid)
                    }

                    override fun onNotUploading() {}
                })
                val attachments = ArrayList<ApiMapValueItem>()
                // Tags the sent document as an attachment.
                attachments.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                val result = ActorSDKMessenger.messenger().sendDocument(
                    peer, fileAddress,
                    rid, null, ApiMapValue(attachments), true, null
                )
                // A size-limit failure becomes FileSizeLimitException so that next can show the
                // size-specific message. Any other failure carries its error code.
                if (!result.isSuccess && result.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                    resolver.tryError(AndroidMessenger.FileSizeLimitException())
                } else if (!result.isSuccess) {
                    resolver.tryError(RuntimeException("Upload failed with error code ${result.errorCode}"))
                }
            } else {
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }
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

        // Saving is refused while the connection is still being established.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // Three cases are handled. A newly picked file is uploaded and saved with its rid. A kept
        // existing file reuses page.f_id. With no file, the page is saved with null.
        fileAddress?.let {
            upload(it)
                .then { id -> update(id) }
                .failure { e ->
                    if (e is AndroidMessenger.FileSizeLimitException) {
                        toast(
                            LayoutUtil.getMaxFileSizeLimitError(
                                requireContext()
                            )
                        )
                    } else {
                        toast(e.message ?: e.toString())
                    }
                }
        } ?: if (hasFile) {
            update(page?.f_id)
        } else {
            update(null)
        }
    }

    private fun update(fId: Long?) {
        val s = binding.eduExamPageDescB.text.toString()
        // For example, if the description stays "Intro" and the file id stays 12, the screen
        // closes without saving. When no page was loaded, page?.desc is null and never equals the
        // text, so saving goes ahead.
        if (s == page?.desc && fId == page?.f_id) {
            finishActivity()
            return
        }
        // A blank description with no file stores null, which clears that page from the ext.
        val json = if (s.isNotBlank() || fId != null) Gson().toJson(Exam.ExamPage(s, fId)) else null
        if (isFinish) {
            examExtModel.finish_page = json
        } else {
            examExtModel.start_page = json
        }
        // The activity closes only after the ext update resolves.
        execute(module.updateExamExt(peer, examModel, examExtModel)).then {
            finishActivity()
        }
    }
}
