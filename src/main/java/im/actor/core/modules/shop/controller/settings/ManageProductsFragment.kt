/*
 * Shows a shop's products for management, with a horizontal filter bar, a button that opens
 * product creation and an image shown when the list is empty. Three LiveData streams from
 * ShopViewModel (all products, top sellers and tags) each cache their latest value in a field and
 * then rebuild the visible list through updateProducts, so an update from any of them refreshes
 * the view. A filter click changes currentFilter and rebuilds the list with a slide-in animation.
 * Both adapters are created in setUpFilter and setUpProducts before observation begins, because
 * the observers call into productsAdapter.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.Formatter
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.adapter.ManagementFilterAdapter
import im.actor.core.modules.shop.view.adapter.ManagementProductsAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopManageProductsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

class ManageProductsFragment :
    EntityFragment<ShopModule, ShopManageProductsFragmentBinding>(
        ActorSDKMessenger.messenger().shopModule, true
    ) {
    private var shopViewModel: ShopViewModel? = null

    private var productsAdapter: ManagementProductsAdapter? = null
    private var filtersAdapter: ManagementFilterAdapter? = null

    /**
     * Latest values from the three streams, starting empty; updateProducts reads them to build
     * whatever list the current filter selects.
     */
    private var products: List<ProductModel> = listOf()
    private var tags: List<TagModel> = listOf()
    /**
     * Starts at ALL, so the first rebuilds show every product until a filter is clicked.
     */
    private var currentFilter: ManagementFilterAdapter.ManagementFilter =
        ManagementFilterAdapter.ManagementFilter.ALL
    private var topSelling: List<ProductModel> = listOf()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.shop_settings_manage_products)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopManageProductsFragmentBinding {
        return ShopManageProductsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shopViewModel = ViewModelProvider(this).get(ShopViewModel::class.java)

        val productsLiveData = shopViewModel?.getProductsLive(peer)
        val productsLiveDataObserver = Observer<List<ProductModel>> {
            products = it
            updateProducts(products)
        }

        // The TOP_10_SELLING filter shows this list exactly as delivered, without filtering it
        // against products.
        val topSellingProductsLiveData = shopViewModel?.getTopSellingProductsLive(peer, 10)
        val topSellingProductsLiveDataObserver = Observer<List<ProductModel>> {
            topSelling = it
            // Rebuilds with the cached products so the current filter reflects new top sellers;
            // the tags observer does the same so the adapter's tag lookup sees fresh tags.
            updateProducts(products)
        }

        val tagsLiveData = shopViewModel?.getAllTagsLive(peer)
        val tagsLiveDataObserver = Observer<List<TagModel>> {
            tags = it
            updateProducts(products)
        }

        productsLiveData?.removeObserver(productsLiveDataObserver)
        topSellingProductsLiveData?.removeObserver(topSellingProductsLiveDataObserver)
        tagsLiveData?.removeObserver(tagsLiveDataObserver)

        setUpFilter()
        setUpProducts()

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and resumes
        // with the latest value if the view is recreated.
        productsLiveData?.observe(viewLifecycleOwner, productsLiveDataObserver)
        topSellingProductsLiveData?.observe(viewLifecycleOwner, topSellingProductsLiveDataObserver)
        tagsLiveData?.observe(viewLifecycleOwner, tagsLiveDataObserver)

        binding.shopHomeAddItemFAB.setOnClickListener {
            startActivity(ShopIntents.openSettingsCreateProduct(requireActivity()))
        }
    }

    private fun setUpFilter() {
        filtersAdapter = ManagementFilterAdapter(this::onFilterClicked)

        with(binding.shopHomeFilterRV) {
            adapter = filtersAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun onFilterClicked(clickedFilter: ManagementFilterAdapter.ManagementFilter) {
        currentFilter = clickedFilter

        // Passes true so a filter change replays the list's layout animation, which plain data
        // updates do not.
        updateProducts(products, true)
    }

    private fun setUpProducts() {
        productsAdapter = ManagementProductsAdapter(
            peer,
            Formatter.getCurrencyTitle(Currency.IRR),
            { clickedItem: ProductModel ->
                activity?.let {
                    startActivity(
                        ShopIntents.openProduct(
                            it, clickedItem
                        )
                    )
                }
            },
            { randomIds: List<Long> -> tags.filter { randomIds.contains(it.randomId) } }
        )

        with(binding.shopHomeProductsRV) {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = productsAdapter
            // With clipToPadding off, the 128dp bottom padding lets the last rows scroll up above
            // the bottom edge instead of being hidden by the padding.
            clipToPadding = false
            setPadding(0, 0, 0, Screen.dp(128f))

            // Slides rows in from the left; updateProducts replays this through
            // scheduleLayoutAnimation when animate is true.
            layoutAnimation = LayoutAnimationController(
                AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left)
            )
        }
    }

    private fun updateProducts(products: List<ProductModel>, animate: Boolean = false) {
        val items = when (currentFilter) {
            ManagementFilterAdapter.ManagementFilter.ALL -> {
                products
            }
            ManagementFilterAdapter.ManagementFilter.QTY_BELOW_10 -> {
                // A missing stock quantity counts as low: null or 9 is kept, while 10 is dropped.
                products.filter {
                    val stockQty = it.stockQty
                    stockQty == null || stockQty < 10
                }
            }
            ManagementFilterAdapter.ManagementFilter.TOP_10_SELLING -> {
                // Ignores the products argument and shows the cached top sellers.
                topSelling
            }
        }

        productsAdapter?.updateList(items)
        if (animate) binding.shopHomeProductsRV.scheduleLayoutAnimation()

        checkEmpty()
    }

    private fun checkEmpty() {
        // If productsAdapter is still null, the comparison is false and the empty image is zoomed
        // out.
        if (productsAdapter?.itemCount == 0) {
            ViewUtils.zoomInView(binding.shopHomeEmptyPanelIV, true)
        } else {
            ViewUtils.zoomOutView(binding.shopHomeEmptyPanelIV, true)
        }
    }
}
