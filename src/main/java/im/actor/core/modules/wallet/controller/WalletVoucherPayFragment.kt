/*
 * Shows a voucher reached by a QR reference and pays it from the user's first wallet account.
 * onCreate reads the reference and an optional serialized voucher from the activity intent.
 * onViewCreated creates the view model, then loadVoucherData loads the accounts, renders the QR
 * and binds the voucher, taking it from the intent or fetching it by reference. The next menu item
 * runs payVoucher, which reads the amount bindData set up (spinner index or typed value), checks
 * it against the bounds and sends the transfer. selectedAmountPosition and the rid/amount pair
 * carry state between these calls.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.api.rpc.ResponseGetInfoByQrCode
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.VoucherPaySuccessDialogBinding
import im.actor.sdk.databinding.WalletVoucherPayFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import im.actor.core.modules.form.util.Formatter as FormFormatter

class WalletVoucherPayFragment : BaseViewBindingFragment<WalletVoucherPayFragmentBinding>() {
    /**
     * Empty until loadVoucherData fills it; while empty, payVoucher only shows a generic error.
     */
    private var walletAccounts: List<WalletAccountModel>
    private lateinit var reference: String
    /**
     * Stays null when the intent bytes fail to parse; loadVoucherData then fetches it by
     * reference.
     */
    private var voucher: ResponseGetInfoByQrCode? = null
    /**
     * Index into voucher.amounts, written by the spinner listener; it stays 0 when there is a
     * single fixed amount, so amounts[0] is paid.
     */
    private var selectedAmountPosition: Int = 0
    private lateinit var walletViewModel: WalletViewModel
    /**
     * Replaced in payVoucher whenever the amount differs from transactionRidAmount.
     */
    private var transactionRid = RandomUtils.nextRid()
    /**
     * Starts null, so the first payment attempt always draws a fresh rid.
     */
    private var transactionRidAmount: Long? = null

    companion object {
        /**
         * Keys of the intent extras read in onCreate.
         */
        private const val PARAM_REFERENCE = "PARAM_1"
        private const val PARAM_DATA = "PARAM_2"
    }

    init {
        // Needed for onCreateOptionsMenu to be called, which adds the next item that triggers
        // payment.
        setHasOptionsMenu(true)
        walletAccounts = emptyList()
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_voucher_pay_title)

        // A missing extra becomes an empty string, which the blank check below then rejects.
        reference = requireActivity().intent.getStringExtra(PARAM_REFERENCE) ?: ""
        val data = requireActivity().intent.getByteArrayExtra(PARAM_DATA)
        // Any parse exception is swallowed, leaving voucher null so the fetch path is used later.
        try {
            voucher = ResponseGetInfoByQrCode.fromBytes(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (reference.isBlank()) {
            finishActivity()
        }

        // Opening the screen while the connection is still being set up closes it, because both
        // loading and paying need the server.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletVoucherPayFragmentBinding {
        return WalletVoucherPayFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so it survives configuration changes together with it.
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        loadVoucherData()
    }

    private fun loadVoucherData() {
        // Runs in the view lifecycle scope on the main thread, so the coroutine is cancelled with
        // the view and may touch binding directly.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            walletAccounts = walletViewModel.getWalletAccounts()
            // Without an account nothing is rendered or bound; bindData relies on this check
            // because it indexes walletAccounts[0].
            if (walletAccounts.isEmpty()) {
                return@launch
            }

            LayoutUtil.renderQR(requireActivity(), reference, binding.voucherPayQrIV)

            if (voucher != null) {
                bindData(voucher!!)
            } else {
                // On failure the screen cannot show anything useful, so it reports an error and
                // closes.
                execute(
                    ActorSDKMessenger.messenger().moduleContext.walletModule.getInfoByQrCode(reference)
                )
                    .then { result: ResponseGetInfoByQrCode ->
                        voucher = result
                        bindData(result)
                    }
                    .failure {
                        toast(R.string.error)
                        finishActivity()
                    }
            }
        }
    }

    /**
     * Fills every label from the voucher and chooses the amount input; later payVoucher reads
     * whichever input this left in use.
     */
    private fun bindData(voucherDetail: ResponseGetInfoByQrCode) {
        binding.voucherPayNameTV.text = voucherDetail.name
        binding.voucherPayDescriptionTV.text = voucherDetail.description
        binding.voucherPayNumberTV.text =
            getString(R.string.wallet_voucher_number, LayoutUtil.formatNumber(voucherDetail.reference))

        // Both branches dereference fromEffectiveDate with !!, so it must be present;
        // toEffectiveDate only chooses between a closed range and an open start date.
        if (voucherDetail.toEffectiveDate != null) {
            binding.voucherPayExpireTV.text = getString(
                R.string.wallet_voucher_validity,
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(voucherDetail.fromEffectiveDate!!),
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(voucherDetail.toEffectiveDate!!)
            )
        } else {
            binding.voucherPayExpireTV.text = getString(
                R.string.wallet_voucher_validity_from,
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(voucherDetail.fromEffectiveDate!!)
            )
        }

        val currency = Currency.valueOf(voucherDetail.currency)
        val currencyTitle = Formatter.getCurrencyTitle(currency)

        // A non-empty amounts list means fixed amounts; otherwise the free-entry layout is shown
        // with bound text. For example amounts [5000] hides both inputs and shows one amount,
        // while [1000, 5000, 2000] fills a three-entry spinner and shows the range 1000 to 5000.
        binding.voucherPayAmountTV.text = when {
            voucherDetail.amounts.isNotEmpty() -> {
                if (voucherDetail.amounts.size == 1) {
                    binding.voucherPayAmountLL.gone()
                    binding.voucherPayAmountSP.gone()
                    getString(
                        R.string.wallet_voucher_amount,
                        FormFormatter.getSeparatedString(LayoutUtil.formatNumber("${voucherDetail.amounts[0]}"), false),
                        currencyTitle
                    )
                } else {
                    binding.voucherPayAmountLL.gone()
                    binding.voucherPayAmountSP.visible()
                    binding.voucherPayAmountSP.adapter = ArrayAdapter(
                        requireContext(), R.layout.support_simple_spinner_dropdown_item,
                        voucherDetail.amounts.map {
                            getString(
                                R.string.wallet_voucher_price_with_currency,
                                LayoutUtil.formatNumber("$it"),
                                currencyTitle
                            )
                        }
                    )
                    // Adapter entries come from amounts.map in the same order, so the selected
                    // position indexes amounts directly.
                    binding.voucherPayAmountSP.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                selectPosition: Int,
                                id: Long
                            ) {
                                selectedAmountPosition = selectPosition
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }

                    // Range text for the list uses its smallest and largest entries, whatever
                    // their order in the list.
                    LayoutUtil.formatNumber(
                        getString(
                            R.string.wallet_voucher_amount_range,
                            FormFormatter.getSeparatedString("${voucherDetail.amounts.minOrNull()}", false),
                            currencyTitle,
                            FormFormatter.getSeparatedString("${voucherDetail.amounts.maxOrNull()}", false),
                            currencyTitle
                        )
                    )
                }
            }

            // From here on voucherPayAmountLL is visible, so payVoucher reads the typed value.
            voucherDetail.minAmount != null && voucherDetail.maxAmount != null -> {
                binding.voucherPayAmountLL.visible()
                binding.voucherPayAmountSP.gone()

                getString(
                    R.string.wallet_voucher_amount_range,
                    FormFormatter.getSeparatedString(LayoutUtil.formatNumber("${voucherDetail.minAmount}"), false),
                    currencyTitle,
                    FormFormatter.getSeparatedString(LayoutUtil.formatNumber("${voucherDetail.maxAmount}"), false),
                    currencyTitle
                )
            }

            voucherDetail.minAmount != null -> {
                binding.voucherPayAmountLL.visible()
                binding.voucherPayAmountSP.gone()

                getString(
                    R.string.wallet_voucher_amount_range_from,
                    FormFormatter.getSeparatedString(LayoutUtil.formatNumber("${voucherDetail.minAmount}"), false),
                    currencyTitle
                )
            }

            voucherDetail.maxAmount != null -> {
                binding.voucherPayAmountLL.visible()
                binding.voucherPayAmountSP.gone()

                getString(
                    R.string.wallet_voucher_amount_range_to,
                    FormFormatter.getSeparatedString(LayoutUtil.formatNumber("${voucherDetail.maxAmount}"), false),
                    currencyTitle
                )
            }
            else -> {
                // No limits at all leaves the text empty, which the check below turns into a
                // hidden view.
                binding.voucherPayAmountLL.visible()
                binding.voucherPayAmountSP.gone()
                ""
            }
        }
        if (binding.voucherPayAmountTV.text.isBlank()) {
            binding.voucherPayAmountTV.gone()
        } else {
            binding.voucherPayAmountTV.visible()
        }

        // The first account is labelled with the main account name.
        val walletName = getString(R.string.wallet_main_account)
        binding.voucherPayWalletNameTV.text = getString(R.string.wallet_voucher_pay_from, walletName)
        binding.voucherPayWalletAccountNumberTV.text =
            getString(R.string.wallet_account_number, LayoutUtil.formatNumber(walletAccounts[0].accountNumber))

        // The balance is shown with the voucher's currency title.
        binding.voucherPayWalletBalanceTV.text = getString(
            R.string.wallet_pay_qr_balance,
            FormFormatter.getSeparatedString(LayoutUtil.formatNumber("${walletAccounts[0].balance}"), false),
            currencyTitle
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the next item is handled here; others fall through to the superclass.
        if (item.itemId == R.id.next) {
            payVoucher()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks connection, loaded data and voucher state before any transfer, then validates the
     * amount and sends the request.
     */
    private fun payVoucher() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (walletAccounts.isNotEmpty() && voucher != null) {
            // States are compared by the enum constant names against the stateType string.
            if (voucher!!.stateType == WalletConstants.Companion.VoucherTypes.PENDING.name) {
                toast(R.string.wallet_voucher_payment_error_disable)
                return
            }

            if (voucher!!.stateType == WalletConstants.Companion.VoucherTypes.DONE.name) {
                toast(R.string.wallet_voucher_payment_error_done)
                return
            }

            val account = walletAccounts[0]
            // Fixed amounts take the spinner choice; otherwise the typed value is converted to a
            // Long.
            val amount = if (voucher!!.amounts.isNotEmpty()) {
                voucher!!.amounts[selectedAmountPosition]
            } else {
                binding.voucherPayAmountET.value.toLong()
            }

            // Missing bounds fall back to 1000 and 500000000. For example, with minAmount null,
            // maxAmount 20000 and an amount of 500, the range is 1000..20000 and the range error
            // toast shows 1000 and 20000. Fixed amounts are checked against the same range.
            val minAmount = voucher!!.minAmount ?: 1000L
            val maxAmount = voucher!!.maxAmount ?: 500000000L
            if (amount in minAmount..maxAmount) {
                // The same rid is reused on repeated taps of next for the same amount, so the
                // server sees them as one transfer; a new amount draws a new rid.
                if (transactionRidAmount != amount) {
                    transactionRid = RandomUtils.nextRid()
                    transactionRidAmount = amount
                }
                // Arguments are the first account's tenant code and username, the amount, the
                // voucher reference, an empty string and the rid chosen above.
                execute(
                    ActorSDKMessenger.messenger().moduleContext.walletModule.transferByQRCode(
                        account.tenantCode,
                        account.username,
                        amount,
                        reference,
                        "",
                        transactionRid
                    )
                )
                    .then { transactionNumber ->
                        val dialogBinding = VoucherPaySuccessDialogBinding.inflate(layoutInflater)
                        // The result value of the transfer is shown as the transaction number.
                        dialogBinding.voucherPaySuccessDialogTransactionTV.text =
                            getString(R.string.wallet_transaction_number, LayoutUtil.formatNumber(transactionNumber))

                        // The time shown is the device clock when the success response arrives.
                        dialogBinding.voucherPaySuccessDialogDateTimeTV.text = getString(
                            R.string.wallet_voucher_date,
                            ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(
                                Calendar.getInstance().timeInMillis
                            )
                        )

                        // Not cancelable, so the OK button is the only way out, and it also closes
                        // the activity.
                        val alert = AlertDialog.Builder(requireContext())
                            .setCancelable(false)
                            .setView(dialogBinding.root)
                            .showSafe()

                        dialogBinding.voucherPaySuccessDialogOkBT.setOnClickListener {
                            // Safe call because the result of showSafe is nullable.
                            alert?.dismiss()
                            finishActivity()
                        }
                    }
                    .failure { throwable ->
                        throwable.printStackTrace()
                        // The error text is looked up by the RPC tag; any other throwable passes a
                        // null tag.
                        toast(WalletConstants.getWalletErrorText((throwable as? RpcException)?.tag, requireContext()))
                    }
            } else {
                toast(
                    getString(
                        R.string.wallet_voucher_amount_range_error,
                        FormFormatter.getSeparatedString(LayoutUtil.formatNumber("$minAmount"), false),
                        FormFormatter.getSeparatedString(LayoutUtil.formatNumber("$maxAmount"), false)
                    )
                )
            }
        } else {
            // Reached when accounts are empty or the voucher is still null, for instance when next
            // is pressed before loading ends.
            toast(R.string.error)
        }
    }
}
