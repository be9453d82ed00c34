/*
 * Exercises the document picker and the file explorer under Robolectric against a local server.
 * Before each sign-in the server's brand config is set with a 4096-byte file size limit. Every
 * activity is opened through opened, which records its controller so closeScreens tears the
 * screens down in reverse order. Rows are reached by measuring and laying out a list until the
 * holder for a position exists, and tab lists are found by walking the view tree with lists.
 * Results are read from the activity shadow's result intent: rid arrays under RESULT for the
 * document picker, and path lists under "picked" for the explorer.
 */
package im.actor.sdk.controllers.pickers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.AttachTest
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.controllers.pickers.file.BasePickerViewBindingActivity
import im.actor.sdk.controllers.pickers.file.FilePickerViewBindingActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File
import java.net.URI

/**
 * The pickers against the stand-in server on the build's endpoint: the document picker hands the
 * chat's document that is picked back to its caller, and the file explorer lists a folder and
 * keeps to the count and the brand's size limits.
 */
@RunWith(RobolectricTestRunner::class)
class PickersTest {

    companion object {
        private lateinit var server: StandInServer
        /**
         * Incremented before each sign-in, so each test uses a number one higher than the last.
         * The first sign-in uses 989127100001.
         */
        private var phone = 989127100000L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }

