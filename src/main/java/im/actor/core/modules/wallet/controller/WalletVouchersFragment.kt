/*
 * Shows a paged list of vouchers for the account number passed in the host activity's intent, with
 * a row of active filter chips above it. init sets things up in order: it checks the account,
 * registers the filter result listener, gets the view models, then wires the adapters and
 * observers. Every reload goes through loadData, which restarts paging in WalletVoucherViewModel.
 * The adapter takes pages from pagingDataFlow, and its load states drive the refresh indicator,
 * the empty text and the error toasts. A filter chosen in the child dialog is stored in
 * FilterVoucherViewModel, whose filterField observer then triggers a reload.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.ActiveVoucherFilterAdapter
import im.actor.core.modules.wallet.view.adapter.WalletVouchersAdapter
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeVoucher
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherField
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletVoucherViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.WalletVouchersFragmentBinding
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalletVouchersFragment : BaseViewBindingFragment<WalletVouchersFragmentBinding>() {

    companion object {
        /**
         * Key shared by the filter dialog's fragment result and the listener in init; the result
         * bundle carries a FilterVoucherField under KEY_FILTER_FIELD.
         */
        const val VOUCHER_FILTER_REQUEST_CODE = "VOUCHER_FILTER_REQUEST_CODE"

    }

    private lateinit var walletViewModel: WalletViewModel
    private lateinit var filterVoucherViewModel: FilterVoucherViewModel
    private lateinit var walletVouchersAdapter: WalletVouchersAdapter
    private lateinit var activeVoucherFilterAdapter: ActiveVoucherFilterAdapter
    private lateinit var walletVoucherViewModel: WalletVoucherViewModel
    /**
     * Read from the activity intent's PARAM_1 extra; init closes the activity when it is null or
     * blank, so the rest of the setup runs only with a non-blank value.
     */
    private var accountNumber: String? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletVouchersFragmentBinding {
        return WalletVouchersFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        if (accountNumber.isNullOrBlank()) {
            finishActivity()
            return
        }
        // Registered on childFragmentManager because openEditFilter shows the dialog there, and
        // bound to viewLifecycleOwner so it stops when the view is destroyed; a result without a
        // filter is ignored.
        childFragmentManager.setFragmentResultListener(
            VOUCHER_FILTER_REQUEST_CODE,
            viewLifecycleOwner
        ) { _, result ->
            val filter = result.getParcelable<FilterVoucherField>("KEY_FILTER_FIELD")
            if (filter != null) {
                filterVoucherViewModel.setFilterField(filter)
            }
        }
        // WalletViewModel is scoped to this fragment, while the filter and voucher models use the
        // activity's scope, so their state is shared with other fragments of the same activity.
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        filterVoucherViewModel = ViewModelProvider(requireActivity())[FilterVoucherViewModel::class.java]
        walletVoucherViewModel = ViewModelProvider(requireActivity())[WalletVoucherViewModel::class.java]
        initVouchersRcy()
        // Offline, the spinner is stopped at once; otherwise the reload uses the current filter,
        // and the load-state collector clears the spinner when paging finishes.
        binding.walletVouchersSR.setOnRefreshListener {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                binding.walletVouchersSR.isRefreshing = false
                return@setOnRefreshListener
            }
            loadData(filterVoucherViewModel.filterField.value)
        }
        // The observer is attached before the first unfiltered loadData; if filterField already
        // holds a value, LiveData also hands it to the observer once the view is active, causing a
        // second, filtered load.
        subscribeObserverVoucherFilter()
        loadData()

        initFilterRcy()
        subscribeObserverFilterList()

        subscribeObserverPagingData()
    }

    private fun initVouchersRcy() {
        walletVouchersAdapter = WalletVouchersAdapter()
        with(binding.walletVouchersRV) {
            adapter = walletVouchersAdapter
            addOnScrollListener(scrollListener)
        }
        // Clicks on loading items and clicks made offline are ignored; otherwise the detail screen
        // opens through voucherDetailsLauncher, so its result can refresh the list.
        walletVouchersAdapter.setOnItemClicked { reference, isLoading ->
            if (isLoading) {
                return@setOnItemClicked
            }
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnItemClicked
            }
            voucherDetailsLauncher.launch(
                WalletIntents.openVoucherDetail(
                    requireActivity(),
                    reference,
                    accountNumber
                )
            )
        }

    }

    private fun initFilterRcy() {
        // The EditFilter chip opens the filter dialog; tapping any other chip removes that filter
        // from the shared view model.
        activeVoucherFilterAdapter = ActiveVoucherFilterAdapter { filter ->
            if (filter is FilterTypeVoucher.EditFilter) {
                openEditFilter()
            } else filterVoucherViewModel.removeFilter(filter)
        }
        with(binding.walletVoucherFilterRV) {
            // Flexbox lets the chips wrap onto several lines instead of forming a single scrolling
            // row.
            layoutManager =
                FlexboxLayoutManager(context)
            adapter = activeVoucherFilterAdapter
        }
    }

    private fun openEditFilter() {
        // The dialog receives the current filter, which may be null, and reports its choice back
        // under VOUCHER_FILTER_REQUEST_CODE.
        VoucherFilterFragment
            .create(filterVoucherViewModel.filterField.value)
            .show(childFragmentManager, "VoucherFilterFragment")
    }

    private fun subscribeObserverFilterList() {
        filterVoucherViewModel.filterModelVoucherList.observe(viewLifecycleOwner) { filterModelVoucherList ->
            activeVoucherFilterAdapter.submitList(filterModelVoucherList)
        }
        filterVoucherViewModel.initialValue()
    }

    private fun subscribeObserverVoucherFilter() {
        filterVoucherViewModel.filterField.observe(viewLifecycleOwner) {
            it?.let {
                // A null filter triggers no reload, so the list keeps whatever was last loaded.
                loadData(it)
            }
        }
    }

    private val voucherDetailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK from the detail screen refreshes; the spinner is shown here
                // because this reload is not started by a pull.
                binding.walletVouchersSR.isRefreshing = true
                loadData(filterVoucherViewModel.filterField.value)
            }
        }

    /**
     * The default null means an unfiltered load. Offline, it toasts and stops the spinner without
     * touching paging, so the list already shown stays.
     */
    private fun loadData(filterVoucherField: FilterVoucherField? = null) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            binding.walletVouchersSR.isRefreshing = false
            return
        }
        walletVoucherViewModel.initPaging(
            accountNumber,
            filterVoucherField
        )
    }

    private fun subscribeObserverPagingData() {
        viewLifecycleOwner.lifecycleScope.launch {
            walletVouchersAdapter.loadStateFlow.collect { states ->
                val toBeShown =
                    states.refresh is LoadState.NotLoading && walletVouchersAdapter.itemCount == 0

                val isLoading = states.source.refresh is LoadState.Loading

                // The indicator follows the load, a pull-to-refresh's too.
                binding.walletVouchersSR.isRefreshing = isLoading

                // With no chips the generic empty message is used; with any chip present, the
                // not-found message is used.
                if ( activeVoucherFilterAdapter.itemCount == 0) {
                    binding.walletVouchersEmptyTV.text = getString(R.string.wallet_empty_vouchers)
                } else binding.walletVouchersEmptyTV.text = getString(R.string.wallet_empty_vouchers_not_found)

                binding.walletVouchersEmptyTV.isVisible = toBeShown

                // Only append and prepend errors are toasted, with source states checked before
                // combined ones; refresh errors are not checked here.
                val errorState = states.source.append as? LoadState.Error
                    ?: states.source.prepend as? LoadState.Error
                    ?: states.append as? LoadState.Error
                    ?: states.prepend as? LoadState.Error
                if (errorState != null) {
                    toast(errorState.error.message)
                }

                (binding.walletVouchersRV.layoutManager as? LinearLayoutManager)?.apply {
                    // When the list is already at the top, it scrolls to position 0 so items
                    // inserted above stay visible instead of appearing off-screen.
                    if (findFirstVisibleItemPosition() == 0)
                        binding.walletVouchersRV.smoothScrollToPosition(0)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submitData when a new PagingData arrives from a
            // later initPaging call.
            walletVoucherViewModel.pagingDataFlow.collectLatest {
                walletVouchersAdapter.submitData(it)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The divider elevation follows whether the list can still scroll up; any exception,
            // such as a host that is not a BaseActivity, is swallowed.
            try {
                (requireActivity() as BaseActivity).showElevation(
                    recyclerView.canScrollVertically(-1),
                    binding.divider
                )
            } catch (e: Exception) {
            }
        }
    }

    override fun onActiveFrag() {
        super.onActiveFrag()
        // Each time the fragment becomes active, the list reloads with the current filter; a tab
        // chosen before its page was made loads when its view is created.
        if (view != null) {
            loadData(filterVoucherViewModel.filterField.value)
        }
    }

}
