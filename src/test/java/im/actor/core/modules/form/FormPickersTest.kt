/*
 * Runs the form's row editor (TableEntryEditorFragment) under Robolectric, one field type at a
 * time. Each test opens a FORM group, opens the row editor on a JSON column schema and taps a
 * field's add button. It then builds the screen from the intent the editor started for a result,
 * or finds the child fragment or dialog it showed. That screen's answer goes back through the
 * shadow activity's receiveResult. The field's stored value is read from the editor's private
 * FormBuilder by reflection. Lists are measured and laid out by hand because nothing is drawn in
 * the test, so a RecyclerView has no children until then.
 */
package im.actor.core.modules.form

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiCollectionData
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.controller.BarcodeScannerActivity
import im.actor.core.modules.form.controller.BaseEntryEditorFragment
import im.actor.core.modules.form.controller.CascadeFragment
import im.actor.core.modules.form.controller.CountryDivisionsFragment
import im.actor.core.modules.form.controller.FormUserSelectorFragment
import im.actor.core.modules.form.controller.TableEntryEditorFragment
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.map.MapPickerActivity
import im.actor.sdk.core.PhoneBookImportTest
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.hooks.FormHooks
import java.io.File
import java.lang.reflect.Proxy

/**
 * The form's pickers from the program's start: a FORM group opened from the main screen, a table
 * field's row editor (TableEntryEditorFragment) and the screens its fields open: the map, the
 * gallery and the file picker, the barcode scanner, the contact picker and the date dialog, a
 * nested table's rows, the country divisions of the stand-in's collection data and a cascade
 * fetched from the FormHooks stand-in; then the rules of the pickers' checks.
 */
@RunWith(RobolectricTestRunner::class)
class FormPickersTest : FormScreens() {

    /**
     * A getter, so each use fetches the application again; it supplies the cache dir for test
     * files, permission grants and string resources.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A new row of a table whose columns are columns, in the row editor the form opens.
     */
    private fun rowEditor(columns: String): TableEntryEditorFragment =
        open(FormIntents.openTableEntryEditor(form, columns, "", -1))

    /**
     * getDeclaredField sees only fields declared on the class it is called on, so the base class
     * literal is used; the field is made accessible before it is read.
     */
    private fun builder(editor: BaseEntryEditorFragment<*>): FormBuilder =
        BaseEntryEditorFragment::class.java.getDeclaredField("builder").apply { isAccessible = true }.get(editor) as FormBuilder

    /**
     * The !! makes a tag that is missing from the schema fail the test at once, instead of
     * yielding a null value.
     */
    private fun value(editor: BaseEntryEditorFragment<*>, tag: String) = builder(editor).getFormElement(tag)!!.value

    /**
     * getRemoteAndLocal splits a stored file value into a pair; the second part holds the local
     * paths, which the tests compare with listOf(file.path).
     */
    private fun local(editor: BaseEntryEditorFragment<*>, tag: String) = FilesUtil.getRemoteAndLocal(value(editor, tag)).second

