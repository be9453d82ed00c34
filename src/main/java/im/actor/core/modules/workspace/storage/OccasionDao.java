/*
 * Stores occasions and serves them grouped by calendar type as LiveData, re-read whenever the
 * table changes.
 */
package im.actor.core.modules.workspace.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.MapInfo;
import androidx.room.Query;

import java.util.List;
import java.util.Map;

@Dao
public interface OccasionDao {

    /**
     * The occasions by their calendar type id.
     */
    @MapInfo(keyColumn = "calendarType")
    @Query("select * from occasions")
    LiveData<Map<Integer, List<OccasionModel>>> getAllGropedByTypeLive();

    @Query("delete from occasions")
    void delete();

    /**
     * An id of 0 becomes null so SQLite assigns one; a clashing id aborts.
     */
    @Insert
    void insertAll(List<OccasionModel> occasions);
}
