package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A voucher's screen: the voucher asked again on each refresh, and the paged transactions paid
 * with it.
 */
class VoucherDetailViewModel : WalletTransactionViewModel() {
    private val getVoucher = MutableLiveData(Event(true))
    val shouldGetVoucher: LiveData<Event<Boolean>> get() = getVoucher

    fun refreshRequestGetVoucher() {
        getVoucher.value = Event(true)
    }

    fun initPaging(accountNumber: String?, reference: String) {
        initPaging(accountNumber, FilterTransactionField(null, reference, null))
    }
}
