package im.actor.core.modules.workgroup.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.DateUtils

/**
 * The user's time-track report in a work group: over the period of the filter (the current day,
 * week, month or year, or the days picked), the total time between entrance and exit, the
 * miscellaneous work and the net time (the total less the miscellaneous work), as hours:minutes.
 * The filter and dates picked apply once the report is calculated; until then they can be cleared
 * back to the report's.
 */
class WgReportTimeTrackViewModel : ViewModel() {

    private var peer: Peer? = null

    private val _currentTypeFilterReport = MutableLiveData<TypeTimeTrackFilter?>(TypeTimeTrackFilter.DAILY)
    val currentTypeFilterReport: LiveData<TypeTimeTrackFilter?> = _currentTypeFilterReport

    /**
     * The selective period's first and last days as picked (now until picked).
     */
    var dateToShowStartDate: Long = System.currentTimeMillis()
        private set
    var dateToShowEndDate: Long = System.currentTimeMillis()
        private set
    private var startPicked = false
    private var endPicked = false

    // The filter the report shown was calculated with
    private var reportType = TypeTimeTrackFilter.DAILY
    private var reportStart: Long? = null
    private var reportEnd: Long? = null

    private val _totalHourTimeTrack = MutableLiveData<String?>()
    val totalHourTimeTrack: LiveData<String?> = _totalHourTimeTrack
    private val _totalHourNetTimeTrack = MutableLiveData<String?>()
    val totalHourNetTimeTrack: LiveData<String?> = _totalHourNetTimeTrack
    private val _totalHourMiscellaneousWork = MutableLiveData<String?>()
    val totalHourMiscellaneousWork: LiveData<String?> = _totalHourMiscellaneousWork

    private val _validationErrorMessage = MutableLiveData<Int?>()
    val validationErrorMessage: LiveData<Int?> = _validationErrorMessage

    /**
     * Reads the user's entries of the peer and calculates the report of the current filter.
     */
    fun getTimeTrackList(peer: Peer) {
        this.peer = peer
        calculateReport()
    }

    /**
     * The filter type, and for SELECTIVE the first or last day picked.
     */
    fun setCurrentTypeFilterReport(type: TypeTimeTrackFilter, dateToStartShow: Long? = null, dateToEndShow: Long? = null) {
        dateToStartShow?.let {
            dateToShowStartDate = it
            startPicked = true
        }
        dateToEndShow?.let {
            dateToShowEndDate = it
            endPicked = true
        }
        _currentTypeFilterReport.value = type
    }

    /**
     * Back to the filter and dates of the report shown.
     */
    fun clearDateRange() {
        startPicked = reportStart != null
        endPicked = reportEnd != null
        dateToShowStartDate = reportStart ?: System.currentTimeMillis()
        dateToShowEndDate = reportEnd ?: System.currentTimeMillis()
        _currentTypeFilterReport.value = reportType
    }

    /**
     * The report of the current filter; a selective one needs both days, the first not after the
     * last.
     */
    fun calculateReport() {
        val type = _currentTypeFilterReport.value ?: TypeTimeTrackFilter.DAILY
        val now = System.currentTimeMillis()
        val range = when (type) {
            TypeTimeTrackFilter.DAILY -> DateUtils.getDay(now)
            TypeTimeTrackFilter.WEEKLY -> DateUtils.getWeek(now)
            TypeTimeTrackFilter.MONTHLY -> DateUtils.getMonth(now)
            TypeTimeTrackFilter.YEARLY -> DateUtils.getYear(now)
            TypeTimeTrackFilter.SELECTIVE -> {
                if (!startPicked || !endPicked) {
                    _validationErrorMessage.value = R.string.wg_report_time_track_error_dates
                    return
                }
                if (DateUtils.compareYearMonthDay(dateToShowStartDate, dateToShowEndDate) > 0) {
                    _validationErrorMessage.value = R.string.wg_report_time_track_error_range
                    return
                }
                DateUtils.DateRange(DateUtils.getDay(dateToShowStartDate).startDate, DateUtils.getDay(dateToShowEndDate).endDate)
            }
        }
        reportType = type
        reportStart = if (type == TypeTimeTrackFilter.SELECTIVE) dateToShowStartDate else null
        reportEnd = if (type == TypeTimeTrackFilter.SELECTIVE) dateToShowEndDate else null

        var total = 0L
        var miscellaneous = 0L
        val peer = peer ?: return
        messenger().workgroupModule.getTimeTracks(peer, myUid())
            .filter { it.date in range.startDate..range.endDate }
            .forEach {
                total += (it.exitTime - it.entranceTime) / 60000
                miscellaneous += it.miscellaneousDuration ?: 0L
            }
        _totalHourTimeTrack.value = hours(total)
        _totalHourMiscellaneousWork.value = hours(miscellaneous)
        _totalHourNetTimeTrack.value = hours(total - miscellaneous)
    }

    private fun hours(minutes: Long): String = messenger().formatter.formatTime((minutes / 60).toInt(), (minutes % 60).toInt())
}
