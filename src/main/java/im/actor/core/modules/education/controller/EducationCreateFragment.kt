/*
 * A bottom-sheet form that creates or edits one education item (a section, lesson, survey, exam or
 * form) for a peer. Fragment arguments decide the mode: a nonzero itemId loads that item through
 * the view model and fills the form from it, while zero creates a new item of itemType. A spinner
 * of the peer's sections sets selectedSectionId. Banner images come from a child
 * MediaPickerFragment, are uploaded in uploadPic, and are kept in currentAvatarInfo. save() writes
 * all of this through the education module, and delete() removes the item through the view model.
 */
package im.actor.core.modules.education.controller

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.snackbar.Snackbar

import im.actor.core.AndroidMessenger
import im.actor.core.entity.Peer
import im.actor.core.entity.PhoneBookContact
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.project.view.adapter.TagPickAdapter
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.activity.BottomSheetViewBindingDialogFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerCallback
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.EducationCreateFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.io.File

class EducationCreateFragment : BottomSheetViewBindingDialogFragment<EducationCreateFragmentBinding>(),
    MediaPickerCallback {

    /**
     * Writes (add and update) go through this module, while reads and deletes go through
     * viewModel.
     */
    private val module = ActorSDKMessenger.messenger().educationModule

    /**
     * Zero means create mode. Any other value is the id of the item being edited.
     */
    var itemId = 0L
    /**
     * Null means the item belongs to no section. It is set from the arguments, then by the spinner
     * listener.
     */
    var selectedSectionId: Long? = null
    /**
     * Filled only in edit mode, once the coroutine in onViewCreated has loaded the item. save()
     * changes this object in place before passing it to updateItem.
     */
    var currentEditItem: ItemModel? = null
    /**
     * One of "section", "lesson", "survey", "exam" or "form". The name and description helpers
     * return an empty string for any other value.
     */
    var itemType: String = "section"

    lateinit var viewModel: EducationViewModel

    lateinit var peer: Peer

    /**
     * Holds the banner currently shown. Null means no banner, so the "remove" choice is hidden and
     * null is saved.
     */
    var currentAvatarInfo: AvatarInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // Bundle.getLong returns 0 for a missing key, so a missing itemId opens the form in create
        // mode.
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        itemId = requireArguments().getLong("itemId")
        itemType = requireArguments().getString("itemType", "section")
        // The containsKey check keeps an absent sectionId as null rather than 0.
        if (requireArguments().containsKey("sectionId")) {
            selectedSectionId = requireArguments().getLong("sectionId")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tag ids are written only when tagAdapter is non-null.
        tagAdapter?.let {
            outState.putLongArray("selectedTagIds", it.selectedTags.toLongArray())
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationCreateFragmentBinding {
        return EducationCreateFragmentBinding.inflate(inflater, container, false)
    }

    private var tagAdapter: TagPickAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // commitNow adds the picker at once, so findPicker() can look it up by the "picker" tag as
        // soon as the banner is tapped.
        childFragmentManager.beginTransaction().add(MediaPickerFragment(), "picker").commitNow()

        binding.educationEditItemTypeTitleTV.typeface = Fonts.bold()
        binding.educationEditItemSectionTV.typeface = Fonts.bold()

        binding.educationEditItemSectionBannerIV.setOnClickListener {
            // The third choice, "remove", appears only when a banner exists, so case 2 below can
            // be chosen only then.
            val naming = if (currentAvatarInfo != null) {
                arrayOf(getString(R.string.pick_photo_camera), getString(R.string.pick_photo_gallery), getString(R.string.pick_photo_remove))
            } else {
                arrayOf(getString(R.string.pick_photo_camera), getString(R.string.pick_photo_gallery))
            }
            AlertDialog.Builder(requireActivity())
                .setItems(naming, DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is
                        // missing, the disclosure activity asks for them, and
                        // requestCameraStoragePermission repeats this request once both are
                        // granted.
                        0 -> {
                            val permFor =
                                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.CAMERA
                                ) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                findPicker()?.requestPhoto(true, 2f, 1f)
                            } else {
                                requestCameraStoragePermission.launch(
                                    PermissionDisclosureActivity.launch(
                                        requireContext(), permFor, permFor, null
                                    )
                                )
                            }
                        }
                        // The gallery needs only WRITE_EXTERNAL_STORAGE. When it is missing,
                        // requestStoragePermission resumes the same gallery request after it is
                        // granted.
                        1 -> {
                            val permFor = arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED) {
                                findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
                            } else {
                                requestStoragePermission.launch(
                                    PermissionDisclosureActivity.launch(
                                        requireContext(), permFor, permFor, permFor
                                    )
                                )
                            }
                        }
                        2 -> {
                            // Clearing the banner drops it from the next save and puts the
                            // placeholder gallery icon back, centered and unscaled.
                            currentAvatarInfo = null
                            binding.educationEditItemSectionBannerIV.apply {
                                scaleType = ImageView.ScaleType.CENTER
                                Coil.imageLoader(context).enqueue(
                                    ImageRequest.Builder(context)
                                        .data(R.drawable.ic_gallery)
                                        .target(this)
                                        .build()
                                )
                            }
                        }
                    }
                }).showSafe()
        }



        // Sections are loaded in a coroutine, so the spinner is empty until getSections returns.
        lifecycleScope.launchWhenCreated {
            val sections = viewModel.getSections(peer)
            val sectionTitles = arrayListOf(getString(R.string.education_without_section))
            sectionTitles.addAll(sections.map { it.title })
            binding.educationEditItemSectionSP.adapter = ArrayAdapter(
                requireContext(), R.layout.support_simple_spinner_dropdown_item,
                sectionTitles
            )
            // Position 0 is "without section", the rest follow the section list
            binding.educationEditItemSectionSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Example: choosing spinner position 3 selects sections[2].
                    selectedSectionId = if (position == 0) null else sections[position - 1].randomId
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            // The delete button stays hidden unless an existing item loads successfully.
            binding.educationEditItemDeleteIV.gone()
            if (itemId != 0L) {
                lifecycleScope.launchWhenStarted {
                    // If the item cannot be found, the hosting activity is finished instead of
                    // showing an empty edit form.
                    currentEditItem = viewModel.getItem(peer, itemId)
                    if (currentEditItem == null) {
                        getBaseActivity()?.finish()
                        return@launchWhenStarted
                    }
                    binding.educationEditItemDeleteIV.visible()
                    // In edit mode the stored item's type replaces the itemType taken from the
                    // arguments.
                    itemType = currentEditItem!!.type
                    binding.educationEditItemTitleET.setText(currentEditItem!!.title)
                    binding.educationEditItemDescET.setText(currentEditItem!!.description)
                    currentAvatarInfo = currentEditItem!!.avatarInfo
                    currentAvatarInfo?.let {
                        binding.educationEditItemSectionBannerIV.apply {
                            bindAvatar(it.avatar_id, it.avatar_hash, it.avatar_name, it.avatar_size, false, TransformMode.Rounded)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                    }
                    // Example: if the stored sectionId matches sections[1], the spinner is set to
                    // position 2. A section that no longer exists falls back to position 0, which
                    // is "without section".
                    if (currentEditItem!!.sectionId != null) {
                        val selectedIndex =
                            sections.indexOfFirst { it.randomId == currentEditItem!!.sectionId }
                        if (selectedIndex != -1) {
                            binding.educationEditItemSectionSP.setSelection(selectedIndex+1)
                        }else{
                            binding.educationEditItemSectionSP.setSelection(0)
                        }
                    } else {
                        binding.educationEditItemSectionSP.setSelection(0)
                    }
                }
            }
        }
        // The labels and the visibility below use itemType as it stands when the view is created,
        // before any edited item has loaded.
        binding.educationEditItemTypeTitleTV.text = getItemTypeName(itemType)
        binding.educationEditItemTypeDescTV.text = getItemTypeDesc(itemType)

        // Sections get a banner but no section picker. Other types hide the banner. A new item
        // created with a preset sectionId also hides the picker, so the passed section is kept.
        if (itemType == "section"){
            binding.educationEditItemSectionLL.gone()
            binding.educationEditItemSectionBannerCL.visible()
        }else{
            if (itemId == 0L && selectedSectionId != null){
                binding.educationEditItemSectionLL.gone()
            }else{
                binding.educationEditItemSectionLL.visible()
            }
            binding.educationEditItemSectionBannerCL.gone()
        }

        binding.educationEditItemDoneIV.setOnClickListener {
            save()
        }
        binding.educationEditItemDeleteIV.setOnClickListener {
            delete()
        }
    }

    /**
     * Asks for confirmation first and then calls the same view-model delete whatever the item
     * type. The sheet is dismissed right after the call.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity()).setMessage(
            getString(
                R.string.alert_delete_group_title,
                getItemTypeName(itemType),
                currentEditItem?.title
            )
        )
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                viewModel.deleteSectionAndChildren(peer, itemId)
                dismiss()
            }.show()
    }

    private fun getItemTypeDesc(itemType: String): String {
        return when (itemType) {
            "lesson" -> getString(R.string.education_lesson_desc)
            "survey" -> getString(R.string.education_survey_desc)
            "exam" -> getString(R.string.education_exam_desc)
            "form" -> getString(R.string.form)
            "section" -> getString(R.string.education_section_desc)
            else -> ""
        }
    }

    private fun getItemTypeName(itemType: String): String {
        return when (itemType) {
            "lesson" -> getString(R.string.education_lesson)
            "survey" -> getString(R.string.education_survey)
            "exam" -> getString(R.string.education_exam)
            "form" -> getString(R.string.form)
            "section" -> getString(R.string.education_section)
            else -> ""
        }
    }

    /**
     * Returns null if the picker is not attached under the "picker" tag. Callers then skip the
     * request without any message.
     */
    private fun findPicker(): MediaPickerFragment? {
        return childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
    }

    override fun onContactPicked(
        name: String?,
        phones: MutableList<String>?,
        emails: MutableList<String>?,
        avatar: ByteArray?
    ) {
        // nothing
    }

    override fun onContactsPicked(contacts: Array<PhoneBookContact>?) {
        // nothing
    }

    override fun onFilesPicked(files: MutableList<String>?) {
        // nothing
    }

    override fun onLocationPicked(latitude: Double, longitude: Double, street: String?, place: String?) {
        // nothing
    }

    override fun onPhotoPicked(path: String?) {
        // nothing
    }

    /**
     * Of the picker callbacks, only a cropped photo is acted on. It is uploaded as a JPEG.
     */
    override fun onPhotoCropped(path: String?) {
        uploadPic(path, "jpg")
    }

    override fun onUriPicked(uri: Uri?) {
        // nothing
    }

    override fun onVideoPicked(path: String?) {
        // nothing
    }

    /**
     * A random rid ties the upload callback to this upload. GIFs are uploaded unchanged. Any other
     * image is first re-encoded into a temporary external file, and the method returns silently if
     * loading or creating that file fails.
     */
    private fun uploadPic(image: String?, ext: String = "jpg") {
        val rid = RandomUtils.nextRid()
        if (!image.isNullOrBlank()) {
            val file: File? = if (ext == "gif") {
                File(image)
            } else {
                val resized = ImageHelper.loadOptimizedHQ(image) ?: return
                val result =
                    Files.getExternalTempFile("image", ext)
                        ?: return
                ImageHelper.save(resized, result, ext)
                File(result)
            }

            val activity = getBaseActivity() ?: return
            // The promise resolves with (fileId, accessHash) from the upload callback, or fails
            // right away when the file is missing or uploadFile reports failure.
            activity.execute(Promise { resolver: PromiseResolver<Pair<Long, Long>> ->
                if (file!!.exists()) {
                    val messenger =
                        ActorSDKMessenger.messenger()
                    // The callback is bound before uploadFile starts, so the onUploaded(fileId,
                    // accessHash) event cannot be missed.
                    messenger.bindRawUploadFile(rid, object : UploadFileCallback {
                        override fun onUploading(progress: Float) {
                        }

                        override fun onUploaded() {
                        }

                        override fun onUploaded(fileId: Long, accessHash: Long) {
                            resolver.result(Pair(fileId, accessHash))
                        }

                        override fun onNotUploading() {
                        }
                    })
                    val result = messenger.uploadFile(rid, file.path, file.name)
                    if (!result.isSuccess) {
                        // Error code 1 is shown as the file-size-limit message; other codes
                        // fail with a generic error.
                        if (result.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                            resolver.tryError(AndroidMessenger.FileSizeLimitException())
                        } else {
                            resolver.tryError(Exception())
                        }
                    }
                } else {
                    resolver.tryError(Exception())
                }
            }).then { info: Pair<Long, Long> ->
                currentAvatarInfo = AvatarInfo(
                    info.first,
                    info.second,
                    file!!.length().toInt(),
                    file.name
                )
                binding.educationEditItemSectionBannerIV.apply {
                    bindAvatar(currentAvatarInfo!!.avatar_id, currentAvatarInfo!!.avatar_hash, currentAvatarInfo!!.avatar_name, currentAvatarInfo!!.avatar_size, false, TransformMode.Rounded)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }.failure { exception: Exception? ->
                if (exception is AndroidMessenger.FileSizeLimitException) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(R.string.showcase_banner_image_error)
                }
            }
        } else {
            // A null or blank path from the picker also shows the generic banner error.
            toast(R.string.showcase_banner_image_error)
        }
    }

    /**
     * Returns null when the fragment is detached or the host is not a BaseActivity. Callers treat
     * that as "do nothing".
     */
    internal fun getBaseActivity(): BaseActivity? {
        return if (activity != null && requireActivity() is BaseActivity) {
            requireActivity() as BaseActivity
        } else null
    }

    /**
     * Returns null for blank text, and otherwise the text without trimming. save() uses this for
     * edits, so an edited item stores a null description where a new item stores an empty string.
     */
    private fun getEduItemDec(): String? {
        var result: String? = null
        val text = binding.educationEditItemDescET.text
        if (!text.isNullOrBlank()) {
            result = text.toString()
        }
        return result
    }

    /**
     * Like getEduItemDec, this returns the raw, untrimmed title or null. In save() it is called
     * only after the blank check, so it is non-null there.
     */
    private fun getEduItemTitle(): String? {
        var result: String? = null
        val text = binding.educationEditItemTitleET.text
        if (!text.isNullOrBlank()) {
            result = text.toString()
        }
        return result
    }

    private val requestCameraStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The disclosure activity reports what was granted in the "GRANTED_PERMISSIONS" extra.
            // A cancelled result or missing data counts as nothing granted.
            val res = if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                it.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else {
                null
            }
            // The photo is requested only when both permissions appear in the list. If only one
            // was granted, nothing happens.
            if (res?.contains(Manifest.permission.CAMERA) == true &&
                res.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                findPicker()?.requestPhoto(true, 2f, 1f)
            }
        }

    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                val data = it.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
                if (data?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
                    findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
                }
            }
        }

    /**
     * Checks run in order: a blank title stops the save with a message, and so does a connection
     * still being set up. Only after both pass is anything written.
     */
    private fun save(){
        val title = binding.educationEditItemTitleET.text.toString().trim()
        val description = binding.educationEditItemDescET.text.toString().trim()

        if (title.isBlank()) {
            toast(R.string.entity_req_title)
            return
        }

        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Edit mode changes the loaded item in place and sends the whole item to updateItem.
        if (itemId != 0L) {
            currentEditItem!!.title = getEduItemTitle()!!
            currentEditItem!!.description = getEduItemDec()
            // The sort key is reset only when the item moves to another section. An item kept in
            // its section keeps its position.
            if (currentEditItem!!.sectionId != selectedSectionId){
                currentEditItem!!.sectionId = selectedSectionId
                currentEditItem!!.sort_key = JavaUtil.getSortKey(0L)
            }
            currentEditItem!!.avatarInfo = currentAvatarInfo

            module.updateItem(peer, currentEditItem!!)

        } else {
            // Create mode builds the entity for itemType from the trimmed title and description. A
            // section is built without a sectionId, and an unknown type creates nothing.
            when (itemType) {
                "lesson" -> {
                    module.addLesson(peer, Lesson(title, description, currentAvatarInfo, selectedSectionId))
                }
                "survey" -> {
                    module.addSurvey(peer, Survey(title, description, currentAvatarInfo, selectedSectionId))
                }
                "exam" -> {
                    module.addExam(peer, Exam(title, description, currentAvatarInfo, selectedSectionId))
                }
                "form" -> {
                    module.addForm(peer, Form(title, description, currentAvatarInfo, selectedSectionId))
                }
                "section" -> {
                    module.addSection(peer, Section(title, description, currentAvatarInfo))
                }
            }
        }
        // The sheet closes after the module call returns, with no result shown to the user.
        dismiss()
    }


    /**
     * Shows a short Snackbar on the root layout, and only while the view binding exists. Any
     * exception raised while showing it is swallowed, so a late call from an async callback does
     * nothing.
     */
    fun toast(text: String) {
        try {
            if (isViewBounded) {
                val snackbar = Snackbar.make(
                    binding.educationEditItemRootCL,
                    text,
                    Snackbar.LENGTH_SHORT
                )
                val snackTV =
                    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                snackTV?.setTextColor(Color.WHITE)
                snackbar.show()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Resolves the string resource, then shows it the same way as the String overload.
     */
    fun toast(textResId: Int) = this.toast(getString(textResId))
}
