package im.actor.core.modules.wallet

import androidx.room.RoomDatabase
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage
import kotlinx.coroutines.runBlocking
import org.junit.Before

/**
 * What the wallet tests share: the stand-in's gateway page, a signed-in user's main account as
 * the wallet's storage keeps it, and money put in through a charge that the test itself pays.
 */
abstract class WalletScreens : ModuleScreens() {

    override val db: RoomDatabase get() = WalletStorage.getDatabase()
    protected val wallet: WalletModuleAndroid get() = messenger.moduleContext.walletModule

    @Before
    fun gateway() {
        server.walletDesk().setGatewayUrl("http://127.0.0.1:${GATEWAY_PORT}/pay")
    }

    protected fun stored(): List<WalletAccountModel> = runBlocking { WalletStorage.getDatabase().walletAccountDao().getAll() }

    /**
     * The signed-in user's main account once the storage holds it with the balance.
     */
    protected fun main(balance: Long): WalletAccountModel {
        waitFor("the account with $balance") { stored().any { it.type == "MAIN" && it.balance == balance } }
        return stored().single { it.type == "MAIN" }
    }

    /**
     * Charges the user's main account with amount and pays it at the gateway (the test's own call);
     * the stored balance is then the given one.
     */
    protected fun charged(amount: Long, balance: Long = amount): WalletAccountModel {
        val account = await(wallet.getWalletAccounts()).single { it.type == "MAIN" }
        server.payCharge(await(wallet.newWalletCharge(account.tenantCode, account.username, amount, "test:")))
        return main(balance)
    }

    companion object {
        // The gateway stand-in's page is only opened in the browser, never fetched
        const val GATEWAY_PORT = 18352
    }
}