    /**
     * The field at position of the editor's list, laid out.
     */
    private fun field(editor: Fragment, position: Int): View {
        // The editor lists its fields in the RecyclerView with id collection.
        val list = editor.requireView().find<RecyclerView>(R.id.collection)
        // A spec of 0 is UNSPECIFIED in both directions, so the list is measured without size
        // limits before it is laid out.
        list.measure(0, 0)
        // The tall 10000 px layout binds every field of these short schemas, so
        // findViewHolderForAdapterPosition finds the position.
        list.layout(0, 0, 1000, 10000)
        // Returns null for a position that was not laid out; the !! turns that into a test
        // failure.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The screen that editor started for a result; the reply, when given, goes back to it.
     */
    private fun asked(editor: Fragment): Intent =
        shadowOf(editor.requireActivity()).peekNextStartedActivityForResult().intent

    /**
     * Pairs with asked: asked only peeks at the pending start, while this call removes it, so each
     * reply answers exactly one start.
     */
    private fun reply(editor: Fragment, data: Intent?, code: Int = Activity.RESULT_OK) {
        // The intent that was started is passed back so that receiveResult can match the request
        // code the fragment used.
        val started = shadowOf(editor.requireActivity()).nextStartedActivityForResult
        // code defaults to RESULT_OK; data may be null, which is passed through unchanged.
        shadowOf(editor.requireActivity()).receiveResult(started.intent, code, data)
        // Runs the main-looper tasks the result posted before the caller reads the field's value.
        idle()
    }

    /**
     * What a screen opened on intent answered once done.
     */
    private fun answer(screen: Activity): Intent? {
        // A screen that has not finished has not answered yet, so the test fails here rather than
        // reading a missing result.
        assertTrue(screen.isFinishing)
        // Any code other than RESULT_OK fails the test here.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // May be null when the screen set a code but no intent.
        return shadowOf(screen).resultIntent
    }

    /**
     * The bytes are 0, 1, 2 and so on, wrapping past 127; only the length matters to the size
     * checks below.
     */
    private fun file(name: String, size: Int): File =
        File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    /**
     * Whether a text view under root (a snackbar's, say) shows text.
     */
    private fun said(root: View, text: String): Boolean =
        (root is TextView && root.text.toString() == text) ||
                (root is android.view.ViewGroup && (0 until root.childCount).any { said(root.getChildAt(it), text) })

    /**
     * The contacts' rows in the user picker, once they show, as the rows whose texts include phone.
     */
    private fun contact(contacts: RecyclerView, phone: String): View {
        // Contacts arrive asynchronously after the import, so each try drains the looper, lays the
        // list out again and looks for the row.
        waitFor("the contact $phone") {
            idle()
            // The list is laid out again on each try, so rows that arrived since the last try get
            // views.
            contacts.measure(0, 0)
            // The 5000 px height leaves room for every contact row.
            contacts.layout(0, 0, 1000, 5000)
            (0 until contacts.childCount).any { said(contacts.getChildAt(it), "+$phone") }
        }
        // Same search as the wait, now returning the first row whose texts include "+" followed by
        // the phone.
        return (0 until contacts.childCount).map { contacts.getChildAt(it) }.first { said(it, "+$phone") }
    }

    /**
     * The dialog's list is a RecyclerView with id collection, so it needs the same manual measure
     * and layout before a row has a view holder.
     */
    private fun pickInDialog(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.findViewById<RecyclerView>(R.id.collection)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // Clicking the item view goes through the adapter's click handling, as a tap on the row
        // would.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * A row's location, photo, file, barcode, users and date, each from the screen its
     * field opens.
     */
    @Test
    fun rowFieldsTakeWhatTheirPickersAnswer() {
        // Registers the PhoneBook provider under the contacts authority, so startImport below
        // reads contacts from it.
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        // The user id is kept to check both the contact flag and the stored users value.
        val sara = signIn(989120000002L)
        openForm(989121000501L)
        messenger.startImport()
        // The import is asynchronous; the picker lists the user as a contact only after this
        // holds.
        waitFor("the contact") { messenger.getUser(sara).isContact }
        // Granted up front so that the photo and file fields reach their pickers instead of asking
        // for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The order of the six columns fixes the positions 0 to 5 that field() is given below.
        val editor = rowEditor("""[{"tag":"place","type":12,"title":"Place"},
            {"tag":"photo","type":14,"title":"Photo","canChooseFromGallery":true},
            {"tag":"doc","type":13,"title":"Doc"},{"tag":"code","type":16,"title":"Code"},
            {"tag":"people","type":18,"title":"People"},{"tag":"day","type":7,"title":"Day"}]""")

        // the map: the point under the marker, the map's centre
        field(editor, 0).find<View>(R.id.addBtn).performClick()
        // The map screen is built from the intent the editor started rather than started directly,
        // so its answer belongs to that request.
        val map = Robolectric.buildActivity(MapPickerActivity::class.java, asked(editor)).setup().get()
        assertEquals(MapPickerActivity::class.java.name, map.intent.component!!.className)
        val centre = CameraPosition(LatLng(35.7, 51.4), 14f, 0f, 0f)
        // A dynamic proxy implements the map delegate: getCameraPosition returns the fixed centre
        // and every other call returns null.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, _ ->
            if (method.name == "getCameraPosition") centre else null
        } as IGoogleMapDelegate
        // The private mMap field is set by reflection, so the activity reads its camera from the
        // proxy.
        MapPickerActivity::class.java.getDeclaredField("mMap").apply { isAccessible = true }.set(map, GoogleMap(delegate))
        // Sending the current location takes the camera target; with centre 35.7, 51.4 the field
        // below stores "35.7,51.4".
        map.find<View>(R.id.sendCurrentLocation).performClick()
        reply(editor, answer(map))
        assertEquals("35.7,51.4", value(editor, "place"))

        // the gallery, through the camera-or-gallery choice
        field(editor, 1).find<View>(R.id.formElementAdd).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        // Item 1 of the camera-or-gallery dialog is chosen, and the editor then starts a chooser,
        // which the next line checks.
        idle()
        assertEquals(Intent.ACTION_CHOOSER, asked(editor).action)
        val photo = file("photo.jpg", 100)
        // A file Uri comes back; the field keeps the file's local path, as local() shows.
        reply(editor, Intent().setData(Uri.fromFile(photo)))
        assertEquals(listOf(photo.path), local(editor, "photo"))

        // the file picker
        field(editor, 2).find<View>(R.id.formElementAdd).performClick()
        // The file field asks with ACTION_GET_CONTENT and takes the reply like the gallery does.
        assertEquals(Intent.ACTION_GET_CONTENT, asked(editor).action)
        val doc = file("doc.pdf", 100)
        reply(editor, Intent().setData(Uri.fromFile(doc)))
        assertEquals(listOf(doc.path), local(editor, "doc"))

        // the barcode scanner
        field(editor, 3).find<View>(R.id.formElementAdd).performClick()
        // The scanner is built from the requested intent; handleResult gets a result with text
        // only, no raw bytes and no points.
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, asked(editor)).setup().get()
        scanner.handleResult(Result("6260100", null, null, BarcodeFormat.EAN_13))
        reply(editor, answer(scanner))
        assertEquals("6260100", value(editor, "code"))

        // a contact
        field(editor, 4).find<View>(R.id.formElementAdd).performClick()
        idle()
        // The users picker is a child fragment of the editor, not a started activity, so there is
        // no reply to pass back.
        val selector = editor.childFragmentManager.fragments.filterIsInstance<FormUserSelectorFragment>().single()
        val contacts = selector.requireView().find<RecyclerView>(R.id.collection)
        contact(contacts, "989120000002").performClick()
        // Done hands the picked users to the field, which stores their ids as a bracketed list.
        selector.requireView().find<View>(R.id.formUserSelectorDoneIV).performClick()
        idle()
        assertEquals("[$sara]", value(editor, "people"))

        // the date dialog
        field(editor, 5).find<View>(R.id.formElementAdd).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Only a positive stored number is checked, because the accepted date depends on when the
        // test runs.
        assertTrue(value(editor, "day").toLong() > 0)

        // the row goes back to the table with every value
        menu(editor, R.id.next)
        // Next finishes the row editor with the row as the "record" string extra, which the table
        // field receives.
        val row = answer(editor.requireActivity())!!.getStringExtra("record")!!
        // The row is passed as the message of each assertion, so a failure shows the whole record.
        listOf("35.7,51.4", "6260100", "[$sara]").forEach { assertTrue(row, row.contains(it)) }
    }

