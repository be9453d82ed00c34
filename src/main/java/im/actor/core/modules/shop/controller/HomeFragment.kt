/*
 * Drives a shop's home screen: a banner slider, the shop's about text, a drag-sortable bar of tag
 * and category filters, and the product list. Control starts in the binding on
 * groupVM.isCanEditAdmins, which sets isAdmin and then either attaches the shop-info observer or
 * replays it with the cached shopInfo. The shop-info observer either shows the terms state or
 * builds the banner, filter and product views and then attaches the tag, category and product
 * observers. The cached lists and currentFilter are shared, so a filter click or a tag change can
 * re-filter the products. Dragging a filter saves its new sort key through the module.
 */
package im.actor.core.modules.shop.controller

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.controller.settings.TermsConditionsFragment
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.Formatter
import im.actor.core.modules.shop.util.ShopConstants
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.adapter.ShopFilterAdapter
import im.actor.core.modules.shop.view.adapter.ShopProductsAdapter
import im.actor.core.modules.shop.view.adapter.ViewBannerAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.mvvm.ValueListener
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.ShopHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.MaterialInterpolator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : EntityFragment<ShopModule, ShopHomeFragmentBinding>(ActorSDKMessenger.messenger().shopModule, false) {

    /**
     * Latest emissions of each list are cached so that filter clicks and tag updates can re-run
     * filtering without waiting for a new product emission.
     */
    private var categories = listOf<CategoryModel>()
    private var tags = listOf<TagModel>()
    private var products = listOf<ProductModel>()

    /**
     * The with block returns its receiver unchanged, so the screen simply starts on the showcase
     * filter.
     */
    private var currentFilter = with(ShopFilterVM.createShowcase()) {
        this
    }

    /**
     * Both adapters are rebuilt each time the shop-info observer reaches its content branch; they
     * stay null until then, which is why the list observers use safe calls.
     */
    private var productsAdapter: ShopProductsAdapter? = null
    private var filtersAdapter: ShopFilterAdapter? = null

    /**
     * Set by the shop-info observer; setUpProducts and updateProducts dereference it with !!,
     * which holds because the list observers are attached only after a non-null value has been
     * stored.
     */
    internal var shopInfo: ShopInfoModel? = null
    /**
     * Comes from groupVM.isCanEditAdmins and decides drag support, the orders row, the add button,
     * edit icons and the 128dp bottom padding.
     */
    internal var isAdmin = false

    init {
        setUnbindOnPause(false)
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ShopHomeFragmentBinding {
        return ShopHomeFragmentBinding
            .inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel is scoped to this fragment, so the live data survives configuration
        // changes of the fragment itself.
        val shopViewModel = ViewModelProvider(this).get(ShopViewModel::class.java)

        var allTagsLive = shopViewModel.getAllTagsLive(peer)
        // Tags are used both for filtering and for the product adapter's tag lookup, so a tag
        // change re-runs updateProducts with the cached products.
        val allTagsObserver = Observer<List<TagModel>> { tags ->
            this.tags = tags
            filtersAdapter?.appendTags(tags)
            updateProducts(products)
        }

        var allCategoriesLive = shopViewModel.getCategoriesLive(peer)
        // Category changes only refresh the filter bar; unlike tags, they do not re-filter the
        // products.
        val allCategoriesObserver = Observer<List<CategoryModel>> { categories ->
            this.categories = categories
            filtersAdapter?.appendCategories(categories)
        }

        var allProductsLive = shopViewModel.getProductsLive(peer)
        val allProductsObserver = Observer<List<ProductModel>> { products ->
            this.products = products
            updateProducts(products)
        }

        var actorBinding: ActorBinder.Binding? = null
        // Runs on the main thread through the view's lifecycle scope; the divider stays visible
        // when there is about text, banner images or admin rights, since an admin always sees the
        // slider placeholder.
        val aboutValueListener = ValueListener<String> { about ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                setUpAbout(about)
                binding.run {
                    shopHomeGroupInfoDivider.let { divider ->
                        when {
                            !about.isNullOrEmpty() -> divider.visible()
                            !shopInfo?.bannerImages.isNullOrEmpty() || isAdmin -> divider.visible()
                            else -> divider.gone()
                        }
                    }
                }
            }
        }

        var shopInfoLiveData = shopViewModel.getShopInfoLive(peer)

        // The three list observers are removed first so that re-attaching them in the content
        // branch never registers them twice; in the terms branch they stay detached.
        val shoInfoObserver = Observer<ShopInfoModel?> {
            allTagsLive.removeObserver(allTagsObserver)
            allCategoriesLive.removeObserver(allCategoriesObserver)
            allProductsLive.removeObserver(allProductsObserver)

            shopInfo = it

            when {
                // A missing, pending or terms-unaccepted shop hides all content; an admin who owns
                // the group gets the terms panel, other admins get an error text, and ordinary
                // members see neither.
                it == null || it.isPending || !it.isTermAccepted -> {
                    binding.shopHomeOrdersLL.gone()

                    binding.shopHomeMainContainerCOL.gone()
                    binding.shopHomeAddItemFAB.gone()

                    if (isAdmin) {
                        if (groupVM.ownerId.get() != ActorSDKMessenger.myUid()) {
                            binding.shopHomeTermsConditionsFL.gone()
                            binding.shopHomeAcceptTermErrorTV.visible()
                        } else {
                            showTerms(binding.shopHomeTermsConditionsFL)
                            binding.shopHomeAcceptTermErrorTV.gone()
                        }
                    } else {
                        binding.shopHomeTermsConditionsFL.gone()
                        binding.shopHomeAcceptTermErrorTV.gone()
                    }
                }
                else -> {
                    hideTerms(binding.shopHomeTermsConditionsFL)
                    binding.shopHomeMainContainerCOL.visible()

                    binding.shopHomeAcceptTermErrorTV.gone()

                    // Same 128dp as the product list's bottom padding set in setUpProducts for
                    // admins.
                    binding.shopHomeEmptyPanelIV.setPadding(0, 0, 0, if (isAdmin) Screen.dp(128f) else 0)

                    if (isAdmin) {
                        binding.shopHomeOrdersLL.visible()
                        binding.shopHomeAddItemFAB.visible()

                    } else {
                        binding.shopHomeOrdersLL.gone()
                        binding.shopHomeAddItemFAB.gone()
                    }

                    setUpBanner(it.bannerImages, isAdmin)

                    setUpFilter(isAdmin)

                    setUpProducts(isAdmin)

                    // Observing after the adapters are rebuilt means LiveData's immediate delivery
                    // of its current value fills the fresh adapters right away.
                    allTagsLive.observe(viewLifecycleOwner, allTagsObserver)
                    allCategoriesLive.observe(viewLifecycleOwner, allCategoriesObserver)
                    allProductsLive.observe(viewLifecycleOwner, allProductsObserver)

                    // The previous about binding is released so repeated observer runs do not
                    // stack listeners on groupVM.about.
                    actorBinding?.let {
                        binder.unbind(it)
                    }
                    actorBinding = binder.bind(groupVM.about, aboutValueListener)
                }
            }
        }

        // The admin flag can change at any time: the first callback attaches the shop-info
        // observer, and later ones replay it with the cached shopInfo so the visibility rules are
        // recomputed for the new flag.
        bind(groupVM.isCanEditAdmins) { boolean, _ ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                isAdmin = boolean

                if (!shopInfoLiveData.hasObservers()) {
                    shopInfoLiveData.observe(viewLifecycleOwner, shoInfoObserver)
                } else {
                    shoInfoObserver.onChanged(shopInfo)
                }
            }
        }

        binding.shopHomeAddItemFAB.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Terms acceptance is checked again at click time through the module rather than
                // from the cached shopInfo.
                if (module.isTermAccepted(peer)) {
                    startActivity(
                            ShopIntents.openSettingsCreateProduct(requireActivity())
                    )
                } else {
                    toast(R.string.shop_error_accept_term)
                }
            }
        }
    }

    /**
     * A configuration change can change the text width and so its line count, so the about text is
     * set up again to recompute truncation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (view != null) {
            setUpAbout(groupVM?.about?.get())
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The help entry is shown only when the brand provides help.
        menu.findItem(R.id.shop_help)?.setVisible(Brand.hasHelp())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.shop_help) {
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.SHOP.name)
            HelpIntents.openSubSystemHelp(activity, GroupType.SHOP)
        }
        // Returns true for every item, including ids this method does not handle.
        return true
    }

    /**
     * Shows an edit shortcut to admins; with no banner images, admins get a placeholder that opens
     * the slider settings and others get no slider at all, otherwise a paging slider is built.
     */
    private fun setUpBanner(banner: List<BannerImage>?, isAdmin: Boolean) {
        binding.run {

            shopHomeEditSliderIV.let {
                if (isAdmin) {
                    it.visible()
                    it.bringToFront()
                    it.setOnClickListener {
                        activity?.let {
                            startActivity(ShopIntents.openIntroSliderSetting(it))
                        }
                    }
                } else {
                    it.gone()
                }
            }

            when {
                banner.isNullOrEmpty() -> {
                    if (isAdmin) {

                        shopHomeSliderCL.visible()
                        shopHomeSliderEditIV.let { imageView ->
                            imageView.setOnClickListener {
                                activity?.let {
                                    startActivity(ShopIntents.openIntroSliderSetting(it))
                                }
                            }
                            imageView.visible()
                        }

                        shopHomeSliderRV.gone()
                        shopHomeSliderPI.gone()
                    } else {
                        shopHomeSliderCL.gone()
                    }
                }
                else -> {
                    shopHomeSliderCL.visible()

                    shopHomeSliderEditIV.gone()
                    shopHomeSliderPI.visible()
                    shopHomeSliderRV.visible()

                    // A new snap helper is attached on every call.
                    val snapHelper = PagerSnapHelper()

                    shopHomeSliderRV.let {
                        it.layoutManager = AutoScrollLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        it.setHasFixedSize(true)
                        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an
                        // OnFlingListener is already set, so the one left by a previous call is
                        // cleared first.
                        it.onFlingListener = null
                        snapHelper.attachToRecyclerView(it)

                    }
                    shopHomeSliderRV.adapter = ViewBannerAdapter(peer, banner)
                    // The page indicator is attached after the adapter is set so it can read the
                    // item count.
                    shopHomeSliderPI.attachToRecyclerView(shopHomeSliderRV)
                }
            }
        }
    }

    internal fun setUpAbout(about: String?) {
        // The button is reset to hidden and unrotated so the next layout pass decides afresh
        // whether truncation is needed.
        binding.shopHomeGroupDescShowMoreIV.run {
            gone()
            rotation = 0f
        }

        when {
            about.isNullOrEmpty() -> binding.shopHomeGroupDescLL.gone()
            else -> {
                binding.shopHomeGroupDescLL.visible()

                binding.shopHomeGroupDescTV.apply {
                    text = about
                    // The full text is kept in the view's tag so collapse and expand can restore
                    // it after the visible text has been shortened.
                    tag = about.toString()

                    makeAboutResizable(
                            this,
                            binding.shopHomeGroupDescShowMoreIV,
                            maxLine = 3
                    )
                }
            }
        }
    }

    // Collapses the text to maxLine lines once laid out; the button toggles between collapsed and full text.
    internal fun makeAboutResizable(textView: TextView,
                                    showMoreBTN: ImageView,
                                    showMore: Boolean = true,
                                    maxLine: Int) {

        textView.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself so it runs once per call; each click registers a
                    // new one.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        var text = ""
                        if (showMore) {
                            if (lineCount <= maxLine) {
                                showMoreBTN.gone()
                                return@launch
                            } else {
                                showMoreBTN.visible()
                                // Cuts at the end of line maxLine and replaces the last three
                                // characters with "...": for maxLine 3 and a third line ending at
                                // index 120, the first 117 characters are kept plus the dots.
                                val lineEndIndex = layout.getLineEnd(maxLine - 1)
                                text = "${this@apply.text.subSequence(0, lineEndIndex - 3)}..."
                            }
                        } else text = tag.toString()

                        showMoreBTN.setOnClickListener {

                            // The full text is restored before re-registering so the next layout
                            // measures the whole text with the inverted mode.
                            this@apply.text = tag.toString()

                            makeAboutResizable(
                                    this@apply,
                                    showMoreBTN,
                                    !showMore,
                                    maxLine)

                            it.clearAnimation()
                            it.animate()
                                    .setInterpolator(MaterialInterpolator())
                                    .setDuration(500)
                                    .rotation(if (showMore) 180f else 0f)
                                    .start()

                            this@apply.requestLayout()
                        }

                        this@apply.text = text
                    }
                }
            })
        }
    }


    private fun setUpFilter(isAdmin: Boolean) {
        // The adapter starts with currentFilter selected, reports clicks, drag-reordered items and
        // messages back through these callbacks.
        filtersAdapter = ShopFilterAdapter(
                currentFilter,
                { onFilterClicked(it) },
                { onFilterItemChanged(it) },
                { toast(it) }
        )

        binding.shopHomeFilterHDLV.run {
            setAdapter(filtersAdapter!!, false)
            setDragListListener(filtersAdapter)
            setDragListCallback(filtersAdapter)
            // Only admins can reorder filters, and only along the horizontal bar.
            setDragEnabled(isAdmin)
            setCanDragVertically(false)
        }
    }

    private fun onFilterClicked(clickedFilter: ShopFilterVM) {
        currentFilter = clickedFilter
        // Only a filter switch plays the layout animation; data-driven refreshes do not.
        updateProducts(products, true)
    }

    private fun onFilterItemChanged(changedFilter: ShopFilterVM) {
        execute(saveFilterChange(changedFilter))
    }

    /**
     * Persists a dragged filter's new sort key; if several cached items share the id, lastOrNull
     * picks the last one.
     */
    private fun saveFilterChange(changedFilter: ShopFilterVM): Promise<Void> =
            when (changedFilter.type) {
                ShopConstants.ShopFilterType.CATEGORY -> {
                    val category = categories.lastOrNull { it.randomId == changedFilter.id }
                    when {
                        // The cached model is changed in place before the update is sent; an
                        // unknown id or an unchanged key yields an already completed promise and
                        // no update.
                        category != null && category.sortKey != changedFilter.sortKey -> {
                            category.sortKey = changedFilter.sortKey
                            module.updateCategory(peer, category)
                        }
                        else -> Promise.success(null)
                    }
                }
                ShopConstants.ShopFilterType.TAG -> {
                    val tag = tags.lastOrNull { it.randomId == changedFilter.id }
                    when {
                        tag != null && tag.sortKey != changedFilter.sortKey -> {
                            tag.sortKey = changedFilter.sortKey
                            module.updateTag(peer, tag)
                        }
                        else -> Promise.success(null)
                    }
                }
                else -> Promise.success(null)
            }

    private fun setUpProducts(isAdmin: Boolean) {
        // The currency title is always taken from Currency.IRR.
        val currencyTitle = Formatter.getCurrencyTitle(Currency.IRR)

        productsAdapter = ShopProductsAdapter(
                peer,
                isAdmin,
                currencyTitle,
                { clickedProduct ->
                    activity?.let {
                        startActivity(ShopIntents.openProduct(it, clickedProduct))
                    }
                },
                {
                    // Called by the adapter with a changed product, for example after a drag, and
                    // saved through the module.
                    execute(module.updateProduct(peer, it))
                },
                { currentFilter },
                { toast(it) },
                { tagIds -> tags.filter { tagIds.contains(it.randomId) } }
        )

        binding.shopHomeProductsDLV.run {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(productsAdapter, false)
            setDragListListener(productsAdapter)
            setDragListCallback(productsAdapter)
            setDragEnabled(isAdmin)
            setCanDragHorizontally(false)

            recyclerView.apply {
                // For admins, items can draw into the 128dp bottom padding instead of being
                // clipped at it.
                clipToPadding = !isAdmin
                setPadding(0, 0, 0, if (isAdmin) Screen.dp(128f) else 0)

                val animation = AnimationUtils.loadAnimation(
                        context,
                        android.R.anim.slide_in_left
                )

                layoutAnimation = LayoutAnimationController(animation)
            }
        }

        // A disabled shop shows an empty list from the start.
        if (shopInfo!!.isShopDisabled) {
            productsAdapter?.clearList()
            checkEmpty()
        }
    }

    private fun updateProducts(products: List<ProductModel>, animate: Boolean = false) {
        // A disabled shop always shows the empty state, whatever products arrive.
        if (shopInfo!!.isShopDisabled) {
            productsAdapter?.clearList()
            checkEmpty()

            return
        }

        // Each product holds its own sort key per filter id: keys 5, 2 and 9 under the current
        // filter give the order 2, 5, 9.
        val filterId = currentFilter.id
        productsAdapter?.updateList(
                products
                    .filter { shouldShowProduct(it) }
                    .sortedBy { it.sortKeys[filterId] }
        )

        if (animate) {
            binding.shopHomeProductsDLV.recyclerView.scheduleLayoutAnimation()
        }

        checkEmpty()
    }

    private fun shouldShowProduct(product: ProductModel) =
            when {
                !product.isVisible -> false
                else -> when (currentFilter.type) {
                    ShopConstants.ShopFilterType.CATEGORY -> {
                        with(currentFilter.id) {
                            // Category and tag filters use the filter's own id both for membership
                            // and for the sort-key check.
                            product.categoryId == this && product.sortKeys.containsKey(this)
                        }
                    }
                    ShopConstants.ShopFilterType.TAG -> {
                        with(currentFilter.id) {
                            product.tags.contains(this) && product.sortKeys.containsKey(this)
                        }
                    }
                    ShopConstants.ShopFilterType.SHOWCASE -> {
                        // Showcase and all filters check fixed ids from ShopFilterVM instead of
                        // currentFilter.id.
                        product.isInShowcase && product.sortKeys.containsKey(ShopFilterVM.SHOWCASE_ID)
                    }
                    ShopConstants.ShopFilterType.ALL -> {
                        product.sortKeys.containsKey(ShopFilterVM.ALL_ID)
                    }
                }
            }

    private fun showTerms(view: View) {
        view.visible()
        // The terms fragment is placed only while the fragment is visible; commitAllowingStateLoss
        // keeps the commit from throwing if state was already saved.
        if (isVisible) {
            childFragmentManager.beginTransaction().replace(
                    R.id.shopHomeTermsConditionsFL,
                    TermsConditionsFragment()
            ).commitAllowingStateLoss()
        }
    }

    private fun hideTerms(view: View?) {
        view?.let { fl ->
            fl.clearAnimation()
            // Slides the panel until its top sits at a y equal to its own height, then removes the
            // child fragment, when still visible, and hides the panel; a panel that is not visible
            // is left untouched.
            if (fl.visibility == View.VISIBLE) {
                fl.animate()
                        .setInterpolator(MaterialInterpolator())
                        .y(fl.height.toFloat())
                        .setStartDelay(100)
                        .setDuration(500)
                        .withEndAction {
                            if (isVisible) {
                                val fragment = childFragmentManager.findFragmentById(R.id.shopHomeTermsConditionsFL)
                                if (fragment != null) {
                                    childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                                }
                            }
                            fl.visibility = View.GONE
                        }
                        .start()
            }
        }
    }

    private fun checkEmpty() {
        val emptyIV = binding.shopHomeEmptyPanelIV
        // The empty image zooms in only when an adapter exists and holds no items; with no adapter
        // yet it zooms out.
        if (productsAdapter != null && productsAdapter!!.itemCount == 0) {
            ViewUtils.zoomInView(emptyIV, true)
        } else {
            ViewUtils.zoomOutView(emptyIV, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu on each resume so onPrepareOptionsMenu rechecks whether the
        // brand has help.
        activity?.invalidateOptionsMenu()
    }
}
