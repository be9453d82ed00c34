/*
 * Wraps each wallet server request in a Promise sent through context().api, and keeps the local
 * wallet-account table in step with server pushes. Some calls hand back the whole response. Others
 * use map to unwrap it down to one field, such as a URL, a QR string, a transaction number or a
 * voucher reference. Only UpdateWalletChanged is accepted as an update, and handleUpdate rewrites
 * the stored accounts from it inside one storage transaction. The message hooks do nothing, and no
 * group shortcuts are offered.
 */
package im.actor.core.modules.wallet

import android.app.Activity
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.api.ApiWalletAccount
import im.actor.core.api.rpc.RequestChangeAccountDescription
import im.actor.core.api.rpc.RequestChangeVoucherStatus
import im.actor.core.api.rpc.RequestCheckAuthentication
import im.actor.core.api.rpc.RequestCheckPersonalInfo
import im.actor.core.api.rpc.RequestCloseAccount
import im.actor.core.api.rpc.RequestCreateThirdAccount
import im.actor.core.api.rpc.RequestCreateVoucher
import im.actor.core.api.rpc.RequestGetInfoByQrCode
import im.actor.core.api.rpc.RequestGetThirdAccounts
import im.actor.core.api.rpc.RequestGetVouchers
import im.actor.core.api.rpc.RequestGetWalletAccounts
import im.actor.core.api.rpc.RequestGetWalletQRCode
import im.actor.core.api.rpc.RequestGetWalletTransactionsEx
import im.actor.core.api.rpc.RequestGetWalletUserInfo
import im.actor.core.api.rpc.RequestNewWalletCharge
import im.actor.core.api.rpc.RequestSetWalletUserInfo
import im.actor.core.api.rpc.RequestTransferByUser
import im.actor.core.api.rpc.RequestTransferToBank
import im.actor.core.api.rpc.RequestWalletStartAuthentication
import im.actor.core.api.rpc.ResponseChangeAccountDescription
import im.actor.core.api.rpc.ResponseChangeVoucherStatus
import im.actor.core.api.rpc.ResponseCheckAuthentication
import im.actor.core.api.rpc.ResponseCheckPersonalInfo
import im.actor.core.api.rpc.ResponseCloseAccount
import im.actor.core.api.rpc.ResponseCreateThirdAccount
import im.actor.core.api.rpc.ResponseGetInfoByQrCode
import im.actor.core.api.rpc.ResponseVouchers
import im.actor.core.api.rpc.ResponseWalletStartAuthentication
import im.actor.core.api.rpc.ResponseWalletTransactionsEx
import im.actor.core.api.rpc.ResponseWalletUserInfo
import im.actor.core.api.updates.UpdateWalletChanged
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.core.network.parser.Update
import im.actor.runtime.promise.Promise

class WalletModuleAndroid(context: ModuleContext) : WalletModule(context) {
    //
    // Database
    //
    private val db: WalletStorage get() = WalletStorage.getDatabase()


    /**
     * The peer argument is ignored, so any call, including one with a null peer, runs db.delete()
     * on the whole wallet storage.
     */
    override fun delete(peer: Peer?) {
        db.delete()
    }

    //
    // Server
    //
    fun checkAuthentication(): Promise<ResponseCheckAuthentication> {
        // The raw response is returned unchanged; callers read the authentication result from it
        // themselves.
        return context().api(RequestCheckAuthentication())
    }

    fun getWalletAccounts(): Promise<List<ApiWalletAccount>> {
        // map drops the rest of the response, so callers get only the accounts list.
        return context().api(RequestGetWalletAccounts()).map { it.accounts }
    }

    /**
     * A property getter rather than a stored value, so every read sends a new request and yields a
     * new Promise; nothing is cached.
     */
    val walletUserInfo: Promise<ResponseWalletUserInfo>
        get() = context().api(RequestGetWalletUserInfo())

    fun setWalletUserInfo(
        firstName: String,
        lastName: String,
        nationalCode: String,
        shebaCode: String,
        cardNumber: String
    ): Promise<ResponseWalletUserInfo> {
        // The five strings are passed by position in the request constructor's order, so swapping
        // two of them would still compile but send the wrong fields.
        return context().api(RequestSetWalletUserInfo(firstName, lastName, nationalCode, shebaCode, cardNumber))
    }

    /**
     * Opens a wallet account held by the group groupId, paid from the user's wallet.
     */
    fun createThirdAccount(groupId: Long, title: String, currency: String, description: String): Promise<ResponseCreateThirdAccount> {
        return context().api(RequestCreateThirdAccount(groupId, title, currency, description))
    }

    fun getThirdAccounts(groupId: Long): Promise<List<ApiWalletAccount>> {
        // This is the same unwrapping as getWalletAccounts, but the list is scoped to the given
        // group.
        return context().api(RequestGetThirdAccounts(groupId)).map { it.accounts }
    }

    /**
     * The groupId is sent as is, and the raw response is handed back to the caller.
     */
    fun closeAccount(groupId: Long): Promise<ResponseCloseAccount> {
        return context().api(RequestCloseAccount(groupId))
    }