    /**
     * A nested table's row is added, then edited, through the row editor's result; a row
     * with its required field left empty is refused.
     */
    @Test
    fun tableRowIsAddedThenEditedThroughTheRowEditor() {
        // No schema is given here; the columns come only from the row editor's intent below.
        openForm(989121000601L)
        // The nested table's own schema has one required text column, which the refusal below
        // relies on.
        val editor = rowEditor("""[{"tag":"items","type":20,"title":"Items",
            "schema":[{"tag":"name","type":1,"title":"Name","required":true}]}]""")

        // Adding a record starts a second row editor for a result, on the nested schema.
        field(editor, 0).find<View>(R.id.add_record).performClick()
        val added = asked(editor)
        assertEquals(FormIntents.FRAG_TABLE_ENTRY_EDITOR, added.getIntExtra("FRAGMENT_ID", 0))
        // open builds that nested editor from the intent the outer editor started.
        val row = open<TableEntryEditorFragment>(added)
        // Next with the required field empty shows a dialog and leaves the activity open.
        menu(row, R.id.next)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(row.requireActivity().isFinishing)
        // Once the required field has text, Next finishes the nested editor with its record.
        field(row, 0).find<EditText>(R.id.formElementValue).setText("Pen")
        menu(row, R.id.next)
        // The record goes back to the outer editor, whose table value then holds one row.
        reply(editor, answer(row.requireActivity()))
        assertEquals(listOf("Pen"), names(value(editor, "items")))

        // The table field shows its records in this inner list, which also has to be laid out
        // before a row exists.
        val records = field(editor, 0).find<RecyclerView>(R.id.formTableRecordsRV)
        records.measure(0, 0)
        records.layout(0, 0, 1000, 2000)
        // Tapping the first record opens the editor on that row and not on a new one.
        records.getChildAt(0).performClick()
        // PARAM_3 carries the row's index, 0 here; rowEditor passes -1 for a new row.
        val edited = asked(editor)
        assertEquals(0, edited.getIntExtra("PARAM_3", -1))
        // The nested editor opens with the row's stored "Pen" already in the field.
        val again = open<TableEntryEditorFragment>(edited)
        field(again, 0).find<EditText>(R.id.formElementValue).apply {
            assertEquals("Pen", text.toString())
            setText("Ink")
        }
        // The edited record replaces row 0, so the table holds only "Ink", not both rows.
        menu(again, R.id.next)
        reply(editor, answer(again.requireActivity()))
        assertEquals(listOf("Ink"), names(value(editor, "items")))
    }

