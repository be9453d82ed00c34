package im.actor.core.modules.wallet

import android.app.Activity
import im.actor.core.api.ApiWalletAccount
import im.actor.core.api.rpc.RequestCheckAuthentication
import im.actor.core.api.rpc.RequestCreateThirdAccount
import im.actor.core.api.rpc.RequestGetWalletAccounts
import im.actor.core.api.rpc.RequestGetWalletUserInfo
import im.actor.core.api.rpc.RequestSetWalletUserInfo
import im.actor.core.api.rpc.ResponseCheckAuthentication
import im.actor.core.api.rpc.ResponseCreateThirdAccount
import im.actor.core.api.rpc.ResponseWalletUserInfo
import im.actor.core.api.updates.UpdateWalletChanged
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.core.network.parser.Update
import im.actor.runtime.promise.Promise

/**
 * No storage is handed to the base module; wallet data is kept in WalletStorage instead.
 */
class WalletModuleAndroid(context: ModuleContext) : EntityModule<EntityStorage?>(context, null, EntityStorage::class.java) {
    //
    // Database
    //
    private val db: WalletStorage get() = WalletStorage.getDatabase()


    /**
     * The peer is ignored, so every call clears the whole wallet database.
     */
    override fun delete(peer: Peer?) {
        db.delete()
    }

    //
    // Server
    //
    fun checkAuthentication(): Promise<ResponseCheckAuthentication> {
        return context().api(RequestCheckAuthentication())
    }

    fun getWalletAccounts(): Promise<List<ApiWalletAccount>> {
        return context().api(RequestGetWalletAccounts()).map { it.accounts }
    }

    fun getWalletUserInfo(): Promise<ResponseWalletUserInfo> {
        return context().api(RequestGetWalletUserInfo())
    }

    fun setWalletUserInfo(
        firstName: String,
        lastName: String,
        nationalCode: String,
        shebaCode: String,
        cardNumber: String
    ): Promise<ResponseWalletUserInfo> {
        return context().api(RequestSetWalletUserInfo(firstName, lastName, nationalCode, shebaCode, cardNumber))
    }

    /**
     * Opens a wallet account held by the group groupId, paid from the user's wallet.
     */
    fun createThirdAccount(groupId: Long, title: String, currency: String, description: String): Promise<ResponseCreateThirdAccount> {
        return context().api(RequestCreateThirdAccount(groupId, title, currency, description))
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }

    override fun isSupportedUpdate(update: Update?): Boolean {
        return update is UpdateWalletChanged
    }

    /**
     * Each update replaces the full account list. Old rows are deleted first so accounts missing
     * from the update do not linger, and an empty list leaves the table empty.
     */
    override fun handleUpdate(update: Update) {
        super.handleUpdate(update)
        db.walletAccountDao().delete()
        // Assumes the update passed isSupportedUpdate; any other type throws ClassCastException
        // here.
        db.walletAccountDao().insertOrUpdate((update as UpdateWalletChanged).accounts.map {
            WalletAccountModel(
                it.tenantName,
                it.tenantCode,
                it.username,
                it.accountNumber,
                it.currencyCode,
                it.status,
                it.balance,
                it.description,
                it.type
            )
        })
    }

    /**
     * No-op. This module does nothing for service content, message changes or deletions.
     */
    override fun act(
        peer: Peer,
        senderUid: Int,
        date: Long,
        rid: Long,
        content: ServiceContent,
        isLoading: Boolean
    ) {
    }

    override fun updateMessage(
        peer: Peer,
        message: Message,
        rawJson: String,
        type: ChangeType
    ) {
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {

    }
}
