/*
 * Reads and writes cached SSO tokens keyed by url. Inserting an existing url replaces its token
 * and expiry.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SSODao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(ssoModel: SSOModel)

    /**
     * Returns null when no row has that url.
     */
    @Query("SELECT * FROM sso WHERE url = :url")
    suspend fun get(url: String): SSOModel?

    @Query("DELETE FROM sso")
    fun deleteAll()
}