    /**
     * The table value is a JSON array of rows, each row an array of tag and value objects; for
     * [[{"tag":"name","value":"Pen"}]] it returns ["Pen"].
     */
    private fun names(table: String): List<String> {
        val rows = JSONArray(table)
        // Only each row's first object is read, which is enough for the one-column schema above.
        return (0 until rows.length()).map { rows.getJSONArray(it).getJSONObject(0).getString("value") }
    }

    /**
     * A division field's picker lists the stand-in's collection data level by level; it
     * answers nothing until every level is chosen.
     */
    @Test
    fun countryDivisionIsPickedLevelByLevel() {
        // Three records form one chain by parentId: 2 under 0, 3 under 2 and 4 under 3, one record
        // for each level the field shows.
        server.setCollectionData(1, listOf(
            ApiCollectionData(2, """{"parentId":0,"type":2,"title":"Tehran"}"""),
            ApiCollectionData(3, """{"parentId":2,"type":3,"title":"Shemiranat"}"""),
            ApiCollectionData(4, """{"parentId":3,"type":5,"title":"Tajrish"}""")))
        // The display flags turn on exactly province, township and city, the three levels clicked
        // below.
        val area = """{"tag":"area","type":21,"title":"Area","display":"{\"country\":false,\"province\":true,""" +
                """\"township\":true,\"city\":true,\"district\":false,\"village\":false}"}"""
        openForm(989121000701L, "[$area]")
        // Divisions are stored locally after the form opens; the picker is opened only once the
        // last level's parent, 3, has children.
        waitFor("the divisions") { await(DivisionsStorage.database.getDivisionsByParent(3)).isNotEmpty() }
        val editor = rowEditor("[$area]")
        field(editor, 0).find<View>(R.id.formElementAdd).performClick()
        val picker = open<CountryDivisionsFragment>(asked(editor))
        // Next before any level is chosen leaves the picker open, so it answers nothing.
        menu(picker, R.id.next)
        assertFalse(picker.requireActivity().isFinishing)

        listOf(R.id.formElementProvinceValueTV, R.id.formElementTownshipValueTV, R.id.formElementCityOrDistrictValueTV).forEach {
            // Each level opens a new dialog, so the wait compares the latest dialog by identity
            // with the one shown before the click.
            val before = ShadowDialog.getLatestDialog()
            picker.requireView().find<View>(it).performClick()
            waitFor("the level's list") { idle(); ShadowDialog.getLatestDialog() !== before }
            // Each level offers a single item, so position 0 picks 2, then 3, then 4.
            pickInDialog(0)
        }
        assertEquals("Tajrish", picker.requireView().find<TextView>(R.id.formElementCityOrDistrictValueTV).text.toString())
        menu(picker, R.id.next)
        reply(editor, answer(picker.requireActivity()))
        // The answer holds the chosen ids from the top level down, stored as "[2,3,4]".
        assertEquals("[2,3,4]", value(editor, "area"))
    }

