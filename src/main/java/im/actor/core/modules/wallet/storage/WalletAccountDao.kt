/*
 * Room queries on the wallet_accounts table, whose rows are keyed by account number together with
 * tenant code. The LiveData queries run again whenever that table changes; the suspend ones read
 * it once.
 */
package im.actor.core.modules.wallet.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WalletAccountDao {

    /**
     * A row with the same account number and tenant replaces the stored one, and the whole list is
     * written in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(accounts: List<WalletAccountModel>)

    @Query("delete from wallet_accounts")
    fun delete()

    @Query("select * from wallet_accounts")
    suspend fun getAll(): List<WalletAccountModel>

    @Query("select * from wallet_accounts")
    fun getAllLive(): LiveData<List<WalletAccountModel>>

    /**
     * Emits null while no row matches the pair.
     */
    @Query("select * from wallet_accounts where accountNumber = :accountNumber and tenantCode = :tenantCode")
    fun getLive(accountNumber: String, tenantCode: String): LiveData<WalletAccountModel>

    @Query("select * from wallet_accounts where accountNumber = :accountNumber and tenantCode = :tenantCode")
    suspend fun get(accountNumber: String?, tenantCode: String?): WalletAccountModel?
}
