/*
 * Shows a bottom sheet where the user picks a Persian or Gregorian calendar, turns calendar sync
 * on or off, and, only when the device zone is Tehran, turns daylight saving on or off.
 * onViewCreated fills the controls from the stored values and wires the buttons. onResume enables
 * or dims the sync row depending on calendar permissions. next() saves only the values that differ
 * from what is stored, then closes the sheet. The cancel buttons close it without saving anything.
 */
package im.actor.sdk.controllers.settings

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentSettingsCalendarBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.persian.datepicker.internal.TimeZones
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone

class CalendarSettingsFragment : FullBottomSheetFragment<FragmentSettingsCalendarBinding>() {
    override var bottomSheetId = im.actor.sdk.R.id.bottomSheet
    override var sheetCancelId = im.actor.sdk.R.id.sheetCancel
    override var toolbarTopId = im.actor.sdk.R.id.toolbarTop
    override var toolbarBottomId = im.actor.sdk.R.id.toolbar

    /**
     * Starts from the app-wide calendar type and changes only through the radio group listener. It
     * is written back only in next(), so cancelling throws the choice away.
     */
    private var calendarType: CalendarType = ActorSDKApplication.getCalendarType()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentSettingsCalendarBinding = FragmentSettingsCalendarBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.calendarSettingTopTitleTV.typeface = Fonts.bold()
        binding.calendarSettingTitleTV.typeface = Fonts.bold()
        binding.calendarSettingSyncCalendarProblemTV.typeface = Fonts.bold()

        binding.calendarSettingTopCancelBT.setOnClickListener { forceHide() }
        binding.calendarSettingCancelBT.setOnClickListener { forceHide() }

        binding.calendarSettingTopDoneBT.setOnClickListener { next() }
        binding.calendarSettingDoneBT.setOnClickListener { next() }

        // This only sets visibility. The stored type is still checked below, so next() keeps it
        // unchanged when the group is hidden.
        binding.calendarSettingCalendarTypeContainerRG.isVisible = Brand.canChooseCalendars()

        // The check is set before the listener is attached, so this first selection does not run
        // the listener.
        binding.calendarSettingCalendarTypeContainerRG.check(
            if (calendarType == CalendarType.PERSIAN) im.actor.sdk.R.id.calendarSettingCalendarTypePersianRB
            else im.actor.sdk.R.id.calendarSettingCalendarTypeGregorianRB
        )

        // Only the two radio buttons map to a type. Any other checked id throws.
        binding.calendarSettingCalendarTypeContainerRG.setOnCheckedChangeListener { _, checkedId ->
            calendarType = when (checkedId) {
                im.actor.sdk.R.id.calendarSettingCalendarTypePersianRB -> CalendarType.PERSIAN

                im.actor.sdk.R.id.calendarSettingCalendarTypeGregorianRB -> CalendarType.GEORGIAN

                else -> throw RuntimeException("INVALID CALENDAR TYPE")

            }
        }
        // Tapping anywhere on the row flips the checkbox. onResume disables the row when
        // permissions are missing, so these taps then do nothing.
        binding.calendarSettingSyncCalendarContainerCL.setOnClickListener {
            binding.calendarSettingSyncCalendarCB.toggle()
        }

        binding.calendarSettingSyncCalendarCB.isChecked =
            ActorSDKMessenger.messenger().getIsCalendarSyncEnabled()

