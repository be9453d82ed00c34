/*
 * Backs the workspace calendar screens: it works out today's date in the active calendar system,
 * keeps occasion and Islamic month offset tables in the local database, refreshes both from the
 * server through collection-data RPCs, and exposes LiveData views built on them. Stored occasions
 * are expanded over a three-year window around today into per-day Calendar entries keyed by
 * Calendar.toString(), with Islamic dates shifted by the stored offsets and same-day entries
 * merged. Event queries read the event table, can keep only group events whose parent matches a
 * network id, get one header item per day, and those headers are marked with the day's occasion
 * and weekend flag. Server loads start lazily from getOccasions() and getIslamicOffset(), are
 * guarded by lock flags, and their progress is merged into isLoading.
 */
package im.actor.core.modules.workspace.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.rpc.RequestLoadCollectionData
import im.actor.core.api.rpc.ResponseLoadCollectionData
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.entity.CalendarItemType
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.modules.workspace.storage.EventDao
import im.actor.core.modules.workspace.storage.IslamicOffsetDao
import im.actor.core.modules.workspace.storage.IslamicOffsetModel
import im.actor.core.modules.workspace.storage.OccasionDao
import im.actor.core.modules.workspace.storage.OccasionModel
import im.actor.core.modules.workspace.storage.WorkspaceStorage
import im.actor.core.network.RpcCallback
import im.actor.core.network.RpcException
import im.actor.runtime.Zip
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.util.persian.calendar.core.models.IslamicDate
import im.actor.sdk.util.persian.calendar.core.models.PersianDate
import im.actor.sdk.util.persian.calendar.helpers.DateConverter

/**
 * Property initializers and the init block run in declaration order, so the MutableLiveData and
 * lock fields declared above init already exist when init calls getIslamicOffset(), which may
 * start a load that posts to isIslamicOffsetLoading.
 */
class WorkspaceViewModel : ViewModel() {
    /**
     * Today in the active calendar system (a Persian year in PERSIAN mode, a civil year in
     * GEORGIAN mode), used as the anchor year for every occasion window.
     */
    private val currentDate: Calendar

    //Islamic offset
    private var isIslamicOffsetLoaded: Boolean
    /**
     * Room-style DAO whose allLive feed drives islamicOffset, so each replace in addIslamicOffset
     * pushes a new map to observers.
     */
    private val islamicOffsetDao: IslamicOffsetDao
    /**
     * True only between the start of loadIslamicOffset and its callback; isLoading watches it.
     */
    private val isIslamicOffsetLoading = MutableLiveData(false)
    /**
     * Offsets keyed as "year/month" of the Islamic calendar; a later row with the same key
     * overwrites an earlier one while the map is built.
     */
    private val islamicOffset: LiveData<HashMap<String, IslamicOffsetModel>>
    /**
     * Set inside the synchronized loaders and cleared in their callbacks, so a second call made
     * while a request is in flight returns at once instead of sending a duplicate RPC.
     */
    private var loadIslamicOffsetLocked = false
    private var loadOccasionLocked = false

    //Occasion
    private var isOccasionLoaded: Boolean
    /**
     * Source of the type-grouped occasion feed that occasions is computed from.
     */
    private val occasionDao: OccasionDao
    /**
     * True while an occasion RPC, including its fallback retry, is outstanding.
     */
    private val isOccasionLoading = MutableLiveData(false)
    /**
     * Per-day occasion Calendars keyed by Calendar.toString(), rebuilt from the stored rows
     * whenever those rows or the Islamic offsets change.
     */
    private val occasions: MediatorLiveData<Map<String, Calendar>>

    //Events
    private val eventsDao: EventDao
    /**
     * True while either server load runs; each source recomputes the combined value from its own
     * new value and the other flag's current value.
     */
    private val isLoading: MediatorLiveData<Boolean>
    fun isLoading(): LiveData<Boolean> = isLoading

