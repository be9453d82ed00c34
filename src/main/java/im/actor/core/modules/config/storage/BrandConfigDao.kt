/*
 * Room access to the brand config kept in the brand_config table: writes replace the row with the
 * same id, the reads all ask for id 1, and delete empties the table.
 */
package im.actor.core.modules.config.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The single brand config row (id 1) of the brand_config table.
 */
@Dao
interface BrandConfigDao {

    /**
     * A row with the same id is overwritten rather than refused.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(config: BrandConfigModel)

    @Query("delete from brand_config")
    fun delete()

    /**
     * Null when there is no row with id 1, for example after delete.
     */
    @Query("select * from brand_config where id=1")
    suspend fun getAsync(): BrandConfigModel?

    @Query("select * from brand_config where id=1")
    fun get(): BrandConfigModel?

    @Query("select * from brand_config where id=1")
    fun getLive(): LiveData<BrandConfigModel>
}
