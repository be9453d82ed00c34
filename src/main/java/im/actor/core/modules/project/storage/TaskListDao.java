/*
 * Room data access for the project_task_lists table, keyed by peerId and randomId. Writes replace
 * a whole row. Reads filter one peer's lists by the archived flag, and deletes remove either one
 * list or all of a peer's lists.
 */
package im.actor.core.modules.project.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TaskListDao {
    /**
     * A row with the same peerId and randomId is replaced whole, so an update must carry every
     * column, not only the changed ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(TaskListModel model);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM project_task_lists WHERE peerId = :peerId AND randomId = :randomId")
    TaskListModel get(int peerId, long randomId);

    /**
     * Ascending by sortKey, the opposite order to getAllLive.
     */
    @Query("SELECT * FROM project_task_lists WHERE peerId = :peerId AND isArchived = :archived ORDER BY sortKey")
    List<TaskListModel> getAll(int peerId, boolean archived);

    /**
     * Descending by sortKey; the query reruns and emits again whenever project_task_lists changes.
     */
    @Query("SELECT * FROM project_task_lists WHERE peerId = :peerId AND isArchived = :archived ORDER BY sortKey DESC")
    LiveData<List<TaskListModel>> getAllLive(int peerId, boolean archived);

    @Query("DELETE FROM project_task_lists WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM project_task_lists WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