    /**
     * Any change to this setup must keep islamicOffset assigned before the getIslamicOffset()
     * call, since that call returns the field for addSource.
     */
    init {
        // HIJRI is not supported anywhere in this class, so constructing the view model in that
        // mode throws.
        val abstractDateImpl = when (getCalendarType()) {
            CalendarType.PERSIAN -> DateConverter.civilToPersian(CivilDate())
            CalendarType.GEORGIAN -> CivilDate()
            CalendarType.HIJRI -> throw NotImplementedError("CalendarType.HIJRI is not implemented")
        }
        currentDate = createCalendar(abstractDateImpl.year, abstractDateImpl.month, abstractDateImpl.dayOfMonth)
        currentDate.isCurrentDay = true

        //Islamic Offset
        islamicOffsetDao = WorkspaceStorage.getDatabase().islamicOffsetDao()
        // Offsets count as fresh when a load was stamped less than 86,400,000 ms (24 hours) ago; a
        // missing stamp reads as 0 and forces a reload, e.g. a stamp taken 25 hours ago fails the
        // second test and triggers loadIslamicOffset from init.
        isIslamicOffsetLoaded = ActorSDKMessenger.messenger().preferences.getLong("islamic_offset_last_loaded_date", 0) != 0L
                && System.currentTimeMillis() < (ActorSDKMessenger.messenger().preferences.getLong("islamic_offset_last_loaded_date", 0) + 86_400_000L)
        islamicOffset = Transformations.map(islamicOffsetDao.allLive) { input ->
            val map = HashMap<String, IslamicOffsetModel>()
            for (islamicOffsetModel in input) {
                val key = "${islamicOffsetModel.year}/${islamicOffsetModel.month}"
                map[key] = islamicOffsetModel
            }
            map
        }

        //Occasion
        occasionDao = WorkspaceStorage.getDatabase().occasionDao()
        // Unlike the offsets, this flag has no expiry: once a non-empty occasion set is saved,
        // getOccasions() never calls the server again.
        isOccasionLoaded = ActorSDKMessenger.messenger().preferences.getBool("occasion_data_loaded", false)
        val localOccasions = occasionDao.getAllGropedByTypeLive()
        occasions = MediatorLiveData()
        // Islamic occasion days depend on the offset map, so a new offset map recomputes the
        // occasions, but only after the stored occasions have emitted at least once. Calling
        // getIslamicOffset() here also starts the offset load when it is stale.
        occasions.addSource(getIslamicOffset()) {
            val localOccasionMap = localOccasions.value
            if (localOccasionMap != null) {
                occasions.postValue(setUpOccasions(localOccasionMap))
            }
        }
        // Each change to the stored occasion rows rebuilds the whole day map; postValue lets the
        // rebuild be posted from any thread.
        occasions.addSource(localOccasions) {
            occasions.postValue(setUpOccasions(it))
        }

        //Events
        eventsDao = WorkspaceStorage.getDatabase().eventDao()

        isLoading = MediatorLiveData<Boolean>().also {

            // Example: offsets finish (false) while occasions are still loading (true), so the
            // combined value stays true; it turns false only after both report false.
            it.addSource(isIslamicOffsetLoading) { isOffsetLoading ->
                if (isOffsetLoading) {
                    it.postValue(true)
                } else {
                    val isOccasionLoadingCurrent = isOccasionLoading.value ?: false
                    it.postValue(isOccasionLoadingCurrent)
                }
            }

            it.addSource(isOccasionLoading) { isOccasionLoading ->
                if (isOccasionLoading) {
                    it.postValue(true)
                } else {
                    val isOffsetLoadingCurrent = isIslamicOffsetLoading.value ?: false
                    it.postValue(isOffsetLoadingCurrent)
                }
            }
        }
    }

    /**
     * Read on every call, so each computation uses the calendar type that is set at that moment.
     */
    private fun getCalendarType(): CalendarType = ActorSDKApplication.getCalendarType()

    /**
     * Reading the offsets also refreshes them when the last successful load is older than a day or
     * never happened; the returned LiveData stays the same object either way.
     */
    private fun getIslamicOffset(): LiveData<HashMap<String, IslamicOffsetModel>> {
        if (isIslamicOffsetLoaded.not()) {
            loadIslamicOffset()
        }
        return islamicOffset
    }

    /**
     * Requests the official occasion collection for official brands and the
     * RESERVED_COLLECTION_TYPES + 300 collection otherwise; repeated calls while not yet loaded
     * are stopped by loadOccasionLocked.
     */
    fun getOccasions(): MediatorLiveData<Map<String, Calendar>> {
        if (isOccasionLoaded.not()) {
            loadOccasionsIfNeeded(if (Brand.isOfficial()) OFFICIAL_CALENDAR_OCCASION_COLLECTION_TYPE else RESERVED_COLLECTION_TYPES + 300)
        }
        return occasions
    }

