package im.actor.core.modules.wallet.view.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.sdk.R
import kotlinx.coroutines.launch

/**
 * How a voucher is priced: one fixed price, any price between a least and a most, or one of a
 * list of prices.
 */
enum class PriceType {
    FIXED,
    OPTIONAL,
    SELECTIVE
}

/**
 * How often a voucher is paid: once, without limit up to a sum, or a number of times up to a sum.
 */
enum class PaymentType {
    ONETIME,
    UNLIMITED,
    LIMITED
}

/**
 * What is wrong with a voucher's form, with the text to show.
 */
sealed class ErrorType(@StringRes val error: Int) {
    class EmptyTitle(error: Int) : ErrorType(error)
    class MinPrice(error: Int) : ErrorType(error)
    class MaxPrice(error: Int) : ErrorType(error)
    class FixedPrice(error: Int) : ErrorType(error)
    class SelectivePrice(error: Int) : ErrorType(error)
    class EmptyCountPayment(error: Int) : ErrorType(error)
    class SumAmount(error: Int, val paymentType: PaymentType) : ErrorType(error)
    class Date(error: Int) : ErrorType(error)
}

/**
 * A voucher as the form gives it, ready for RequestCreateVoucher.
 */
data class InputVoucher(
    val title: String,
    val description: String,
    val maximumUsage: Long?,
    val fromEffectiveDate: Long?,
    val toEffectiveDate: Long?,
    val sumAmountTarget: Long?,
    val amounts: List<Long>,
    val currencyCode: String,
    val maxAmount: Long?,
    val minAmount: Long?,
    val accountNumber: String
)

/**
 * The voucher form: its price and payment types, the selective prices, each payment type's
 * dates, and the checks made on submit. The voucher is paid into the user's main account.
 */
class CreateVoucherViewModel : ViewModel() {
    private val _priceType = MutableLiveData<PriceType?>(PriceType.FIXED)
    private val _paymentType = MutableLiveData<PaymentType?>(PaymentType.ONETIME)
    private val _selectiveAmountList = MutableLiveData<List<Long>?>(emptyList())
    private val _validationError = MutableLiveData<ErrorType?>()

    val priceType: LiveData<PriceType?> get() = _priceType
    val paymentType: LiveData<PaymentType?> get() = _paymentType
    val selectiveAmountList: LiveData<List<Long>?> get() = _selectiveAmountList
    val validationError: LiveData<ErrorType?> get() = _validationError

    var currencyCode = "IRR"
        private set
    private var accountNumber = ""

    private val today = System.currentTimeMillis()
    var fromDateOneTime = today
        private set
    var toDateOneTime = today + MONTH
        private set
    var fromDateUnlimited = today
        private set
    var toDateUnlimited = today + MONTH
        private set
    var fromDateLimited = today
        private set
    var toDateLimited = today + MONTH
        private set

    init {
        viewModelScope.launch {
            WalletStorage.getDatabase().walletAccountDao().getAll().firstOrNull { it.type == "MAIN" }?.let {
                currencyCode = it.currencyCode
                accountNumber = it.accountNumber
            }
        }
    }

    fun changePriceType(type: PriceType) {
        _priceType.value = type
    }

    fun changePaymentType(type: PaymentType) {
        _paymentType.value = type
    }

    /**
     * Adds a price to the selective list; a zero or repeated one is refused.
     */
    fun addSelectiveAmount(price: String): Boolean {
        val amount = price.toLongOrNull() ?: 0L
        val list = _selectiveAmountList.value.orEmpty()
        if (amount <= 0L || list.contains(amount)) {
            _validationError.value = ErrorType.SelectivePrice(R.string.wallet_voucher_error_price)
            return false
        }
        _selectiveAmountList.value = list + amount
        return true
    }

    fun removeSelectiveAmount(amount: Long) {
        _selectiveAmountList.value = _selectiveAmountList.value.orEmpty() - amount
    }

    fun changeOrderSelectiveAmount(list: List<Long>) {
        _selectiveAmountList.value = ArrayList(list)
    }

