/*
 * Reads and writes a peer's received entries, with lists returned once, as LiveData that
 * re-queries when entries change, as counts, or as offset pages. Every list filter comes in up to
 * four forms: no filter, keyword only, sender ids only, or both. Writes are blocking calls, and
 * reads are suspend functions or LiveData. The last two queries merge in the drafts table as well.
 */
package im.actor.core.modules.form.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Entries newest first. A keyword matches anywhere in the entry's field values; date bounds are
 * inclusive.
 */
@Dao
interface EntryDao {
    /**
     * REPLACE deletes any row that clashes on the table's key and inserts this one, so saving an
     * entry again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(entryModel: EntryModel)

    /**
     * Changes only the pending flag. No matching row means nothing changes and no error is raised.
     */
    @Query("update entries set pending = :pending where peerId = :peerId and rid = :rid")
    fun updatePending(peerId: Int, rid: Long, pending: Boolean)

    /**
     * Deleting an entry that does not exist is a no-op.
     */
    @Query("delete from entries where peerId = :peerId and rid = :rid")
    fun delete(peerId: Int, rid: Long)

    /**
     * Removes only the peer's entries. Drafts stay until DraftDao.deleteByPeer is called.
     */
    @Query("delete from entries where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Returns null when no row matches, and getLive emits null in that case.
     */
    @Query("select * from entries where peerId = :peerId and rid = :rid")
    suspend fun get(peerId: Int, rid: Long): EntryModel?

    @Query("select * from entries where peerId = :peerId and rid = :rid")
    fun getLive(peerId: Int, rid: Long): LiveData<EntryModel>

    /**
     * Runs the same query as getEntries.
     */
    @Query("select * from entries where peerId = :peerId order by sendTime desc")
    suspend fun getList(peerId: Int): List<EntryModel>

    /**
     * For example, start 100 and end 200 keep rows at 100, 150 and 200, while a start greater than
     * end gives an empty list.
     */
    @Query("select * from entries where peerId = :peerId and sendTime >= :start and sendTime <= :end order by sendTime desc")
    suspend fun getListBetween(peerId: Int, start: Long, end: Long): List<EntryModel>

    /**
     * Has a lower bound only, and the newest rows come first.
     */
    @Query("select * from entries where peerId = :peerId and sendTime >= :start order by sendTime desc")
    suspend fun getListAfter(peerId: Int, start: Long): List<EntryModel>

    /**
     * Has an upper bound only, so the result starts at the newest row not after end.
     */
    @Query("select * from entries where peerId = :peerId and sendTime <= :end order by sendTime desc")
    suspend fun getListBefore(peerId: Int, end: Long): List<EntryModel>

    /**
     * Returns each sender once, in no fixed order because the query has no order by.
     */
    @Query("select distinct senderUid from entries where peerId = :peerId")
    suspend fun getAllSenders(peerId: Int): List<Int>

    /**
     * Drafts are counted without a uid filter, since the drafts table has no sender column. For
     * example, 3 entries by uid plus 2 drafts gives 5.
     */
    @Query("select (select count(*) from entries where peerId = :peerId and senderUid = :uid) + (select count(*) from drafts where peerId = :peerId)")
    suspend fun getEntryDraftSize(peerId: Int, uid: Int): Int

    // Lists

    @Query("select * from entries where peerId = :peerId order by sendTime desc")
    suspend fun getEntries(peerId: Int): List<EntryModel>

    /**
     * The keyword is wrapped in %, so an empty keyword matches every non-null rsJson, and % or _
     * typed by the user act as wildcards. A null keyword matches nothing. SQLite LIKE ignores case
     * for ASCII letters only.
     */
    @Query("select * from entries where peerId = :peerId and rsJson like '%' || :query || '%' order by sendTime desc")
    suspend fun getEntriesWithKeyword(peerId: Int, query: String): List<EntryModel>

    /**
     * An empty senderIds list becomes in (), which SQLite accepts and which matches no row.
     */
    @Query("select * from entries where peerId = :peerId and senderUid in (:senderIds) order by sendTime desc")
    suspend fun getEntriesWithSenderIds(peerId: Int, senderIds: List<Int>): List<EntryModel>

    /**
     * Both filters must hold for a row to be returned.
     */
    @Query("select * from entries where peerId = :peerId and rsJson like '%' || :query || '%' and senderUid in (:senderIds) order by sendTime desc")
    suspend fun getEntriesWithKeywordSenderIds(peerId: Int, query: String, senderIds: List<Int>): List<EntryModel>

    // Live lists

    @Query("select * from entries where peerId = :peerId order by sendTime desc")
    fun getEntriesLive(peerId: Int): LiveData<List<EntryModel>>

    /**
     * Re-runs whenever any row of the entries table changes, not only rows of this peer.
     */
    @Query("select * from entries where peerId = :peerId and rsJson like '%' || :query || '%' order by sendTime desc")
    fun getEntriesWithKeywordLive(peerId: Int, query: String): LiveData<List<EntryModel>>

    @Query("select * from entries where peerId = :peerId and senderUid in (:senderIds) order by sendTime desc")
    fun getEntriesWithSenderIdsLive(peerId: Int, senderIds: List<Int>): LiveData<List<EntryModel>>

    @Query("select * from entries where peerId = :peerId and rsJson like '%' || :query || '%' and senderUid in (:senderIds) order by sendTime desc")
    fun getEntriesWithKeywordSenderIdsLive(peerId: Int, query: String, senderIds: List<Int>): LiveData<List<EntryModel>>

    // Counts

    @Query("select count(*) from entries where peerId = :peerId")
    fun getEntriesCount(peerId: Int): LiveData<Int>

    /**
     * Emits a new count after each change to entries. The result is never empty, so it is 0 when
     * nothing matches.
     */
    @Query("select count(*) from entries where peerId = :peerId and rsJson like '%' || :query || '%'")
    fun getEntriesWithKeywordCount(peerId: Int, query: String): LiveData<Int>

    @Query("select count(*) from entries where peerId = :peerId and senderUid in (:senderIds)")
    fun getEntriesWithSenderIdsCount(peerId: Int, senderIds: List<Int>): LiveData<Int>

    @Query("select count(*) from entries where peerId = :peerId and rsJson like '%' || :query || '%' and senderUid in (:senderIds)")
    fun getEntriesWithKeywordSenderIdsCount(peerId: Int, query: String, senderIds: List<Int>): LiveData<Int>

    // Pages of loadSize rows from offset

    @Query("select * from entries where peerId = :peerId order by sendTime desc limit :loadSize offset :offset")
    suspend fun getPagedEntries(peerId: Int, loadSize: Int, offset: Long): List<EntryModel>

    /**
     * The offset is the number of rows skipped, so page 3 with loadSize 20 uses offset 40. Rows
     * that share a sendTime have no fixed order between pages.
     */
    @Query("select * from entries where peerId = :peerId and rsJson like '%' || :query || '%' order by sendTime desc limit :loadSize offset :offset")
    suspend fun getPagedEntriesWithKeyword(peerId: Int, query: String, loadSize: Int, offset: Long): List<EntryModel>

    /**
     * Parameters bind in this order: peerId, then each sender id, then loadSize and offset.
     */
    @Query("select * from entries where peerId = :peerId and senderUid in (:senderIds) order by sendTime desc limit :loadSize offset :offset")
    suspend fun getPagedEntriesWithSenderIds(peerId: Int, senderIds: List<Int>, loadSize: Int, offset: Long): List<EntryModel>

    @Query("select * from entries where peerId = :peerId and rsJson like '%' || :query || '%' and senderUid in (:senderIds) order by sendTime desc limit :loadSize offset :offset")
    suspend fun getPagedEntriesWithKeywordSenderIds(peerId: Int, query: String, senderIds: List<Int>, loadSize: Int, offset: Long): List<EntryModel>

    // The user's own entries and this device's drafts of the group, newest first

    @Query(
        "select 0 as isDraft, peerId, rid as randomId, senderUid as senderId, rsJson as data, sendTime as date, pending from entries where peerId = :peerId and senderUid = :uid " +
            "union all select 1 as isDraft, peerId, id as randomId, :uid as senderId, json as data, date, 0 as pending from drafts where peerId = :peerId " +
            "order by date desc"
    )
    /**
     * Merges both tables into one AbstractEntry shape. isDraft is 0 for an entry and 1 for a
     * draft. A draft's id becomes randomId, uid its senderId, and its pending is 0. Rows sort on
     * sendTime and draft date together, and the LiveData re-queries on changes to either table.
     */
    fun getUserEntriesAndDrafts(peerId: Int, uid: Int): LiveData<List<AbstractEntry>>

    /**
     * Applies the same keyword to rsJson of entries and json of drafts.
     */
    @Query(
        "select 0 as isDraft, peerId, rid as randomId, senderUid as senderId, rsJson as data, sendTime as date, pending from entries where peerId = :peerId and senderUid = :uid and rsJson like '%' || :keyword || '%' " +
            "union all select 1 as isDraft, peerId, id as randomId, :uid as senderId, json as data, date, 0 as pending from drafts where peerId = :peerId and json like '%' || :keyword || '%' " +
            "order by date desc"
    )
    /**
     * A draft id and an entry rid can hold the same number, so isDraft is needed to tell them
     * apart.
     */
    fun getUserEntriesAndDraftsWithKeyword(peerId: Int, uid: Int, keyword: String): LiveData<List<AbstractEntry>>
}
