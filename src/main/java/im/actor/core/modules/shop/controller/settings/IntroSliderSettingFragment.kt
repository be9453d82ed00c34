/*
 * Edits a shop's slider banner images. Shop info is loaded through a view model and shown in a
 * draggable list adapter. A new image comes from the camera or gallery, is cropped to 3:2 with
 * UCrop, and is uploaded as a document message in the peer conversation; the message's random id
 * becomes the banner image id. deletedImages gathers ids that may need deleting, and it is settled
 * in one of two places: next() saves the kept list and deletes the rest, or onDestroy deletes the
 * uploads from a session that was never saved.
 */
package im.actor.core.modules.shop.controller.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.view.adapter.EditBannerAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileCallback
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShopIntroSliderFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Images travel through a chain of launchers: gallery goes requestGallery then requestUCrop then
 * uploadPic, and camera goes startCamera then requestCamera then requestUCrop then uploadPic.
 */
@Suppress("DEPRECATION")
class IntroSliderSettingFragment :
    EntityFragment<ShopModule, ShopIntroSliderFragmentBinding>(
        ActorSDKMessenger.messenger().shopModule,
        true
    ){

    /**
     * Assigned inside the coroutine in onViewCreated, so next() checks isInitialized before using
     * it.
     */
    private lateinit var viewModel: ShopViewModel
    /**
     * Stays null until getShopInfo returns it; a null result closes the activity in onViewCreated.
     */
    private var shopInfo: ShopInfoModel? = null
    internal var imageAdapter: EditBannerAdapter? = null
    /**
     * Becomes true only after updateShopInfo resolves in next(); onDestroy runs its cleanup only
     * while this is false.
     */
    private var isSaved = false
    /**
     * Path the camera app writes its photo to. It is kept in the saved state because the camera
     * activity may outlive this fragment instance.
     */
    private var externalFile: String? = null
    /**
     * Internal temp file that UCrop writes the cropped image into; requestUCrop reads it back from
     * here.
     */
    private var bannerPath: String? = null
    /**
     * Message ids that are candidates for deletion: ids removed through the adapter's delete
     * callback, plus every uploaded image once its download completes. next() and onDestroy
     * subtract the ids that must survive before deleting.
     */
    internal val deletedImages = ArrayList<Long>()

    init {
        setTitle(R.string.shop_slider)
    }

    /**
     * Runs only on RESULT_OK with a non-null content Uri. Each pick gets a fresh temp crop target,
     * and that target is stored in bannerPath before the crop launches.
     */
    private val requestGallery =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data?.data != null) {
                    val fileName = Files.getInternalTempFile("banner", ".jpg")
                    bannerPath = fileName
                    val uri = result.data?.data
                    if (uri != null) {
                        val intent =
                            UCrop.of(uri, Uri.fromFile(File(bannerPath!!))).withOptions(getCropOptions())
                        requestUCrop.launch(intent.getIntent(requireContext()))
                    }
                }
            }
        }

    /**
     * UCrop writes into bannerPath, so the result intent is ignored. Converting through
     * Uri.fromFile(...).path turns the path back into a plain file path for uploadPic.
     */
    private val requestUCrop =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // bannerPath can be null if saved state never held it, and then the crop result is
                // dropped.
                if (bannerPath == null) return@registerForActivityResult
                val path = Uri.fromFile(File(bannerPath!!)).path
                if (path != null) {
                    uploadPic(path)
                }
            }
        }

    /**
     * The photo was written to externalFile through EXTRA_OUTPUT, so result data is not read.
     * externalFile!! relies on the "camera" menu branch having set it, or on onCreate having
     * restored it.
     */
    private val requestCamera =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val fileName = Files.getInternalTempFile("banner", ".jpg")
                bannerPath = fileName
                val uri = Uri.fromFile(File(externalFile!!))
                val intent =
                    UCrop.of(uri, Uri.fromFile(File(bannerPath!!))).withOptions(getCropOptions())
                requestUCrop.launch(intent.getIntent(requireContext()))
            }
        }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (saveInstance != null) {
            // Restores both paths so the result callbacks still find their files after the
            // fragment is recreated.
            externalFile = saveInstance.getString("externalFile", null)
            bannerPath = saveInstance.getString("bannerPath", null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only non-null values are stored; onCreate reads a missing key back as null.
        if (bannerPath != null) {
            outState.putString("bannerPath", bannerPath)
        }
        if (externalFile != null) {
            outState.putString("externalFile", externalFile)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopIntroSliderFragmentBinding {
        return ShopIntroSliderFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Work runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel = ViewModelProvider(this@IntroSliderSettingFragment)[ShopViewModel::class.java]
            shopInfo = viewModel.getShopInfo(peer)
            if (shopInfo != null) {

                // The first callback opens the image source menu for a slot's id. The second
                // records a removed slot's id for deletion, skipping null ids.
                imageAdapter = EditBannerAdapter(
                    peer,
                    shopInfo!!.bannerImages,
                    3,
                    { selectImageInputType(it) },
                    { it?.let { id -> deletedImages.add(id) } }
                )

                // Dragging is vertical only; the adapter serves both as the drag listener and as
                // the drag callback.
                binding.introSliderSettingFragImagesLV.apply {
                    setLayoutManager(LinearLayoutManager(context))
                    setAdapter(imageAdapter, false)
                    setDragListListener(imageAdapter!!)
                    setDragListCallback(imageAdapter!!)

                    isDragEnabled = true
                    setCanDragHorizontally(false)
                }

            } else {
                // Without shop info there is nothing to edit, so the screen closes.
                toast(R.string.error)
                finishActivity()
            }
        }
    }

    private fun uploadPic(path: String) {
        // This id is used both as the message's random id and, after upload, as the banner image
        // id that is given to the adapter and recorded in deletedImages.
        val randomId = RandomUtils.nextRid()
        if (path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        // If the bitmap cannot be loaded, the method returns with no message to the user.
        val resultBitmap = ImageHelper.loadOptimizedHQ(path)
        if (resultBitmap != null) {
            // The image is re-saved as JPEG into an external temp file, and that file is what gets
            // sent.
            val fName = Files.getExternalTempFile("image", "jpg") ?: return
            ImageHelper.save(resultBitmap, fName, "jpg")
            val file = File(fName)
            // The promise resolves only when the upload callback reports onUploaded. It is
            // rejected early if sendDocument fails or the file is missing.
            execute(
                Promise { resolver: PromiseResolver<Unit> ->
                    if (file.exists()) {
                        // The upload callback is bound before sendDocument so the completion of
                        // this randomId is observed.
                        ActorSDKMessenger.messenger().bindRawUploadFile(
                            randomId,
                            object : UploadFileCallback {
                                override fun onNotUploading() {}
                                override fun onUploading(progress: Float) {}
                                override fun onUploaded() {
                                    resolver.result(null)
                                }
                            }
                        )
                        // marks the document as a shop banner
                        val values = ArrayList<ApiMapValueItem>()
                        values.add(ApiMapValueItem("EXTRA_ATTACHMENT", ApiStringValue("shop_info_banner")))
                        val apiMapValue = ApiMapValue(values)
                        val result = ActorSDKMessenger.messenger().sendDocument(peer, fName, randomId, shopInfo?.randomId, apiMapValue, true, null)
                        // A size-limit failure gets its own exception type so that failure() can
                        // show the size-limit message.
                        if (!result.isSuccess && result.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                            resolver.tryError(AndroidMessenger.FileSizeLimitException())
                        } else if (!result.isSuccess) {
                            resolver.tryError(RuntimeException("Banner upload failed"))
                        }
                    } else {
                        resolver.tryError(RuntimeException("Banner file not found"))
                    }
                })
                .then {
                    // The sent message is looked up by randomId. Its remote file is bound, and
                    // only after it is downloaded is the id added to the adapter and to
                    // deletedImages. The hard cast throws if the content is not a DocumentContent.
                    val dbCont =
                        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(randomId)
                    if (dbCont is Message) {
                        val content = dbCont.content as DocumentContent
                        val src = content.source
                        if (src is FileRemoteSource) {
                            bindFile(src.fileReference, true, object : FileVMCallback {
                                override fun onNotDownloaded() {}
                                override fun onDownloading(progress: Float) {}
                                override fun onDownloaded(reference: FileSystemReference) {
                                    deletedImages.add(randomId)
                                    imageAdapter?.setImage(randomId)
                                }
                            })
                        }
                    }
                }
                .failure { e ->
                    if (e is AndroidMessenger.FileSizeLimitException) {
                        toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                    } else {
                        toast(R.string.showcase_banner_image_error)
                    }
                }
        }
    }

    /**
     * Locks cropping to a single 3:2 aspect ratio option and JPEG output, so every banner shares
     * one shape.
     */
    private fun getCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setToolbarTitle(requireContext().getString(R.string.crop_image))
        options.setToolbarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.WHITE)
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
        options.setStatusBarColor(Color.BLACK)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.withAspectRatio(3F, 2F)
        options.setAspectRatioOptions(0, AspectRatio(null, 3F, 2F))
        return options
    }

    /**
     * Builds a bottom sheet menu. "display" is offered only for a real image id, that is, one that
     * is non-null and non-zero; camera and gallery are always offered.
     */
    internal fun selectImageInputType(imageId: Long?) {
        val menu = ContextMenu(context)

        if (imageId != null && imageId != 0L) {
            menu.addItem(R.string.shop_show_picture, R.drawable.ic_eye, "display")
        }

        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue, "camera")
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue, "gallery")

        // Menu items are dispatched by the tag string given to addItem, and every branch closes
        // the menu.
        menu.showBottomSheet { _, _, _, id ->
            when (menu.getItem(id.toInt()).tag) {
                "display" -> {
                    // The image is found as a message in the peer conversation by its id. A remote
                    // file is opened once its state reports it is downloaded, and a download is
                    // started if it is not. A local source opens directly. Any other case shows an
                    // error.
                    if (imageId != null && imageId != 0L) {
                        val dbCont =
                            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                                .getValue(imageId)
                        if (dbCont is Message) {
                            val content = dbCont.content as? DocumentContent
                            val src = content?.source
                            if (src is FileRemoteSource) {
                                val fileReference = src.fileReference
                                ActorSDKMessenger.messenger()
                                    .requestState(fileReference.fileId, object : FileCallback {
                                        override fun onNotDownloaded() {
                                            ActorSDKMessenger.messenger().startDownloading(fileReference)
                                        }

                                        override fun onDownloading(progress: Float) {}

                                        override fun onDownloaded(reference: FileSystemReference) {
                                            startActivity(Intents.openDoc(context, content.name, reference.descriptor))
                                        }
                                    })
                            } else if (src is FileLocalSource) {
                                if (src.fileName != null && src.fileDescriptor != null) {
                                    startActivity(Intents.openDoc(context, src.fileName, src.fileDescriptor))
                                }
                            } else {
                                toast(R.string.error)
                            }
                        } else {
                            toast(R.string.error)
                        }
                    } else {
                        toast(R.string.error)
                    }
                    menu.closeMenu()
                }
                "gallery" -> {
                    // Without storage permission the disclosure screen is shown and the picker is
                    // not launched, so the user must choose gallery again once permission is
                    // granted.
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val permissionList =
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        startActivity(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                permissionList, permissionList, permissionList
                            )
                        )
                    } else {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "image/*"
                        requestGallery.launch(intent)
                    }
                    menu.closeMenu()
                }
                "camera" -> {
                    // externalFile is set before the permission check. A null path means no
                    // external temp location exists, and the user sees the no-sdcard toast.
                    externalFile = Files.getExternalTempFile("capture", "jpg")
                    if (externalFile != null) {
                        // Both storage and camera permission are required; otherwise the
                        // disclosure screen is shown and the camera is not started.
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            startCamera()
                        } else {
                            Log.d("Permissions", "camera - no permission :c")
                            val permissionList = arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            startActivity(
                                PermissionDisclosureActivity.launch(
                                    requireContext(),
                                    permissionList, permissionList, null
                                )
                            )
                        }
                    } else {
                        toast(R.string.toast_no_sdcard)
                    }
                    menu.closeMenu()
                }
            }
        }
    }

    private fun startCamera() {
        val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().packageName + ".provider",
                    File(externalFile!!)
                )
            ).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(
                    File(externalFile!!)
                )
            )
        }

        requestCamera.launch(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The inflated menu supplies R.id.next, which onOptionsItemSelected maps to next().
        inflater.inflate(R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves the adapter's current banners. All original ids are added to deletedImages, and every
     * id still shown is then removed. Example: originals [A,B]; the user deletes B, uploads C, and
     * uploads then deletes D, so deletedImages is [B,C,D] plus [A,B]. The list keeps [A,C], which
     * leaves [B,D,B] to delete.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // viewModel and shopInfo are loaded here as a fallback in case onViewCreated's coroutine
        // has not set them yet.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            if (!::viewModel.isInitialized) {
                viewModel = ViewModelProvider(this@IntroSliderSettingFragment)[ShopViewModel::class.java]
            }

            if (shopInfo == null) {
                shopInfo = viewModel.getShopInfo(peer)
            }

            if (shopInfo?.bannerImages != null) {
                deletedImages.addAll(shopInfo!!.bannerImages!!.map { it.image_id })
            }

            // If no adapter was created, nothing is deleted or saved.
            imageAdapter?.itemList?.let { itemList ->
                val banners = ArrayList<BannerImage>()
                for (id in itemList) {
                    // Each list item is a pair whose first element holds the banner; null entries
                    // and entries with image_id 0 are left out of the saved list.
                    val banner = id?.first as BannerImage?
                    if (banner != null && banner.image_id != 0L) {
                        banners.add(banner)
                    }
                }

                if (deletedImages.isNotEmpty()) {
                    deletedImages.removeAll(banners.map { it.image_id }.toSet())
                    if (deletedImages.isNotEmpty()) {
                        module.deleteMessages(peer, deletedImages.toLongArray())
                    }
                }

                // An empty result is stored as null rather than as an empty list.
                shopInfo!!.bannerImages = if (banners.isNotEmpty()) banners else null

                // isSaved is set only when the update succeeds, so without success onDestroy still
                // treats the session as unsaved.
                execute(module.updateShopInfo(peer, shopInfo!!))
                    .then {
                        isSaved = true
                        finishActivity()
                    }
            }
        }
    }

    /**
     * Discards an unsaved session. Original banner ids are kept even if the user removed them, and
     * the rest, mainly new uploads, are deleted. Example: original [A]; the user uploads C and
     * removes A, giving deletedImages [A,C], and only C is deleted.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (shopInfo != null && !isSaved) {
            if (shopInfo!!.bannerImages != null) {
                deletedImages.removeAll(shopInfo!!.bannerImages!!.map { it.image_id }.toSet())
            }
            if (deletedImages.isNotEmpty()) {
                module.deleteMessages(peer, deletedImages.toLongArray())
            }
        }
    }

}
