/*
 * Room database of four tables whose primary keys each start with the group's peer id. getDatabase
 * builds one process-wide instance lazily, with double-checked locking on the volatile INSTANCE,
 * from the application context. delete clears one group from all four tables through the DAOs.
 */
package im.actor.core.modules.education.storage;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import im.actor.core.modules.education.storage.exam.EduExamDao;
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel;
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel;
import im.actor.runtime.android.AndroidContext;

/**
 * The education groups' course items, student registrations and exam questions and submissions,
 * keyed by group.
 */
@Database(entities = {ItemModel.class, ProfileInfoModel.class, EduExamQuestionModel.class, EduExamSubmissionModel.class},
        version = 1, exportSchema = false)
@TypeConverters(EducationTypeConverters.class)
public abstract class EducationStorage extends RoomDatabase {
    // Volatile, so a thread that sees it non-null also sees the fully built database.
    private static volatile EducationStorage INSTANCE;

    public abstract ItemDao itemDao();

    public abstract ProfileInfoDao profileInfoDao();

    public abstract EduExamDao examDao();

    /**
     * Drops every row of the group.
     */
    public void delete(int peerId) {
        itemDao().deleteByPeer(peerId);
        profileInfoDao().deleteByPeer(peerId);
        examDao().deleteQuestionsByPeer(peerId);
        examDao().deleteSubmissionsByPeer(peerId);
    }

    public static EducationStorage getDatabase() {
        if (INSTANCE == null) {
            synchronized (EducationStorage.class) {
                if (INSTANCE == null) {
                    // With fallbackToDestructiveMigration, a version change that has no migration
                    // drops and recreates the tables, losing their rows.
                    INSTANCE = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            EducationStorage.class, "education").fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }
}
