/*
 * Room access to cached cascade data, one row per group and field tag. get returns that row or
 * null, insertCascadeData overwrites it, and deleteByPeer clears all of a group's rows without
 * suspending.
 */
package im.actor.core.modules.form.storage

import androidx.room.Dao
import androidx.room.Query

@Dao
interface CascadeDao {
    @Query("select * from cascades where peerId = :peerId and tag = :tag")
    suspend fun get(peerId: Int, tag: String): CascadeModel?

    @Query("insert or replace into cascades (peerId, tag, data, versionTag) values (:peerId, :tag, :data, :versionTag)")
    suspend fun insertCascadeData(peerId: Int, tag: String, data: String, versionTag: String?)

    @Query("delete from cascades where peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
