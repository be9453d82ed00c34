/*
 * Edits one banner row item of a showcase. The item is loaded by the id in the hosting activity's
 * intent, and the form is filled from whichever kind of link the item stores. The user can pick an
 * image from the camera or gallery (cropped with UCrop to the banner ratio), a video, audio or
 * file, a user or group, and roles. Picker results pass through onActivityResult into uploadPic or
 * uploadMedia, which upload through the messenger and keep the returned file id and access hash in
 * fields. saveRowItem writes those fields, the roles and the checked radio choice back to the item
 * once Next is confirmed.
 */
package im.actor.core.modules.showcase.controller.settings

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.flexbox.FlexboxLayout
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.FileInfo
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.entity.Thumb
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.util.ShowcaseDefaultLoadCallback
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.addDocMessage
import im.actor.core.modules.showcase.util.bind
import im.actor.core.modules.showcase.view.adapter.settings.edit.banner.EditBannerAdapter
import im.actor.core.util.RandomUtils
import im.actor.core.utils.IOUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.utils.retrieveFileName
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseBannerItemEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Form state lives in mutable fields shared by the item observer, the picker results, the upload
 * callbacks and saveRowItem, so each of those paths sees the edits made by the others.
 */
class BannerItemEditFragment : BaseShowcaseFragment<ShowcaseBannerItemEditFragmentBinding>(true) {

    lateinit var adapter: EditBannerAdapter
    /**
     * Path of the temp JPEG the camera writes into. It is set before startCamera and read again
     * when REQUEST_PHOTO returns, where it becomes the UCrop source.
     */
    private var externalFile: String? = null
    /**
     * Path of the latest local copy or crop target for picked content. UCrop writes here, and the
     * REQUEST_CROP branch uploads whatever is at this path.
     */
    private var bannerPath: String? = null
    /**
     * The item being edited. It stays null until the LiveData first delivers, and while it is null
     * startGalleryIntent and next do nothing.
     */
    private var rowItemModel: RowItemModel? = null

    /**
     * Unique peer id from the loaded item or from PICK_USERNAME; saveRowItem stores it only while
     * the services radio is checked.
     */
    var uid: Long? = null
    /**
     * Together with accessHash, this is the remote location of the banner image. It comes from the
     * loaded item or a finished uploadPic, and the delete dialog clears both.
     */
    private var imageId: Long? = null
    private var accessHash: Long? = null

    /**
     * Height-to-width ratio from the PARAM_2 intent extra, defaulting to 1.0. It shapes both the
     * preview frame in initImageRatio and the crop box in getCropOptions.
     */
    private var imageRatio: Double = 0.0

    /**
     * Roles currently chosen for the item. bindSelectedRoles replaces the whole list, and it is
     * handed to the role picker as the preselection.
     */
    private var selectedRoleIds = arrayListOf<RoleModel>()
    /**
     * Every role the module offers, read once when the fragment is constructed. Stored role ids
     * are filtered against this list, so an id missing from it is neither shown nor written back
     * on save.
     */
    private val roleIds = module.getRoles()

    /**
     * Uploaded or loaded video, audio or file; saveRowItem keeps it only when its type matches the
     * checked radio.
     */
    private var media: Media? = null
    /**
     * fileName and fileSize describe the banner image and are written to the item along with
     * imageId and accessHash.
     */
    private var fileName: String? = null
    private var fileSize: Long? = null

