/*
 * Tests the meeting's location, attendee and tag pickers by showing each sheet as a child of a
 * bare Host fragment added to the MEETING group's activity; Host implements the three pick
 * callbacks and keeps the last answer of each, which the assertions read. openMeetingWith has to
 * run before the rest, since it sets home, meeting and host, which show and the pick helpers use.
 * What happens outside a sheet is checked by other means: the map picker's activity is built by
 * hand with its camera position answered by a proxy, the static map picture comes from a local
 * server whose requests are counted, and tags and guests are read from the database on a separate
 * thread. Settings screens reached from the tag sheet are opened from the activities they start.
 */
package im.actor.core.modules.meeting

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.modules.meeting.controller.HomeFragment
import im.actor.core.modules.meeting.controller.MeetingActivity
import im.actor.core.modules.meeting.controller.MeetingEditLocationFragment
import im.actor.core.modules.meeting.controller.MeetingMemberPickerFragment
import im.actor.core.modules.meeting.controller.MeetingPickTagFragment
import im.actor.core.modules.meeting.controller.MeetingsFragment
import im.actor.core.modules.meeting.controller.OnLocationPicked
import im.actor.core.modules.meeting.controller.OnMeetingMemberPicked
import im.actor.core.modules.meeting.controller.OnTagPicked
import im.actor.core.modules.meeting.controller.settings.TagAddFragment
import im.actor.core.modules.meeting.controller.settings.TagsFragment
import im.actor.core.modules.meeting.entity.GuestUser
import im.actor.core.modules.meeting.entity.Location
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.map.MapPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.maps.StandInStaticMap
import java.io.File
import java.lang.reflect.Proxy
import java.net.URI
import kotlin.concurrent.thread