        /**
         * A brand config as JSON. signIn adds a maxFileSize key by replacing the string's only
         * closing brace with ,"maxFileSize":4096}.
         */
        private const val CONFIG = "{\"authenticationType\":1,\"authenticationPrice\":0,\"minJoinGroupPrice\":0," +
                "\"maxJoinGroupPrice\":0,\"minVoucherAmount\":0,\"maxVoucherAmount\":0,\"qrReference\":\"\"}"
    }

    private lateinit var messenger: AndroidMessenger
    private lateinit var peer: Peer
    /**
     * A getter, so each access yields the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers of every activity opened in the test, in opening order, kept for closeScreens.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun signIn() {
        // Empties the file list of AttachTest's MediaStore provider, then registers the provider
        // under MediaStore's authority. Media queries then see only the files this test adds.
        AttachTest.MediaStoreProvider.files.clear()
        Robolectric.setupContentProvider(AttachTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Set before the sign-in and before loadBrandConfig, so the messenger loads the 4096-byte
        // limit that the explorer test checks.
        server.setBrandConfig(CONFIG.replace("}", ",\"maxFileSize\":4096}"))
        messenger = ActorSDKMessenger.messenger()
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(++phone)), "1"))
        // Blocks until the brand config is loaded. The explorer's size error formats this limit.
        await(messenger.loadBrandConfig())
        peer = Peer.group(await(messenger.createGroup("Survey", null, IntArray(0), GroupType.GROUP.apiGroupType,
            null, null, null)))
    }

    @After
    fun closeScreens() {
        // Reversed so that later screens, such as a picker opened over its caller, are paused,
        // stopped and destroyed before earlier ones.
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    /**
     * The controller is recorded before setup, so the screen is still torn down if setup throws.
     */
    private fun <A : Activity> opened(controller: ActivityController<A>): A {
        screens.add(controller)
        return controller.setup().get()
    }

    /**
     * On each poll, measures with unspecified specs and lays out at 720 by 1280 until the position
     * has a bound holder. The holder is then fetched again, because the waited lambda only yields
     * a Boolean.
     */
    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        waitFor("row $position") {
            measure(0, 0)
            layout(0, 0, 720, 1280)
            findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!
    }

    /**
     * Collects every RecyclerView under this group depth-first in child order, without descending
     * into a RecyclerView's own children.
     */
    private fun ViewGroup.lists(): List<RecyclerView> = (0 until childCount).map { getChildAt(it) }.flatMap {
        when (it) {
            is RecyclerView -> listOf(it)
            is ViewGroup -> it.lists()
            else -> listOf()
        }
    }

    /**
     * Throws NullPointerException when the id is absent, instead of returning null.
     */
    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    /**
     * Writes a file of the given size, all zero bytes, at dir/name, overwriting any earlier one,
     * and returns it.
     */
    private fun file(dir: File, name: String, size: Int) = File(dir, name).apply { writeBytes(ByteArray(size)) }

    /**
     * A 64 by 48 JPEG at quality 90, named photo.jpg, in dir.
     */
    private fun photo(dir: File) = File(dir, "photo.jpg").apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * The caller's picker: a file uploaded through the picker's upload button shows in its files
     * tab; a tap on it in "single" mode ends the picker with its message id, which the caller gets.
     */
    @Test
    fun documentPickedComesBackToItsCaller() {
        // A bare Activity acts as the caller. Its shadow captures the intent it starts for a
        // result.
        val caller = opened(Robolectric.buildActivity(Activity::class.java))
        caller.startActivityForResult(DocumentPickerActivity.createIntent(caller, peer, "single"), DocumentPickerActivity.DOC_PICKER)
        val request = shadowOf(caller).nextStartedActivityForResult
        // The picker is built from the captured intent, so its extras are exactly those
        // createIntent put in.
        val picker = opened(Robolectric.buildActivity(DocumentPickerActivity::class.java, request.intent))

        // The 3000-byte file is registered with the MediaStore provider before the upload button
        // is tapped.
        AttachTest.MediaStoreProvider.files.add(file(app.getExternalFilesDir(null)!!, "answers.pdf", 3000))
        picker.find<View>(R.id.mediaFilesUploadFAB).performClick()
        picker.find<TextView>(R.id.fileTab).performClick()
        picker.find<RecyclerView>(R.id.attachFileRV).row(1).itemView.performClick()
        val engine = messenger.getConversationEngine(peer)
        // The upload is asynchronous. The wait ends once any DocumentContent message is in the
        // engine, and single then requires exactly one.
        waitFor("the uploaded document") { engine.items.any { it.content is DocumentContent } }
        val sent = engine.items.single { it.content is DocumentContent }

        val pager = picker.find<androidx.viewpager.widget.ViewPager>(R.id.tabsPager)
        pager.currentItem = 1
        // The list must be shown and hold exactly one item, the uploaded document.
        val files = waitForList(picker) { it.adapter!!.itemCount == 1 }
        // In "single" mode this tap finishes the picker with the item's rid.
        files.row(0).itemView.performClick()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        // Delivers the result to the caller's shadow with the request's intent. The RESULT extra
        // must then hold only the uploaded rid.
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).resultCode, result)
        assertArrayEquals(longArrayOf(sent.rid), result.getLongArrayExtra("RESULT"))
    }

    /**
     * On each poll, lays out the tabs pager at 720 by 1280 and takes the first RecyclerView that
     * the predicate accepts and for which isShown holds, meaning the list and all its ancestors
     * are visible.
     */
    private fun waitForList(activity: Activity, shown: (RecyclerView) -> Boolean): RecyclerView {
        var found: RecyclerView? = null
        waitFor("the tab's list") {
            val root = activity.find<ViewGroup>(R.id.tabsPager)
            root.measure(0, 0)
            root.layout(0, 0, 720, 1280)
            found = root.lists().firstOrNull { it.isShown && shown(it) }
            found != null
        }
        return found!!
    }

    /**
     * In "multi" mode Next returns the ids picked in the media tab, then those of the files tab.
     */
    @Test
    fun multiModeReturnsMediaThenFiles() {
        // Both files are written to the app's external files dir. The document gets the fixed rid
        // 11, so the result can be compared without reading that rid back.
        val dir = app.getExternalFilesDir(null)!!
        messenger.sendDocument(peer, file(dir, "notes.txt", 100).path, 11L, null, null, null, "text/plain")
        // sendPhoto takes no rid, so the photo's rid is read from the engine below.
        messenger.sendPhoto(peer, photo(dir).path, null, null, null, null, null, null)
        val engine = messenger.getConversationEngine(peer)
        // Exactly two items means both sends reached the engine.
        waitFor("both messages") { engine.items.size == 2 }
        val photo = engine.items.single { it.content is PhotoContent }

        val picker = opened(Robolectric.buildActivity(DocumentPickerActivity::class.java,
            DocumentPickerActivity.createIntent(app, peer, "multi")))
        // In "multi" mode this tap on the single media row selects it instead of finishing the
        // picker.
        waitForList(picker) { it.adapter!!.itemCount == 1 }.row(0).itemView.performClick()
        picker.find<androidx.viewpager.widget.ViewPager>(R.id.tabsPager).currentItem = 1
        // The files tab's list is told apart by its one row named notes.txt, since the media tab's
        // list also holds one item.
        waitForList(picker) { it.adapter!!.itemCount == 1 && it.row(0).itemView.findViewById<TextView>(R.id.pickerItemFileNameTV)!!.text == "notes.txt" }
            .row(0).itemView.performClick()
        // Next is driven directly through onOptionsItemSelected with a fake menu item.
        picker.onOptionsItemSelected(RoboMenuItem(R.id.next))

        // Media ids come first, then files: the photo's rid, then 11.
        assertArrayEquals(longArrayOf(photo.rid, 11L), shadowOf(picker).resultIntent.getLongArrayExtra("RESULT"))
    }

    private fun explorer(intent: Intent): FilePickerViewBindingActivity =
        opened(Robolectric.buildActivity(FilePickerViewBindingActivity::class.java, intent))

    /**
     * Waits for the first RecyclerView under the container. Opening a folder can put a new list
     * there, which the caller detects by identity.
     */
    private fun FilePickerViewBindingActivity.list(): RecyclerView {
        var list: RecyclerView? = null
        waitFor("the folder's list") {
            list = (find<ViewGroup>(R.id.pickerActivityContainerFL)).lists().firstOrNull()
            list != null
        }
        return list!!
    }

    /**
     * Each row's name is its pickerItemFileNameTV text, or the row's own text when the row is a
     * bare TextView.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map {
        val row = row(it).itemView
        (row.findViewById<TextView>(R.id.pickerItemFileNameTV) ?: row as TextView).text.toString()
    }

    /**
     * The explorer lists the storage's folders, then its files; a folder opens; with a cap of 2, a
     * third file and a file over the brand's 4096 bytes are refused and said so; Select returns
     * the picked paths.
     */
    @Test
    fun explorerListsAFolderAndKeepsToTheLimits() {
        // Robolectric's external storage dir, filled with one subfolder of four files and one
        // top-level file.
        val root = Environment.getExternalStorageDirectory()
        val docs = File(root, "Docs").apply { mkdirs() }
        val a = file(docs, "a.txt", 10)
        val b = file(docs, "b.txt", 20)
        file(docs, "c.txt", 30)
        // 5000 bytes, over the 4096-byte limit set in signIn.
        file(docs, "big.bin", 5000)
        file(root, "top.txt", 1)

        val screen = explorer(Intent(app, FilePickerViewBindingActivity::class.java)
            .putExtra(BasePickerViewBindingActivity.MAX_FILE_COUNT, 2))
        var list = screen.list()
        val names = list.names()
        // Row 0 is the current folder's path. Folders are listed before files, so Docs sits
        // between that row and top.txt.
        assertEquals(root.path, names[0])
        assertTrue(names.indexOf("Docs") in 1 until names.indexOf("top.txt"))
        list.row(names.indexOf("Docs")).itemView.performClick()
        // Opening the folder swaps in a new list object, so the wait compares by identity.
        waitFor("the folder") { screen.list() !== list }
        list = screen.list()
        // After the path row, files are listed by name, which puts big.bin at row 3 and c.txt at
        // row 4.
        assertEquals(listOf(docs.path, "a.txt", "b.txt", "big.bin", "c.txt"), list.names())

        // Tapping big.bin (5000 bytes against a 4096 limit) is refused, and a toast shows the
        // formatted limit.
        list.row(3).itemView.performClick()
        assertEquals(app.getString(R.string.picker_file_error_file_size_limit, messenger.formatter.formatFileSize(4096)),
            ShadowToast.getTextOfLatestToast())
        list.row(1).itemView.performClick()
        list.row(2).itemView.performClick()
        // Rows 1 and 2 pick a.txt and b.txt. Row 4 (c.txt) would be a third pick, so it is refused
        // with the max count toast and the counter stays at 2.
        list.row(4).itemView.performClick()
        assertEquals(app.getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(2)), ShadowToast.getTextOfLatestToast())
        assertEquals(LayoutUtil.formatNumber(2), screen.find<TextView>(R.id.pickerActivityCounter).text.toString())
        // Two taps on b.txt deselect it and then pick it again, leaving a.txt and b.txt picked.
        list.row(2).itemView.performClick()
        list.row(2).itemView.performClick()

        screen.find<View>(R.id.pickerActivitySelectCL).performClick()
        // The paths come back under "picked" with a.txt before b.txt.
        assertEquals(arrayListOf(a.path, b.path), shadowOf(screen).resultIntent.getStringArrayListExtra("picked"))
    }

    /**
     * Without a cap one file is picked at once; with "switchableToMultiSelect" a long tap turns on
     * picking several.
     */
    @Test
    fun explorerPicksOneOrSwitchesToSeveral() {
        val root = Environment.getExternalStorageDirectory()
        val one = file(root, "one.txt", 1)
        val two = file(root, "two.txt", 2)

        // Without MAX_FILE_COUNT the controller bar stays gone, and a single tap ends the explorer
        // with that one path.
        var screen = explorer(Intent(app, FilePickerViewBindingActivity::class.java))
        assertEquals(View.GONE, screen.find<View>(R.id.pickerActivityControllerLL).visibility)
        var names = screen.list().names()
        screen.list().row(names.indexOf("one.txt")).itemView.performClick()
        assertEquals(arrayListOf(one.path), shadowOf(screen).resultIntent.getStringArrayListExtra("picked"))

        // With SWITCHABLE_TO_MULTI_SELECT, a long tap picks the file, keeps the explorer open and
        // shows the controller bar.
        screen = explorer(Intent(app, FilePickerViewBindingActivity::class.java)
            .putExtra(BasePickerViewBindingActivity.SWITCHABLE_TO_MULTI_SELECT, true))
        val list = screen.list()
        names = list.names()
        assertTrue(list.row(names.indexOf("one.txt")).itemView.performLongClick())
        assertFalse(screen.isFinishing)
        assertEquals(View.VISIBLE, screen.find<View>(R.id.pickerActivityControllerLL).visibility)
        // After the switch, plain taps add to the picks instead of finishing. Select then returns
        // one.txt and two.txt in that order.
        list.row(names.indexOf("two.txt")).itemView.performClick()
        screen.find<View>(R.id.pickerActivitySelectCL).performClick()
        assertEquals(arrayListOf(one.path, two.path), shadowOf(screen).resultIntent.getStringArrayListExtra("picked"))
    }
}
