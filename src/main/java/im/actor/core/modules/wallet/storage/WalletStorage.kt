/*
 * A single Room database named "wallet", holding the wallet_accounts table. getDatabase builds it
 * lazily with the application context, once per process, using double-checked locking. A schema
 * version change without a migration drops the stored accounts instead of failing.
 */
package im.actor.core.modules.wallet.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

/**
 * The user's wallet accounts, as the server last sent them.
 */
@Database(entities = [WalletAccountModel::class], version = 1, exportSchema = false)
abstract class WalletStorage : RoomDatabase() {
    abstract fun walletAccountDao(): WalletAccountDao

    /**
     * Clears every table.
     */
    fun delete() {
        // Must not be called on the main thread; Room's clearAllTables asserts this.
        clearAllTables()
    }

    companion object {
        @Volatile
        private var INSTANCE: WalletStorage? = null

        fun getDatabase(): WalletStorage {
            // Reads the volatile field once, so the usual path takes no lock.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Checks again under the lock so that two racing threads build only one database.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext, WalletStorage::class.java, "wallet"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }

        val database: WalletStorage
            /**
             * Without this name, the getter would compile to getDatabase() and clash with the
             * function above; Java callers call database().
             */
            @JvmName("database") get() = getDatabase()
    }
}