    /**
     * A cascade field's data is fetched from its URL (the FormHooks stand-in) with its
     * version; the picker offers each level's items under the one picked above; the data is
     * fetched again only when the served version changes.
     */
    @Test
    fun cascadingValueIsPickedFromFetchedData() {
        // The server is stopped in the finally block below, even when an assertion fails.
        val hooks = FormHooks()
        // The value start returns is used as the port in the URL the cascade data is fetched from.
        val url = "http://127.0.0.1:${hooks.start(0)}/cascade/regions"
        try {
            // Region 11 has parentId 1, so it is the only city offered under the first region.
            hooks.setCascade("regions", """[{"id":1,"name":"North"},{"id":2,"name":"South"},{"id":11,"name":"Rasht","parentId":1}]""", "1")
            val town = """{"tag":"town","type":22,"title":"Town","ext":{"cascadeLevels":"[{\"name\":\"Region\"},{\"name\":\"City\"}]"}}"""
            openForm(989121000801L, "[$town]")
            // The last argument names the response header that carries the data's version.
            assertTrue(await(module.fetchCascadeDataFromURL(peer, "town", url, "Data-Version")))
            waitFor("the cascade") { cascade() != null }
            // The first version tag is kept to compare with the one after a version change.
            val version = cascade()!!.versionTag

            val editor = rowEditor("[$town]")
            field(editor, 0).find<View>(R.id.formElementAdd).performClick()
            val picker = open<CascadeFragment>(asked(editor))
            // The picker's private cascadeModel stays null until its data is loaded; it is read by
            // reflection until set.
            waitFor("the cascade's items") {
                idle(); CascadeFragment::class.java.getDeclaredField("cascadeModel").apply { isAccessible = true }.get(picker) != null
            }
            // The levels are children of one LinearLayout in the order of cascadeLevels: Region
            // first, then City.
            val levels = picker.requireView().find<android.widget.LinearLayout>(R.id.formCascadeLL)
            (0..1).forEach {
                // Picking position 0 gives id 1 at the first level, and at the second the only
                // child of 1, which is 11.
                levels.getChildAt(it).find<View>(R.id.formCascadeValueTV).performClick()
                idle()
                pickInDialog(0)
            }
            menu(picker, R.id.next)
            reply(editor, answer(picker.requireActivity()))
            // Stored as "[1, 11]", with a space after the comma, unlike the divisions value.
            assertEquals("[1, 11]", value(editor, "town"))

            // The data changes but the version stays "1".
            hooks.setCascade("regions", """[{"id":3,"name":"East"}]""", "1")
            // The call still returns true, yet the stored data keeps the old regions, which the
            // next lines check.
            assertTrue(await(module.fetchCascadeDataFromURLIfRequired(peer, "town", url, "Data-Version")))
            idle()
            assertTrue(cascade()!!.data.contains("Rasht"))
            // Only a changed version, "2", makes the fetch replace the stored data.
            hooks.setCascade("regions", """[{"id":3,"name":"East"}]""", "2")
            await(module.fetchCascadeDataFromURLIfRequired(peer, "town", url, "Data-Version"))
            waitFor("the new version") { idle(); cascade()!!.data.contains("East") }
            // The new version tag is stored with the new data.
            assertTrue(version != cascade()!!.versionTag)
        } finally {
            // Stops the local server started at the top of this test.
            hooks.stop()
        }
    }