    /**
     * Synchronized so the check and set of loadIslamicOffsetLocked cannot interleave between two
     * callers; the callbacks clear the lock later on another path.
     */
    @Synchronized
    private fun loadIslamicOffset() {
        if (loadIslamicOffsetLocked) return
        loadIslamicOffsetLocked = true
        isIslamicOffsetLoading.postValue(true)
        ActorSDKMessenger.messenger().getModuleContext().actorApi.request(RequestLoadCollectionData(0, 3, RESERVED_COLLECTION_TYPES, true), object : RpcCallback<ResponseLoadCollectionData> {
            override fun onResult(response: ResponseLoadCollectionData) {
                var responseLoadCollectionData = response
                // A compressed payload replaces the response with its decompressed form; if
                // decompressing or parsing fails, the outer response is used as it came.
                if (responseLoadCollectionData.zip != null && responseLoadCollectionData.zip.isNotEmpty()) {
                    try {
                        responseLoadCollectionData = ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(responseLoadCollectionData.zip))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // Only the first data entry is read, as a JSON array of offset rows; Gson returns
                // null for null or empty JSON, which becomes an empty list.
                if (responseLoadCollectionData.data.isNotEmpty()) {
                    val apiCollectionDataList: List<IslamicOffsetModel> = Gson().fromJson<List<IslamicOffsetModel>>(responseLoadCollectionData.data[0].value, object : TypeToken<List<IslamicOffsetModel>>() {}.type)
                            ?: emptyList()

                    // An empty list leaves the stored offsets and the freshness stamp untouched,
                    // so the next getIslamicOffset() call tries again.
                    if (apiCollectionDataList.isNotEmpty()) {
                        addIslamicOffset(apiCollectionDataList)
                        isIslamicOffsetLoaded = true
                        ActorSDKMessenger.messenger().preferences.putLong("islamic_offset_last_loaded_date", System.currentTimeMillis())
                    }
                }
                // Reached after both empty and non-empty results, so the lock and loading flag are
                // always released on success.
                loadIslamicOffsetLocked = false
                isIslamicOffsetLoading.postValue(false)
            }

            // Errors only release the lock and flag; the fresh flag stays false, so the next read
            // retries.
            override fun onError(e: RpcException) {
                loadIslamicOffsetLocked = false
                isIslamicOffsetLoading.postValue(false)
            }
        })
    }

    /**
     * Loads the occasion collection of the given type and, when that collection comes back empty,
     * falls back once to the official type.
     */
    @Synchronized
    private fun loadOccasionsIfNeeded(collectionType: Int) {
        if (loadOccasionLocked) return
        loadOccasionLocked = true
        isOccasionLoading.postValue(true)
        ActorSDKMessenger.messenger().getModuleContext().actorApi.request(RequestLoadCollectionData(0, collectionType, RESERVED_COLLECTION_TYPES, true), object : RpcCallback<ResponseLoadCollectionData> {
            override fun onResult(response: ResponseLoadCollectionData) {
                var responseLoadCollectionData = response
                // Same unpacking as the offset load: on failure the undecoded outer response is
                // kept.
                if (responseLoadCollectionData.zip != null && responseLoadCollectionData.zip.isNotEmpty()) {
                    try {
                        responseLoadCollectionData = ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(responseLoadCollectionData.zip))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (responseLoadCollectionData.data.isNotEmpty()) {
                    val apiCollectionDataList: MutableList<OccasionModel> = ArrayList(responseLoadCollectionData.data.size)
                    // Unlike the offset collection, each data entry here holds one JSON occasion
                    // object.
                    for (collectionData in responseLoadCollectionData.data) {
                        val apiOccasion = Gson().fromJson(collectionData.value, OccasionModel::class.java)
                        apiCollectionDataList.add(apiOccasion)
                    }

                    // A non-empty set replaces every stored occasion and is marked loaded for good
                    // in preferences.
                    if (apiCollectionDataList.isNotEmpty()) {
                        addOccasions(apiCollectionDataList)
                        isOccasionLoaded = true
                        ActorSDKMessenger.messenger().preferences.putBool("occasion_data_loaded", true)
                    }
                    loadOccasionLocked = false
                    isOccasionLoading.postValue(false)
                } else {
                    if (collectionType == OFFICIAL_CALENDAR_OCCASION_COLLECTION_TYPE) {
                        loadOccasionLocked = false
                        isOccasionLoading.postValue(false)
                        return
                    }

                    // The lock must be cleared before the recursive call, or the synchronized
                    // guard would return at once; isOccasionLoading is left true so isLoading
                    // stays on through the retry. Example: a non-official brand gets nothing for
                    // RESERVED_COLLECTION_TYPES + 300 and then requests type 2.
                    loadOccasionLocked = false
                    loadOccasionsIfNeeded(OFFICIAL_CALENDAR_OCCASION_COLLECTION_TYPE)
                }
            }

            // No fallback on an RPC error; isOccasionLoaded stays false, so a later getOccasions()
            // call retries the original type.
            override fun onError(e: RpcException) {
                loadOccasionLocked = false
                isOccasionLoading.postValue(false)
            }
        })
    }

    /**
     * Input is keyed by CalendarType id. In PERSIAN mode the Persian, Hijri and Gregorian
     * occasions are all mapped to Persian days and merged in that order, so merged descriptions
     * list them in that order; in GEORGIAN mode only Gregorian occasions are used and the rest are
     * dropped.
     */
    private fun setUpOccasions(occasionsMap: Map<Int, List<OccasionModel>>): Map<String, Calendar> {
        val occasionsByDay = HashMap<String, Calendar>()

        when (getCalendarType()) {
            CalendarType.PERSIAN -> {
                occasionsMap[CalendarType.PERSIAN.id]?.let {
                    val persianCalendars = calculatePersianOccasions(it)
                    addOccasion(occasionsByDay, persianCalendars)
                }

                occasionsMap[CalendarType.HIJRI.id]?.let {
                    val islamicCalendars = calculateIslamicOccasions(it)
                    addOccasion(occasionsByDay, islamicCalendars)

                }

                occasionsMap[CalendarType.GEORGIAN.id]?.let {
                    val gregorianCalendars = calculateGregorianOccasionsForPersian(it)
                    addOccasion(occasionsByDay, gregorianCalendars)
                }
            }
            CalendarType.GEORGIAN -> {
                occasionsMap[CalendarType.GEORGIAN.id]?.let {
                    val gregorianCalendars = calculateGregorianOccasionsForGregorian(it)
                    addOccasion(occasionsByDay, gregorianCalendars)
                }
            }
            CalendarType.HIJRI -> throw NotImplementedError("CalendarType.HIJRI is not implemented")
        }
        return occasionsByDay
    }

    /**
     * Takes each occasion's month and day as a Persian date and repeats it for the previous,
     * current and next Persian year, e.g. with currentDate.year 1402 one row yields 1401, 1402 and
     * 1403 entries, three Calendars per occasion.
     */
    private fun calculatePersianOccasions(occasions: List<OccasionModel>): List<Calendar> {
        val calendars: MutableList<Calendar> = ArrayList()
        val currentYear = currentDate.year
        val previousYear = currentYear - 1
        val nextYear = currentYear + 1
        for (occasion in occasions) {
            val thisYear = createCalendar(currentYear, occasion.month, occasion.day)
            thisYear.setOccasion(occasion.isHoliday, occasion.calendarType, occasion.persianDescription, occasion.englishDescription)
            calendars.add(thisYear)

            val lastYear = createCalendar(previousYear, occasion.month, occasion.day)
            lastYear.setOccasion(occasion.isHoliday, occasion.calendarType, occasion.persianDescription, occasion.englishDescription)
            calendars.add(lastYear)

            val nextYearCalendar = createCalendar(nextYear, occasion.month, occasion.day)
            nextYearCalendar.setOccasion(occasion.isHoliday, occasion.calendarType, occasion.persianDescription, occasion.englishDescription)
            calendars.add(nextYearCalendar)
        }
        return calendars
    }

    /**
     * Converts the Persian window from month 1 day 1 of the previous year to month 12 day 30 of
     * the next year into Islamic dates, then walks every Islamic year in that range. In the first
     * year only dates on or after the window start are kept, in the last only those on or before
     * the window end, and middle years keep every date; each kept date is shifted by
     * calculateIslamicOffset and converted back to Persian.
     */
    private fun calculateIslamicOccasions(occasions: List<OccasionModel>): List<Calendar> {
        val calendars: MutableList<Calendar> = ArrayList()
        val currentYear = currentDate.year
        val islamicStartDate = DateConverter.persianToIslamic(PersianDate(currentYear - 1, 1, 1))
        val islamicEndDate = DateConverter.persianToIslamic(PersianDate(currentYear + 1, 12, 30))
        // If the converted window does not span more than one Islamic year, or spans more than 5,
        // no Islamic occasions are produced.
        if (islamicStartDate.year < islamicEndDate.year && islamicEndDate.year - islamicStartDate.year <= 5) {
            for (occasion in occasions) {
                val month = occasion.month
                val day = occasion.day
                val isHoliday = occasion.isHoliday
                val calendarType = occasion.calendarType
                val persianDescription = occasion.persianDescription
                val englishDescription = occasion.englishDescription
                for (year in islamicStartDate.year..islamicEndDate.year) {
                    if (year == islamicStartDate.year) {
                        // Example: the window starts on Islamic month 6 day 10, so in that year an
                        // occasion on month 6 day 12 or any later month is kept and one on month 5
                        // is skipped.
                        if (month > islamicStartDate.month || (month == islamicStartDate.month && day >= islamicStartDate.dayOfMonth)) {
                            val islamicOccasionDay: Int = calculateIslamicOffset(year, month, day)
                            val persianOccasionDate: PersianDate = DateConverter.islamicToPersian(IslamicDate(year, month, islamicOccasionDay))
                            val thisYear = createCalendar(persianOccasionDate.year, persianOccasionDate.month, persianOccasionDate.dayOfMonth)
                            thisYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
                            calendars.add(thisYear)
                        }
                    } else if (year == islamicEndDate.year) {
                        if (month < islamicEndDate.month || month == islamicEndDate.month && day <= islamicEndDate.dayOfMonth) {
                            val islamicOccasionDay: Int = calculateIslamicOffset(year, month, day)
                            val persianOccasionDate: PersianDate = DateConverter.islamicToPersian(IslamicDate(year, month, islamicOccasionDay))
                            val thisYear = createCalendar(persianOccasionDate.year, persianOccasionDate.month, persianOccasionDate.dayOfMonth)
                            thisYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
                            calendars.add(thisYear)
                        }
                    } else {
                        val islamicOccasionDayI: Int = calculateIslamicOffset(year, month, day)
                        val persianOccasionDateI: PersianDate = DateConverter.islamicToPersian(IslamicDate(year, month, islamicOccasionDayI))
                        val thisYearI = createCalendar(persianOccasionDateI.year, persianOccasionDateI.month, persianOccasionDateI.dayOfMonth)
                        thisYearI.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
                        calendars.add(thisYearI)
                    }
                }
            }
        }
        return calendars
    }

    /**
     * Same windowing as calculateIslamicOccasions but over civil years: the occasion's month and
     * day are taken as a civil date in each civil year that overlaps the three Persian years,
     * clipped at both ends, and converted to a Persian day. Without offsets, an entry produced for
     * two civil years can land on nearby Persian days in different Persian years.
     */
    private fun calculateGregorianOccasionsForPersian(occasions: List<OccasionModel>): List<Calendar> {
        val calendars: MutableList<Calendar> = ArrayList()
        val currentYear = currentDate.year
        val startDateCivil = DateConverter.persianToCivil(PersianDate(currentYear - 1, 1, 1))
        val endDateCivil = DateConverter.persianToCivil(PersianDate(currentYear + 1, 12, 30))
        if (startDateCivil.year < endDateCivil.year && endDateCivil.year - startDateCivil.year <= 5) {
            for (occasion in occasions) {
                val month = occasion.month
                val day = occasion.day
                val isHoliday = occasion.isHoliday
                val calendarType = occasion.calendarType
                val persianDescription = occasion.persianDescription
                val englishDescription = occasion.englishDescription
                for (year in startDateCivil.year..endDateCivil.year) {
                    if (year == startDateCivil.year) {
                        // First civil year: keeps only dates on or after the civil start of the
                        // window, e.g. a start of March 21 keeps a March 25 occasion and drops a
                        // January one.
                        if (month > startDateCivil.month || (month == startDateCivil.month && day >= startDateCivil.dayOfMonth)) {
                            val gregorianPersianCivilDate: PersianDate = DateConverter.civilToPersian(CivilDate(year, month, day))
                            val thisYear = createCalendar(gregorianPersianCivilDate.year, gregorianPersianCivilDate.month, gregorianPersianCivilDate.dayOfMonth)
                            thisYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
                            calendars.add(thisYear)
                        }
                    } else if (year == endDateCivil.year) {
                        if (month < endDateCivil.month || (month == endDateCivil.month && day <= endDateCivil.dayOfMonth)) {
                            val gregorianPersianCivilDate: PersianDate = DateConverter.civilToPersian(CivilDate(year, month, day))
                            val thisYear = createCalendar(gregorianPersianCivilDate.year, gregorianPersianCivilDate.month, gregorianPersianCivilDate.dayOfMonth)
                            thisYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
                            calendars.add(thisYear)
                        }
                    } else {
                        val gregorianPersianCivilDate: PersianDate = DateConverter.civilToPersian(CivilDate(year, month, day))
                        val thisYear = createCalendar(gregorianPersianCivilDate.year, gregorianPersianCivilDate.month, gregorianPersianCivilDate.dayOfMonth)
                        thisYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
                        calendars.add(thisYear)
                    }
                }
            }
        }
        return calendars
    }

    /**
     * In GEORGIAN mode currentDate.year is the civil year, so each occasion is placed in the
     * previous, current and next civil year, three Calendars per occasion.
     */
    private fun calculateGregorianOccasionsForGregorian(occasions: List<OccasionModel>): List<Calendar> {
        val calendars: MutableList<Calendar> = ArrayList()
        for (occasion in occasions) {
            val month = occasion.month
            val day = occasion.day
            val isHoliday = occasion.isHoliday
            val calendarType = occasion.calendarType
            val persianDescription = occasion.persianDescription
            val englishDescription = occasion.englishDescription

            val thisYear = createCalendar(currentDate.year, month, day)
            thisYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
            calendars.add(thisYear)

            val lastYear = createCalendar(currentDate.year - 1, month, day)
            lastYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
            calendars.add(lastYear)

            val nextYear = createCalendar(currentDate.year + 1, month, day)
            nextYear.setOccasion(isHoliday, calendarType, persianDescription, englishDescription)
            calendars.add(nextYear)
        }
        return calendars
    }

    /**
     * Returns the day to use for an Islamic occasion. With no offsets loaded the day is unchanged.
     * If the month has an offset row: day 30 in a month whose row says 29 real days becomes 29 +
     * differenceOffset, any other day gets differenceOffset added. Example: row with 29 real days
     * and offset -1 turns day 30 into 28 and day 10 into 9; with no row for "year/month" the day
     * is kept.
     */
    private fun calculateIslamicOffset(year: Int, month: Int, day: Int): Int {
        // getIslamicOffset() may start a reload here too, since it is called while occasions are
        // computed.
        if (getIslamicOffset().value.isNullOrEmpty()) {
            return day
        }
        var islamicOccasionDay = day
        val islamicOffsetHashMap = getIslamicOffset().value!!
        if (islamicOffsetHashMap.containsKey("$year/$month")) {
            if (day == 30 && islamicOffsetHashMap["$year/$month"]!!.numberOfRealDays == 29) {
                islamicOccasionDay = 29 + islamicOffsetHashMap["$year/$month"]!!.differenceOffset
            } else {
                islamicOccasionDay += islamicOffsetHashMap["$year/$month"]!!.differenceOffset
            }
        }
        return islamicOccasionDay
    }

    /**
     * Each call builds a new LiveData over every stored event that maps each day key to its
     * event-type markers. A non-zero currentNetworkId keeps only events whose peer is a group
     * whose parentId equals that id; events in other peers or in groups without a parent are
     * skipped.
     */
    fun getMonthSchemeLive(currentNetworkId: Int = 0): LiveData<HashMap<String, Calendar>> {
        return MediatorLiveData<HashMap<String, Calendar>>().also {
            it.addSource(eventsDao.allLive) { events ->
                val cal = HashMap<String, Calendar>()
                for (event in events) {

                    if (currentNetworkId != 0) {
                        val peer = Peer.fromUniqueId(event.peerUniqueId)
                        if (peer.peerType != PeerType.GROUP) continue
                        val groupVm = ActorSDKMessenger.groups().get(peer.peerId)
                        if (groupVm.parentId.get() == null) continue
                        if (groupVm.parentId.get() != currentNetworkId) continue
                    }

                    val abstractDateImpl = when (getCalendarType()) {
                        // The event start time is turned into a day in the active calendar system,
                        // so the key matches the format used for occasions and headers.
                        CalendarType.PERSIAN -> DateConverter.civilToPersian(CivilDate().setTimeInMillis(event.startDate))
                        CalendarType.GEORGIAN -> CivilDate().setTimeInMillis(event.startDate)
                        CalendarType.HIJRI -> throw NotImplementedError("CalendarType.HIJRI is not implemented")
                    }
                    val calendar = createCalendar(abstractDateImpl.year, abstractDateImpl.month, abstractDateImpl.dayOfMonth)
                    val calendarKey = calendar.toString()
                    // Repeat day: a type that is not yet on the day is added, so each day holds at
                    // most one marker per event type; a day whose scheme list is empty is left as
                    // is.
                    if (cal.containsKey(calendarKey)) {
                        val cA = cal[calendarKey]
                        val schemaContainer = cA?.schemes
                        if (cA != null && schemaContainer != null) {
                            if (schemaContainer.isEmpty()) continue
                            val c = schemaContainer.firstOrNull { sc -> sc.type == event.type.id }
                            if (c == null) {
                                cA.addScheme(event.type.id, event.type.color)
                                cal[calendarKey] = cA
                            }
                        }
                    } else {
                        calendar.addScheme(event.type.id, event.type.color)
                        cal[calendarKey] = calendar
                    }
                }
                // The map is rebuilt from scratch on every emission of the event table.
                it.postValue(cal)
            }
        }
    }

    /**
     * Turns the selected day into its civil date and queries events from 00:00:00.001 to
     * 23:59:59.999 of that day in the device's default time zone.
     */
    fun getSelectedDayEvents(
        calendar: Calendar,
        weekendChecker: (Calendar) -> Boolean,
        networkId: Int = 0
    ): LiveData<List<CalendarItem>> {
        val civilDate: CivilDate = when (getCalendarType()) {
            // The Calendar fields are a Persian date in this mode, so they must be converted
            // before building civil times.
            CalendarType.PERSIAN -> {
                DateConverter.persianToCivil(
                    PersianDate(
                        calendar.year,
                        calendar.month,
                        calendar.day
                    )
                )
            }
            // In GEORGIAN mode the date comes straight from the Calendar's own timeInMillis.
            CalendarType.GEORGIAN -> CivilDate().setTimeInMillis(calendar.timeInMillis)
            CalendarType.HIJRI -> throw NotImplementedError("CalendarType.HIJRI is not implemented")
        }
        val startCal = java.util.Calendar.getInstance()
        startCal.timeInMillis = civilDate.timeInMillis
        startCal[java.util.Calendar.HOUR_OF_DAY] = 0
        startCal[java.util.Calendar.MINUTE] = 0
        startCal[java.util.Calendar.SECOND] = 0
        startCal[java.util.Calendar.MILLISECOND] = 1
        val endCal = java.util.Calendar.getInstance()
        endCal.timeInMillis = civilDate.timeInMillis
        endCal[java.util.Calendar.HOUR_OF_DAY] = 23
        endCal[java.util.Calendar.MINUTE] = 59
        endCal[java.util.Calendar.SECOND] = 59
        endCal[java.util.Calendar.MILLISECOND] = 999
        return getEventsByDate(weekendChecker, startCal.timeInMillis, endCal.timeInMillis, networkId)
    }

    /**
     * Open-ended query: everything starting from 00:00:00.001 of the current day, with no end
     * bound.
     */
    fun getAgendaEvents(weekendChecker: (Calendar) -> Boolean, networkId: Int = 0): LiveData<List<CalendarItem>> {
        val startCal = java.util.Calendar.getInstance()
        startCal[java.util.Calendar.HOUR_OF_DAY] = 0
        startCal[java.util.Calendar.MINUTE] = 0
        startCal[java.util.Calendar.SECOND] = 0
        startCal[java.util.Calendar.MILLISECOND] = 1
        return getEventsByDate(weekendChecker, startCal.timeInMillis, null, networkId)
    }

    /**
     * Uses the range query when an end time is given and the start-date query otherwise. Results
     * are filtered by network as in getMonthSchemeLive, wrapped as event items, given day headers,
     * then decorated with occasions.
     */
    private fun getEventsByDate(weekendChecker: (Calendar) -> Boolean, startDate: Long, endDate: Long?, networkId: Int = 0): LiveData<List<CalendarItem>> {
        return MediatorLiveData<List<CalendarItem>>().also {
            val result = (if (endDate != null) eventsDao.getByRange(startDate, endDate) else null)
                    ?: eventsDao.getByStartDate(startDate)

            it.addSource(result) { events ->
                val filteredEvents = if (networkId != 0) {
                    // With a network id, only group events whose group's parentId equals networkId
                    // pass; events in any other kind of peer are dropped.
                    events.filter {
                        val peer = Peer.fromUniqueId(it.peerUniqueId)
                        if (peer.peerType == PeerType.GROUP) {
                            val groupVm = ActorSDKMessenger.groups().get(peer.peerId)
                            val parentId = groupVm.parentId.get()
                            return@filter parentId == networkId
                        }
                        false
                    }
                } else {
                    events
                }
                val eDays = ArrayList<CalendarItem>(filteredEvents.size)
                for (event in filteredEvents) {
                    eDays.add(CalendarItem.event(event))
                }

                it.postValue(injectOccasion(weekendChecker, addHeader(eDays)))
            }
            // Observing getOccasions() keeps the occasion map active while this list is observed
            // and starts the occasion load if needed. When it changes, the current list is
            // decorated again without re-querying events; before the first event emission there is
            // no list and nothing is posted.
            it.addSource(getOccasions()) { _ ->
                it.value?.let { items ->
                    it.postValue(injectOccasion(weekendChecker, items))
                }
            }
        }
    }

    /**
     * Drops any existing headers, sorts the rest by date and adds one header per distinct day. The
     * header's time is midnight plus 1 ms, so it sorts ahead of that day's items. Example: items
     * at 09:00 and 15:00 on one day and 08:00 the next give two headers and five items in total.
     */
    private fun addHeader(items: List<CalendarItem>): List<CalendarItem> {
        val listToSort = ArrayList<CalendarItem>().also {
            for (item in items) {
                if (item.type != CalendarItemType.HEADER) {
                    it.add(item)
                }
            }
        }.sortedBy { it.date }

        val list = ArrayList<CalendarItem>(listToSort)
        if (list.isEmpty()) {
            return list
        }
        // Starts at the first item's day; without the index check below, the first item would
        // match it and get no header.
        val lastHeader: java.util.Calendar = java.util.Calendar.getInstance().also {
            it.timeInMillis = list.first().date

            it[java.util.Calendar.HOUR_OF_DAY] = 0
            it[java.util.Calendar.MINUTE] = 0
            it[java.util.Calendar.SECOND] = 0
            it[java.util.Calendar.MILLISECOND] = 1
        }

        ArrayList<CalendarItem>().also {
            list.forEachIndexed { index, calendarItem ->
                val itemCal: java.util.Calendar = java.util.Calendar.getInstance().also {
                    it.timeInMillis = calendarItem.date
                    it[java.util.Calendar.HOUR_OF_DAY] = 0
                    it[java.util.Calendar.MINUTE] = 0
                    it[java.util.Calendar.SECOND] = 0
                    it[java.util.Calendar.MILLISECOND] = 1
                }

                // Items on the same day of the year as the last header are skipped; index 0 always
                // gets a header.
                if (lastHeader[java.util.Calendar.DAY_OF_YEAR] == itemCal[java.util.Calendar.DAY_OF_YEAR] && index != 0) {
                    return@forEachIndexed
                }

                lastHeader.timeInMillis = itemCal.timeInMillis
                // Header text comes from the messenger's date formatter.
                val headerMessage = ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(lastHeader.timeInMillis)
                it.add(CalendarItem.header(headerMessage, null, lastHeader.timeInMillis, null, null))
            }
            list.addAll(it)
        }

        // Headers are appended after the items, and sortedBy is stable, so an item stamped exactly
        // at 00:00:00.001 keeps its place ahead of its header.
        return list.sortedBy { it.date }
    }

    /**
     * Changes every header item in place and returns the same list. For each header it rebuilds
     * the day in the active calendar system, looks up that day's occasion, and sets the holiday
     * flag, description and weekend flag.
     */
    private fun injectOccasion(weekendChecker: (Calendar) -> Boolean, items: List<CalendarItem>): List<CalendarItem> {
        val headers = ArrayList<CalendarItem>().also {
            for (item in items) {
                if (item.type == CalendarItemType.HEADER) {
                    it.add(item)
                }
            }
        }

        headers.forEach { headerItem ->
            val calendar = Calendar()
            val gregorianCalendar = java.util.Calendar.getInstance().also { it.timeInMillis = headerItem.date }

            when (getCalendarType()) {
                CalendarType.PERSIAN -> {
                    val abstractDateImpl = CivilDate().apply { setTimeInMillis(headerItem.date) }
                    val persianDate = DateConverter.civilToPersian(abstractDateImpl)
                    calendar.setUpPersian(persianDate.year, persianDate.month, persianDate.dayOfMonth)
                }
                // java.util.Calendar months start at 0, hence the +1 to get the 1-based month used
                // by the occasion keys.
                CalendarType.GEORGIAN -> calendar.setUpGregorian(
                        gregorianCalendar[java.util.Calendar.YEAR],
                        gregorianCalendar[java.util.Calendar.MONTH] + 1,
                        gregorianCalendar[java.util.Calendar.DAY_OF_MONTH])
                CalendarType.HIJRI -> throw NotImplementedError("CalendarType.HIJRI is not implemented")
            }
            // Gives null until the occasion map has a value, in which case headers are shown with
            // no occasion.
            val occasionCalendar = getOccasionCalendar(calendar.toString())?.occasion

            // English text is used only outside FA layout and when it is not empty; otherwise the
            // Persian text is shown.
            occasionCalendar?.let { oc ->
                headerItem.occasionHoliday = oc.isHoliday
                headerItem.desc = if (LayoutUtil.isFA().not() && oc.englishDescription.isNotEmpty())
                    oc.englishDescription else oc.persianDescription
            } ?: kotlin.run {
                headerItem.occasionHoliday = false
                headerItem.desc = null
            }

            // Weekend status is decided by the caller's checker on the rebuilt day, not by the
            // occasion data.
            headerItem.weekend = weekendChecker.invoke(calendar)
        }

        return items
    }

    /**
     * Emits the occasion Calendar for one day key, or null when that day has none; observing it
     * also triggers the occasion load if needed.
     */
    fun getOccasionCalendarLive(calendarKey: String): LiveData<Calendar> {
        return Transformations.map(getOccasions()) { input -> input[calendarKey] }
    }

    /**
     * Reads only the current value, so it is null while the occasion map is inactive or not yet
     * computed.
     */
    private fun getOccasionCalendar(calendarKey: String): Calendar? {
        return getOccasions().value?.get(calendarKey)
    }

    /**
     * Only year, month and day are set; these three fields form the key used by every map in this
     * class.
     */
    private fun createCalendar(year: Int, month: Int, day: Int) = Calendar().apply {
        this.year = year
        this.month = month
        this.day = day
    }

    /**
     * Delete then insert replaces the whole table, so rows missing from the new server set
     * disappear; the DAO's live feed then rebuilds occasions.
     */
    private fun addOccasions(occasions: List<OccasionModel>) {
        occasionDao.delete()
        occasionDao.insertAll(occasions)
    }

    /**
     * Also a full replace, with offsets for months no longer in the server list removed.
     */
    private fun addIslamicOffset(list: List<IslamicOffsetModel>) {
        islamicOffsetDao.delete()
        islamicOffsetDao.insertOrUpdate(list)
    }

    companion object {
        private const val OFFICIAL_CALENDAR_OCCASION_COLLECTION_TYPE = 2
        private const val RESERVED_COLLECTION_TYPES = 1000

        /**
         * Merges occasion Calendars into the day map by key. When a day already has an occasion,
         * the holiday flags are ORed and both descriptions are joined with a newline, e.g. a
         * holiday and a non-holiday on one day give a holiday with two lines. If the existing
         * entry has no occasion, the new one is dropped.
         */
        private fun addOccasion(existingCalendars: HashMap<String, Calendar>, occasionCalendars: List<Calendar>) {
            for (calendar in occasionCalendars) {
                val calendarKey = calendar.toString()
                if (existingCalendars.containsKey(calendarKey)) {
                    val existingCalendar = existingCalendars[calendarKey]!!
                    existingCalendar.occasion?.let {
                        // Incoming calendars always had setOccasion called by the calculate
                        // methods, which the !! here relies on.
                        it.isHoliday = it.isHoliday || calendar.occasion!!.isHoliday
                        it.persianDescription = """${it.persianDescription}
${calendar.occasion!!.persianDescription}"""
                        it.englishDescription = """${it.englishDescription}
${calendar.occasion!!.englishDescription}"""
                    }
                    existingCalendars[calendarKey] = existingCalendar
                } else {
                    existingCalendars[calendarKey] = calendar
                }
            }
        }
    }
}
