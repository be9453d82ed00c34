/*
 * Shows one wallet voucher's details and its paged transaction history, using a reference and an
 * account number taken from the host activity's intent extras. Once the view exists, init wires up
 * the view model, an embedded forward sheet, pull-to-refresh, the QR image and the paging streams.
 * Voucher details are fetched only when the view model's shouldGetVoucher event emits true. The
 * response is kept in voucher, which then drives the render, the menu's enable/disable item,
 * sharing and status changes. After each successful fetch or status change, the options menu is
 * invalidated so onPrepareOptionsMenu can redraw the toggle item from the current voucher.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import im.actor.core.api.rpc.ResponseGetVoucher
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.VoucherContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter.getCurrencyTitle
import im.actor.core.modules.form.util.Formatter.getSeparatedString
import im.actor.core.modules.wallet.util.WalletConstants.Companion.VoucherTypes
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.WalletTransactionsAdapter
import im.actor.core.modules.wallet.view.viewmodel.VoucherDetailViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.WalletVoucherDetailFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.LayoutUtil.formatNumber
import im.actor.sdk.util.LayoutUtil.getEnglishString
import im.actor.sdk.util.LayoutUtil.renderQR
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Uses the base class for the view binding, the execute/then/failure promise helpers, toast,
 * setTitle and finishActivity; every view access below goes through binding.
 */
