/*
 * Room queries over the events table. Each read returns LiveData of events sorted by start date,
 * and Room re-runs the query when the table changes. insertOrUpdate replaces a conflicting row,
 * and delete removes rows by peer unique id and random id.
 */
package im.actor.core.modules.workspace.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EventDao {

    @Query("select * from events order by startDate")
    LiveData<List<EventModel>> getAllLive();

    /**
     * The events that start between the two bounds, both included.
     */
    @Query("select * from events where startDate >= :startDate and startDate <= :endDate order by startDate")
    LiveData<List<EventModel>> getByRange(long startDate, long endDate);

    /**
     * The events that start at startDate or later.
     */
    @Query("select * from events where startDate >= :startDate order by startDate")
    LiveData<List<EventModel>> getByStartDate(long startDate);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(EventModel model);

    @Query("delete from events where peerUniqueId = :peerUniqueId and randomId = :randomId")
    void delete(long peerUniqueId, long randomId);
}