    /**
     * Reads the stored cascade by the group's id and the field tag; null until a fetch has stored
     * it.
     */
    private fun cascade() = runBlocking { db.cascadeDao().get(peer.peerId, "town") }

    /**
     * A picked file over the field's size limit, or of a type it does not allow, is refused with
     * its reason and leaves the field as it was; one within both is taken.
     */
    @Test
    fun filesOverTheLimitOrOfARefusedTypeAreRefused() {
        // No schema is given; only the row editor's columns matter here.
        openForm(989121000901L)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Limit "50" and allowed type "pdf": a 100-byte pdf is refused for size, a 10-byte txt for
        // type, and a 10-byte pdf is taken.
        val editor = rowEditor("""[{"tag":"doc","type":13,"title":"Doc","ext":{"fileSizeLimit":"50","allowedTypes":"pdf"}}]""")
        // Each attempt taps the field and answers its file request at once with the given file.
        fun pick(file: File) {
            field(editor, 0).find<View>(R.id.formElementAdd).performClick()
            reply(editor, Intent().setData(Uri.fromFile(file)))
        }
        pick(file("big.pdf", 100))
        // The refusal messages are searched in the whole window's views, where the editor's
        // messages are attached.
        val screen = editor.requireActivity().window.decorView
        // Refused for size; the message carries the limit 50.
        assertTrue(said(screen, LayoutUtil.getMaxFileSizeLimitError(app, 50)))
        pick(file("notes.txt", 10))
        assertTrue(said(screen, app.getString(R.string.picker_file_error_file_type, "pdf")))
        // After both refusals the field is still empty.
        assertEquals("", value(editor, "doc"))
        val small = file("small.pdf", 10)
        pick(small)
        // A file within both the size and the type limit is stored by its local path.
        assertEquals(listOf(small.path), local(editor, "doc"))
    }

    /**
     * A users field takes no more users than its limit: the picker refuses one more and says so.
     */
    @Test
    fun usersOverTheFieldsLimitAreRefused() {
        // Two phone-book users are needed, one more than the field's limit of 1.
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        val sara = signIn(989120000002L)
        val ali = signIn(989120000009L)
        openForm(989121001001L)
        messenger.startImport()
        // Both users must be contacts before they show in the picker.
        waitFor("the contacts") { messenger.getUser(sara).isContact && messenger.getUser(ali).isContact }
        // maxUserCount "1" lets the picker hold a single user.
        val editor = rowEditor("""[{"tag":"people","type":18,"title":"People","ext":{"maxUserCount":"1"}}]""")
        field(editor, 0).find<View>(R.id.formElementAdd).performClick()
        idle()
        val selector = editor.childFragmentManager.fragments.filterIsInstance<FormUserSelectorFragment>().single()
        val contacts = selector.requireView().find<RecyclerView>(R.id.collection)
        contact(contacts, "989120000002").performClick()
        // The second tap is refused, because one user is already picked.
        contact(contacts, "989120000009").performClick()
        // The limit message is looked for under the selector's root view and shows the limit "1".
        waitFor("the limit told") { idle(); said(selector.requireView().rootView, app.getString(R.string.form_error_user_limit_size_is_reached, "1")) }
        selector.requireView().find<View>(R.id.formUserSelectorDoneIV).performClick()
        idle()
        // Only the first picked user is stored.
        assertEquals("[$sara]", value(editor, "people"))
    }
}
