package im.actor.runtime.android.storage.divisionsStorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DivisionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(divisionModel: DivisionModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(divisionModels: List<DivisionModel>)

    @Query("SELECT * FROM divisions WHERE type = 1")
    fun getCountries(): List<DivisionModel>

    @Query("SELECT * FROM divisions WHERE parentId = :parentId AND type = :type")
    fun get(parentId: Int, type: Int): List<DivisionModel>

    /**
     * Ordered by type, so a chain of ids comes back from the country down.
     */
    @Query("SELECT * FROM divisions WHERE id IN (:ids) ORDER BY type")
    fun get(ids: List<Int>): List<DivisionModel>

    @Query("SELECT * FROM divisions WHERE id IN (:ids) ORDER BY type")
    suspend fun getSuspend(ids: List<Int>): List<DivisionModel>

    @Query("SELECT * FROM divisions WHERE parentId = :parentId")
    fun getByParent(parentId: Int): List<DivisionModel>

}
