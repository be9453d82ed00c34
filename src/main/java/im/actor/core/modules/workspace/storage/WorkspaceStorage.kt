/*
 * Room database named "workspace" that holds the events, occasions and Islamic offsets tables and
 * gives a DAO for each. getDatabase builds one shared instance from the application context and
 * reuses it on every later call.
 */
package im.actor.core.modules.workspace.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

@Database(entities = [EventModel::class, OccasionModel::class, IslamicOffsetModel::class], version = 1, exportSchema = false)
abstract class WorkspaceStorage : RoomDatabase() {

    abstract fun eventDao(): EventDao

    abstract fun occasionDao(): OccasionDao

    abstract fun islamicOffsetDao(): IslamicOffsetDao

    companion object {
        @Volatile
        private var INSTANCE: WorkspaceStorage? = null

        fun getDatabase(): WorkspaceStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // The second check inside the lock stops two racing callers from both building a
            // database; @Volatile makes the stored instance visible to other threads.
            synchronized(this) {
                INSTANCE?.let { return it }
                // With destructive fallback, a schema version change that has no migration drops
                // and recreates the tables, so stored rows are lost.
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    WorkspaceStorage::class.java,
                    "workspace",
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