    /**
     * Restores the two temp paths, so a camera or crop result that arrives after the fragment is
     * recreated still finds its files.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        if (saveInstance != null) {
            externalFile = saveInstance.getString("externalFile", null)
            bannerPath = saveInstance.getString("bannerPath", null)
        }
    }

    /**
     * Only non-null paths are written. On restore, getString with a null default turns a missing
     * key back into null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (bannerPath != null) outState.putString("bannerPath", bannerPath!!)
        if (externalFile != null) outState.putString("externalFile", externalFile!!)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseBannerItemEditFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return ShowcaseBannerItemEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TYPE_NULL keeps the soft keyboard from opening, so this field only acts as a tap target
        // that launches the username picker.
        binding.showcaseServicesET.inputType = InputType.TYPE_NULL
        setTitle(R.string.showcase_edit_banner)

        // A long press copies a fixed token string to the clipboard; "Phone_Key" is only the
        // clip's label. If the clipboard service is missing, nothing is copied and no toast
        // appears, but the press is still consumed by returning true.
        binding.showcaseFreeHintTV.setOnLongClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText("Phone_Key", "%user_phone_value%")
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip)
                toast(R.string.showcase_link_free_hint_toast)
            }
            true
        }

        // Deleting only clears the local fields and the preview. The stored item loses its image
        // only when saveRowItem later writes the nulled fields.
        binding.showcaseDeleteIB.setOnClickListener {
            val alertDialog = AlertDialog.Builder(requireContext())
            alertDialog.setTitle(R.string.showcase_alert_delete_image)
            alertDialog.setPositiveButton(
                R.string.dialog_yes
            ) { _, _ ->
                binding.showcaseImageIV.setImageDrawable(null)
                // All four image fields are cleared together, so a save after deletion writes no
                // image at all instead of a partial location.
                imageId = null
                accessHash = null
                fileName = null
                fileSize = null
                gone(binding.showcaseDeleteIB)
                visible(binding.showcaseHolderIV)
            }

            // The No button only dismisses the dialog and leaves the image as it was.
            alertDialog.setNegativeButton(
                R.string.dialog_no
            ) { _, _ ->
            }

            alertDialog.show()
        }

        //Start work with View
        //Get item row
        val itemId = requireActivity().intent.getLongExtra("PARAM_1", 0)!!
        // PARAM_1 is the item id (default 0), and PARAM_2 is the image ratio (default 1.0) used by
        // initImageRatio and the crop options.
        imageRatio = requireActivity().intent.getDoubleExtra("PARAM_2", 1.0)!!
        // The observer fills the form on every non-null emission. A null emission leaves the form
        // and rowItemModel unchanged.
        val rowItemForView =
            viewModel.getRowItemById(requirePeer(), itemId)
        rowItemForView.observe(viewLifecycleOwner) { itemModel ->
            if (itemModel != null) {
                rowItemModel = itemModel

                //Start work with roleIds
                val roleModels = roleIds.filter {
                    // An item with null roleIds matches no role, so the chip area ends up empty.
                    itemModel.roleIds?.contains(it.id) ?: false
                }

                // The same method is reused by the role picker callback, so the stored roles and
                // later picks render identically.
                bindSelectedRoles(roleModels)
                //End work with roleIds

                binding.showcaseServicesIB.setOnClickListener {
                    // The button and the read-only field open the same picker, and its result is
                    // handled in the PICK_USERNAME branch of onActivityResult.
                    startActivityForResult(
                        ShowcaseIntents.openSettingsPickUsername(
                            requirePeer(), requireActivity()
                        ), PICK_USERNAME
                    )
                }

                binding.showcaseServicesET.setOnClickListener {
                    startActivityForResult(
                        ShowcaseIntents.openSettingsPickUsername(
                            requirePeer(), requireActivity()
                        ), PICK_USERNAME
                    )
                }

                // Tapping the image frame offers the camera or gallery choice. The gallery path
                // also needs rowItemModel, which is set just above.
                binding.showcaseImageFL.setOnClickListener {
                    selectImageInputType()
                }

                binding.showcaseVideoIB.setOnClickListener {
                    startMediaIntent(MediaType.video)
                }

                binding.showcaseAudioIB.setOnClickListener {
                    startMediaIntent(MediaType.audio)
                }

                binding.showcaseFileIB.setOnClickListener {
                    startMediaIntent(MediaType.file)
                }

                // This runs only after the item arrives. It reshapes the frame from the imageRatio
                // read from the intent above.
                initImageRatio()

                // The stored image location is copied into the fields, so saving without touching
                // the image keeps it unchanged.
                if (itemModel.imageId != null) {
                    imageId = itemModel.imageId
                    accessHash = itemModel.accessHash
                    fileName = itemModel.fileName
                    fileSize = itemModel.fileSize

                    binding.showcaseImageIV.bind(
                        imageId,
                        accessHash,
                        fileName,
                        fileSize,
                        requirePeer(),
                        false
                    )
                    // The placeholder is hidden and the delete button shown whenever an image
                    // exists; the else branch and the delete dialog reverse this.
                    gone(binding.showcaseHolderIV)
                    visible(binding.showcaseDeleteIB)
                } else {
                    gone(binding.showcaseDeleteIB)
                    visible(binding.showcaseHolderIV)
                }

                // Link kinds are checked in a fixed order: peer, url, live stream, nested
                // showcase, media, then text. Only the first one present is filled in and
                // selected. Each callOnClick runs a listener set by initLinkRadioGroup further
                // down in onViewCreated; LiveData delivers to a view lifecycle owner only after it
                // has started.
                if (itemModel.uid != null) {
                    // Only private and group peers put a name in the field. For any other peer
                    // type the text stays empty, but uid is still stored below.
                    val peer = Peer.fromUniqueId(itemModel.uid!!)
                    if (peer.peerType == PeerType.PRIVATE) {
                        binding.showcaseServicesET.setText(
                            ActorSDKMessenger.users()[peer.peerId].completeName.get()
                        )
                    } else if (peer.peerType == PeerType.GROUP) {
                        binding.showcaseServicesET.setText(
                            ActorSDKMessenger.groups()[peer.peerId].name.get()
                        )
                    }

                    binding.showcaseServicesRB.callOnClick()

                    // Keeps the loaded uid, so saving without picking again writes the same peer
                    // back.
                    uid = itemModel.uid

                } else if (itemModel.url != null) {
                    // A "tel:" prefix marks a phone link. For example, "tel:100" puts "100" in the
                    // phone field, and saveRowItem adds the prefix back.
                    if (itemModel.url!!.startsWith("tel:")) {
                        binding.showcasePhoneET.setText(itemModel.url?.removePrefix("tel:"))
                        binding.showcasePhoneRB.callOnClick()
                    } else {
                        binding.showcaseFreeET.setText(itemModel.url)
                        // A null SSO flag shows as unchecked.
                        binding.showcaseFreeLinkSsoCB.isChecked = itemModel.isSSOEnabled ?: false
                        binding.showcaseFreeRB.callOnClick()
                    }
                } else if (itemModel.liveStreamUrl != null) {
                    binding.showcaseLiveStreamET.setText(itemModel.liveStreamUrl)
                    binding.showcaseLiveStreamRB.callOnClick()
                } else if (itemModel.hasInternalShowcase == true) {
                    binding.showcaseNestedRB.callOnClick()

                    //Load showcases
                    viewLifecycleOwner.lifecycleScope.launch {
                        loadInternalShowcase(itemModel)
                    }
                } else if (itemModel.media != null) {
                    val itemMedia = itemModel.media!!
                    // Keeps the loaded media, so saving without a new upload still writes it, as
                    // long as the matching radio stays checked.
                    media = itemMedia
                    when (itemMedia.type) {
                        MediaType.video -> {
                            // The video view is bound by file id and then made visible; the audio
                            // path shows its view inside bindAudioView.
                            binding.showcaseVideoMV.setPhoto(
                                requirePeer(), itemMedia.file_info.id, false, false
                            )
                            visible(binding.showcaseVideoMV)
                            binding.showcaseVideoRB.callOnClick()
                        }
                        MediaType.audio -> {
                            bindAudioView(binding.showcaseAudioAV, itemMedia.file_info.id)
                            binding.showcaseAudioRB.callOnClick()
                        }
                        MediaType.file -> {
                            binding.showcaseFileView.setDocument(
                                requirePeer(), itemMedia.file_info.id, false, false
                            )
                            visible(binding.showcaseFileView)
                            binding.showcaseFileRB.callOnClick()
                        }
                        else -> {
                        }
                    }
                } else if (itemModel.text != null) {
                    // Plain text is the last kind checked, so it is shown only when none of the
                    // kinds above is set.
                    binding.showcaseTextET.setText(itemModel.text)
                    binding.showcaseTextRB.callOnClick()
                }
            }
        }

        // Wires all nine link choices and selects index 0, the services choice, as the default
        // before any item is delivered.
        initLinkRadioGroup()

        // The SSO checkbox is shown only when the configuration has an SSO bot id. When it is
        // hidden it stays unchecked, and a free link is saved with the flag false.
        if (ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null) {
            visible(binding.showcaseFreeLinkSsoCB)
        } else {
            gone(binding.showcaseFreeLinkSsoCB)
        }

        // With no roles available, only a toast appears. Otherwise the current selection and the
        // full list go to the picker as parcelable lists, and its callback replaces the selection.
        binding.showcasePositionSelectIV.setOnClickListener {
            if (roleIds.isEmpty()) {
                toast(R.string.showcase_no_rules)
            } else {
                val bundle = Bundle()
                bundle.putParcelableArrayList("selectedRoleIdsKEY", selectedRoleIds)
                bundle.putParcelableArrayList("roleIdsKEY", roleIds)

                val fragment = ShowcasePickRolesFragment()
                fragment.arguments = bundle
                fragment.show(childFragmentManager, "RolePicker") {
                    bindSelectedRoles(it)
                }
            }
        }
    }

    //Start work with RoleId
    private fun bindSelectedRoles(roleModels: List<RoleModel>) {
        // The list is cleared and refilled rather than reassigned, because the same list object is
        // handed to the picker as its preselection.
        selectedRoleIds.clear()
        selectedRoleIds.addAll(roleModels)

        // The chips are rebuilt from scratch on each call, so the view always mirrors
        // selectedRoleIds exactly.
        binding.showcaseSelectedPositionFL.removeAllViews()

        selectedRoleIds.forEach { roleId ->
            val roleTV = AppCompatTextView(requireContext())
            roleTV.text = roleId.name
            // Each chip gets 8dp padding inside and 4dp margins outside, converted to pixels
            // through Screen.dp.
            val pad8 = Screen.dp(8f)
            roleTV.setPadding(pad8, pad8, pad8, pad8)
            roleTV.background =
                AppCompatResources.getDrawable(roleTV.context, R.drawable.rounded_24dp_bg_border_grey)
            val layoutParams =
                FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
            val margin4 = Screen.dp(4f)
            layoutParams.setMargins(margin4, margin4, margin4, margin4)
            binding.showcaseSelectedPositionFL.addView(roleTV, layoutParams)
        }
    }
    //End work with RoleId

    private fun selectImageInputType() {
        // The bottom sheet lists camera first and gallery second. Below, id 0 is handled as camera
        // and id 1 as gallery.
        val contextMenu = ContextMenu(binding.root.context)
        contextMenu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue)
        contextMenu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue)

        contextMenu.showBottomSheet(
            ContextMenu.DialogBridge { _, _, _, id ->
                if (id == 0L) {
                    // The capture path is chosen before the permission check, so both the direct
                    // start and the start after permission use the same file. A null path means no
                    // external storage is available, and only a toast appears.
                    externalFile = Files.getExternalTempFile("capture", "jpg")
                    if (externalFile == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG)
                            .show()
                    } else if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startCamera()
                    } else {
                        Log.d("Permissions", "camera - no permission :c")
                        val permission = arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        cameraPermissionLauncher.launch(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                permission,
                                permission,
                                null
                            )
                        )
                    }

                    // The menu is closed in every camera outcome, including the missing-storage
                    // toast.
                    contextMenu.closeMenu()
                } else if (id == 1L) {
                    // The gallery needs only the storage permission. Without it, the disclosure
                    // flow returns through galleryPermissionLauncher.
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // No permissions, show disclosure activity and get permissions
                        val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        galleryPermissionLauncher.launch(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                permission,
                                permission,
                                permission
                            )
                        )
                    } else {
                        startGalleryIntent()
                    }
                    // As with the camera, the menu closes whether the gallery opens now or only
                    // after permission.
                    contextMenu.closeMenu()
                }
            })
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. The camera starts only if the returned
     * GRANTED_PERMISSIONS array holds both permissions; a cancel or partial grant does nothing.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val permissions = when (result.resultCode) {
                Activity.RESULT_OK ->
                    result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")

                else -> null
            }
            if (permissions?.contains(Manifest.permission.CAMERA) == true && permissions.contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Permission was granted
                startCamera()
            }
        }

    /**
     * Same pattern as the camera launcher, except only the storage permission must appear in the
     * returned array before the gallery opens.
     */
    private val galleryPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val permissions = when (result.resultCode) {
                Activity.RESULT_OK ->
                    result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")

                else -> null
            }
            if (permissions?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
                // Permission was granted
                startGalleryIntent()
            }
        }

    /**
     * Requires externalFile to be set, either by selectImageInputType or restored from saved
     * state. The result arrives as REQUEST_PHOTO.
     */
    private fun startCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= 24) {
            captureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                    requireContext(), requireActivity().packageName + ".provider",
                    File(externalFile!!)
                )
            )
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(captureIntent, REQUEST_PHOTO)
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(externalFile!!)))
            startActivityForResult(captureIntent, REQUEST_PHOTO)
        }
    }

    /**
     * A tap before the item has loaded is silently ignored. Only image MIME types are offered, and
     * the result arrives as GALLERY_PICKER.
     */
    private fun startGalleryIntent() {
        if (rowItemModel != null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            startActivityForResult(
                intent, GALLERY_PICKER
            )
        }
    }

    private fun startMediaIntent(mediaType: MediaType) {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No permissions, show disclosure activity and get permissions
            val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            startActivity(
                PermissionDisclosureActivity.launch(
                    requireContext(), permission, permission, permission
                )
            )
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = when (mediaType) {
                MediaType.video -> "video/*"
                MediaType.audio -> "audio/*"
                MediaType.file -> "*/*"
            }
            val requestCode = when (mediaType) {
                MediaType.video -> VIDEO_PICKER
                MediaType.audio -> AUDIO_PICKER
                MediaType.file -> FILE_PICKER
            }
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The three arrays are parallel: entry i of each belongs to the same link kind. Reordering one
     * array without the others would pair a radio with the wrong field. Containers also select
     * their radio, so the whole row is tappable, but they are never hidden.
     */
    private fun initLinkRadioGroup() {
        val radioButtons = arrayOf<RadioButton>(
            binding.showcaseServicesRB,
            binding.showcaseFreeRB,
            binding.showcaseLiveStreamRB,
            binding.showcaseNestedRB,
            binding.showcasePhoneRB,
            binding.showcaseVideoRB,
            binding.showcaseAudioRB,
            binding.showcaseFileRB,
            binding.showcaseTextRB
        )

        val containers = arrayOf(
            binding.showcaseServicesCL,
            binding.showcaseFreeCL,
            binding.showcaseLiveStreamCL,
            binding.showcaseNestedCL,
            binding.showcasePhoneCL,
            binding.showcaseVideoCL,
            binding.showcaseAudioCL,
            binding.showcaseFileCL,
            binding.showcaseTextCL
        )

        val editFields = arrayOf<View>(
            binding.showcaseServicesFL,
            binding.showcaseFreeTIL,
            binding.showcaseLiveStreamTIL,
            binding.showcaseNestedTIL,
            binding.showcasePhoneTIL,
            binding.showcaseVideoLL,
            binding.showcaseAudioLL,
            binding.showcaseFileLL,
            binding.showcaseTextTIL
        )

        for (i in radioButtons.indices) {
            // Each listener captures its own index i, which selectRadio uses for both the radio
            // array and the field array.
            radioButtons[i].setOnClickListener { selectRadio(radioButtons, editFields, i) }
        }
        for (i in containers.indices) {
            containers[i].setOnClickListener { selectRadio(radioButtons, editFields, i) }
        }

        // Selects the services choice by default; a loaded item may switch it through callOnClick.
        selectRadio(radioButtons, editFields, 0)
    }

    /**
     * Exclusive selection is done by hand: every radio is unchecked and every field hidden, then
     * only index i is checked and shown. An index outside the arrays would throw.
     */
    private fun selectRadio(
        radioButtons: Array<RadioButton>,
        editFields: Array<View>, i: Int
    ) {
        for (radioButton in radioButtons) {
            radioButton.isChecked = false
        }
        radioButtons[i].isChecked = true
        for (editField in editFields) {
            gone(editField)
        }
        visible(editFields[i])
    }

    /**
     * imageRatio is height over width. With "H, w:h", ConstraintLayout derives the height from the
     * width. For example, 0.25 gives the full constraint width W and a height of W/4. At 3.0 the
     * width is W/3 and the height 3·W/3 = W. Matching uses exact Double equality, so an unlisted
     * value such as 0.3 leaves the layout's own params in place.
     */
    private fun initImageRatio() {
        val params = binding.showcaseImageFL.layoutParams as ConstraintLayout.LayoutParams
        when (imageRatio) {
            (1.0) -> {
                params.matchConstraintPercentWidth = 2f / 3f
                params.dimensionRatio = "H, 1:1"
            }
            (0.5) -> {
                params.matchConstraintPercentWidth = 2f / 3f
                params.dimensionRatio = "H, 2:1"
            }
            (1.0 / 3.0) -> {
                params.matchConstraintPercentWidth = 1f
                params.dimensionRatio = "H, 3:1"
            }
            (0.25) -> {
                params.matchConstraintPercentWidth = 1f
                params.dimensionRatio = "H, 4:1"
            }
            (0.2) -> {
                params.matchConstraintPercentWidth = 1f
                params.dimensionRatio = "H, 5:1"
            }
            (4.0 / 3.0) -> {
                params.matchConstraintPercentWidth = 1f
                params.dimensionRatio = "H, 3:4"
            }
            (2.0) -> {
                params.matchConstraintPercentWidth = 1f / 2f
                params.dimensionRatio = "H, 1:2"
            }
            (3.0) -> {
                params.matchConstraintPercentWidth = 1f / 3f
                params.dimensionRatio = "H, 1:3"
            }
        }
        // Assigning the params back is what applies the changed width percent and ratio to the
        // layout.
        binding.showcaseImageFL.layoutParams = params
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker, camera or crop leaves all state untouched.
     * Each request code starts its own branch below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_PHOTO -> {
                    // The crop target is a fresh internal temp file. Because start is given this
                    // fragment, UCrop's result comes back here as UCrop.REQUEST_CROP.
                    bannerPath = Files.getInternalTempFile("banner", ".jpg")

                    UCrop.of(Uri.fromFile(File(externalFile!!)), Uri.fromFile(File(bannerPath!!)))
                        .withOptions(getCropOptions())
                        .start(requireContext(), this)
                }

                GALLERY_PICKER -> {
                    // The file extension is taken from the content's MIME type. GIF and SVG are
                    // copied as they are without cropping, while every other type goes through
                    // UCrop, which outputs a JPEG per getCropOptions.
                    if (data != null && data.data != null) {
                        val uri = data.data!!
                        val type = requireContext().contentResolver.getType(uri)
                        when (MimeTypeMap.getSingleton().getExtensionFromMimeType(type)) {
                            "gif" -> {
                                bannerPath = Files.getExternalTempFile("banner", "gif")
                                if (bannerPath == null) {
                                    toast(R.string.toast_no_sdcard)
                                    return
                                }
                                // Copying from the content URI runs on the IO dispatcher, and the
                                // upload is started back on Main once the copy finishes.
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    val file = File(bannerPath!!)
                                    file.createNewFile()
                                    IOUtils.copy(uri, file, requireContext())

                                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                        uploadPic(bannerPath!!, "gif")
                                    }
                                }
                            }
                            "svg" -> {
                                bannerPath = Files.getExternalTempFile("banner", "svg")
                                if (bannerPath == null) {
                                    toast(R.string.toast_no_sdcard)
                                    // Returning here ends onActivityResult with only the toast; no
                                    // upload is attempted without a temp file.
                                    return
                                }
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    val file = File(bannerPath!!)
                                    file.createNewFile()
                                    IOUtils.copy(uri, file, requireContext())

                                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                        uploadPic(bannerPath!!, "svg")
                                    }
                                }
                            }
                            else -> {
                                // Non-animated, non-vector images are cropped into an internal
                                // temp file, and the upload starts from the REQUEST_CROP branch.
                                bannerPath = Files.getInternalTempFile("banner", "jpg")

                                UCrop.of(uri, Uri.fromFile(File(bannerPath!!)))
                                    .withOptions(getCropOptions())
                                    .start(requireContext(), this)
                            }
                        }
                    }
                }

                VIDEO_PICKER -> {
                    if (data != null && data.data != null) {
                        val uri = data.data!!
                        val type = requireContext().contentResolver.getType(uri)
                        // The video keeps an extension matching its MIME type, and the copied file
                        // is what uploadMedia uploads and inspects for metadata.
                        bannerPath = Files.getExternalTempFile(
                            "banner",
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                        )
                        if (bannerPath == null) {
                            toast(R.string.toast_no_sdcard)
                            return
                        }

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            val file = File(bannerPath!!)
                            file.createNewFile()
                            IOUtils.copy(uri, file, requireContext())

                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                uploadMedia(file, MediaType.video)
                            }
                        }
                    }
                }

                AUDIO_PICKER -> {
                    if (data != null && data.data != null) {
                        val uri = data.data!!
                        val type = requireContext().contentResolver.getType(uri)
                        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                        // The picked file's display name, reduced by fileNameOnly to its last path
                        // segment, becomes the temp file name, falling back to "banner".
                        // uploadMedia sends file.name as the document name.
                        val fileName = fileNameOnly(retrieveFileName(uri, requireContext().contentResolver))
                        bannerPath = Files.getExternalTempFile(fileName ?: "banner", extension)
                        if (bannerPath == null) {
                            toast(R.string.toast_no_sdcard)
                            return
                        }

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            val file = File(bannerPath!!)
                            file.createNewFile()
                            IOUtils.copy(uri, file, requireContext())

                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                uploadMedia(file, MediaType.audio)
                            }
                        }
                    }
                }

                // Same flow as audio, but any MIME type is accepted and the upload is tagged as
                // MediaType.file.
                FILE_PICKER -> {
                    if (data != null && data.data != null) {
                        val uri = data.data!!
                        val type = requireContext().contentResolver.getType(uri)
                        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                        val fileName = fileNameOnly(retrieveFileName(uri, requireContext().contentResolver))
                        bannerPath = Files.getExternalTempFile(fileName ?: "banner", extension)
                        if (bannerPath == null) {
                            toast(R.string.toast_no_sdcard)
                            return
                        }

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            val file = File(bannerPath!!)
                            file.createNewFile()
                            IOUtils.copy(uri, file, requireContext())

                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                uploadMedia(file, MediaType.file)
                            }
                        }
                    }
                }

                // Without a crop target path there is nothing to upload. Uri.fromFile(...).path
                // turns the path back into the absolute path that uploadPic reads.
                UCrop.REQUEST_CROP -> {
                    if (bannerPath == null) {
                        return
                    }
                    Uri.fromFile(File(bannerPath!!)).path?.let { path ->
                        uploadPic(path, "jpg")
                    }
                }

                // The picker returns a unique peer id in the "result" extra, and the name is shown
                // the same way as for a loaded item. The new uid is saved only if the services
                // radio is checked at save time.
                PICK_USERNAME -> {
                    uid = data?.getLongExtra("result", 0)!!
                    val peer = Peer.fromUniqueId(uid!!)
                    if (peer.peerType == PeerType.PRIVATE) {
                        binding.showcaseServicesET.setText(
                            ActorSDKMessenger.users()[peer.peerId].completeName.get()
                        )
                    } else if (peer.peerType == PeerType.GROUP) {
                        binding.showcaseServicesET.setText(
                            ActorSDKMessenger.groups()[peer.peerId].name.get()
                        )
                    }
                }
            }
        }
    }

    /**
     * withAspectRatio(1, imageRatio) locks the crop box to the frame's shape. For example,
     * imageRatio 0.5 gives 1 wide by 0.5 tall, matching the "H, 2:1" frame. The only aspect option
     * offered is that same ratio, and the output is JPEG.
     */
    private fun getCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setToolbarTitle(requireContext().getString(R.string.crop_image))
        options.setToolbarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.WHITE)
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
        options.setStatusBarColor(Color.BLACK)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.withAspectRatio(1f, imageRatio.toFloat())
        options.setAspectRatioOptions(0, AspectRatio(null, 1f, imageRatio.toFloat()))
        return options
    }

    /**
     * Reuses the shared entity form menu and hides its edit and delete items for this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The next item opens the save confirmation; any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * GIF and SVG files are uploaded as they are. Any other image is reloaded through
     * loadOptimizedHQ and re-saved into a new external temp file in the given format. If either of
     * those steps yields null, the method returns with no toast. A blank path shows the error
     * toast instead.
     */
    private fun uploadPic(path: String, postfix: String) {
        val inputFile: File
        val rid = RandomUtils.nextRid()
        if (path.isNotBlank()) {
            if (postfix == "gif" || postfix == "svg") {
                inputFile = File(path)
            } else {
                val resultBmp: Bitmap = ImageHelper.loadOptimizedHQ(path) ?: return
                val tempPath = Files.getExternalTempFile("image", postfix) ?: return
                ImageHelper.save(resultBmp, tempPath, postfix)
                inputFile = File(tempPath)
            }
        } else {
            toast(R.string.showcase_banner_image_error)
            return
        }

        // The callback is bound to rid before uploadFile starts, so the onUploaded(fileId,
        // accessHash) that resolves the promise cannot be missed. A synchronous failure from
        // uploadFile rejects it instead.
        execute(
            Promise<Pair<Long, Long>> { resolver ->
                if (inputFile.exists()) {
                    ActorSDKMessenger.messenger()
                        .bindRawUploadFile(rid, object : UploadFileCallback {
                            override fun onNotUploading() {

                            }

                            override fun onUploading(progress: Float) {

                            }

                            override fun onUploaded(fileId: Long, accessHash: Long) {
                                resolver.result(Pair(fileId, accessHash))
                            }

                            override fun onUploaded() {
                            }
                        })

                    val uploadResult = ActorSDKMessenger.messenger()
                        .uploadFile(rid, inputFile.path, inputFile.name)
                    // Error code 1 is mapped to the size limit error, other failures to a plain
                    // one.
                    if (!uploadResult.isSuccess && uploadResult.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else if (!uploadResult.isSuccess) {
                        resolver.tryError(RuntimeException("Uploading the picture failed"))
                    }
                } else {
                    // A missing input file rejects the promise, which shows the generic banner
                    // error toast through failure.
                    resolver.tryError(RuntimeException("Picture file not found"))
                }
            }
        )
            .then { result ->
                imageId = result.first
                // These four values are what saveRowItem writes as the item's image. They replace
                // the previous image only after a successful upload.
                accessHash = result.second
                fileName = inputFile.name
                fileSize = inputFile.length()

                // Coil loads the preview from the local uploaded file, not the remote copy, and
                // the placeholder is swapped for the delete button.
                binding.showcaseImageIV.load(inputFile)
                visible(binding.showcaseImageIV)
                visible(binding.showcaseDeleteIB)
                gone(binding.showcaseHolderIV)
            }.failure { error ->
                if (error is AndroidMessenger.FileSizeLimitException) {
                    // A size-limit failure gets the configured maximum size message; every other
                    // failure gets the generic banner error.
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(R.string.showcase_banner_image_error)
                }
            }
    }

    /**
     * Uses the same bind-then-upload promise as uploadPic. On success it builds message content,
     * updates media, and adds a document message under the item's randomId. rowItemModel must be
     * loaded by then, since it is read with !!.
     */
    private fun uploadMedia(file: File, mediaType: MediaType) {
        val rid = RandomUtils.nextRid()
        execute(
            Promise<Pair<Long, Long>> { resolver ->
                if (file.exists()) {
                    ActorSDKMessenger.messenger()
                        .bindRawUploadFile(rid, object : UploadFileCallback {
                            override fun onNotUploading() {

                            }

                            override fun onUploading(progress: Float) {

                            }

                            override fun onUploaded(fileId: Long, accessHash: Long) {
                                resolver.result(Pair(fileId, accessHash))
                            }

                            override fun onUploaded() {
                            }
                        })

                    val uploadResult = ActorSDKMessenger.messenger()
                        .uploadFile(rid, file.path, file.name)
                    if (!uploadResult.isSuccess && uploadResult.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else if (!uploadResult.isSuccess) {
                        resolver.tryError(RuntimeException("Uploading the file failed"))
                    }
                } else {
                    resolver.tryError(RuntimeException("File not found"))
                }
            }
        )
            .then { result ->
                if (mediaType == MediaType.video) {
                    // Duration metadata is in milliseconds and is divided down to seconds; for
                    // example, "93500" becomes 93. The frame at time 0 becomes the thumbnail,
                    // scaled to fit 90×90 and saved as JPEG bytes for the fast thumb.
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(file.absolutePath)

                        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                            .toLong() / 1000
                        val thumbnail = retriever.getFrameAtTime(0)!!
                        val preview = ImageHelper.scaleFit(thumbnail, 90, 90)
                        val previewBytes = ImageHelper.save(preview, "jpg")
                        val fastThumb = FastThumb(preview.width, preview.height, previewBytes)
                        val content = VideoContent.createRemoteVideo(
                            FileReference(
                                ApiFileLocation(result.first, result.second),
                                file.name,
                                file.length().toInt()
                            ),
                            thumbnail.width,
                            thumbnail.height,
                            duration.toInt(),
                            fastThumb,
                            null,
                            null
                        )

                        // media records the uploaded location, the duration in seconds, the full
                        // frame size and the small preview. This is what saveRowItem stores when
                        // the video radio is checked.
                        media = Media(
                            MediaType.video,
                            FileInfo(
                                result.first,
                                result.second,
                                file.length().toInt(),
                                file.name
                            ),
                            duration.toInt(),
                            thumbnail.width,
                            thumbnail.height,
                            Thumb(preview.width, preview.height, previewBytes)
                        )

                        // The document message is keyed to the item's randomId and the uploaded
                        // file id.
                        addDocMessage(
                            requirePeer(), content as DocumentContent, rowItemModel!!.randomId,
                            result.first
                        )

                        // The video view is bound to the new file id 100 ms later on the main
                        // thread, and it stays hidden until then.
                        Runtime.postDelayedToMainThread({
                            binding.showcaseVideoMV.setPhoto(
                                requirePeer(), result.first, false,
                                false
                            )
                            visible(binding.showcaseVideoMV)
                        }, 100)
                    } catch (error: Throwable) {
                        // Missing metadata, a null frame or any other failure is only printed,
                        // leaving media as it was; the retriever is released either way.
                        error.printStackTrace()
                    } finally {
                        retriever.release()
                    }
                } else {
                    // Audio and files become plain document content with no thumbnails. Their
                    // Media entry has no duration, size or thumb.
                    val content =
                        DocumentContent.createRemoteDocument(
                            FileReference(
                                ApiFileLocation(
                                    result.first,
                                    result.second
                                ),
                                file.name,
                                file.length().toInt()
                            ),
                            null,
                            null
                        )
                    media = Media(
                        mediaType,
                        FileInfo(result.first, result.second, file.length().toInt(), file.name),
                        null,
                        null,
                        null,
                        null
                    )
                    addDocMessage(
                        requirePeer(), content, rowItemModel!!.randomId,
                        result.first
                    )

                    // After the same 100 ms delay, audio is bound to the player and a file to the
                    // document view; video was handled above.
                    Runtime.postDelayedToMainThread({
                        if (mediaType == MediaType.audio) {
                            bindAudioView(binding.showcaseAudioAV, result.first)
                        } else if (mediaType == MediaType.file) {
                            binding.showcaseFileView.setDocument(
                                requirePeer(), result.first, false,
                                false
                            )
                            visible(binding.showcaseFileView)
                        }
                    }, 100)
                }
            }
            .failure { error ->
                if (error is AndroidMessenger.FileSizeLimitException) {
                    // A size-limit failure gets the configured maximum size message; any other
                    // failure gets the generic error string.
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                } else {
                    toast(R.string.error)
                }
            }
    }

    /**
     * Keeps only the text after the last '/' or '\\', so "a/b\\c.mp3" becomes "c.mp3". An empty
     * result such as "dir/", or "." or "..", gives null, as does a null input, and callers then
     * fall back to "banner".
     */
    private fun fileNameOnly(name: String?): String? {
        val last = name?.substringAfterLast('/')?.substringAfterLast('\\') ?: return null
        return if (last.isEmpty() || last == "." || last == "..") null else last
    }

    /**
     * A null fileId is passed through to setMusic unchanged. The view is made visible and given a
     * fixed background color after binding.
     */
    private fun bindAudioView(audioView: AudioView, fileId: Long?) {
        audioView.setMusic(
            requirePeer(), fileId, false,
            "im.actor.sdk.controllers.media.controller.SHOWCASE_EDIT", true
        )
        visible(audioView)
        audioView.setStaticBackgroundColor(R.color.material_item_background)
    }

    /**
     * Does nothing until the item has loaded. The save runs only after the user confirms, inside
     * the view's lifecycle scope, so it is cancelled if the view is destroyed first.
     */
    fun next() {
        val rowItemModel = this.rowItemModel
        if (rowItemModel != null) {
            val alertDialog = AlertDialog.Builder(
                requireContext()
            )
            alertDialog.setTitle(R.string.dialog_save)
            alertDialog.setPositiveButton(
                R.string.dialog_yes
            ) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    saveRowItem(rowItemModel)
                }
            }

            // A null listener just dismisses the dialog, and nothing is saved.
            alertDialog.setNegativeButton(R.string.dialog_no, null)

            alertDialog.show()
        }
    }

    /**
     * Keeps the image, the roles and the one link that the checked choice names (the others are
     * cleared), drops the uploaded media the item does not use, and closes once the server has it.
     * A nested showcase is made for the item the first time it links to one.
     */
    private suspend fun saveRowItem(rowItemModel: RowItemModel) {
        val peer = requirePeer()
        rowItemModel.imageId = imageId
        rowItemModel.accessHash = accessHash
        rowItemModel.fileName = fileName
        rowItemModel.fileSize = fileSize
        rowItemModel.roleIds = selectedRoleIds.map { it.id }
        // Each link field is written only when its own radio is checked and is nulled otherwise,
        // so exactly one kind of link survives the save.
        rowItemModel.uid = if (binding.showcaseServicesRB.isChecked) uid else null
        // Blank free or phone text becomes null. A phone entry gets the "tel:" prefix back, so
        // "100" is saved as "tel:100".
        rowItemModel.url = when {
            binding.showcaseFreeRB.isChecked -> binding.showcaseFreeET.text.toString().ifBlank { null }
            binding.showcasePhoneRB.isChecked -> binding.showcasePhoneET.text.toString().ifBlank { null }?.let { "tel:$it" }
            else -> null
        }
        // The SSO flag is kept only for free links and is null for every other choice.
        rowItemModel.isSSOEnabled = if (binding.showcaseFreeRB.isChecked) binding.showcaseFreeLinkSsoCB.isChecked else null
        rowItemModel.liveStreamUrl =
            if (binding.showcaseLiveStreamRB.isChecked) binding.showcaseLiveStreamET.text.toString().ifBlank { null } else null
        // Stored as true or null, never false.
        rowItemModel.hasInternalShowcase = if (binding.showcaseNestedRB.isChecked) true else null
        // Media whose type differs from the checked radio is dropped. For example, an uploaded
        // audio with the text radio checked saves no media.
        rowItemModel.media = media?.takeIf {
            (it.type == MediaType.video && binding.showcaseVideoRB.isChecked) ||
                    (it.type == MediaType.audio && binding.showcaseAudioRB.isChecked) ||
                    (it.type == MediaType.file && binding.showcaseFileRB.isChecked)
        }
        rowItemModel.text = if (binding.showcaseTextRB.isChecked) binding.showcaseTextET.text.toString().ifBlank { null } else null
        // Passes the id of the media being kept, or null when none is kept, so the module can drop
        // the item's other uploads.
        module.removeUnusedMedia(peer, rowItemModel.randomId, rowItemModel.media?.file_info?.id)
        // Checked before the update, so the nested showcase is created only when the item links to
        // one and none exists under its randomId yet.
        val needsShowcase = rowItemModel.hasInternalShowcase == true &&
                viewModel.getShowcaseByParent(peer, rowItemModel.randomId) == null
        // The nested showcase is added only after the update succeeds, and the activity finishes
        // right away without waiting for that add.
        execute(module.updateRowItem(peer, rowItemModel)).then {
            if (needsShowcase) {
                module.addInternalShowcase(peer, Showcase(rowItemModel.randomId, null), RandomUtils.nextRid(), rowItemModel.randomId)
            }
            finishActivity()
        }
    }

    /**
     * Loads the item's nested showcase; once loaded, its field opens the nested showcase's editor.
     */
    private fun loadInternalShowcase(itemModel: RowItemModel) {
        module.loadShowcase(itemModel.randomId, ShowcaseDefaultLoadCallback(requireContext(), cancelled = null, isAutoHide = true, callback = loaded@{
            // The load callback may run after the view is gone. viewLifecycleOwner would then
            // throw, so the callback returns early.
            if (view == null) return@loaded
            viewLifecycleOwner.lifecycleScope.launch {
                val showcase = viewModel.getShowcaseByParent(requirePeer(), itemModel.randomId)
                // With a nested showcase present, the field reads as an edit action and a tap
                // opens its editor. Without one, it shows the link label, and the tap does
                // nothing.
                binding.showcaseNestedET.setText(if (showcase != null) R.string.showcase_edit_showcase else R.string.showcase_link_nested)
                binding.showcaseNestedET.setOnClickListener {
                    if (showcase != null) {
                        startActivity(ShowcaseIntents.openEditShowcase(requirePeer(), requireActivity(), itemModel.randomId))
                    }
                }
            }
        }))
    }

    /**
     * Request codes for the pickers and the camera. They must stay distinct from each other and
     * from UCrop.REQUEST_CROP, because onActivityResult dispatches on them alone.
     */
    companion object {
        const val AUDIO_PICKER = 7
        const val FILE_PICKER = 8
        const val GALLERY_PICKER = 2
        const val PICK_USERNAME = 1
        const val REQUEST_PHOTO = 5
        const val VIDEO_PICKER = 6
    }
}
