/*
 * Drives a group chat's attach sheet under Robolectric against one StandInServer that lives for
 * the whole class, on the port of the build's first endpoint. Before each test, the media store
 * provider's lists are emptied, a new phone number signs in through the SDK messenger, the
 * no-limit brand config is reloaded and a fresh group's ChatActivity is opened. Every screen a
 * test builds goes through opened(), so closeScreens tears it down afterwards. Each test puts
 * files into MediaStoreProvider and taps through the sheet or a screen it started. It then finds
 * the message with sent() and compares its fields, or the bytes that downloaded() fetches back.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.EditText
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import im.actor.Waiting.await
import im.actor.Waiting.call
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiContactMessage
import im.actor.core.api.ApiDocumentExVideo
import im.actor.core.api.ApiDocumentMessage
import im.actor.core.api.ApiLocationMessage
import im.actor.core.api.ApiMapValue
import im.actor.core.api.rpc.RequestStartPhoneAuth
import im.actor.core.api.rpc.RequestValidateCode
import im.actor.core.api.updates.UpdateMessage
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.network.ActorApi
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.conversation.ChatFragment
import im.actor.sdk.controllers.conversation.attach.camera.CameraActivity
import im.actor.sdk.controllers.conversation.attach.camera.ShutterButton
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.core.PhoneBookImportTest
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import standin.server.StandInServer
import java.io.File
import java.lang.reflect.Proxy
import java.net.URI
import java.security.SecureRandom
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The attach sheet of a group's chat, opened by its attach button, against the stand-in
 * server on the build's endpoint: a gallery photo with a caption, the camera's picture, a
 * converted video, a device file, a phone contact and the map's centre each reach the group,
 * a file sent public reaches another member marked so; then the rule of the brand's file size
 * limit.
 */
@RunWith(RobolectricTestRunner::class)
class AttachTest {

    /**
     * The device's media store: the photos, videos and files the test puts in it.
     */
    class MediaStoreProvider : ContentProvider() {
        /**
         * These lists are read by the provider Robolectric creates and are filled by the tests
         * before they open the sheet; openChat empties them so that files from one test never show
         * in the next.
         */
        companion object {
            val images = ArrayList<File>()
            val videos = ArrayList<File>()
            val files = ArrayList<File>()
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?,
                           sortOrder: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // The URI path picks the list, and images is checked before video, so a path holding
            // both words reads the images; any other path gets the files list.
            val list = when {
                uri.path!!.contains("images") -> images
                uri.path!!.contains("video") -> videos
                else -> files
            }
            // Rows follow insertion order and _ID is the index plus one, so the first file added
            // has id 1; the tests pick the first added file at row 1.
            list.forEachIndexed { i, file ->
                cursor.addRow(projection!!.map {
                    when (it) {
                        MediaStore.MediaColumns._ID -> i + 1L
                        MediaStore.MediaColumns.DATA -> file.absolutePath
                        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                        // Milliseconds are divided by 1000 to give seconds: a file changed at 5000
                        // ms reads 5.
                        MediaStore.MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
                        MediaStore.MediaColumns.SIZE -> file.length()
                        // Every row reports this type, whether it comes from the images, videos or
                        // files list.
                        MediaStore.MediaColumns.MIME_TYPE -> "application/pdf"
                        // Every row reports 4000 ms, the same length the video test gives the
                        // metadata shadow.
                        MediaStore.Video.Media.DURATION -> 4000L
                        else -> null
                    }
                }.toTypedArray())
            }
            return cursor
        }

        /**
         * Only query serves data: getType gives no type, insert returns no URI, and delete and
         * update touch 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            // Neither ActorSDKMessenger.messenger() nor the second ActorApi client in
            // fileSentPublicReachesAnotherMemberPublic is given any other address than
            // BuildConfig.ENDPOINTS.
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }

        /**
         * This config carries no maxFileSize key. The limit test adds one by replacing the only
         * closing brace, so ...\"qrReference\":\"\"} becomes
         * ...\"qrReference\":\"\",\"maxFileSize\":4096}. openChat sets this config again each
         * time, so a limit set by one test does not outlive it on the shared server.
         */
        private const val NO_LIMIT = "{\"authenticationType\":1,\"authenticationPrice\":0,\"minJoinGroupPrice\":0," +
                "\"maxJoinGroupPrice\":0,\"minVoucherAmount\":0,\"maxVoucherAmount\":0,\"qrReference\":\"\"}"
        /**
         * The number is incremented before every sign-in, so the first account uses 989127000001
         * and no number repeats while the server lives.
         */
        private var phone = 989127000000L
    }

