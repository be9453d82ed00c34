/*
 * Holds one Room database named "forum" with the forum_items table, built on the first getDatabase
 * call.
 */
package im.actor.core.modules.forum.storage;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import im.actor.runtime.android.AndroidContext;

/**
 * The forum groups' sections and subjects, keyed by group.
 */
@Database(entities = {ItemModel.class}, version = 1, exportSchema = false)
public abstract class ForumStorage extends RoomDatabase {
    // Volatile, with the double check below, so threads skip the lock once the instance exists and
    // see it fully built.
    private static volatile ForumStorage INSTANCE;

    public abstract ItemDao itemDao();

    public static ForumStorage getDatabase() {
        if (INSTANCE == null) {
            synchronized (ForumStorage.class) {
                if (INSTANCE == null) {
                    // A schema version change drops and rebuilds the table, losing stored items.
                    INSTANCE = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            ForumStorage.class, "forum").fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }
}
