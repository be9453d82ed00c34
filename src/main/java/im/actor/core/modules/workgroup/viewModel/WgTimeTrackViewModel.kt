package im.actor.core.modules.workgroup.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import java.util.Calendar

/**
 * A time-track entry being written: its day, the entrance and exit times (hour, minute), the
 * minutes of miscellaneous work and the description, shown through the display values; the pure
 * time is the time between entrance and exit less the miscellaneous work.
 */
class WgTimeTrackViewModel : ViewModel() {

    private var date = System.currentTimeMillis()
    private var entrance: Pair<Int, Int>? = null
    private var exit: Pair<Int, Int>? = null
    private var miscellaneous: Pair<Int, Int>? = null

    private val _dateDisplay = MutableLiveData<String?>()
    val dateDisplay: LiveData<String?> = _dateDisplay
    private val _entranceTimeDisplay = MutableLiveData<String?>()
    val entranceTimeDisplay: LiveData<String?> = _entranceTimeDisplay
    private val _exitTimeDisplay = MutableLiveData<String?>()
    val exitTimeDisplay: LiveData<String?> = _exitTimeDisplay
    private val _miscellaneousTimeDisplay = MutableLiveData<String?>()
    val miscellaneousTimeDisplay: LiveData<String?> = _miscellaneousTimeDisplay
    private val _descriptionDisplay = MutableLiveData<String?>()
    val descriptionDisplay: LiveData<String?> = _descriptionDisplay

    /**
     * The pure time as (hours, minutes); (-1, -1) while it can't be worked out.
     */
    private val _pureTimeTrack = MutableLiveData<Pair<Int, Int>?>()
    val pureTimeTrack: LiveData<Pair<Int, Int>?> = _pureTimeTrack

    /**
     * The string of what stops the entry from being sent.
     */
    private val _validationErrorMessage = MutableLiveData<Int?>()
    val validationErrorMessage: LiveData<Int?> = _validationErrorMessage

    /**
     * Shows the entry content.
     */
    fun setDefaultValue(content: TimeTrackContent) {
        setDate(content.date)
        entrance = hourMinute(content.entranceTime)
        exit = hourMinute(content.exitTime)
        _entranceTimeDisplay.value = display(entrance)
        _exitTimeDisplay.value = display(exit)
        content.miscellaneousDuration?.let { miscellaneous = Pair((it / 60).toInt(), (it % 60).toInt()) }
        _miscellaneousTimeDisplay.value = display(miscellaneous)
        _descriptionDisplay.value = content.description
        updatePureTime()
    }

    fun setDate(date: Long) {
        this.date = date
        val formatter = messenger().formatter
        _dateDisplay.value = if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN)
            formatter.formatDateGenericPersian(date) else formatter.formatDateGeneric(date)
    }

    fun getSelectedDate(): Long = date

    fun setStartDate(hour: Int, minute: Int) {
        entrance = Pair(hour, minute)
        _entranceTimeDisplay.value = display(entrance)
        updatePureTime()
    }

    fun setEndDate(hour: Int, minute: Int) {
        exit = Pair(hour, minute)
        _exitTimeDisplay.value = display(exit)
        updatePureTime()
    }

    fun setMiscellaneousDuration(hour: Int, minute: Int) {
        miscellaneous = Pair(hour, minute)
        _miscellaneousTimeDisplay.value = display(miscellaneous)
        updatePureTime()
    }

    /**
     * The entrance time chosen, else the time now.
     */
    fun getDefaultEntranceTime(): Pair<Int, Int> = entrance ?: hourMinute(System.currentTimeMillis())

    fun getDefaultExitTime(): Pair<Int, Int> = exit ?: hourMinute(System.currentTimeMillis())

    fun getMiscellaneousTime(): Pair<Int, Int>? = miscellaneous

    /**
     * Sends the entry into the group, replying to quote; false (with the reason in
     * validationErrorMessage) when it isn't complete.
     */
    fun submitTimeTrack(peer: Peer, quote: MessageQuote?, description: String): Boolean {
        val content = content(description) ?: return false
        messenger().workgroupModule.addTimeTrack(peer, content, quote)
        return true
    }

    /**
     * Puts the entry in place of content, the entry of the message rid; unchanged, nothing is sent.
     */
    fun updateTimeTrack(peer: Peer, rid: Long, description: String, content: TimeTrackContent): Boolean {
        val updated = content(description) ?: return false
        if (updated.rawJson != content.rawJson) {
            messenger().workgroupModule.updateJson(peer, updated.rawJson, rid)
        }
        return true
    }

    private fun content(description: String): TimeTrackContent? {
        val error = validate()
        if (error != null) {
            _validationErrorMessage.value = error
            return null
        }
        return TimeTrackContent.create(date, millis(entrance!!), millis(exit!!), minutes(miscellaneous).toLong(),
            description.trim())
    }

    private fun validate(): Int? = when {
        entrance == null -> R.string.wg_time_track_error_entrance
        exit == null -> R.string.wg_time_track_error_exit
        minutes(exit) <= minutes(entrance) -> R.string.wg_time_track_error_exit_before_entrance
        minutes(miscellaneous) > minutes(exit) - minutes(entrance) -> R.string.wg_time_track_error_miscellaneous
        else -> null
    }

    private fun updatePureTime() {
        val pure = minutes(exit) - minutes(entrance) - minutes(miscellaneous)
        _pureTimeTrack.value = if (entrance == null || exit == null || pure < 0) Pair(-1, -1) else Pair(pure / 60, pure % 60)
    }

    /**
     * The moment of the entry's day at the time (hour, minute).
     */
    private fun millis(time: Pair<Int, Int>): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        calendar.set(Calendar.HOUR_OF_DAY, time.first)
        calendar.set(Calendar.MINUTE, time.second)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun hourMinute(millis: Long): Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return Pair(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
    }

    private fun minutes(time: Pair<Int, Int>?): Int = time?.let { it.first * 60 + it.second } ?: 0

    private fun display(time: Pair<Int, Int>?): String? = time?.let { messenger().formatter.formatTime(it.first, it.second) }
}
