/*
 * Signs a new user in before each test through the app's messenger, opens SettingsActivity from
 * the intent the SDK starts, and taps the calendar row to get the CalendarSettingsFragment sheet.
 * Tests change its radio buttons and checkboxes and press done. They then check the results in
 * ActorSDKApplication, the messenger's settings or the default TimeZone, and reopen the sheet to
 * see the values read back. After each test the last SettingsActivity opened is torn down and the
 * default zone is restored.
 */
package im.actor.sdk.controllers.settings

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import standin.server.StandInServer
import java.net.URI
import java.util.TimeZone

/**
 * The calendar settings sheet, opened from the settings screen's calendar row, against the
 * stand-in server on the build's endpoint: the calendar type and the device-calendar sync are kept,
 * the sync needs the calendar permission, and in Tehran the daylight-time choice sets the zone.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarSettingsTest {

    companion object {
        private lateinit var server: StandInServer
        /**
         * Incremented before each sign-in, so every test signs in with a new number on the shared
         * server: the first test uses 989127200001, the next 989127200002.
         */
        private var phone = 989127200000L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            // Started before any test, on the port the app's build connects to.
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private lateinit var messenger: AndroidMessenger
    /**
     * A getter, so the application is read each time it is used rather than held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the most recent SettingsActivity controller made by openSheet; it stays null in a test
     * that opens no sheet.
     */
    private var settings: ActivityController<SettingsActivity>? = null
    /**
     * Captured per test instance, so the zone change in tehranDaylightTimeIsChosen can be undone
     * in close().
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun signIn() {
        messenger = ActorSDKMessenger.messenger()
        // Requests phone auth, then validates the returned transaction with code "1"; await blocks
        // on each step, so the user is signed in before the test body runs.
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(++phone)), "1"))
    }

    @After
    fun close() {
        // With the ?. chain, nothing is torn down when no sheet was opened.
        settings?.pause()?.stop()?.destroy()
        TimeZone.setDefault(zone)
    }

    private fun openSheet(): CalendarSettingsFragment {
        // A plain Activity serves only as the caller whose startActivity call the shadow records.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActorSDK.sharedActor().startSettingActivity(caller)
        // The intent the SDK started is replayed into a SettingsActivity controller, so the screen
        // gets the same extras it would on a device.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings = screen
        screen.setup().get().findViewById<View>(R.id.settingsCalendarTV)!!.performClick()
        // Runs the click's posted work, so the sheet's fragment transaction has committed before
        // the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails when no fragment has the tag "calendar_settings", which ends the test.
        return screen.get().supportFragmentManager.findFragmentByTag("calendar_settings") as CalendarSettingsFragment
    }

    private fun done(sheet: CalendarSettingsFragment) {
        sheet.binding.calendarSettingDoneBT.performClick()
        // The sheet saves and closes asynchronously, so tests read the saved values only once it
        // is detached.
        waitFor("the sheet to close") { !sheet.isAdded }
    }

    @Test
    fun calendarTypeAndSyncAreKept() {
        // The calendar permissions are granted up front so the sync row is enabled;
        // syncWaitsForTheCalendarPermission covers the case without them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        var sheet = openSheet()
        // The values a new user starts with: Persian calendar and sync off.
        assertTrue(sheet.binding.calendarSettingCalendarTypePersianRB.isChecked)
        assertFalse(sheet.binding.calendarSettingSyncCalendarCB.isChecked)
        sheet.binding.calendarSettingCalendarTypeGregorianRB.performClick()
        // The tap goes to the container, not the checkbox, and toggles the sync; the same tap on
        // the reopened sheet turns it back off.
        sheet.binding.calendarSettingSyncCalendarContainerCL.performClick()
        done(sheet)
        assertEquals(CalendarType.GEORGIAN, ActorSDKApplication.getCalendarType())
        assertTrue(messenger.getIsCalendarSyncEnabled())

        sheet = openSheet()
        // The reopened sheet reads the stored choices back into its controls.
        assertTrue(sheet.binding.calendarSettingCalendarTypeGregorianRB.isChecked)
        assertTrue(sheet.binding.calendarSettingSyncCalendarCB.isChecked)
        sheet.binding.calendarSettingSyncCalendarContainerCL.performClick()
        done(sheet)
        assertFalse(messenger.getIsCalendarSyncEnabled())
    }

    @Test
    fun syncWaitsForTheCalendarPermission() {
        val sheet = openSheet()
        // Without the calendar permission the checkbox is disabled and a problem text is shown;
        // tapping that text starts PermissionDisclosureActivity from the settings screen.
        assertFalse(sheet.binding.calendarSettingSyncCalendarCB.isEnabled)
        assertEquals(View.VISIBLE, sheet.binding.calendarSettingSyncCalendarProblemTV.visibility)
        sheet.binding.calendarSettingSyncCalendarProblemTV.performClick()
        assertEquals(PermissionDisclosureActivity::class.java.name,
            shadowOf(settings!!.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun tehranDaylightTimeIsChosen() {
        // The zone is set before the sheet opens, because the sheet reads it when deciding on the
        // daylight-time checkbox; close() restores the previous default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"))
        var sheet = openSheet()
        assertEquals(View.VISIBLE, sheet.binding.calendarSettingDayLightTimeCB.visibility)
        sheet.binding.calendarSettingDayLightTimeCB.isChecked = true
        done(sheet)
        // Done replaces the default zone with one that keeps the id Asia/Tehran but uses daylight
        // time, and stores the choice under device_info_dst in the messenger's preferences.
        assertTrue(TimeZone.getDefault().useDaylightTime())
        assertEquals("Asia/Tehran", TimeZone.getDefault().id)
        assertTrue(messenger.getPreferences().getBool("device_info_dst", false))

        sheet = openSheet()
        assertTrue(sheet.binding.calendarSettingDayLightTimeCB.isChecked)
        sheet.binding.calendarSettingDayLightTimeCB.isChecked = false
        done(sheet)
        // Unchecking and pressing done switches the default zone back to one without daylight
        // time.
        assertFalse(TimeZone.getDefault().useDaylightTime())
    }
}