    /**
     * The start date of the payment type shown; refused (null) after its end date.
     */
    fun setFromDate(time: Long): Long? {
        if (time > toDate()) {
            _validationError.value = ErrorType.Date(R.string.wallet_filter_date_error)
            return null
        }
        when (_paymentType.value) {
            PaymentType.UNLIMITED -> fromDateUnlimited = time
            PaymentType.LIMITED -> fromDateLimited = time
            else -> fromDateOneTime = time
        }
        return time
    }

    /**
     * The end date of the payment type shown; refused (null) before its start date.
     */
    fun setToDate(time: Long): Long? {
        if (time < fromDate()) {
            _validationError.value = ErrorType.Date(R.string.wallet_filter_date_error)
            return null
        }
        when (_paymentType.value) {
            PaymentType.UNLIMITED -> toDateUnlimited = time
            PaymentType.LIMITED -> toDateLimited = time
            else -> toDateOneTime = time
        }
        return time
    }

    private fun fromDate() = when (_paymentType.value) {
        PaymentType.UNLIMITED -> fromDateUnlimited
        PaymentType.LIMITED -> fromDateLimited
        else -> fromDateOneTime
    }

    private fun toDate() = when (_paymentType.value) {
        PaymentType.UNLIMITED -> toDateUnlimited
        PaymentType.LIMITED -> toDateLimited
        else -> toDateOneTime
    }

    /**
     * The voucher the form describes, or null with the first error found.
     */
    fun submit(
        title: String, description: String, fixedPrice: String, minPrice: String, maxPrice: String,
        ceilingPaymentUnlimited: String, ceilingPaymentMultiple: String, numberPayment: String
    ): InputVoucher? {
        _validationError.value = null
        fun fail(error: ErrorType): InputVoucher? {
            _validationError.value = error
            return null
        }
        if (title.isBlank()) return fail(ErrorType.EmptyTitle(R.string.error_can_not_be_empty))
        var amounts: List<Long> = emptyList()
        var min: Long? = null
        var max: Long? = null
        when (_priceType.value) {
            PriceType.OPTIONAL -> {
                min = minPrice.toLongOrNull()?.takeIf { it > 0 } ?: return fail(ErrorType.MinPrice(R.string.wallet_voucher_error_price))
                max = maxPrice.toLongOrNull()?.takeIf { it >= min } ?: return fail(ErrorType.MaxPrice(R.string.wallet_voucher_error_price))
            }
            PriceType.SELECTIVE -> {
                amounts = _selectiveAmountList.value.orEmpty()
                if (amounts.isEmpty()) return fail(ErrorType.SelectivePrice(R.string.wallet_voucher_error_price))
            }
            else -> amounts = listOf(fixedPrice.toLongOrNull()?.takeIf { it > 0 }
                ?: return fail(ErrorType.FixedPrice(R.string.wallet_voucher_error_price)))
        }
        val payment = _paymentType.value ?: PaymentType.ONETIME
        var usage: Long? = null
        var sum: Long? = null
        when (payment) {
            PaymentType.ONETIME -> usage = 1
            PaymentType.UNLIMITED -> sum = ceilingPaymentUnlimited.toLongOrNull()?.takeIf { it > 0 }
            PaymentType.LIMITED -> {
                usage = numberPayment.replace(",", "").toLongOrNull()?.takeIf { it > 0 }
                    ?: return fail(ErrorType.EmptyCountPayment(R.string.error_can_not_be_empty))
                sum = ceilingPaymentMultiple.toLongOrNull()?.takeIf { it > 0 }
            }
        }
        if (sum != null && sum < (amounts.minOrNull() ?: min ?: 0L)) {
            return fail(ErrorType.SumAmount(R.string.wallet_voucher_error_price, payment))
        }
        return InputVoucher(title.trim(), description.trim(), usage, fromDate(), toDate(), sum, amounts, currencyCode,
            max, min, accountNumber)
    }

    companion object {
        private const val MONTH = 30 * 24 * 60 * 60 * 1000L
    }
}
