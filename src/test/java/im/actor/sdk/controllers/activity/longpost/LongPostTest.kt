/*
 * Drives the long post editor end to end. Each test signs in, creates a group and opens
 * LongPostEditActivity with an intent, then acts through the fragment's views, menu and formatting
 * toolbar. Editor wraps the activity and reaches its LongPostEditFragment, binding, menu and
 * embedded image spans. write, pickImageSource and pickFromGallery supply input; posts and post
 * read results back from the group's conversation engine. The server is shared by the whole class,
 * and waitFor polls until asynchronous server round trips have landed.
 */
package im.actor.sdk.controllers.activity.longpost

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.LongPostImageContent
import im.actor.core.entity.content.TextContent
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.conversation.ChatFragment
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.wordpress.aztec.spans.AztecImageSpan
import org.wordpress.aztec.toolbar.AztecToolbar
import standin.server.StandInServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import java.util.concurrent.atomic.AtomicReference

/**
 * The long post editor, opened through LongPostEditActivity's intent as the chat opens it,
 * for a group of a signed-in user, against the stand-in server on the build's endpoint: a post
 * written, sent, edited and deleted; an image from the gallery or the camera uploaded and
 * embedded; then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class LongPostTest {

    /**
     * One server for the whole class: started before the first test and stopped after the last, so
     * groups and posts from earlier tests stay on it.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            // Only the port of the build's first endpoint is taken; the server listens there.
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var messenger: AndroidMessenger
    private lateinit var peer: Peer

    @Before
    fun signInWithAGroup() {
        // The device is online (execute checks it before an edit)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        messenger = ActorSDKMessenger.messenger()
        // requestStartPhoneAuth's result is passed to validateCode with the code "1". await blocks
        // on each promise, so the user is signed in before the group is made.
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989120002001L)), "1"))
        // The group is created with an empty member array, and its id becomes the peer every test
        // posts to.
        peer = Peer.group(await(messenger.createGroup("Posts", null, IntArray(0), GroupType.GROUP.apiGroupType,
            null, null, null)))
    }

    private class Editor(val activity: LongPostEditActivity) {
        /**
         * The fragment and binding are looked up on each access rather than stored, so they always
         * reflect the activity's current fragment. binding is non-null only while the fragment's
         * view exists.
         */
        val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as LongPostEditFragment
        val binding get() = fragment.binding!!

        /**
         * Calls the fragment's handler directly with a menu item that carries only an id; no menu
         * is shown.
         */
        fun menu(id: Int) = fragment.onOptionsItemSelected(RoboMenuItem(id))

        fun menuItemVisible(id: Int): Boolean {
            // A fresh menu is inflated each time, so the fragment's visibility rules run against
            // the editor's current state.
            val menu = MenuBuilder(activity)
            fragment.onCreateOptionsMenu(menu, activity.menuInflater)
            return menu.findItem(id).isVisible
        }

        /**
         * Embedded images are the AztecImageSpan spans in the body text; their count is the number
         * of images in the post.
         */
        fun images() = binding.longpostEditorET.text.let { it.getSpans(0, it.length, AztecImageSpan::class.java) }
    }

    private fun open(intent: Intent): Editor {
        // setup takes the activity through create, start and resume. The fragment's view may
        // appear later, hence the wait.
        val activity = Robolectric.buildActivity(LongPostEditActivity::class.java, intent).setup().get()
        waitFor("the editor") {
            (activity.supportFragmentManager.findFragmentById(R.id.content_frame) as? LongPostEditFragment)?.view != null
        }
        return Editor(activity)
    }

    /**
     * Only messages whose content is a LongPostContent are counted.
     */
    private fun posts(): List<Message> = messenger.getConversationEngine(peer).items.filter { it.content is LongPostContent }

    /**
     * Null only when no message has this rid. A message of another content type makes the cast
     * throw.
     */
    private fun post(rid: Long) = messenger.getConversationEngine(peer).getValue(rid)?.content as LongPostContent?

    /**
     * Writes a title and a text whose first word is made bold through the formatting toolbar.
     */
    private fun write(editor: Editor, title: String, text: String) {
        editor.binding.longpostTitleET.setText(title)
        val body = editor.binding.longpostEditorET
        body.setText(text)
        // Selects the first word, from the start up to the first space, so that toolbar button 0
        // applies bold to it. The text has to contain a space.
        body.setSelection(0, text.indexOf(' '))
        toolbarButton(editor.binding.formattingToolbar, 0).performClick()
        // The caret moves to the end, so an image picked later is inserted after the text.
        body.setSelection(text.length)
    }

    /**
     * The toolbar's buttons are the children of its first child group; index counts positions
     * within that group.
     */
    private fun toolbarButton(toolbar: AztecToolbar, index: Int) =
        (toolbar.getChildAt(0) as ViewGroup).getChildAt(index)

    /**
     * A 300x200 picture behind a content uri, the kind a gallery hands back.
     */
    private fun galleryPicture(): Uri {
        // The PNG bytes are registered under a content uri, so reading that uri through the
        // content resolver returns this picture.
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 120, 200))
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        return uri
    }

    /**
     * Presses the toolbar's image button and picks the sheet's item (0 camera, 1 gallery).
     */
    private fun pickImageSource(editor: Editor, item: Int) {
        // Toolbar button 5 opens a bottom sheet dialog that holds a single list of image sources.
        toolbarButton(editor.binding.formattingToolbar, 5).performClick()
        val list = views((ShadowDialog.getLatestDialog() as BottomSheetDialog).window!!.decorView)
            .filterIsInstance<ListView>().single()
        // performItemClick needs a view for the row, so the adapter builds one for the chosen
        // position.
        list.performItemClick(list.adapter.getView(item, null, list), item, item.toLong())
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun pickFromGallery(editor: Editor, picture: Uri) {
        // The storage permission is granted first, so picking does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        pickImageSource(editor, 1)
        val request = shadowOf(editor.activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)
        // The result is delivered to the activity as if the gallery had returned the picture's uri
        // as its data.
        shadowOf(editor.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(picture))
    }

    private fun download(image: LongPostImageContent): Bitmap {
        // The callback may run off the test thread; the atomic reference carries the file
        // reference to the waiting test.
        val reference = AtomicReference<FileSystemReference>()
        // The file reference is rebuilt from the image's id, access hash, name and size, with the
        // size narrowed to an Int.
        messenger.bindFile(FileReference(ApiFileLocation(image.fileId, image.accessHash), image.fileName,
            image.fileSize.toInt()), true, object : FileVMCallback {
            override fun onNotDownloaded() {}
            override fun onDownloading(progress: Float) {}
            override fun onDownloaded(ref: FileSystemReference) = reference.set(ref)
        })
        waitFor("the image's download") { reference.get() != null }
        // The descriptor is used as a file path and decoded into a bitmap.
        return BitmapFactory.decodeFile(reference.get().descriptor)
    }

    /**
     * A new post with a title and rich text is sent: the editor closes with RESULT_OK, the
     * group's conversation holds the long post pending, then confirmed by the server; reopened
     * for its message it is edited (the text changes once the server pushes it) and deleted.
     */
    @Test
    fun longPostIsWrittenSentEditedAndDeleted() {
        // The group's chat opens the editor: its menu for a new post
        val chatScreen = Robolectric.buildActivity(ChatActivity::class.java, Intents.openChatDialog(peer, false, app)).setup().get()
        // The chat fragment sits in the same content frame id as the editor fragment does in its
        // own activity.
        val chat = chatScreen.supportFragmentManager.findFragmentById(R.id.content_frame) as ChatFragment
        chat.onOptionsItemSelected(RoboMenuItem(R.id.longpost_new))
        // The editor is opened with exactly the intent the chat started, so the test covers what
        // the chat passes.
        val editor = open(shadowOf(chatScreen).nextStartedActivity)
        // A new post has nothing to delete yet, so the delete item is hidden.
        assertFalse(editor.menuItemVisible(R.id.delete))
        write(editor, "Spring notes", "Bold start and plain rest")
        editor.binding.longpostSourceTitleET.setText("Field book")
        // Next sends the post: the editor finishes with RESULT_OK at once, before the server has
        // confirmed anything.
        editor.menu(R.id.next)
        assertTrue(editor.activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor.activity).resultCode)
        waitFor("the post in the conversation") { posts().size == 1 }
        // The message first appears pending and counts as confirmed only once isOnServer turns
        // true.
        waitFor("the server's confirmation") { posts().single().isOnServer }
        val rid = posts().single().rid
        val sent = post(rid)!!
        assertEquals("Spring notes", sent.title)
        assertEquals("Field book", sent.source)
        // No source link was entered, so it stays null.
        assertEquals(null, sent.sourceLink)
        // The body is HTML in which the toolbar's bold wraps the first word. The body is also the
        // assertion message, so a failure shows it.
        assertTrue(sent.body, sent.body.contains("<b>Bold</b> start and plain rest"))

        // and one's own post's Edit
        chat.onMessageAction(posts().single(), MessageMenuItemAction.EDIT)
        val edit = open(shadowOf(chatScreen).nextStartedActivity)
        assertEquals("Spring notes", edit.binding.longpostTitleET.text.toString())
        // The editor reloads the title and the body's plain text from the stored post.
        assertEquals("Bold start and plain rest", edit.binding.longpostEditorET.text.toString())
        assertTrue(edit.menuItemVisible(R.id.delete))
        edit.binding.longpostEditorET.setText("Rewritten text")
        edit.menu(R.id.next)
        // The body changes only once the server pushes the edit, and the editor closes after that.
        waitFor("the edit pushed") { post(rid)?.body?.contains("Rewritten text") == true }
        waitFor("the editor closed") { edit.activity.isFinishing }
        // An edit replaces the post in place; no second message appears.
        assertEquals(1, posts().size)

        // createIntent with a rid opens the editor for that message directly, without going
        // through the chat.
        val delete = open(LongPostEditActivity.createIntent(app, peer, rid))
        delete.menu(R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the editor closed") { delete.activity.isFinishing }
        waitFor("the post deleted") { posts().isEmpty() }
    }

    /**
     * A picture picked in the gallery is uploaded and embedded in the text; the sent post
     * holds it, its file downloads from the server, and reopened for editing the post shows it
     * loaded from there.
     */
    @Test
    fun galleryImageIsUploadedAndEmbedded() {
        val editor = open(LongPostEditActivity.createIntent(app, peer))
        write(editor, "Trip", "Look at this")
        pickFromGallery(editor, galleryPicture())
        // Embedding happens asynchronously after the pick, so the test waits for the span.
        waitFor("the embedded image") { editor.images().size == 1 }
        editor.menu(R.id.next)
        waitFor("the post confirmed") { posts().singleOrNull()?.isOnServer == true }
        val rid = posts().single().rid
        val image = post(rid)!!.imageMap.values.single()
        // The body refers to the embedded image by its id in the src attribute.
        assertTrue(post(rid)!!.body.contains("src=\"${image.id}\""))
        assertEquals(300, image.width)
        assertEquals(200, image.height)
        assertTrue(image.fastThumb!!.isNotEmpty())
        // The file downloads from the server and decodes at the picked size, 300 by 200.
        val downloaded = download(image)
        assertEquals(300, downloaded.width)
        assertEquals(200, downloaded.height)

        val edit = open(LongPostEditActivity.createIntent(app, peer, rid))
        // When reopened for editing, the image has to come from the server; the wait ends once its
        // bitmap is 300 wide.
        waitFor("the image loaded") {
            ((edit.images().singleOrNull()?.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) == 300
        }
        // The span's source is the image id, matching the src in the body.
        assertEquals(image.id.toString(), edit.images().single().source)
    }

    /**
     * A photo taken with the camera app (asked to write it through the file provider) is
     * uploaded and embedded as well.
     */
    @Test
    fun cameraPhotoIsUploadedAndEmbedded() {
        val editor = open(LongPostEditActivity.createIntent(app, peer))
        write(editor, "Snap", "Taken today")
        // Both storage and camera are granted, so the camera item goes straight to the capture
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        pickImageSource(editor, 0)
        val request = shadowOf(editor.activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // The camera app writes the photo where the file provider's uri points (the roots of
        // xml/file_provider_paths)
        val output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The output uri belongs to the app's file provider.
        assertEquals(app.packageName + ".provider", output.authority)
        val roots = mapOf("external" to Environment.getExternalStorageDirectory(),
            "external_files" to app.getExternalFilesDir(null), "files" to app.filesDir, "cache" to app.cacheDir)
        // The first path segment names the root, and the remaining segments are the path below it.
        val file = File(roots[output.pathSegments[0]], output.pathSegments.drop(1).joinToString("/"))
        val photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // The JPEG is written where the camera app would write it.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries no data, since the photo is already at the output uri.
        shadowOf(editor.activity).receiveResult(request, Activity.RESULT_OK, null)
        waitFor("the embedded photo") { editor.images().size == 1 }
        editor.menu(R.id.next)
        waitFor("the post confirmed") { posts().singleOrNull()?.isOnServer == true }
        // The sent image has the photo's width of 120.
        assertEquals(120, posts().single().let { post(it.rid)!! }.imageMap.values.single().width)
    }

    /**
     * A post needs a title and a text: without either nothing is sent and the editor stays.
     */
    @Test
    fun postWithoutTitleOrTextIsRefused() {
        val editor = open(LongPostEditActivity.createIntent(app, peer))
        // The first attempt has no title; the second, below, has a title but an empty body.
        // Neither one sends anything.
        write(editor, "", "Only text here")
        editor.menu(R.id.next)
        editor.binding.longpostTitleET.setText("Only a title")
        editor.binding.longpostEditorET.setText("")
        editor.menu(R.id.next)
        assertFalse(editor.activity.isFinishing)
        // Idling lets the refusal message appear before the window is searched for it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(editor.activity, app.getString(R.string.toast_longpost_not_valid)))
        assertTrue(posts().isEmpty())
    }

    /**
     * An image whose place in the text was deleted is left out of the post.
     */
    @Test
    fun imageDeletedFromTheTextIsNotSent() {
        val editor = open(LongPostEditActivity.createIntent(app, peer))
        write(editor, "Draft", "Text first")
        pickFromGallery(editor, galleryPicture())
        waitFor("the embedded image") { editor.images().size == 1 }
        val text = editor.binding.longpostEditorET.text
        text.delete(text.getSpanStart(editor.images()[0]), text.getSpanEnd(editor.images()[0]))
        editor.menu(R.id.next)
        waitFor("the post confirmed") { posts().singleOrNull()?.isOnServer == true }
        val sent = post(posts().single().rid)!!
        assertTrue(sent.imageMap.isEmpty())
        assertFalse(sent.body.contains("<img"))
    }

    /**
     * A picture over the brand's file size limit is not uploaded: the limit is told and nothing is
     * embedded.
     */
    @Test
    fun imageOverTheSizeLimitIsRefused() {
        // A 100-byte limit is below the size of the picked PNG. The finally block puts back a
        // config with no limit, so later tests are unaffected.
        server.setBrandConfig(brandConfig(100))
        try {
            // The brand config is reloaded before the editor opens, so the messenger knows the new
            // limit.
            await(messenger.loadBrandConfig())
            val editor = open(LongPostEditActivity.createIntent(app, peer))
            write(editor, "Big", "Too large")
            pickFromGallery(editor, galleryPicture())
            val limit = LayoutUtil.getMaxFileSizeLimitError(app)
            waitFor("the size limit told") { shown(editor.activity, limit) }
            // Only the refusal message appears; no span is ever added.
            assertTrue(editor.images().isEmpty())
        } finally {
            server.setBrandConfig(brandConfig(null))
        }
    }

    /**
     * The string template writes a null size as the JSON literal null.
     */
    private fun brandConfig(maxFileSize: Long?) = "{\"authenticationType\":1,\"authenticationPrice\":0," +
        "\"minJoinGroupPrice\":0,\"maxJoinGroupPrice\":0,\"minVoucherAmount\":0,\"maxVoucherAmount\":0," +
        "\"qrReference\":\"\",\"maxFileSize\":$maxFileSize}"

    /**
     * True if any TextView in the activity's window shows exactly this text.
     */
    private fun shown(activity: Activity, text: String) =
        views(activity.window.decorView).any { it is TextView && it.text.toString() == text }

    /**
     * An edit that the server refuses (the post was deleted meanwhile) keeps the editor open.
     */
    @Test
    fun refusedEditKeepsTheEditor() {
        // The post is sent directly through the messenger, so this test starts from a post the
        // editor did not create.
        await(messenger.sendLongpost(peer, "Old", "<p>Old text</p>", null, null, "Old text...", emptyMap(), null,
            null, null, null, null))
        waitFor("the post") { posts().singleOrNull()?.isOnServer == true }
        val rid = posts().single().rid
        val edit = open(LongPostEditActivity.createIntent(app, peer, rid))
        // The post is deleted after the editor opened it, so the edit sent below is refused.
        await(messenger.moduleContext.messagesModule.deleteMessages(peer, longArrayOf(rid)))
        edit.binding.longpostEditorET.setText("New text")
        edit.menu(R.id.next)
        // The latest dialog after next is the progress dialog. Its hiding marks the end of the
        // server round trip.
        val progress = ShadowDialog.getLatestDialog()
        waitFor("the refusal") { !progress.isShowing }
        assertFalse(edit.activity.isFinishing)
    }

    /**
     * The editor closes at once without a conversation, or when the message to edit is not a
     * long post.
     */
    @Test
    fun editorClosesWithoutAConversationOrALongPost() {
        // An intent with no conversation closes the editor as soon as it is set up.
        val none = Robolectric.buildActivity(LongPostEditActivity::class.java,
            Intent(app, LongPostEditActivity::class.java)).setup().get()
        assertTrue(none.isFinishing)

        // A plain text message is sent under rid 5. Opening the editor for that rid finds a
        // message that is not a long post, so the editor closes.
        await(messenger.moduleContext.messagesModule.sendJson(peer, TextContent("plain"), 5L, null, null, null))
        val text = Robolectric.buildActivity(LongPostEditActivity::class.java,
            LongPostEditActivity.createIntent(app, peer, 5L)).setup().get()
        assertTrue(text.isFinishing)
    }
}
