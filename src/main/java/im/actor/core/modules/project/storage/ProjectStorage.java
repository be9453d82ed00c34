/*
 * Room database holding three tables, for tasks, task lists and tags, each keyed by (peerId,
 * randomId). One shared instance is built lazily by getDatabase on the application context. The
 * two delete helpers run the matching delete on all three DAOs, so callers need not know which
 * table a message's row lives in. Converters store a task's list of tag ids as JSON text.
 */
package im.actor.core.modules.project.storage;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.android.AndroidContext;

/**
 * The project groups' tasks, task lists and tags, keyed by group.
 */
@Database(entities = {TaskModel.class, TaskListModel.class, TagModel.class}, version = 1, exportSchema = false)
@TypeConverters(ProjectStorage.Converters.class)
public abstract class ProjectStorage extends RoomDatabase {
    // Volatile so the double-checked locking in getDatabase publishes a fully built instance to
    // other threads.
    private static volatile ProjectStorage INSTANCE;

    public abstract TaskDao taskDao();

    public abstract TaskListDao taskListDao();

    public abstract TagDao tagDao();

    /**
     * Drops the message rid of the group, whichever kind it is.
     */
    public void delete(int peerId, long rid) {
        // Each table is hit in turn, and a rid with no row in one table simply deletes nothing
        // there.
        taskDao().delete(peerId, rid);
        taskListDao().delete(peerId, rid);
        tagDao().delete(peerId, rid);
    }

    /**
     * Drops every row of the group.
     */
    public void delete(int peerId) {
        taskDao().deleteByPeer(peerId);
        taskListDao().deleteByPeer(peerId);
        tagDao().deleteByPeer(peerId);
    }

    public static ProjectStorage getDatabase() {
        if (INSTANCE == null) {
            synchronized (ProjectStorage.class) {
                if (INSTANCE == null) {
                    // With destructive fallback, a version change that has no migration drops and
                    // recreates the tables, losing stored rows.
                    INSTANCE = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            ProjectStorage.class, "project").fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A task's tag ids are kept as a JSON column; null reads back empty.
     */
    public static class Converters {
        private static final Gson gson = new Gson();

        @TypeConverter
        public static String fromLongs(List<Long> ids) {
            // Gson writes [3, 5] as "[3,5]" and a null list as "null".
            return gson.toJson(ids);
        }

        @TypeConverter
        public static List<Long> toLongs(String json) {
            // A null column, or the text "null", yields null from this step, and the next line
            // turns it into an empty list; "[3,5]" reads back as [3, 5].
            List<Long> ids = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<Long>>() {}.getType());
            return ids == null ? new ArrayList<>() : ids;
        }
    }
}
