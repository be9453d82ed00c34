/*
 * Room queries over project_tasks, each limited to one peerId. The LiveData lists are ordered by
 * sort_key and re-run whenever project_tasks changes. The plain lists and single values run once,
 * on the calling thread.
 */
package im.actor.core.modules.project.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TaskDao {
    /**
     * If a row with the same key exists, it is replaced whole, pending column included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(TaskModel model);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM project_tasks WHERE peerId = :peerId AND randomId = :randomId")
    TaskModel get(int peerId, long randomId);

    @Query("SELECT * FROM project_tasks WHERE peerId = :peerId AND isArchived = 0 ORDER BY sort_key")
    LiveData<List<TaskModel>> getAllLive(int peerId);

    @Query("SELECT * FROM project_tasks WHERE peerId = :peerId AND listId = :listId AND isArchived = :archived ORDER BY sort_key")
    LiveData<List<TaskModel>> getListTasksLive(int peerId, long listId, boolean archived);

    /**
     * The tasks whose list is gone, or (archived) in a list that is not.
     */
    @Query("SELECT * FROM project_tasks WHERE peerId = :peerId AND isArchived = :archived AND listId NOT IN "
            + "(SELECT randomId FROM project_task_lists WHERE peerId = :peerId AND isArchived = :archived) ORDER BY sort_key")
    LiveData<List<TaskModel>> getOrphanTasksLive(int peerId, boolean archived);

    /**
     * With query "bug", a title such as "Fix bug 3" matches. An empty query turns the pattern into
     * '%%', which matches every row whose title or description is not null. A null query makes the
     * pattern NULL, so no row matches.
     */
    @Query("SELECT * FROM project_tasks WHERE peerId = :peerId AND isArchived = 0 "
            + "AND (title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%') ORDER BY sort_key")
    List<TaskModel> search(int peerId, String query);

    /**
     * A null number never equals num. Only the text match can then select a row.
     */
    @Query("SELECT * FROM project_tasks WHERE peerId = :peerId AND isArchived = 0 "
            + "AND (title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' OR num = :number) ORDER BY sort_key")
    List<TaskModel> searchWithNumber(int peerId, String query, Integer number);

    /**
     * Null when the peer has no tasks or every num is null.
     */
    @Query("SELECT MAX(num) FROM project_tasks WHERE peerId = :peerId")
    Integer maxNum(int peerId);

    @Query("UPDATE project_tasks SET pending = :pending WHERE peerId = :peerId AND randomId = :randomId")
    void setPending(int peerId, long randomId, int pending);

    @Query("DELETE FROM project_tasks WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM project_tasks WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