        // This text is visible only while permission is missing. It opens the disclosure screen
        // for both calendar permissions, and onResume refreshes the row on return.
        binding.calendarSettingSyncCalendarProblemTV.setOnClickListener {
            val permissions = arrayOf(
                android.Manifest.permission.WRITE_CALENDAR,
                android.Manifest.permission.READ_CALENDAR
            )
            startActivity(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                )
            )
        }

        // The daylight option appears only for the Tehran zone. The saved "device_info_dst" flag
        // wins, and if none is saved the box falls back to whether that zone is in daylight time
        // right now.
        val timeZone = java.util.TimeZone.getDefault()
        if (timeZone.id == TimeZones.ASIA_TEHRAN.timeZone.id) {
            binding.calendarSettingDayLightTimeCB.visible()

            binding.calendarSettingDayLightTimeCB.isChecked = ActorSDKMessenger.messenger()
                .getPreferences().getBool("device_info_dst", timeZone.inDaylightTime(Date()))
        } else {
            binding.calendarSettingDayLightTimeCB.gone()
        }

    }

    /**
     * This runs on every return to the sheet, including after the permission screen, so a newly
     * granted permission takes effect without reopening.
     */
    override fun onResume() {
        super.onResume()

        // Enabling the row, its alpha and the checkbox must stay in step. For example, if only
        // READ_CALENDAR is granted, the row is dimmed to 0.5 and the problem text is shown.
        val hasPermission = hasCalendarPermission()

        binding.calendarSettingSyncCalendarContainerCL.isEnabled = hasPermission
        binding.calendarSettingSyncCalendarContainerCL.alpha = if (hasPermission) 1f else 0.5f
        binding.calendarSettingSyncCalendarProblemTV.isVisible = !hasPermission
        binding.calendarSettingSyncCalendarCB.isEnabled = hasPermission

    }

    /**
     * Nothing is written unless it differs from the stored value, so pressing done with no changes
     * only closes the sheet.
     */
    private fun next() {
        viewLifecycleOwner.lifecycleScope.launch (Dispatchers.IO) {

            if (
                binding.calendarSettingSyncCalendarCB.isChecked !=
                ActorSDKMessenger.messenger()
                    .getIsCalendarSyncEnabled()
            ) {
                // The stored flag is updated before the workspace module is told to start or stop
                // syncing.
                ActorSDKMessenger.messenger().setIsCalendarSyncEnabled(
                    binding.calendarSettingSyncCalendarCB.isChecked
                )

                if (binding.calendarSettingSyncCalendarCB.isChecked) {
                    ActorSDKMessenger.messenger()
                        .getWorkspaceModule()
                        .onSyncEnabled()
                } else {
                    ActorSDKMessenger.messenger()
                        .getWorkspaceModule()
                        .onSyncDisabled()
                }
            }

            // Calendar type, time zone and closing the sheet are handled on the main thread. This
            // coroutine is launched only after the sync step finishes, so the sheet closes after
            // sync has been saved.
            viewLifecycleOwner.lifecycleScope.launch (Dispatchers.Main) {
                if (calendarType != ActorSDKApplication.getCalendarType()) {
                    ActorSDKApplication.setCalendarType(requireContext(), calendarType)
                }

                // This compares against the same saved flag and fallback used when the box was
                // filled. A hidden box skips this step.
                if (
                    binding.calendarSettingDayLightTimeCB.isVisible &&
                    binding.calendarSettingDayLightTimeCB.isChecked !=
                    ActorSDKMessenger.messenger().getPreferences().getBool(
                        "device_info_dst",
                        java.util.TimeZone.getDefault().inDaylightTime(Date())
                    )
                ) {
                    // The replacement zone keeps Tehran's raw offset and id and changes only the
                    // daylight rule. It replaces the default zone for the whole process.
                    val timeZone = TimeZones.ASIA_TEHRAN.timeZone
                    // With SimpleTimeZone rules, March 3 with minus TUESDAY means the first
                    // Tuesday on or after March 3. September 4 with FRIDAY means the fourth Friday
                    // of September. Both switches happen at midnight and shift the clock by one
                    // hour.
                    if (binding.calendarSettingDayLightTimeCB.isChecked) {
                        // Tehran zone with a one-hour daylight saving rule between March and September
                        SimpleTimeZone(
                            timeZone.rawOffset,
                            timeZone.id,
                            Calendar.MARCH,
                            3,
                            -Calendar.TUESDAY,
                            0,
                            Calendar.SEPTEMBER,
                            4,
                            Calendar.FRIDAY,
                            0,
                            DateUtils.HOUR_IN_MILLIS.toInt()
                        ).apply { TimeZone.setDefault(this) }

                        ActorSDKMessenger.messenger().getPreferences()
                            .putBool("device_info_dst", true)
                    } else {
                        // Tehran zone without daylight saving
                        SimpleTimeZone(
                            timeZone.rawOffset,
                            timeZone.id,
                            Calendar.JANUARY, 0,
                            0, 0,
                            Calendar.JANUARY, 0,
                            0, 0
                        ).apply { TimeZone.setDefault(this) }

                        // A start day of 0 in the constructor above turns daylight saving off.
                        // Storing false makes the box open unchecked next time.
                        ActorSDKMessenger.messenger().getPreferences()
                            .putBool("device_info_dst", false)
                    }

                }

                // Closes the sheet only after every changed setting has been applied.
                forceHide()
            }
        }
    }

    /**
     * Returns true only when both WRITE_CALENDAR and READ_CALENDAR are granted. If either is
     * missing, the sync row is disabled.
     */
    private fun hasCalendarPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.WRITE_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED)
    }

}
