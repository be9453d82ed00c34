/*
 * Holds the single Room database named showcase, with four entity tables, and hands out its DAOs.
 * database builds it on first access and returns that same instance afterwards.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

@Database(entities = arrayOf(ShowcaseModel::class, RowModel::class, RowItemModel::class,SSOModel::class), version = 3)
public abstract class ShowcaseStorage : RoomDatabase() {

    abstract fun showcaseDao(): ShowcaseDao
    abstract fun rowDao(): RowDao
    abstract fun rowItemDao(): RowItemDao
    abstract fun ssoDao(): SSODao

    /**
     * Removes the peer's showcase, row and row-item data, but ssoDao().deleteAll() takes no peer,
     * so every SSO row is removed too.
     */
    fun delete(peerId: Long) {
        showcaseDao().deleteByPeer(peerId)
        rowDao().deleteByPeer(peerId)
        rowItemDao().deleteAll(peerId)
        ssoDao().deleteAll()
    }

    companion object {

        @Volatile
        private var INSTANCE: ShowcaseStorage? = null

        val database: ShowcaseStorage
            get() {
                // The unlocked read avoids locking once the database is built, and the second
                // check inside synchronized stops two threads from both building one; @Volatile
                // makes the stored instance visible across threads.
                val tempInstance = INSTANCE
                if (tempInstance != null) {
                    return tempInstance
                }
                synchronized(this) {
                    val existing = INSTANCE
                    if (existing != null) {
                        return existing
                    }
                    // With no migrations given, a version change drops and recreates the tables,
                    // losing their stored data.
                    val instance = Room.databaseBuilder(
                        AndroidContext.getContext().applicationContext,
                        ShowcaseStorage::class.java,
                        "showcase"
                    ).fallbackToDestructiveMigration().build()
                    INSTANCE = instance
                    return instance
                }
            }
    }
}
