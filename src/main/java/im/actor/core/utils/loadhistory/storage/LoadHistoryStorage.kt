/*
 * One Room database holds the message load history, file download history and downloaded part
 * tables, and its three DAOs give access to them. The database is built lazily through database
 * from the application context, and that one instance is then shared.
 */
package im.actor.core.utils.loadhistory.storage

import androidx.room.Database
import androidx.room.Room.databaseBuilder
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryDao
import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryModel
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartDao
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartModel
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryDao
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryModel
import im.actor.runtime.android.AndroidContext

@Database(
        entities = [
            MessageLoadHistoryModel::class,
            FileDownloadHistoryModel::class,
            FileDownloadedPartModel::class
        ],
        version = 5,
        exportSchema = true
        )
@TypeConverters(LoadHistoryTypeConverters::class)
abstract class LoadHistoryStorage: RoomDatabase() {

    abstract val messageLoadHistoryDao: MessageLoadHistoryDao

    abstract val fileDownloadHistoryDao: FileDownloadHistoryDao

    abstract val fileDownloadedPartDao: FileDownloadedPartDao

    companion object {

        /**
         * Volatile makes an instance finished by one thread visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: LoadHistoryStorage? = null

        val database: LoadHistoryStorage get() =
            INSTANCE ?: synchronized(this) {
                // Checking again inside the lock stops two threads that both passed the first
                // check from building two databases. With destructive migration, a version change
                // that has no migration drops the tables and recreates them empty.
                INSTANCE ?: databaseBuilder(
                        AndroidContext.getContext().applicationContext,
                        LoadHistoryStorage::class.java,
                        "load_history"
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                    .also { INSTANCE = it }
            }

    }
}
