/*
 * Stores exam questions and submissions in two tables, both scoped by peerId. Plain reads and
 * writes run on the caller's thread, and each LiveData query re-runs when its own table changes.
 * Clearing a peer takes both deleteQuestionsByPeer and deleteSubmissionsByPeer.
 */
package im.actor.core.modules.education.storage.exam;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EduExamDao {
    /**
     * REPLACE overwrites any row with the same primary key, so saving the same question again
     * updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdateQuestion(EduExamQuestionModel model);

    /**
     * Returns null if no question has this randomId.
     */
    @Query("SELECT * FROM education_exam_questions WHERE peerId = :peerId AND randomId = :randomId")
    EduExamQuestionModel getQuestion(int peerId, long randomId);

    /**
     * Same query as getQuestionsLive, but it runs once on the calling thread.
     */
    @Query("SELECT * FROM education_exam_questions WHERE peerId = :peerId AND examId = :examId ORDER BY sort_key")
    List<EduExamQuestionModel> getQuestions(int peerId, long examId);

    @Query("SELECT * FROM education_exam_questions WHERE peerId = :peerId AND examId = :examId ORDER BY sort_key")
    LiveData<List<EduExamQuestionModel>> getQuestionsLive(int peerId, long examId);

    @Query("DELETE FROM education_exam_questions WHERE peerId = :peerId AND randomId = :randomId")
    void deleteQuestion(int peerId, long randomId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdateSubmission(EduExamSubmissionModel model);

    /**
     * Returns null when no submission matches.
     */
    @Query("SELECT * FROM education_exam_submissions WHERE peerId = :peerId AND randomId = :randomId")
    EduExamSubmissionModel getSubmission(int peerId, long randomId);

    /**
     * Unlike the live variant, this query has no ORDER BY, so the row order is not defined.
     */
    @Query("SELECT * FROM education_exam_submissions WHERE peerId = :peerId AND examId = :examId AND senderId = :senderId")
    List<EduExamSubmissionModel> getUserSubmissions(int peerId, long examId, int senderId);

    /**
     * Newest attempt first, by startTime.
     */
    @Query("SELECT * FROM education_exam_submissions WHERE peerId = :peerId AND examId = :examId ORDER BY startTime DESC")
    LiveData<List<EduExamSubmissionModel>> getSubmissionsLive(int peerId, long examId);

    /**
     * Same ordering as getSubmissionsLive, limited to one sender.
     */
    @Query("SELECT * FROM education_exam_submissions WHERE peerId = :peerId AND examId = :examId AND senderId = :senderId ORDER BY startTime DESC")
    LiveData<List<EduExamSubmissionModel>> getUserSubmissionsLive(int peerId, long examId, int senderId);

    @Query("DELETE FROM education_exam_submissions WHERE peerId = :peerId AND randomId = :randomId")
    void deleteSubmission(int peerId, long randomId);

    @Query("DELETE FROM education_exam_questions WHERE peerId = :peerId")
    void deleteQuestionsByPeer(int peerId);

    @Query("DELETE FROM education_exam_submissions WHERE peerId = :peerId")
    void deleteSubmissionsByPeer(int peerId);
}
