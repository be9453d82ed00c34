/*
 * Gives the UI read access to the wallet accounts stored on the device and replaces them with
 * accounts received from the server. Reads go straight to the DAO from WalletStorage, either as
 * suspending one-shot queries or as LiveData that follows the stored rows. The write maps API
 * accounts to storage models and swaps the whole stored set at once.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.api.ApiWalletAccount
import im.actor.core.modules.wallet.storage.WalletAccountDao
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class WalletViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The DAO is taken from the shared WalletStorage database once, when the ViewModel is created.
     */
    private val walletAccountDao: WalletAccountDao = WalletStorage.database.walletAccountDao()

    suspend fun getWalletAccounts(): List<WalletAccountModel> {
        return walletAccountDao.getAll()
    }

    fun getWalletAccountsLive(): LiveData<List<WalletAccountModel>> {
        return walletAccountDao.getAllLive()
    }

    /**
     * The account the user's own code is for: the main one once the storage holds it.
     */
    val selectedWalletAccount: Flow<WalletAccountModel>
        get() = flow {
            // Queries all accounts once per collection. It prefers the first account whose type is
            // MAIN, else the first row, and emits nothing when no accounts are stored.
            walletAccountDao.getAll().let { list -> list.firstOrNull { it.type == "MAIN" } ?: list.firstOrNull() }?.let { emit(it) }
        }

    fun getWalletAccountLive(
        accountNumber: String,
        tenantCode: String,
    ): LiveData<WalletAccountModel> {
        return walletAccountDao.getLive(accountNumber, tenantCode)
    }

    suspend fun getWalletAccount(accountNumber: String?, tenantCode: String?): WalletAccountModel? {
        return walletAccountDao.get(accountNumber, tenantCode)
    }

    /**
     * Runs on GlobalScope rather than viewModelScope, so the write is not cancelled when the
     * ViewModel is cleared. Passing an empty list leaves no accounts stored.
     */
    fun insertOrUpdate(wallets: List<ApiWalletAccount>) {
        GlobalScope.launch {
            // The delete runs before the insert, so existing rows are gone before the new ones are
            // written; both in one transaction, so no observer sees the table empty in between.
            WalletStorage.database.runInTransaction {
                walletAccountDao.delete()
                walletAccountDao.insertOrUpdate(wallets.map { account ->
                    WalletAccountModel(
                        account.tenantName,
                        account.tenantCode,
                        account.username,
                        account.accountNumber,
                        account.currencyCode,
                        account.status,
                        account.balance,
                        account.description,
                        account.type
                    )
                })
            }
        }
    }
}