class WalletVoucherDetailFragment :
    BaseViewBindingFragment<WalletVoucherDetailFragmentBinding>() {

    init {
        // Without this flag the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called, so the voucher menu would never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletVoucherDetailFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return WalletVoucherDetailFragmentBinding.inflate(inflater, container, false)
    }

    private lateinit var voucherDetailViewModel: VoucherDetailViewModel
    private lateinit var walletTransactionsAdapter: WalletTransactionsAdapter
    /**
     * Set in onCreate from intent extras; a missing extra becomes an empty string rather than
     * leaving the lateinit unset.
     */
    private lateinit var reference: String
    private lateinit var accountNumber: String
    /**
     * Null until the first successful getVoucher; menu preparation, sharing and status toggling
     * all do nothing while it is null.
     */
    private var voucher: ResponseGetVoucher? = null
    /**
     * Assigned in init, either to the sheet restored by the child fragment manager or to a newly
     * added one.
     */
    private lateinit var forwardFragment: ForwardFragment

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_voucher_detail_title)
        // The voucher reference and the account number arrive as the extras PARAM_1 and PARAM_2 of
        // the hosting activity's intent.
        reference = requireActivity().intent.getStringExtra("PARAM_1") ?: ""
        accountNumber = requireActivity().intent.getStringExtra("PARAM_2") ?: ""
        // A blank reference or a blank account number closes the host, since both are needed for
        // the fetch, the QR and the paging query.
        if (reference.isBlank()) {
            finishActivity()
        } else if (accountNumber.isBlank()) {
            finishActivity()
        }
        // Also closes the host with a connection error toast while the messenger is still
        // connecting.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            finishActivity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The view model is scoped to this fragment, so its state survives configuration changes
        // along with the fragment.
        voucherDetailViewModel = ViewModelProvider(this)[VoucherDetailViewModel::class.java]
        // After recreation the restored sheet is reused, so a second one is not stacked over it.
        val restored = findWalletFragment()
        if (restored != null) {
            forwardFragment = restored
        } else {
            val fragment = ForwardFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("isForwardingVoucher", true)
            }
            forwardFragment = fragment
            // Committing now attaches the sheet synchronously, so findWalletFragment can find it
            // straight away; allowing state loss lets the commit go through even after state has
            // been saved.
            childFragmentManager.beginTransaction()
                .add(R.id.forwardSheet, forwardFragment)
                .commitNowAllowingStateLoss()
        }
        // The sheet stays hidden until shareVoucher shows it.
        gone(binding.forwardSheet)
        // A swipe raises a new voucher-fetch event and rebuilds the paging query. The spinner is
        // cleared at once here and then driven by the adapter's refresh load state in
        // subscribeObserverPagingData.
        binding.voucherDetailTransactionsSR.setOnRefreshListener {
            voucherDetailViewModel.refreshRequestGetVoucher()
            loadTransactionData()
            binding.voucherDetailTransactionsSR.isRefreshing = false
        }

        binding.voucherDetailAccountNumberTV.text =
            getString(
                R.string.wallet_account_number,
                formatNumber(accountNumber)
            )

        initTransactionRcy()
        // Draws the voucher reference into the QR image view.
        renderQR(
            requireActivity(),
            reference,
            binding.voucherDetailQrIV
        )
        // Paging is initialised before the collectors subscribe, so pagingDataFlow already
        // reflects this account and reference when collection starts.
        loadTransactionData()
        subscribeObserverShouldGetVoucher()
        subscribeObserverPagingData()
    }

    private fun initTransactionRcy() {
        walletTransactionsAdapter = WalletTransactionsAdapter()
        binding.voucherDetailTransactionsRV.apply {
            adapter = walletTransactionsAdapter
        }
        // Tapping a transaction opens its detail screen with the clicked item.
        walletTransactionsAdapter.setOnItemClicked {
            startActivity(WalletIntents.openTransactionDetail(requireActivity(), it))
        }
    }

    private fun subscribeObserverShouldGetVoucher() {
        voucherDetailViewModel.shouldGetVoucher.observe(viewLifecycleOwner) {
            // getContentIfNotHandled hands out each event only once, so observing again after view
            // recreation does not repeat a fetch that was already handled; a false value is
            // ignored.
            it.getContentIfNotHandled()?.let {
                if (it) {
                    getVoucher()
                }
            }
        }
    }

    /**
     * Fetches the voucher by reference through the wallet module; on failure, shows an error toast
     * and closes the host, since the screen has no content to show without the voucher.
     */
    private fun getVoucher() {
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.getVoucher(reference)
        ).then {
            updateUiVoucherData(it)
            // Rebuilds the menu so the enable/disable item picks up the newly stored voucher.
            requireActivity().invalidateOptionsMenu()
        }.failure {
            toast(R.string.error)
            finishActivity()
        }
    }

    /**
     * Stores the response first so later menu and share actions see it, then fills each text field
     * from it.
     */
    private fun updateUiVoucherData(responseGetVoucher: ResponseGetVoucher) {
        voucher = responseGetVoucher
        binding.voucherDetailNameTV.text = responseGetVoucher.name
        // State labels: ACTIVE shows the enable string, PENDING the disable string and DONE the
        // done string; any other stateType leaves the placeholder empty.
        binding.voucherDetailStateTV.text = getString(
            R.string.wallet_voucher_state,
            when (responseGetVoucher.stateType) {
                VoucherTypes.ACTIVE.name -> getString(R.string.wallet_voucher_enable)
                VoucherTypes.PENDING.name -> getString(R.string.wallet_voucher_disable)
                VoucherTypes.DONE.name -> getString(R.string.wallet_voucher_done)
                else -> ""
            }
        )
        binding.voucherDetailDescriptionTV.text = responseGetVoucher.description
        binding.voucherDetailNumberTV.text = getString(
            R.string.wallet_voucher_number,
            formatNumber(responseGetVoucher.reference)
        )
        // When an end date exists the validity shows both dates; otherwise it shows only the start
        // date.
        if (responseGetVoucher.toEffectiveDate != null) {
            binding.voucherDetailExpireTV.text = getString(
                R.string.wallet_voucher_validity,
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                    responseGetVoucher.fromEffectiveDate!!
                ),
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                    responseGetVoucher.toEffectiveDate!!
                )
            )

        } else {
            binding.voucherDetailExpireTV.text = getString(
                R.string.wallet_voucher_validity_from,
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                    responseGetVoucher.fromEffectiveDate!!
                )
            )
        }
        // The currency code from the response is turned into a Currency constant by name, and its
        // title is used as the unit in every amount string below.
        val currencyTitle = getCurrencyTitle(Currency.valueOf(responseGetVoucher.currency))
        // The ceiling row is shown only when a target sum exists; nothing here hides it again on a
        // later refresh.
        if (responseGetVoucher.sumAmountTarget != null) {
            binding.voucherDetailCeilingPaymentTV.apply {
                text = getString(
                    R.string.wallet_voucher_ceiling_payment_with_amount,
                    formatNumber(
                        getString(
                            R.string.wallet_voucher_price_with_currency,
                            getSeparatedString(
                                responseGetVoucher.sumAmountTarget.toString(),
                                false
                            ),
                            currencyTitle
                        )
                    )
                )
                visible(this@apply)
            }
        }
        // The amount text depends on how many fixed amounts there are: none falls back to the
        // min/max bounds, one shows that value, and more show the range of the list. For example,
        // amounts [5000, 20000, 10000] give a range from 5000 to 20000.
        binding.voucherDetailAmountTV.text =
            when (responseGetVoucher.amounts.size) {
                0 -> {
                    // Both bounds give a full range, one bound gives a "from" or "to" text, and no
                    // bounds give an empty string, which hides the view below.
                    if (responseGetVoucher.minAmount != null && responseGetVoucher.maxAmount != null) {
                        getString(
                            R.string.wallet_voucher_amount_range,
                            getSeparatedString(
                                formatNumber(responseGetVoucher.minAmount.toString()),
                                false
                            ),
                            currencyTitle,
                            getSeparatedString(
                                formatNumber(responseGetVoucher.maxAmount.toString()),
                                false
                            ),
                            currencyTitle
                        )
                    } else if (responseGetVoucher.minAmount != null) {
                        getString(
                            R.string.wallet_voucher_amount_range_from,
                            getSeparatedString(
                                formatNumber(responseGetVoucher.minAmount.toString()),
                                false
                            ),
                            currencyTitle,
                        )
                    } else if (responseGetVoucher.maxAmount != null) {
                        getString(
                            R.string.wallet_voucher_amount_range_to,
                            getSeparatedString(
                                formatNumber(responseGetVoucher.maxAmount.toString()),
                                false
                            ),
                            currencyTitle,
                        )
                    } else {
                        ""
                    }
                }
                1 -> {
                    getString(
                        R.string.wallet_voucher_amount,
                        getSeparatedString(
                            formatNumber(responseGetVoucher.amounts[0].toString()),
                            false
                        ),
                        currencyTitle
                    )
                }
                else -> {
                    formatNumber(
                        getString(
                            R.string.wallet_voucher_amount_range,
                            getSeparatedString(
                                responseGetVoucher.amounts
                                    .min().toString(),
                                false
                            ),
                            currencyTitle,
                            getSeparatedString(
                                responseGetVoucher.amounts
                                    .max().toString(),
                                false
                            ),
                            currencyTitle
                        )
                    )
                }
            }

        // Hides the amount row when no branch produced any text.
        if (binding.voucherDetailAmountTV.text.isBlank()) {
            gone(binding.voucherDetailAmountTV)
        } else {
            visible(binding.voucherDetailAmountTV)
        }

        binding.voucherDetailConsumptionCountTV.text =
            getString(
                R.string.wallet_voucher_payment_count,
                formatNumber((responseGetVoucher.consumptionCount ?: 0L).toString())
            )
    }

    private fun loadTransactionData() {
        // Each call re-initialises the view model's paging for the same account and reference;
        // this is used both at start and on swipe-to-refresh.
        voucherDetailViewModel.initPaging(accountNumber, reference)
    }

    private fun subscribeObserverPagingData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer PagingData arrives, so only
            // the latest query feeds the adapter.
            voucherDetailViewModel.pagingDataFlow.collectLatest {
                walletTransactionsAdapter.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            walletTransactionsAdapter.loadStateFlow.collect(object :
                FlowCollector<CombinedLoadStates> {
                override suspend fun emit(value: CombinedLoadStates) {
                    // The swipe spinner mirrors the combined refresh state, so it spins during any
                    // initial or manual reload.
                    binding.voucherDetailTransactionsSR.isRefreshing =
                        value.refresh is LoadState.Loading
                    // The empty text appears only once the source refresh has finished, the end of
                    // pagination has been reached and the adapter holds no items; in every other
                    // state it is hidden.
                    if (value.source.refresh is LoadState.NotLoading &&
                        value.append.endOfPaginationReached
                    ) {
                        if (walletTransactionsAdapter.itemCount < 1) {
                            visible(binding.voucherDetailTransactionsEmptyTV)
                        } else {
                            gone(binding.voucherDetailTransactionsEmptyTV)
                        }
                    } else {
                        gone(binding.voucherDetailTransactionsEmptyTV)
                    }
                    // Show a toast if an error occurred
                    val error: LoadState.Error? = when {
                        // The first matching branch wins: source refresh, append and prepend, then
                        // the combined refresh, append and prepend states.
                        value.source.refresh is LoadState.Error -> value.source.refresh as LoadState.Error
                        value.source.append is LoadState.Error -> value.source.append as LoadState.Error
                        value.source.prepend is LoadState.Error -> value.source.prepend as LoadState.Error
                        value.refresh is LoadState.Error -> value.refresh as LoadState.Error
                        value.append is LoadState.Error -> value.append as LoadState.Error
                        value.prepend is LoadState.Error -> value.prepend as LoadState.Error
                        else -> null
                    }

                    if (error != null) {
                        // One toast per emission that carries an error, using that error's
                        // message.
                        toast(error.error.message)
                    }
                    // A failed refresh with nothing loaded also shows the empty text, so the list
                    // area is not left blank.
                    if (value.refresh is LoadState.Error && walletTransactionsAdapter.itemCount < 1) {
                        visible(binding.voucherDetailTransactionsEmptyTV)
                    }
                }
            })
        }
    }

    /**
     * Builds a voucher message from every field of the loaded voucher and hands it to the forward
     * sheet, which lets the user pick a destination chat.
     */
    private fun shareVoucher() {
        voucher?.let { voucher ->
            val content = VoucherContent.create(
                voucher.name,
                voucher.description,
                voucher.reference,
                voucher.username,
                voucher.userId,
                voucher.accountNumber,
                voucher.tenant,
                voucher.maximumUsage,
                voucher.fromEffectiveDate,
                voucher.toEffectiveDate,
                voucher.sumAmountTarget,
                voucher.amounts,
                voucher.maxAmount,
                voucher.minAmount,
                voucher.currency,
                voucher.createDate
            )
            // The view changes and the forward call run on the main dispatcher.
            lifecycleScope.launch(Dispatchers.Main) {
                visible(binding.forwardSheet)
                // The sheet hides itself through this callback when the forward flow ends.
                forwardFragment.hideListener = {
                    gone(binding.forwardSheet)
                }
                forwardFragment.onForwardMessage(
                    arrayOf(
                        Message(
                            0,
                            0,
                            System.currentTimeMillis(),
                            ActorSDKMessenger.messenger().myUid(),
                            MessageState.SENT,
                            null,
                            null,
                            content,
                            null
                        )
                    ), null, null
                )
            }
        }

    }

    /**
     * The toggle offers the opposite of the current state: an ACTIVE voucher shows the disable
     * action, while PENDING and DONE show the enable action. While voucher is null the item is
     * left as inflated.
     */
    private fun setTitleAndIconEnableOrDisableMenuItem(menu: Menu) {
        voucher?.let { voucher ->
            when (VoucherTypes.valueOf(voucher.stateType)) {
                VoucherTypes.ACTIVE -> {
                    menu.findItem(R.id.enableOrDisable).apply {
                        setTitle(R.string.wallet_voucher_disable)
                        setIcon(R.drawable.ic_deactive_icon)
                        isVisible = true
                    }
                }

                VoucherTypes.PENDING, VoucherTypes.DONE -> {
                    menu.findItem(R.id.enableOrDisable).apply {
                        setTitle(R.string.wallet_voucher_enable)
                        setIcon(R.drawable.ic_active_icon)
                        isVisible = true
                    }
                }
            }
        }

    }

    /**
     * Toggles between ACTIVE and PENDING. A DONE voucher cannot be changed, so it gets a toast and
     * the return leaves the whole function before any request is made.
     */
    private fun enableOrDisableVoucher() {
        voucher?.let { voucher ->

            val stateType = when (voucher.stateType) {
                VoucherTypes.ACTIVE.name -> VoucherTypes.PENDING.name
                VoucherTypes.PENDING.name -> VoucherTypes.ACTIVE.name
                VoucherTypes.DONE.name -> {
                    toast(R.string.wallet_voucher_change_status_done_error)
                    return
                }

                else -> ""
            }
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule.changeVoucherStatus(
                    voucher.reference,
                    stateType
                )
            )
                .then {
                    // On success, a refetch is triggered through the shouldGetVoucher observer,
                    // the menu is rebuilt, and RESULT_OK tells the launching screen that the
                    // voucher changed.
                    voucherDetailViewModel.refreshRequestGetVoucher()
                    requireActivity().invalidateOptionsMenu()
                    requireActivity().setResult(Activity.RESULT_OK)
                }.failure {
                    // Failures are printed and shown as a generic error; the voucher and menu keep
                    // their previous state.
                    it.printStackTrace()
                    toast(R.string.error)
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflating before calling super places the voucher items ahead of any items the base
        // class adds.
        inflater.inflate(R.menu.voucher_detail_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.enableOrDisable -> {
                enableOrDisableVoucher()
                true
            }

            R.id.share -> {
                shareVoucher()
                true
            }

            R.id.excel_export -> {
                // Opens a picker dialog that exports this voucher's transactions for the same
                // account and reference.
                WalletTransactionsListExportPickerFragment.create(
                    accountNumber,
                    reference
                ).show(
                    childFragmentManager,
                    "WalletTransactionsListExportPickerFragment"
                )
                true
            }

            R.id.voucherExportPDF -> {
                // Renders the detail layout to a PDF named from the English app name, the
                // localized voucher word and the reference, joined by underscores.
                LayoutUtil.makePdf(
                    binding.voucherDetailLL,
                    "${getEnglishString(context, R.string.app_name)}_" +
                            "${getString(R.string.wallet_voucher)}_" +
                            reference
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs after each invalidateOptionsMenu, so the toggle item follows the latest voucher
        // state.
        setTitleAndIconEnableOrDisableMenuItem(menu)
    }

    private fun findWalletFragment(): ForwardFragment? {
        // Looks up the sheet by its container id; it returns null until init has added it.
        return childFragmentManager.findFragmentById(R.id.forwardSheet) as ForwardFragment?
    }

    /**
     * Lets the host pass back presses to the forward sheet first; false means the sheet did not
     * consume the press, or that no sheet exists.
     */
    fun onBackPressed(): Boolean {
        val fragment = findWalletFragment()
        return if (fragment != null) {
            fragment.onBackPressed()
        } else false
    }
}
