/*
 * Keeps the exam data in one Room database named "exam", with one table for submissions and one
 * for questions. Rows of both tables are keyed by the group's peerId. getDatabase builds a single
 * shared instance lazily, and its abstract DAO getters give access to the rows.
 */
package im.actor.core.modules.exam.storage;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import im.actor.runtime.android.AndroidContext;

/**
 * The exam groups' questions and submissions, keyed by group.
 */
@Database(entities = {SubmissionModel.class, QuestionModel.class}, version = 1, exportSchema = false)
@TypeConverters(ExamTypeConverters.class)
public abstract class ExamStorage extends RoomDatabase {
    // volatile makes the fully built instance visible to other threads for the double-checked lock
    // in getDatabase.
    private static volatile ExamStorage INSTANCE;

    public abstract SubmissionDao submissionDao();

    public abstract QuestionDao questionDao();

    /**
     * Drops every row of the group.
     */
    public void delete(int peerId) {
        // Submissions and questions are deleted by two separate calls, not in one transaction.
        submissionDao().deleteByPeer(peerId);
        questionDao().deleteByPeer(peerId);
    }

    public static ExamStorage getDatabase() {
        if (INSTANCE == null) {
            synchronized (ExamStorage.class) {
                if (INSTANCE == null) {
                    // Uses the application context so the database does not hold an activity. When
                    // the schema version changes and no migration is given, Room drops and
                    // recreates the tables.
                    INSTANCE = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            ExamStorage.class, "exam").fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }
}
