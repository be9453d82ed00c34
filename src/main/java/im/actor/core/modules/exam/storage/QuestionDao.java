/*
 * Gives Room access to the stored question rows of one group.
 */
package im.actor.core.modules.exam.storage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QuestionDao {
    /**
     * A row with the same peerId and randomId is replaced, so saving again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(QuestionModel model);

    @Query("SELECT * FROM exam_questions WHERE peerId = :peerId")
    List<QuestionModel> getAll(int peerId);

    @Query("DELETE FROM exam_questions WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM exam_questions WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
