/*
 * Provides one process-wide Room database file named survey, holding the submissions table, and
 * hands out its DAO. Callers reach it through getDatabase, which builds the database once and
 * reuses it.
 */
package im.actor.core.modules.survey.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

/**
 * The survey groups' submissions, keyed by group.
 */
@Database(entities = [SubmissionModel::class], version = 1, exportSchema = false)
abstract class SurveyStorage : RoomDatabase() {
    abstract fun submissionDao(): SubmissionDao

    companion object {
        @Volatile
        private var INSTANCE: SurveyStorage? = null

        fun getDatabase(): SurveyStorage {
            INSTANCE?.let { return it }
            // The first check skips locking once the database exists; the second check, inside the
            // lock, keeps two racing threads from building two databases.
            synchronized(this) {
                INSTANCE?.let { return it }
                // With fallbackToDestructiveMigration, a version change that has no migration
                // drops and recreates the table, so stored submissions are lost.
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext, SurveyStorage::class.java, "survey"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