    private lateinit var messenger: AndroidMessenger
    private lateinit var peer: Peer
    private lateinit var host: ChatActivity

    /**
     * The group's chat's attach sheet, which its attach button opens.
     */
    private val attach
        get() = (host.supportFragmentManager.findFragmentById(R.id.content_frame) as ChatFragment)
            .childFragmentManager.fragments.filterIsInstance<AttachFragment>().single()

    private fun openSheet() = host.find<View>(R.id.attachBtn).performClick()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openChat() {
        // The lists are static, so they are cleared before the provider is registered again under
        // the media store's authority.
        MediaStoreProvider.images.clear()
        MediaStoreProvider.videos.clear()
        MediaStoreProvider.files.clear()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // The camera and the phone book used by the tests need these two permissions; they are
        // granted on the application's shadow before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)
        server.setBrandConfig(NO_LIMIT)
        messenger = ActorSDKMessenger.messenger()
        // Sign-in takes two steps: the start request's result is handed to validateCode with the
        // code "1", and both steps are awaited before the group is created.
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(++phone)), "1"))
        // The config is loaded only after the server's config has been reset, so the messenger
        // holds the no-limit values before the chat opens.
        await(messenger.loadBrandConfig())
        // Each test gets a new group with no other members, so its conversation starts empty and
        // sent() finds only this test's messages.
        peer = Peer.group(await(messenger.createGroup("Attach", null, IntArray(0), GroupType.GROUP.apiGroupType,
            null, null, null)))
        // opened() records this controller, so the chat is destroyed after the test.
        host = opened(Robolectric.buildActivity(ChatActivity::class.java, Intents.openChatDialog(peer, false, app))).get()
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty and holds controllers in
     * the order they were opened.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * The controller is recorded before setup() drives it through create, start and resume, so
     * every screen a test builds is torn down by closeScreens.
     */
    private fun <A : android.app.Activity> opened(controller: ActivityController<A>): ActivityController<A> {
        screens.add(controller)
        return controller.setup()
    }

    /**
     * The screens opened go, so none of their views lives on into the next test.
     */
    @After
    fun closeScreens() {
        // The list is reversed so that screens opened later, such as the caption screen or the
        // camera, are destroyed before the chat that started them.
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun file(name: String, size: Int): File {
        val file = File(app.getExternalFilesDir(null), name)
        val bytes = ByteArray(size)
        // Seeding Random with the size makes the content depend only on the size: two 5000-byte
        // files, as in the limit test, hold identical bytes.
        Random(size.toLong()).nextBytes(bytes)
        file.writeBytes(bytes)
        return file
    }

    private fun photo(name: String): File {
        val file = File(app.getExternalFilesDir(null), name)
        // A 64 by 48 bitmap is compressed as JPEG at quality 90; the gallery test compares this
        // file's exact bytes with what is downloaded.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /**
     * The !! makes a missing view fail at the lookup itself rather than at some later call on it.
     */
    private fun <T : android.view.View> android.app.Activity.find(id: Int): T = findViewById<T>(id)!!
    private fun <T : android.view.View> android.view.View.find(id: Int): T = findViewById<T>(id)!!

    private fun tab(id: Int) = host.find<TextView>(id).performClick()

    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        // Each check measures and lays out the list in a 720 by 1280 box, because a RecyclerView
        // only has holders for positions it has laid out; findViewHolderForAdapterPosition returns
        // null for the rest.
        waitFor("row $position") {
            measure(0, 0)
            layout(0, 0, 720, 1280)
            findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!
    }

    private fun list(id: Int) = host.find<RecyclerView>(id)

    /**
     * The group's message of the content kind, once it is in the conversation.
     */
    private inline fun <reified C : AbsContent> sent(): Message {
        // This reads the same conversation engine the app fills and returns the first content of
        // type C, which is why each test sends at most one message of the kind it reads.
        val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
        waitFor("the ${C::class.java.simpleName} message") { engine.items.any { it.content is C } }
        return engine.items.first { it.content is C }
    }

    /**
     * The bytes of the message's file, downloaded from the stand-in.
     */
    private fun downloaded(content: DocumentContent): ByteArray {
        // The cast expects a remote source; a message whose source is of any other type fails
        // here.
        val reference: FileReference = (content.source as FileRemoteSource).fileReference
        var file: FileSystemReference? = null
        // The callback stores the reference that onDownloaded passes; the wait ends once it is
        // set, and the file at its descriptor is then read whole.
        messenger.bindFile(reference, true, object : FileVMCallback {
            override fun onNotDownloaded() {}
            override fun onDownloading(progress: Float) {}
            override fun onDownloaded(reference: FileSystemReference) {
                file = reference
            }
        })
        waitFor("the download") { file != null }
        return File(file!!.descriptor).readBytes()
    }

    private fun sendFromCaptionScreen(intent: Intent, caption: String) {
        // Robolectric records started activities without launching them, so the intent's target is
        // checked and the caption screen is built from that same intent.
        assertEquals(MediaWithCaptionActivity::class.java.name, intent.component!!.className)
        val screen = opened(Robolectric.buildActivity(MediaWithCaptionActivity::class.java, intent)).get()
        screen.find<EditText>(R.id.caption).setText(caption)
        screen.find<android.view.View>(R.id.send).performClick()
        // A finishing screen shows the caption and media were accepted; the limit test relies on
        // the opposite, a screen that stays open.
        waitFor("the caption screen to close") { screen.isFinishing }
    }

    @Test
    fun galleryPhotoWithCaptionIsSent() {
        val photo = photo("holiday.jpg")
        MediaStoreProvider.images.add(photo)
        openSheet()
        // Gallery position 1 holds the first image, while position 0 opens the camera, as the next
        // test shows; the click goes to the thumbnail view, not the whole row.
        list(R.id.galleryRV).row(1).itemView.find<android.view.View>(R.id.image).performClick()

        // nextStartedActivityForResult also removes the recorded intent, so a later call sees the
        // next one.
        sendFromCaptionScreen(shadowOf(host).nextStartedActivityForResult.intent, "At the sea")
        val content = sent<PhotoContent>().content as PhotoContent
        assertEquals("At the sea", content.caption.text)
        assertArrayEquals(photo.readBytes(), downloaded(content))
    }

    @Test
    fun cameraPictureIsSentFromTheCaptionScreen() {
        openSheet()
        list(R.id.galleryRV).row(0).itemView.performClick()
        val cameraIntent = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(CameraActivity::class.java.name, cameraIntent.component!!.className)
        val camera = opened(Robolectric.buildActivity(CameraActivity::class.java, cameraIntent)).get()
        // Running the main looper's queued tasks lets the camera screen finish what setup posted
        // before the shutter is touched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val shutter = camera.find<ShutterButton>(R.id.shutterButton)
        val now = SystemClock.uptimeMillis()
        // A down event and an up event 50 ms apart make one tap on the shutter.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // peek leaves the intent in place, so the next line can take it.
        waitFor("the caption screen") { shadowOf(camera).peekNextStartedActivityForResult() != null }
        val captionIntent = shadowOf(camera).nextStartedActivityForResult.intent

        sendFromCaptionScreen(captionIntent, "Just taken")
        val content = sent<PhotoContent>().content as PhotoContent
        assertEquals("Just taken", content.caption.text)
        // The caption intent's arg_file_path names the picture the camera wrote, and that file's
        // bytes must come back unchanged.
        assertArrayEquals(File(captionIntent.getStringExtra("arg_file_path")!!).readBytes(), downloaded(content))
    }

    @Test
    fun videoIsConvertedAndSentWithItsCaption() {
        // The file's 3000 random bytes are not a real video; the metadata shadow, keyed by its
        // path, supplies the size, rotation, length in milliseconds and bitrate.
        val video = file("clip.mp4", 3000)
        MediaStoreProvider.videos.add(video)
        val path = video.absolutePath
        for ((key, value) in mapOf(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "1280",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "720",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "0",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "4000",
            MediaMetadataRetriever.METADATA_KEY_BITRATE to "2000000"
        )) ShadowMediaMetadataRetriever.addMetadata(path, key, value)
        val samples = ByteArray(2048).also { Random(3).nextBytes(it) }
        // For the same path, the extractor shadow gives one H.264 track at 1280 by 720 whose data
        // is these 2048 bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 1280, 720), samples)

        openSheet()
        list(R.id.galleryRV).row(1).itemView.find<android.view.View>(R.id.image).performClick()
        sendFromCaptionScreen(shadowOf(host).nextStartedActivityForResult.intent, "Short clip")

        val content = sent<VideoContent>().content as VideoContent
        assertEquals("Short clip", content.caption.text)
        // the video went through Compression: what was sent is its output, the track's samples
        val ext = (content.toApiMessage() as ApiDocumentMessage).ext as ApiDocumentExVideo
        // The 4000 ms duration in the metadata arrives as 4 in the message's extension.
        assertEquals(listOf(1280, 720, 4), listOf(ext.w, ext.h, ext.duration))
        assertArrayEquals(samples, downloaded(content))
    }

    @Test
    fun deviceFileIsSentAsDocument() {
        val report = file("report.pdf", 5000)
        MediaStoreProvider.files.add(report)
        openSheet()
        // The file tab lists the provider's files list, where row 1 is the first file added.
        tab(R.id.fileTab)
        list(R.id.attachFileRV).row(1).itemView.performClick()

        val content = sent<DocumentContent>().content as DocumentContent
        assertEquals("report.pdf", content.name)
        assertArrayEquals(report.readBytes(), downloaded(content))
    }

    /**
     * A file sent from the sheet in its public mode (the document picker's) reaches another member
     * of the group marked public, and the sender's copy keeps the mark once the server has it.
     */
    @Test
    fun fileSentPublicReachesAnotherMemberPublic() {
        val updates = CopyOnWriteArrayList<UpdateMessage>()
        // A second raw client signs in as another user and keeps every UpdateMessage it receives;
        // a CopyOnWriteArrayList lets the waits below iterate the list while the callback adds to
        // it.
        val other = ActorApi(BuildConfig.ENDPOINTS, SecureRandom().nextLong()) { if (it is UpdateMessage) updates.add(it) }
        try {
            val hash = call(other, RequestStartPhoneAuth(++phone, null)).transactionHash
            // The new user is added to the group on the server directly, so it gets the group's
            // messages without going through the app.
            server.addMember(peer.peerId, call(other, RequestValidateCode(hash, "1")).user.id)
            MediaStoreProvider.files.add(file("notice.pdf", 2000))
            // The picker targets the same group; the FAB, the file tab and row 1 together pick
            // notice.pdf.
            val picker = opened(Robolectric.buildActivity(DocumentPickerActivity::class.java,
                DocumentPickerActivity.createIntent(app, peer, "single"))).get()
            picker.find<View>(R.id.mediaFilesUploadFAB).performClick()
            picker.find<TextView>(R.id.fileTab).performClick()
            picker.find<RecyclerView>(R.id.attachFileRV).row(1).itemView.performClick()

            // The rid ties the sender's message to the update the other member receives.
            val rid = sent<DocumentContent>().rid
            val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
            // Waiting for isOnServer means the mark checked next is the one held after the
            // server's echo.
            waitFor("the server's echo") { engine.getValue(rid).isOnServer }
            assertEquals(true, isPublic(engine.getValue(rid).ext))
            waitFor("the other member's copy") { updates.any { it.rid == rid } }
            assertEquals(true, isPublic(updates.first { it.rid == rid }.ext))
        } finally {
            // The client is closed in finally so a failing assertion does not leave the second
            // connection open.
            other.close()
        }
    }

    /**
     * This finds the is-public entry in the extension map; a null ext, a missing key or a
     * non-boolean value all yield null, which assertEquals(true, ...) rejects.
     */
    private fun isPublic(ext: ApiMapValue?) =
        (ext?.items?.firstOrNull { it.key == "is-public" }?.value as? ApiBoolValue)?.value()

    @Test
    fun phoneContactIsSent() {
        // PhoneBookImportTest's phone book provider answers queries under the contacts authority
        // for this test.
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        openSheet()
        tab(R.id.contactTab)
        val contacts = list(R.id.listView)
        // The test waits for an adapter so that itemCount below can be read.
        waitFor("the phone book") { contacts.adapter != null }
        // Every position is laid out through row(), and the first row whose views show the
        // expected name is clicked.
        val sara = (0 until contacts.adapter!!.itemCount).map { contacts.row(it).itemView }
            .first { (it as android.view.ViewGroup).findText("Sara") }
        sara.performClick()

        val card = (sent<ContactContent>().content as ContactContent).toApiMessage() as ApiContactMessage
        assertEquals("Sara", card.name)
        // The card must carry exactly this one number, as a list of strings.
        assertEquals(listOf("989120000002"), card.phones)
    }

    /**
     * This searches the children depth-first, not the group itself, for a TextView whose text
     * equals the string exactly; a group with no children gives false.
     */
    private fun android.view.ViewGroup.findText(text: String): Boolean = (0 until childCount).any {
        val child = getChildAt(it)
        (child is TextView && child.text.toString() == text) || (child is android.view.ViewGroup && child.findText(text))
    }

    @Test
    fun mapCentreIsSentAsLocation() {
        openSheet()
        tab(R.id.locationTab)
        // Running the looper lets the location tab's fragment be added to the sheet before it is
        // looked up, and single() fails unless exactly one is found.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val location = attach.childFragmentManager.fragments.filterIsInstance<LocationFragment>().single()
        // Play services can't run here: the map view stays blank, so the map is the one whose
        // camera stands at Tehran's centre, as the fragment sets it.
        val centre = CameraPosition(LatLng(35.688345, 51.3891546), 14f, 0f, 0f)
        // The proxy answers getCameraPosition with the centre and every other call with null.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, _ ->
            if (method.name == "getCameraPosition") centre else null
        } as IGoogleMapDelegate
        // The private mMap field is set by reflection, so the fragment reads its camera position
        // from this map.
        LocationFragment::class.java.getDeclaredField("mMap").apply { isAccessible = true }
            .set(location, GoogleMap(delegate))
        host.find<TextView>(R.id.send).performClick()

        val point = (sent<LocationContent>().content as LocationContent).toApiMessage() as ApiLocationMessage
        // A delta of 0.0 demands exactly the doubles the camera position held.
        assertEquals(51.3891546, point.longitude, 0.0)
        assertEquals(35.688345, point.latitude, 0.0)
    }

    @Test
    fun attachmentsOverTheBrandLimitAreNotSent() {
        server.setBrandConfig(NO_LIMIT.replace("}", ",\"maxFileSize\":4096}"))
        await(messenger.loadBrandConfig())
        // The expected text is the string resource filled with 4096 bytes in the messenger's
        // file-size format; the same text is searched for on screen below.
        val error = LayoutUtil.getMaxFileSizeLimitError(app)
        assertEquals(app.getString(R.string.picker_file_error_file_size_limit, messenger.formatter.formatFileSize(4096)), error)
        // big.jpg and big.bin, at 5000 bytes each, exceed the 4096 limit, while small.bin at 3000
        // bytes is within it; files appear in the order added, so big.bin is row 1 and small.bin
        // is row 2.
        MediaStoreProvider.images.add(file("big.jpg", 5000))
        MediaStoreProvider.files.add(file("big.bin", 5000))
        MediaStoreProvider.files.add(file("small.bin", 3000))
        openSheet()

        // a photo: its caption screen stays open and says so
        list(R.id.galleryRV).row(1).itemView.find<android.view.View>(R.id.image).performClick()
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        // The screen is opened by hand rather than through sendFromCaptionScreen, because that
        // helper waits for the screen to finish.
        val screen = opened(Robolectric.buildActivity(MediaWithCaptionActivity::class.java, intent)).get()
        screen.find<android.view.View>(R.id.send).performClick()
        // The error is searched for across all of the window's views.
        waitFor("the photo's size error") { (screen.window.decorView as android.view.ViewGroup).findText(error) }
        assertFalse(screen.isFinishing)

        // a file: the sheet says so, and a file within the limit is sent
        tab(R.id.fileTab)
        val files = list(R.id.attachFileRV)
        files.row(1).itemView.performClick()
        waitFor("the file's size error") { (host.window.decorView as android.view.ViewGroup).findText(error) }
        files.row(2).itemView.performClick()
        assertEquals("small.bin", (sent<DocumentContent>().content as DocumentContent).name)
        // The conversation must hold small.bin only, meaning neither the oversized photo nor
        // big.bin became a message.
        val sent = messenger.moduleContext.messagesModule.getConversationEngine(peer).items.map { it.content }
        assertEquals(listOf("small.bin"), sent.map { (it as DocumentContent).name })
    }
}
