/*
 * Runs a screen that writes a new long post or edits an existing one in a rich-text editor.
 * onCreate reads the intent extras into peer, reply, quote and extra-map state, and loads the
 * existing post when a message id is given. onViewCreated must run after that, because it fills
 * the fields from longPostContent. Images come from the camera or gallery, are uploaded, then
 * inserted as spans whose src is a key into imageMap. imageMap is shared by the image loader,
 * uploadPic and next(); next() drops unreferenced images and either rewrites the existing
 * message's JSON or sends a new long post.
 */
package im.actor.sdk.controllers.activity.longpost

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.LongPostImageContent
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.LongpostEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

import java.io.File
import java.io.IOException

import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.spans.AztecImageSpan
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class LongPostEditFragment : OrientationAwareFragment<LongpostEditFragmentBinding>() {
    private lateinit var peer: Peer
    private var msgId: Long = 0
    /**
     * Non-null only in edit mode; this decides the screen title, whether Delete is visible, and
     * whether next() updates or sends.
     */
    private var longPostContent: LongPostContent? = null
    private lateinit var aztec: Aztec
    /**
     * Keyed by image id; each image span's src attribute holds the same id as a decimal string,
     * and next() uses that to prune entries.
     */
    private var imageMap: MutableMap<Long, LongPostImageContent> = mutableMapOf()
    private var parentId: Long? = null
    /**
     * Filled only through addToExtra and read through getExtra, which hides an empty item list.
     */
    private var _extra: ApiMapValue? = null
    /**
     * Ends up either true or null, never false, after onCreate.
     */
    private var isForcePublic: Boolean? = null
    /**
     * Null when the intent extra is missing or zero, otherwise the target user id.
     */
    private var receiverUserId: Int? = null
    private var currentQuote: MessageQuote? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Restores the camera capture path, so a result delivered after the fragment is recreated
        // still finds the file.
        if (saveInstance != null) {
            externalFile = saveInstance.getString("externalFile", null)
        }
        setHasOptionsMenu(true)

        // A missing peer id reads as 0 and closes the screen; the early return skips all remaining
        // setup.
        val gid = requireActivity().intent.getLongExtra("PARAM_1", 0)
        if (gid == 0L) {
            finishActivity()
            return
        }

        msgId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        isForcePublic = requireActivity().intent.getBooleanExtra("PARAM_3", false)
        receiverUserId = requireActivity().intent.getIntExtra("PARAM_4", 0)
        // getLongExtra defaults to 0, so 0 means there is no parent; it is turned into null just
        // below.
        parentId = requireActivity().intent.getLongExtra("PARAM_5", 0)
        // A quote that fails to parse is dropped quietly and currentQuote stays null.
        requireActivity().intent.getByteArrayExtra("msg_quote")?.let {
            try {
                currentQuote = MessageQuote.fromBytes(it)
            } catch (_: IOException) {

            }
        }
        if (parentId == 0L) {
            parentId = null
        }

        // For example, an extra of 42 adds a "receiver-id" item holding the long 42, while 0
        // leaves the extra map alone and sets the field to null.
        if (receiverUserId != 0) {
            addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(receiverUserId!!.toLong())))
        } else {
            receiverUserId = null
        }
        // Only a true flag adds "is-public"; false becomes null, so sendLongpost gets null rather
        // than false.
        if (isForcePublic == true) {
            addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        } else {
            isForcePublic = null
        }


        peer = Peer.fromUniqueId(gid)
        if (msgId != 0L && gid != 0L) {
            setTitle(R.string.longpost_edit)
            // The safe cast gives null when the stored message is not a long post, and the screen
            // then closes.
            longPostContent =
                ActorSDKMessenger.messenger().getConversationEngine(peer)
                    .getValue(msgId).content as? LongPostContent
            if (longPostContent == null) {
                finishActivity()
                return
            }
        } else {
            setTitle(R.string.longpost_new)
        }
    }

    /**
     * Returns null instead of an empty map, so a post with no receiver or public flag carries no
     * extra data.
     */
    private fun getExtra(): ApiMapValue? {
        if (_extra != null && !_extra!!.items.isNullOrEmpty()) {
            return _extra
        }
        return null
    }

    /**
     * Appends to the existing item list when there is one, otherwise starts a new map with this
     * single item.
     */
    private fun addToExtra(item: ApiMapValueItem) {
        if (_extra != null && _extra!!.items != null) {
            _extra!!.items.add(item)
        } else {
            _extra = ApiMapValue(arrayListOf(item))
        }
    }

    /**
     * Path of the temp file the camera app writes into; set before the camera starts and read back
     * in the requestCamera callback.
     */
    private var externalFile: String? = null
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (externalFile != null) outState.putString("externalFile", externalFile)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LongpostEditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Images are scaled to the editor width when inserted, so each orientation change asks the
        // editor to redraw them.
        orientation.observe(viewLifecycleOwner) {
            binding.longpostEditorET.redrawImages()
        }
        aztec = Aztec.with(binding.longpostEditorET,
            binding.formattingToolbar, object : IAztecToolbarClickListener {
                override fun onToolbarCollapseButtonClicked() {}

                override fun onToolbarExpandButtonClicked() {}

                override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {}

                override fun onToolbarHeadingButtonClicked() {}
                override fun onToolbarHtmlButtonClicked() {}
                override fun onToolbarListButtonClicked() {}

                // Opens the camera or gallery chooser in place of the toolbar's default media
                // action.
                override fun onToolbarMediaButtonClicked(): Boolean {
                    selectImageInputType()
                    return true
                }

            }).setImageGetter(CoilImageLoader(requireContext(), imageMap))
        // The formatting toolbar shows only while the body editor has focus.
        binding.longpostEditorET.setOnFocusChangeListener { _, hasFocus ->
            binding.formattingToolbar.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // Edit mode: fills title, source, and body from the stored post.
        longPostContent?.let { lpc ->
            binding.longpostTitleET.setText(lpc.title)

            // The raw HTML field is shown only to developers.
            if (GlobalUtils.isDeveloper()) {
                binding.longpostRawHtmlIL.visible()
                binding.longpostRawHtmlET.setText(lpc.body)
            }

            binding.longpostSourceTitleET.setText(lpc.source)
            binding.longpostSourceLinkET.setText(lpc.sourceLink)
            aztec.visualEditor.fromHtml(lpc.body)
            // Replaces the map with a copy of the post's images, and a new loader is built with
            // that map so it and later uploads use the same instance.
            imageMap = lpc.imageMap.toMutableMap()
            aztec.setImageGetter(CoilImageLoader(requireContext(), imageMap))
        }

    }

    /**
     * Shows a bottom sheet with two entries: item 0 takes a photo and item 1 picks from the
     * gallery.
     */
    private fun selectImageInputType() {
        val menu = ContextMenu(requireContext())

        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue)

        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue)
        menu.showBottomSheet { d, id_, position_, item_ ->
            if (item_ == 0L) {
                // Camera
                externalFile = Files.getExternalTempFile("capture", "jpg")
                // No temp file could be created, so the user gets a no-storage toast and the
                // camera does not start.
                if (externalFile == null) {
                    Toast.makeText(
                        context,
                        im.actor.sdk.R.string.toast_no_sdcard,
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    // Both storage and camera permission are needed; otherwise the disclosure
                    // screen is shown, and the camera is not started from this path.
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
                        val required = arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        startActivity(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                required,
                                required,
                                null
                            )
                        )
                    }
                }
                // The sheet closes after each camera branch, including the error and permission
                // cases.
                menu.closeMenu()
            } else if (item_ == 1L) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val required = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    startActivity(
                        PermissionDisclosureActivity.launch(
                            requireContext(),
                            required,
                            required,
                            required
                        )
                    )
                } else {
                    startGalleryIntent()
                }
                menu.closeMenu()
            }
        }


    }

    /**
     * Builds the capture intent so the camera app writes the full photo into externalFile.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun startCamera() {
        val i: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            i.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().packageName + ".provider", File(externalFile!!)
                )
            )
                .flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(externalFile!!)))
        }
        requestCamera.launch(
            i
        )
    }

    /**
     * Asks any app that can return image content for a single picture.
     */
    private fun startGalleryIntent() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.type = "image/*"

        requestGallery.launch(i)
    }

    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the fragment is started.
     */
    private val requestCamera =
        registerForActivityResult<Intent, ActivityResult>(
            StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The camera returns no URI on success, so the photo is read from the saved
                // externalFile path.
                if (externalFile != null) {
                    val uri = Uri.fromFile(File(externalFile!!))
                    uploadPic(uri)
                }
            }
        }
    /**
     * Uploads the picture whose URI comes back in the result intent; a missing intent or URI does
     * nothing.
     */
    private val requestGallery =
        registerForActivityResult<Intent, ActivityResult>(
            StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri: Uri?

                val data = result.data
                if (data != null) {
                    uri = data.data
                    if (uri != null) {
                        uploadPic(uri)
                    }
                }
            }
        }

    /**
     * Resolves a file path, makes a small blurred preview, re-saves the full image as a temp JPEG,
     * uploads it, and inserts it into the editor when the upload resolves.
     */
    private fun uploadPic(uri: Uri) {
        val rid = RandomUtils.nextRid()
        val fullFilePath = FilePath.getRealPath(requireContext(), uri)
        // A URI that cannot be resolved to a readable path shows an image-error toast.
        if (fullFilePath.isNullOrBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        val ext = ImageHelper.getImageType(fullFilePath)
        // If decoding fails, or no temp file is available below, the method returns without any
        // message.
        val image = ImageHelper.loadOptimizedHQ(fullFilePath) ?: return
        // The preview is the image fitted into 90×90, blurred with radius 7, and saved as bytes;
        // it is stored later as Base64.
        val thumb = ImageHelper.scaleFit(image, 90, 90)
        val blured = FastThumbLoader.blur(requireContext(), thumb, 7f)
        val fastThubm = ImageHelper.save(blured, ext)
        val path = Files.getExternalTempFile("banner", "jpg") ?: return
        ImageHelper.save(image, path, "jpg")
        val file = File(path)
        val fileSize = file.length()

        // The promise resolves on the callback that carries fileId and accessHash. errorCode 1
        // is turned into a size-limit error, any other failure into a plain one.
        execute(Promise<Pair<Long, Long>> { resolver ->
            if (file.exists()) {
                // The callback is bound to rid before uploadFile is called, so it is in place when
                // the upload reports its file id and access hash.
                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {
                        // Ignored
                    }

                    override fun onUploading(progress: Float) {
                        // Ignored
                    }

                    override fun onUploaded() {
                        // Ignored
                    }

                    // Only this overload resolves the promise; the other upload events are
                    // ignored.
                    override fun onUploaded(fileId: Long, accessHash: Long) {
                        resolver.result(Pair(fileId, accessHash))
                    }
                })

                val result: SendFileResult = ActorSDKMessenger.messenger().uploadFile(
                    rid,
                    file.path,
                    file.name
                )
                if (!result.isSuccess && result.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                    resolver.tryError(AndroidMessenger.FileSizeLimitException())
                } else if (!result.isSuccess) {
                    resolver.tryError(RuntimeException("Uploading the picture failed"))
                }
            } else {
                resolver.tryError(RuntimeException("Picture file not found"))
            }

        }).then { uploaded: Pair<Long, Long> ->
            val attributes = AztecAttributes()
            // The image carries the uploaded file's id and hash, its name, size, blurred preview,
            // and the full image's dimensions.
            val pic = LongPostImageContent(
                null, uploaded.first, uploaded.second,
                file.name, fileSize, Base64Utils.toBase64(fastThubm), image.width, image.height
            )
            // The map key and the span's src are both pic.id, which is what next() matches later.
            imageMap[pic.id!!] = pic
            attributes.setValue("src", pic.id!!.toString())
            // The drawable is scaled to the editor's current width.
            aztec.visualEditor.insertImage(
                BitmapDrawable(
                    resources,
                    ImageHelper.scaleFullWidth(image, aztec.visualEditor.width)
                ), attributes
            )

        }.failure { e ->
            if (e is AndroidMessenger.FileSizeLimitException) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            } else {
                toast(R.string.showcase_banner_image_error)
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete appears only when an existing post is being edited.
        menu.findItem(R.id.delete).isVisible = longPostContent != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Prunes imageMap, builds the HTML body and a text preview, checks title and body, then
     * updates or sends the post.
     */
    private fun next() {
        // Remove unused images
        val usedKeys = mutableSetOf<Long>()
        // Starts with every known key and removes the ones still referenced by an image span. For
        // example, keys {5, 9} with one span whose src is "9" leave 5, which is then dropped from
        // imageMap.
        usedKeys.addAll(imageMap.keys)
        binding.longpostEditorET.text
            .getSpans(0, binding.longpostEditorET.text.length, AztecImageSpan::class.java)
            .forEach { usedKeys.remove(it.source.toLong()) }
        usedKeys.forEach { imageMap.remove(it) }

        val title = binding.longpostTitleET.text.toString()
        val body = binding.longpostEditorET.toFormattedHtml()
        // Removes the object replacement characters that stand in for images in the editor text,
        // so they do not appear in the preview.
        val rawBody = binding.longpostEditorET.text.toString().replace("\uFFFC", "")
        // Takes at most the first 100 characters and always appends "...": 40 characters give 43,
        // and 250 give 103.
        val previewBody =
            SpannableString.valueOf(rawBody.subSequence(0, 100.coerceAtMost(rawBody.length))
                .toString() + "...")
        previewBody.getSpans(0, previewBody.length, Any::class.java).forEach {
            previewBody.removeSpan(it)
        }

        // Both title and formatted body must be non-blank; otherwise a not-valid toast is shown.
        if (body.isNotBlank() && title.isNotBlank()) {
            // Any exception while building or sending the post is reported as a message-too-long
            // toast.
            try {
                val sourceTitle = binding.longpostSourceTitleET.text.toString()
                    .takeIf { !it.isNullOrBlank() }
                val sourceLink = binding.longpostSourceLinkET.text.toString()
                    .takeIf { !it.isNullOrBlank() }
                val content = LongPostContent.create(
                    title,
                    body,
                    sourceTitle,
                    sourceLink,
                    previewBody.toString(),
                    imageMap
                )

                // Edit mode overwrites the existing message's JSON and closes the screen only
                // after that promise succeeds.
                if (longPostContent != null) {
                    execute(
                        ActorSDKMessenger.messenger().moduleContext.messagesModule
                            .updateJson(peer, content.rawJson, msgId, null)
                    ).then { finishActivity() }
                } else {
                    // A new post is sent without waiting for the send, then the screen reports
                    // RESULT_OK and closes at once.
                    ActorSDKMessenger.messenger().sendLongpost(
                        peer,
                        title,
                        body,
                        sourceTitle,
                        sourceLink,
                        previewBody.toString(),
                        imageMap,
                        parentId,
                        getExtra(),
                        isForcePublic,
                        receiverUserId,
                        currentQuote,
                    )
                    activity?.setResult(Activity.RESULT_OK)
                    finishActivity()
                }
            } catch (e: Exception) {
                e.printStackTrace()

                toast(getString(im.actor.sdk.R.string.alert_toast_message_too_long))
            }

        } else {
            toast(getString(R.string.toast_longpost_not_valid))
        }
    }

    /**
     * Asks for confirmation, then deletes this single message from the peer's conversation and
     * closes the screen.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.longpost_alert_delete))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(
                R.string.dialog_delete
            ) { _: DialogInterface?, _: Int ->
                ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .deleteMessages(peer, longArrayOf(msgId))
                finishActivity()
            }.show()
    }
}