    fun changeAccountDescription(accountNumber: String, description: String): Promise<ResponseChangeAccountDescription> {
        return context().api(RequestChangeAccountDescription(accountNumber, description))
    }

    /**
     * Answers the payment gateway's page where the charge is paid.
     */
    fun newWalletCharge(tenantCode: String, username: String, amount: Long, description: String): Promise<String> {
        return context().api(RequestNewWalletCharge(tenantCode, username, amount, description)).map { it.url }
    }

    fun getWalletQRCode(currency: String): Promise<String> {
        // Only the qrCode string of the response reaches the caller; the currency picks which code
        // the server returns.
        return context().api(RequestGetWalletQRCode(currency)).map { it.qrCode }
    }

    fun getInfoByQrCode(qrCode: String): Promise<ResponseGetInfoByQrCode> {
        // Takes a scanned code string and returns the server's full response about it, with no
        // local parsing.
        return context().api(RequestGetInfoByQrCode(qrCode))
    }

    fun transferByUser(
        tenantCode: String, username: String, amount: Long, user: ApiUserOutPeer, description: String, currency: String, rid: Long
    ): Promise<String> {
        // rid is forwarded untouched inside the request, and the caller gets back only the
        // transactionNumber.
        return context().api(RequestTransferByUser(tenantCode, username, amount, user, description, currency, rid)).map { it.transactionNumber }
    }

    fun transferToBank(accountNumber: String, amount: Long, description: String, rid: Long): Promise<String> {
        // Like transferByUser, this passes rid through and unwraps to the transactionNumber.
        return context().api(RequestTransferToBank(accountNumber, amount, description, rid)).map { it.transactionNumber }
    }

    fun getWalletTransactionsEx(
        offset: Long, limit: Long, accountNumber: String?, descending: Boolean, deposits: Boolean, withdrawals: Boolean,
        failed: Boolean, startDate: Long?, endDate: Long?, voucherReference: String?, types: List<Long>
    ): Promise<ResponseWalletTransactionsEx> {
        // All paging and filter arguments are forwarded unchanged, in the constructor's order; the
        // nullable ones are passed as null when the caller gives null.
        return context().api(RequestGetWalletTransactionsEx(offset, limit, accountNumber, descending, deposits, withdrawals,
            failed, startDate, endDate, voucherReference, types))
    }

    fun getVouchers(
        offset: Long, limit: Long, reference: String?, name: String?, startDate: Long?, endDate: Long?, accountNumber: String?
    ): Promise<ResponseVouchers> {
        // offset and limit page the voucher list; the other filters are forwarded as given.
        return context().api(RequestGetVouchers(offset, limit, reference, name, startDate, endDate, accountNumber))
    }


    /**
     * Answers the new voucher's reference.
     */
    fun createVoucher(
        name: String, description: String, maximumUsage: Long?, fromEffectiveDate: Long?, toEffectiveDate: Long?,
        sumAmountTarget: Long?, amounts: List<Long>, currency: String, maxAmount: Long?, minAmount: Long?, accountNumber: String
    ): Promise<String> {
        return context().api(RequestCreateVoucher(name, description, maximumUsage, fromEffectiveDate, toEffectiveDate,
            sumAmountTarget, amounts, currency, maxAmount, minAmount, accountNumber)).map { it.reference }
    }

    fun changeVoucherStatus(reference: String, stateType: String): Promise<ResponseChangeVoucherStatus> {
        // The reference and stateType strings go to the server unchecked; the raw response is
        // returned.
        return context().api(RequestChangeVoucherStatus(reference, stateType))
    }

    fun startAuthentication(nationalCode: String, birthday: String): Promise<ResponseWalletStartAuthentication> {
        return context().api(RequestWalletStartAuthentication(nationalCode, birthday))
    }

    fun checkPersonalInfo(serial: String): Promise<ResponseCheckPersonalInfo> {
        return context().api(RequestCheckPersonalInfo(serial))
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        // An empty array means the wallet adds no shortcuts to any group screen.
        return arrayOf()
    }

    override fun isSupportedUpdate(update: Update?): Boolean {
        // This is the only filter on incoming updates; handleUpdate's cast depends on it.
        return update is UpdateWalletChanged
    }

    /**
     * Each update replaces the full account list. Old rows are deleted first so accounts missing
     * from the update do not linger, and an empty list leaves the table empty; both in one
     * transaction, so an account's screen never sees it missing in between.
     */
    override fun handleUpdate(update: Update) {
        super.handleUpdate(update)
        // The cast assumes the update already passed isSupportedUpdate; any other Update type here
        // would throw ClassCastException. super.handleUpdate runs before the table is rewritten.
        db.runInTransaction { replace(update as UpdateWalletChanged) }
    }

    private fun replace(update: UpdateWalletChanged) {
        db.walletAccountDao().delete()
        db.walletAccountDao().insertOrUpdate(update.accounts.map {
            // Fields are copied by position into WalletAccountModel's constructor, so their order
            // must match that constructor's parameter order.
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
     * The wallet reacts to no service messages; this hook and the message hooks below are empty.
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
