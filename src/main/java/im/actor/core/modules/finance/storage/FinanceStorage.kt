/*
 * Room database file "finance" with four tables, reached through one process-wide instance that
 * getDatabase builds lazily. The database property delegates to getDatabase, and delete clears one
 * group from every table through its DAOs.
 */
package im.actor.core.modules.finance.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import im.actor.runtime.android.AndroidContext

/**
 * The finance groups' ledgers: transactions, sources, categories and tags, keyed by group and
 * message rid.
 */
@Database(
    entities = [TransactionModel::class, SourceModel::class, CategoryModel::class, TagModel::class],
    version = 1, exportSchema = false
)
@TypeConverters(FinanceTypeConverters::class)
abstract class FinanceStorage : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun sourceDao(): SourceDao
    abstract fun categoryDao(): CategoryDao
    abstract fun tagDao(): TagDao

    /**
     * Drops every row of the group.
     */
    fun delete(peerId: Int) {
        // There is one call per entity table, so a new entity added to the list needs its own
        // delete call here.
        transactionDao().deleteByPeer(peerId)
        sourceDao().deleteByPeer(peerId)
        categoryDao().deleteByPeer(peerId)
        tagDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: FinanceStorage? = null

        /**
         * The unlocked volatile read returns at once after the first build. The second check
         * inside the lock stops two threads from each building an instance.
         */
        fun getDatabase(): FinanceStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                INSTANCE?.let { return it }
                // A version change without a Migration drops and recreates all tables, so stored
                // rows are lost.
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext, FinanceStorage::class.java, "finance"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }

        val database: FinanceStorage
            /**
             * The plain getter name would clash on the JVM with getDatabase(), so Java callers see
             * database().
             */
            @JvmName("database") get() = getDatabase()
    }
}
