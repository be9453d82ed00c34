/*
 * Shows one wallet's paged transactions under a wrapping row of active filter chips, and reloads
 * the list whenever the filter changes. The init method wires this in order. A fragment result
 * from the filter bottom sheet is written into the filter view model, which is scoped to the
 * activity. Its filterField observer then calls loadData, which starts paging for the wallet id
 * read from the host activity's intent. Paging data and load states are collected on the view
 * lifecycle scope to fill the adapter and to drive the refresh spinner, the empty text and the
 * error toasts. The wallet and transaction view models belong to this fragment alone.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.ActiveTransactionFilterAdapter
import im.actor.core.modules.wallet.view.adapter.WalletTransactionsAdapter
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionField
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionViewModel
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeTransaction
import im.actor.core.modules.wallet.view.viewmodel.WalletTransactionViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.WalletTransactionsFragmentBinding
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalletTransactionsFragment : BaseViewBindingFragment<WalletTransactionsFragmentBinding>() {

    private lateinit var walletTransactionViewModel: WalletTransactionViewModel

    private lateinit var filterTransactionViewModel: FilterTransactionViewModel

    private lateinit var walletViewModel: WalletViewModel

    private lateinit var walletTransactionsAdapter: WalletTransactionsAdapter

    private lateinit var activeTransactionFilterAdapter: ActiveTransactionFilterAdapter

    companion object {
        /**
         * Result key for the filter sheet. The bundle is expected to carry a
         * FilterTransactionField under "KEY_FILTER_FIELD".
         */
        const val TRANSACTION_FILTER_REQUEST_CODE = "TRANSACTION_FILTER_REQUEST_CODE"
    }

    /**
     * canScrollVertically(-1) is true once the list has left its top, so the divider's elevation
     * shows only while content sits scrolled beneath it. Any exception, such as a host activity
     * that is not a BaseActivity, is printed and swallowed.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            try {
                val activity = requireActivity() as BaseActivity
                activity.showElevation(recyclerView.canScrollVertically(-1), binding.divider)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletTransactionsFragmentBinding {
        return WalletTransactionsFragmentBinding.inflate(layoutInflater, container, false)
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       super.onViewCreated(view, savedInstanceState)
       init()
    }


    private fun init(){
        // Tied to viewLifecycleOwner, so a stored result is delivered only once the view is
        // started. By then the lateinit filter view model below has been assigned. A bundle
        // without a filter is ignored.
        childFragmentManager.setFragmentResultListener(TRANSACTION_FILTER_REQUEST_CODE, viewLifecycleOwner) { _, bundle ->
            val keyFilter =
                bundle.getParcelable<FilterTransactionField>("KEY_FILTER_FIELD")

            keyFilter?.let {
                filterTransactionViewModel.setFilterField(keyFilter)
            }
        }
        filterTransactionViewModel =
            ViewModelProvider(requireActivity())[FilterTransactionViewModel::class.java]

        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        walletTransactionViewModel =
            ViewModelProvider(this)[WalletTransactionViewModel::class.java]

        // When offline, the spinner is stopped at once and nothing reloads. Otherwise the list
        // reloads with the current filter, which may be null.
        binding.walletTransactionsSR.setOnRefreshListener {
            if(GlobalUtils.isConnecting()){
                toast(R.string.error_connection)
                binding.walletTransactionsSR.isRefreshing = false
                return@setOnRefreshListener
            }
            loadData(filterTransactionViewModel.filterField.value)
        }

        // The adapters must exist before the observers below submit lists or paging data to them.
        initTransactionRcy()
        initFilterRcy()
        subscribeObserverFilterList()
        subscribeObserverTransactionFilter()
        // Starts paging with no filter. If filterField already holds a value, its observer loads
        // again with that value once the view is started.
        loadData()
        subscribeObserverPagingData()
    }

    private fun initTransactionRcy(){
        walletTransactionsAdapter = WalletTransactionsAdapter()
        binding.walletTransactionsRV.apply {
            adapter = walletTransactionsAdapter
            addOnScrollListener(scrollListener)
        }

        walletTransactionsAdapter.setOnItemClicked {
            // The clicked item is handed to the detail intent.
            startActivity(WalletIntents.openTransactionDetail(requireActivity(), it))
        }
    }

    private fun initFilterRcy(){
        activeTransactionFilterAdapter = ActiveTransactionFilterAdapter {
            // The EditFilter chip opens the filter sheet; tapping any other chip removes that
            // filter.
            if (it is FilterTypeTransaction.EditFilter) {
                openEditFilter()
            } else {
                filterTransactionViewModel.removeFilter(it)
            }
        }

        binding.walletTransactionFilterRV.apply {
            // Flexbox lets the chips wrap onto several lines.
            layoutManager = FlexboxLayoutManager(context)
            adapter = activeTransactionFilterAdapter
        }
    }

    private fun openEditFilter() {
        val bottomSheet =
            TransactionFilterFragment.create(filterTransactionViewModel.filterField.value)
        bottomSheet.show(
            childFragmentManager,
            "TransactionFilterFragment"
        )
    }

    private fun subscribeObserverFilterList(){
        filterTransactionViewModel
            .filterModelVoucherList
            .observe(viewLifecycleOwner) {
                activeTransactionFilterAdapter.submitList(it)
            }

        filterTransactionViewModel.initialValue()
    }

    private fun subscribeObserverTransactionFilter(){
        filterTransactionViewModel
            .filterField
            .observe(viewLifecycleOwner) {
                // A null filter does not trigger a reload.
                it?.let { filterTransactionField ->
                    loadData(filterTransactionField)
                }
            }
    }

    private fun loadData(
        filterTransactionField: FilterTransactionField? = null
    ){
        // Offline calls return before paging starts, so the list already shown stays as it is.
        if(GlobalUtils.isConnecting()){
            toast(R.string.error_connection)
            binding.walletTransactionsSR.isRefreshing = false
            return
        }
        // The wallet id may be null when the extra is missing, and it is passed on unchanged.
        val walletId = requireActivity().intent.getStringExtra("PARAM_1")
        walletTransactionViewModel.initPaging(walletId, filterTransactionField)
    }

    private fun subscribeObserverPagingData(){
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous submitData when a new PagingData arrives, so a
            // new filter replaces the old stream.
            walletTransactionViewModel.pagingDataFlow.collectLatest {
                walletTransactionsAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            walletTransactionsAdapter.loadStateFlow.collectLatest { loadState ->
                val notLoading = loadState.refresh !is LoadState.Loading
                // Empty only after a refresh has finished or failed with zero rows, so the empty
                // text never shows during loading.
                val isEmpty = notLoading && (walletTransactionsAdapter.itemCount == 0)

                // Despite its name, this is true only while the paging source is still refreshing.
                val isAlreadyLoaded = loadState.source.refresh is LoadState.Loading
                // The spinner follows the load, a pull-to-refresh's too.
                binding.walletTransactionsSR.isRefreshing = isAlreadyLoaded

                // With no chips, the generic empty text is used; with chips, the filtered "not
                // found" text is used.
                if(activeTransactionFilterAdapter.itemCount == 0){
                    binding.walletTransactionsEmptyTV.text =
                        getString(R.string.wallet_empty_transactions)
                }else{
                    binding.walletTransactionsEmptyTV.text =
                        getString(R.string.wallet_empty_transactions_not_found)
                }

                binding.walletTransactionsEmptyTV.isVisible = isEmpty

                // Only the first refresh, append or prepend error is shown, paging-source errors
                // first.
                val errorState = loadState.source.refresh as? LoadState.Error
                    ?: loadState.source.append as? LoadState.Error
                    ?: loadState.source.prepend as? LoadState.Error
                    ?: loadState.refresh as? LoadState.Error
                    ?: loadState.append as? LoadState.Error
                    ?: loadState.prepend as? LoadState.Error
                // Raised on every load-state emission that still carries an error, so the same
                // error can toast more than once.
                errorState?.let {
                    toast(it.error.message)
                }

                (binding.walletTransactionsRV.layoutManager as? LinearLayoutManager)?.let { manager ->
                    if(manager.findFirstVisibleItemPosition() == 0){
                        // When the first row is already visible, the list smooth-scrolls to the
                        // top so that rows loaded above it come into view.
                        binding.walletTransactionsRV.smoothScrollToPosition(0)
                    }
                }
            }
        }
    }

    override fun onActiveFrag() {
        super.onActiveFrag()
        // Each time the base class reports the fragment as active, the list reloads with the
        // current filter.
        loadData(filterTransactionViewModel.filterField.value)
    }
}
