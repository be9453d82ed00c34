package im.actor.core.modules.config.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import im.actor.runtime.android.AndroidContext

@Database(entities = [BrandConfigModel::class], version = 11, exportSchema = false)
@TypeConverters(BrandConfigsConverter::class)
abstract class BrandConfigStorage : RoomDatabase() {
    abstract fun brandConfigDao(): BrandConfigDao

    companion object {
        @Volatile
        private var INSTANCE: BrandConfigStorage? = null

        @JvmStatic
        val database: BrandConfigStorage
            get() {
                // The cached instance is reused only while the "brand_config" file is still
                // listed. Otherwise a new database is built.
                if (INSTANCE != null && AndroidContext.getContext().databaseList().contains("brand_config")
                ) {
                    return INSTANCE!!
                }
                synchronized(this) {
                    INSTANCE?.let { if (AndroidContext.getContext().databaseList().contains("brand_config")) return it }
                    // With destructive fallback, a version change that has no migration drops the
                    // table and loses the stored config.
                    INSTANCE = Room.databaseBuilder(
                            AndroidContext.getContext().applicationContext,
                            BrandConfigStorage::class.java, "brand_config"
                    )
                            .fallbackToDestructiveMigration()
                            .build()
                    return INSTANCE!!
                }
            }
    }
}
