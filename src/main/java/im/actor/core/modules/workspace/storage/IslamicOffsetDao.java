/*
 * Reads, clears and upserts month offset rows; the live read re-runs whenever the table changes.
 */
package im.actor.core.modules.workspace.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface IslamicOffsetDao {

    @Query("select * from islamic_offsets")
    LiveData<List<IslamicOffsetModel>> getAllLive();

    @Query("delete from islamic_offsets")
    void delete();

    /**
     * A row sharing an existing year and month replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(List<IslamicOffsetModel> offsets);
}