/**
 * The meeting's pickers (location, attendees, tags) from the program's start: a
 * signed-in user opens a MEETING group from the main screen; the sheets are shown over the
 * meeting's activity by a host that hears what they answer, as the meeting editor does.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingPickersTest : MeetingScreens() {

    /**
     * Hears what the sheets shown as its children answer.
     */
    class Host : Fragment(), OnLocationPicked, OnMeetingMemberPicked, OnTagPicked {
        /**
         * Each field holds the last answer of its callback and stays null until a sheet answers,
         * so a non-null value shows that the sheet called back.
         */
        var location: LocationModel? = null
        var users: List<Int>? = null
        var guests: List<Long>? = null
        var tags: List<TagModel>? = null

        override fun onLocationPicked(location: LocationModel) {
            this.location = location
        }

        /**
         * Members arrive as user ids and guests as their randomIds, in two separate lists.
         */
        override fun onMemberPicked(users: List<Int>, guestUsers: List<Long>) {
            this.users = users
            this.guests = guestUsers
        }

        override fun onTagPicked(tags: List<TagModel>) {
            this.tags = tags
        }
    }

    /**
     * Set by openMeetingWith; show puts every sheet under it.
     */
    private lateinit var host: Host

    /**
     * Signs in as phone, makes a MEETING group (then runs made), opens it from the main screen and
     * puts the host over its activity.
     */
    private fun openMeetingWith(phone: Long, made: () -> Unit = {}) {
        // home and meeting are set here for the MeetingScreens helpers the tests call; made runs
        // once the group exists, and the attendee tests use it to invite a member.
        home = openGroup<HomeFragment>(phone, GroupType.MEETING, "Meeting $phone", MeetingActivity::class.java, made)
        meeting = groupActivity as MeetingActivity
        host = Host()
        // commitNow adds the host synchronously, so its childFragmentManager can be used right
        // after this call.
        meeting.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
    }

    private fun <S : DialogFragment> show(sheet: S): S {
        // Every sheet is shown under the tag "sheet" in the host's child manager, so the host is
        // its parent fragment; idle lets the show commit before the sheet's view is read.
        sheet.show(host.childFragmentManager, "sheet")
        idle()
        return sheet
    }

    /**
     * Reads every tag: randomIds by raw SQL from meeting_tags, each loaded through the DAO for
     * this peer, on a thread that is joined before the list is returned.
     */
    private fun tags(): List<TagModel> {
        var list: List<TagModel> = emptyList()
        thread { list = db.openHelper.readableDatabase.query("select randomId from meeting_tags").use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }.map { db.tagDao().get(peer.peerId, it) } }.join()
        return list
    }

    private fun guests(): List<GuestUserModel> {
        var list: List<GuestUserModel> = emptyList()
        // The guests of this peer, read on a separate thread like tags.
        thread { list = db.guestUserDao().getAll(peer.peerId) }.join()
        return list
    }

    /**
     * The list's rows, laid out.
     */
    private fun rows(list: RecyclerView): List<View> {
        // Measuring at an exact width of 1000 and laying out 5000 high lets the RecyclerView make
        // its rows without a window; a height spec of 0 is UNSPECIFIED.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Rows without the view id give null through the safe calls and are skipped; single throws
     * when no row, or more than one, shows text.
     */
    private fun row(list: RecyclerView, id: Int, text: String): View =
        rows(list).single { it.findViewById<TextView>(id)?.text?.toString() == text }

    /**
     * The map picker that the sheet asked for, answering the point under its marker.
     */
    private fun pickOnMap(latitude: Double, longitude: Double) {
        // The sheet's map request is taken from the meeting activity's started-for-result queue,
        // and MapPickerActivity is built by hand from its intent.
        val asked = shadowOf(meeting).nextStartedActivityForResult
        val map = Robolectric.buildActivity(MapPickerActivity::class.java, asked.intent).setup().get()
        val centre = CameraPosition(LatLng(latitude, longitude), 14f, 0f, 0f)
        // A dynamic proxy implements the map delegate: it answers getCameraPosition with centre
        // and null for every other call, so the GoogleMap over it reports its camera at the given
        // point.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, _ ->
            if (method.name == "getCameraPosition") centre else null
        } as IGoogleMapDelegate
        // The GoogleMap over the proxy is written into the activity's private mMap field by
        // reflection, so the activity reads its camera from the proxy.
        MapPickerActivity::class.java.getDeclaredField("mMap").apply { isAccessible = true }.set(map, GoogleMap(delegate))
        // The send-current-location button answers the camera's centre and finishes the picker.
        map.find<View>(R.id.sendCurrentLocation).performClick()
        assertTrue(map.isFinishing)
        // The picker's result intent is passed back to the meeting activity with RESULT_OK under
        // the original request, and idle lets the sheet handle it.
        shadowOf(meeting).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(map).resultIntent)
        idle()
    }

    /**
     * The location sheet offers the map, shows the point picked there, and answers it with
     * the address and the link typed.
     */
    @Test
    fun locationPickedOnTheMap() {
        // A local server on the port of BuildConfig.STATIC_MAP serves the map picture and counts
        // requests; it is stopped once the picture is in the cache.
        val maps = StandInStaticMap()
        maps.start(URI(BuildConfig.STATIC_MAP).port)
        openMeetingWith(989122000701L)
        // create(null, true) opens the sheet with no location, in edit mode, so only the
        // empty-location prompt shows.
        val sheet = show(MeetingEditLocationFragment.create(null, true))
        val view = sheet.requireView()
        assertEquals(View.GONE, view.find<View>(R.id.editLocationNotEmptyLocationCL).visibility)
        view.find<View>(R.id.editLocationEmptyLocationTV).performClick()
        // After the pick the sheet swaps the prompt for the filled location, then fetches one
        // picture from the server into the cache directory under the name the wait checks.
        pickOnMap(35.7, 51.4)
        assertEquals(View.VISIBLE, view.find<View>(R.id.editLocationNotEmptyLocationCL).visibility)
        assertEquals(View.GONE, view.find<View>(R.id.editLocationEmptyLocationTV).visibility)
        waitFor("the map's picture") { idle(); maps.requests == 1 && File(meeting.cacheDir, "357,514_map").length() > 0 }
        maps.stop()
        // The address is typed with blanks on both sides and comes back trimmed to "Hall 2", while
        // the link comes back as typed.
        view.find<EditText>(R.id.editLocationAddressET).setText("  Hall 2  ")
        view.find<EditText>(R.id.editLocationLinkET).setText("https://example.org/hall")
        view.find<View>(R.id.editLocationDoneIV).performClick()
        idle()

        val picked = host.location!!
        assertEquals(35.7, picked.location!!.latitude, 0.0)
        assertEquals(51.4, picked.location!!.longitude, 0.0)
        assertEquals("Hall 2", picked.address)
        assertEquals("https://example.org/hall", picked.link)
        // After done the sheet counts as closed either when no fragment carries its tag or when it
        // is no longer added.
        assertTrue(host.childFragmentManager.findFragmentByTag("sheet") == null || !sheet.isAdded)
    }

    /**
     * Edit mode: the map picks again from the point shown, a removed point leaves the offer of the
     * map, and a blank address goes back as none; the caller's model is left as it was. View mode:
     * nothing to confirm, no empty fields, and the map opens the point in a maps app.
     */
    @Test
    fun locationEditedAndViewed() {
        openMeetingWith(989122000702L)
        // The caller's model, checked at the end to be unchanged by the edits made in the sheet.
        val given = LocationModel("Hall 1", Location(35.0, 51.0), null)
        val sheet = show(MeetingEditLocationFragment.create(given, true))
        val view = sheet.requireView()
        // Clicking the shown map opens the picker at the current point, whose latitude the request
        // carries; peekNext leaves the request queued for pickOnMap to take.
        view.find<View>(R.id.editLocationContainerSDV).performClick()
        val asked = shadowOf(meeting).peekNextStartedActivityForResult().intent
        assertEquals(35.0, asked.getDoubleExtra("latitude", 0.0), 0.0)
        pickOnMap(35.5, 51.5)
        // Removing the point hides the map and shows the empty-location prompt again.
        view.find<View>(R.id.editLocationRemoveIV).performClick()
        assertEquals(View.GONE, view.find<View>(R.id.editLocationNotEmptyLocationCL).visibility)
        assertEquals(View.VISIBLE, view.find<View>(R.id.editLocationEmptyLocationTV).visibility)
        // An address of blanks goes back as null, and the top done button answers as the bottom
        // one does.
        view.find<EditText>(R.id.editLocationAddressET).setText("   ")
        view.find<View>(R.id.editLocationDoneTopIV).performClick()
        idle()
        assertNull(host.location!!.location)
        assertNull(host.location!!.address)
        // given's address and latitude are unchanged after the sheet answered.
        assertEquals("Hall 1", given.address)
        assertEquals(35.0, given.location!!.latitude, 0.0)

        // View mode (false) with no address hides done, remove, the address and the link.
        val viewed = show(MeetingEditLocationFragment.create(LocationModel(null, Location(35.0, 51.0), null), false))
        val shown = viewed.requireView()
        assertEquals(View.GONE, shown.find<View>(R.id.editLocationDoneIV).visibility)
        assertEquals(View.GONE, shown.find<View>(R.id.editLocationRemoveIV).visibility)
        assertEquals(View.GONE, shown.find<View>(R.id.editLocationAddressET).visibility)
        assertEquals(View.GONE, shown.find<View>(R.id.editLocationLinkET).visibility)
        shown.find<View>(R.id.editLocationContainerSDV).performClick()
        val opened = shadowOf(meeting).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // In view mode the map click starts ACTION_VIEW with a geo URI holding the point both as
        // coordinates and as the query.
        assertEquals("geo:35.0,51.0?q=35.0,51.0", opened.dataString)
    }

    /**
     * The attendees' sheet lists the group's guests, then its members; the ones ticked go
     * back to the host, members by id and guests by their id.
     */
    @Test
    fun attendeesPickedFromMembersAndGuests() {
        // Sara's account is made first and invited while the group is made.
        val sara = signIn(989122000812L)
        openMeetingWith(989122000801L) { await(messenger.inviteMember(peer.peerId, sara)) }
        // The guest is added through the module and polled for before the sheet opens.
        await(module.addGuestUser(peer, GuestUser("Guest Ali", System.currentTimeMillis())))
        waitFor("the guest") { guests().isNotEmpty() }
        // create gets the group and empty lists of members and guests already picked.
        val sheet = show(MeetingMemberPickerFragment.create(peer.peerId, emptyList(), emptyList()))
        val view = sheet.requireView()
        val list = view.find<RecyclerView>(R.id.memberList)
        // Three items: the guest plus the two members, the group's maker and Sara; the list is
        // polled until shown with all three.
        waitFor("the members and the guest") { idle(); list.visibility == View.VISIBLE && list.adapter!!.itemCount == 3 }

        row(list, R.id.guestUserNameTV, "Guest Ali").performClick()
        // Sara's member row is found by the text the test expects as her name.
        row(list, R.id.name, "+989122000812").performClick()
        // The counter shows the two ticks, one guest and one member.
        assertEquals("2", view.find<TextView>(R.id.selectedCounter).text.toString())
        view.find<View>(R.id.nextBtn).performClick()
        idle()
        // The member goes back as a user id in users and the guest as its randomId in guests.
        assertEquals(listOf(sara), host.users)
        assertEquals(listOf(guests().single().randomId), host.guests)
    }

    /**
     * Select-all ticks every member and guest and clears them again; a selection that already
     * holds everyone opens with select-all ticked.
     */
    @Test
    fun selectAllCoversMembersAndGuests() {
        val sara = signIn(989122000813L)
        openMeetingWith(989122000802L) { await(messenger.inviteMember(peer.peerId, sara)) }
        await(module.addGuestUser(peer, GuestUser("Guest Ali", System.currentTimeMillis())))
        waitFor("the guest") { guests().isNotEmpty() }
        val guest = guests().single().randomId
        var sheet = show(MeetingMemberPickerFragment.create(peer.peerId, emptyList(), emptyList()))
        var view = sheet.requireView()
        var list = view.find<RecyclerView>(R.id.memberList)
        waitFor("the list") { idle(); list.visibility == View.VISIBLE && list.adapter!!.itemCount == 3 }
        // Select-all starts unticked when nothing is picked.
        val all = view.find<CheckBox>(R.id.topSelectAll)
        assertFalse(all.isChecked)
        // Select-all counts all three and ticks each row's checkbox, selected on member rows and
        // guestUserItemCB on guest rows.
        all.performClick()
        idle()
        assertEquals("3", view.find<TextView>(R.id.topSelectedCounter).text.toString())
        assertTrue(rows(list).all { (it.findViewById<CheckBox>(R.id.selected) ?: it.findViewById<CheckBox>(R.id.guestUserItemCB))!!.isChecked })
        // A second click clears them, and the counter then shows empty text rather than 0.
        all.performClick()
        assertEquals("", view.find<TextView>(R.id.topSelectedCounter).text.toString())
        // Ticked again, and confirmed with the top next button.
        all.performClick()
        view.find<View>(R.id.topNextBtn).performClick()
        idle()
        // Users are compared as a set, since their order is not checked.
        assertEquals(setOf(messenger.myUid(), sara), host.users!!.toSet())
        assertEquals(listOf(guest), host.guests)

        // Waits until the group counts two members before a second sheet opens with both members
        // and the guest already picked.
        waitFor("the members' count") { messenger.groups()[peer.peerId.toLong()].membersCount.get() == 2 }
        sheet = show(MeetingMemberPickerFragment.create(peer.peerId, listOf(messenger.myUid(), sara), listOf(guest)))
        view = sheet.requireView()
        list = view.find(R.id.memberList)
        waitFor("the list") { idle(); list.visibility == View.VISIBLE }
        // The sheet ticks select-all by itself when the given selection covers everyone, and its
        // counter reads 3.
        waitFor("select-all ticked") { idle(); view.find<CheckBox>(R.id.topSelectAll).isChecked }
        assertEquals("3", view.find<TextView>(R.id.selectedCounter).text.toString())
    }

    /**
     * Taps the palette's first colour.
     */
    private fun tapFirstColour(palette: View) {
        // The palette is laid out at width 1000 and its measured height, so the touch below lands
        // inside it.
        palette.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        palette.layout(0, 0, 1000, palette.measuredHeight)
        // 10 dp from the top-left corner, turned into pixels with the display density, which the
        // test takes to fall in the first colour.
        val at = palette.resources.displayMetrics.density * 10
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make one tap.
        palette.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at, at, 0))
        palette.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at, at, 0))
    }

    /**
     * From the tag sheet the admin opens the tags' settings, adds a tag with its colour,
     * and back in the sheet picks it for the host.
     */
    @Test
    fun colouredTagAddedAndPicked() {
        openMeetingWith(989122000901L)
        // Admin flag true and nothing picked, so the edit button is shown.
        val sheet = show(MeetingPickTagFragment.create(peer, true, emptyList()))
        // The edit button starts the tags' settings activity, which open reads from the meeting
        // activity.
        sheet.requireView().find<View>(R.id.tagEditBT).performClick()
        val settings = open<TagsFragment>(started(meeting))
        menu(settings, R.id.add)
        val add = open<TagAddFragment>(started(settings.requireActivity()))
        add.requireView().find<EditText>(R.id.title).setText("Budget")
        tapFirstColour(add.requireView().find(R.id.color))
        // next saves the tag; its stored colour is then expected as "#" plus the hex of the
        // palette's first colour.
        menu(add, R.id.next)
        val red = add.resources.getIntArray(R.array.tag_colors)[0]
        waitFor("the tag") { tags().any { it.title == "Budget" && !it.pending } }
        // Integer.toHexString of a colour int includes the alpha byte, so an opaque colour gives
        // eight hex digits after "#".
        assertEquals("#" + Integer.toHexString(red), tags().single().color)
        val listed = settings.requireView().find<RecyclerView>(R.id.tagItems)
        // The settings list shows the new tag.
        waitFor("the tag's row") { idle(); listed.adapter!!.itemCount == 1 }

        val list = sheet.requireView().find<RecyclerView>(R.id.tagRV)
        // The open sheet's list picks up the new tag without being shown again.
        waitFor("the tag in the sheet") { idle(); list.adapter?.itemCount == 1 }
        val chip = row(list, R.id.tagTitleTV, "Budget")
        // The chip is drawn in the tag's colour.
        assertEquals(red, chip.find<androidx.cardview.widget.CardView>(R.id.tagMainContainerCV).cardBackgroundColor.defaultColor)
        chip.performClick()
        // Clicking the chip ticks it, and done answers the ticked tags to the host.
        sheet.requireView().find<View>(R.id.tagDoneBT).performClick()
        idle()
        assertEquals(listOf("Budget"), host.tags!!.map { it.title })
    }

    /**
     * The sheet's own add: a name of blanks can't be added, a name adds a tag in the chip's
     * colour, and a tick made before the list changes is kept. A member who is not an admin gets
     * neither the add row nor the settings.
     */
    @Test
    fun tagsAddedInTheSheet() {
        openMeetingWith(989122000902L)
        val sheet = show(MeetingPickTagFragment.create(peer, true, emptyList()))
        val view = sheet.requireView()
        val name = view.find<EditText>(R.id.tagNameET)
        // A name of blanks leaves the add button disabled.
        name.setText("   ")
        assertFalse(view.find<View>(R.id.tagAddBT).isEnabled)
        name.setText("Travel")
        // The colour on the sheet's swatch before adding is the colour the new tag is stored with.
        val colour = view.find<androidx.cardview.widget.CardView>(R.id.tagColorCV).cardBackgroundColor.defaultColor
        view.find<View>(R.id.tagAddBT).performClick()
        waitFor("the tag") { tags().any { it.title == "Travel" && !it.pending } }
        assertEquals("#" + Integer.toHexString(colour), tags().single().color)
        // The name field is cleared once the tag is added.
        assertEquals("", name.text.toString())
        val list = view.find<RecyclerView>(R.id.tagRV)
        waitFor("the tag in the sheet") { idle(); list.adapter?.itemCount == 1 }
        // Travel is ticked before Food is added; the tick survives the list change, so done
        // answers Travel alone.
        row(list, R.id.tagTitleTV, "Travel").performClick()
        name.setText("Food")
        view.find<View>(R.id.tagAddBT).performClick()
        waitFor("the second tag in the sheet") { idle(); list.adapter?.itemCount == 2 }
        view.find<View>(R.id.tagDoneTopBT).performClick()
        idle()
        assertEquals(listOf("Travel"), host.tags!!.map { it.title })

        // A second sheet with false for the admin flag hides the add row and the edit button.
        val member = show(MeetingPickTagFragment.create(peer, false, emptyList())).requireView()
        assertEquals(View.GONE, member.find<View>(R.id.tagAddLL).visibility)
        assertEquals(View.GONE, member.find<View>(R.id.tagEditBT).visibility)
    }

    /**
     * A meeting's row on the home shows its tags; a tag's row in the settings opens it in the
     * form: its title and colour edited keep its place, and deleting it drops it.
     */
    @Test
    fun tagEditedAndDeleted() {
        openMeetingWith(989122000903L)
        // A tag titled Old in grey, with 5 for its sort key, which the edit below is checked to
        // keep.
        await(module.addTag(peer, im.actor.core.modules.meeting.entity.Tag("Old", "#ff9e9e9e", 5L, 5L)))
        waitFor("the tag") { tags().any { !it.pending } }
        val rid = tags().single().randomId
        // A meeting carrying the tag's randomId, so its row on the home shows one tag.
        await(module.addMeeting(peer, Meeting("Board", 1L, Meeting.Status.HELD.value, 60, null, null, null, null, 1L, listOf(rid), null, null)))
        val meetings = tab<MeetingsFragment>().requireView().find<RecyclerView>(R.id.meetingItems)
        // The meeting's row shows its tag container with one tag.
        waitFor("the meeting's tag") { idle(); rows(meetings).any { it.findViewById<RecyclerView>(R.id.meetingItemTagContainer)!!.let { tags -> tags.visibility == View.VISIBLE && tags.adapter?.itemCount == 1 } } }
        // The tags' settings are opened through the MEETING_TAGS shortcut.
        val settings = open<TagsFragment>(shortcut("MEETING_TAGS"))
        val list = settings.requireView().find<RecyclerView>(R.id.tagItems)
        waitFor("the tag's row") { idle(); list.adapter!!.itemCount == 1 }
        row(list, R.id.title, "Old").performClick()
        val edit = open<TagAddFragment>(started(settings.requireActivity()))
        val title = edit.requireView().find<EditText>(R.id.title)
        // The form loads the tag's title after opening, so the title is polled for.
        waitFor("the tag's title") { idle(); title.text.toString() == "Old" }
        title.setText("New")
        tapFirstColour(edit.requireView().find(R.id.color))
        menu(edit, R.id.next)
        val red = edit.resources.getIntArray(R.array.tag_colors)[0]
        // The edit changes title and colour and leaves the sort key at 5.
        waitFor("the edit") { tags().single().title == "New" }
        assertEquals("#" + Integer.toHexString(red), tags().single().color)
        assertEquals(5L, tags().single().sortKey)

        // The settings list is polled until a row shows the new title.
        waitFor("the edited row") { idle(); rows(list).any { it.findViewById<TextView>(R.id.title)?.text?.toString() == "New" } }
        row(list, R.id.title, "New").performClick()
        val again = open<TagAddFragment>(started(settings.requireActivity()))
        waitFor("the tag loaded") { idle(); again.requireView().find<EditText>(R.id.title).text.toString() == "New" }
        // Delete asks for confirmation; the dialog's positive button confirms, and the tags table
        // then empties.
        menu(again, R.id.delete)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the tag gone") { tags().isEmpty() }
    }
}
