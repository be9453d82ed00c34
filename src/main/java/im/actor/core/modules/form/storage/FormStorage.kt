/*
 * Room database whose four tables are keyed by group id, reached through one process-wide
 * instance. The instance is built lazily with double-checked locking. delete(peerId) clears one
 * group from every table through the four DAOs.
 */
package im.actor.core.modules.form.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

/**
 * The form groups' entries, categories and cascade data, keyed by group, and the drafts kept on
 * this device.
 */
@Database(
    entities = [EntryModel::class, CategoryModel::class, DraftModel::class, CascadeModel::class],
    version = 1, exportSchema = false
)
abstract class FormStorage : RoomDatabase() {
    abstract fun entryDao(): EntryDao
    abstract fun categoryDao(): CategoryDao
    abstract fun draftDao(): DraftDao
    abstract fun cascadeDao(): CascadeDao

    /**
     * Drops every row of the group.
     */
    fun delete(peerId: Int) {
        entryDao().deleteByPeer(peerId)
        categoryDao().deleteByPeer(peerId)
        draftDao().deleteByPeer(peerId)
        cascadeDao().deleteByPeer(peerId)
    }

    companion object {
        /**
         * Volatile makes the instance stored inside the lock visible to the unlocked read below.
         */
        @Volatile
        private var INSTANCE: FormStorage? = null

        fun getDatabase(): FormStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Rechecks under the lock so two threads that both saw null build only one
                // database.
                INSTANCE?.let { return it }
                // With destructive fallback, a version change that has no migration drops and
                // recreates the tables, losing stored rows.
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext, FormStorage::class.java, "form"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }

        val database: FormStorage
            /**
             * The property's own getter would also compile to getDatabase(), clashing with the
             * function above, so JvmName renames it.
             */
            @JvmName("database") get() = getDatabase()
    }
}
