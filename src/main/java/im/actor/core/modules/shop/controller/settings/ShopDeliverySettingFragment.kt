/*
 * Lets a shop owner edit delivery settings: which delivery methods are on, the courier price, the
 * list of post price services, and the shop's province and city. On view creation it starts
 * loading division data through the messenger and, in a coroutine, reads the shop info from
 * ShopViewModel to fill the checkboxes and price fields. Spinners are bound only once the view
 * exists and the division load has completed, so onViewCreated and the load callback each try
 * bindSpinners. The next menu item validates, writes the selections into the shared shopInfo
 * object and sends it with module.updateShopInfo, finishing the activity when that succeeds.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson

import im.actor.core.AndroidMessenger
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.util.Formatter
import im.actor.core.modules.shop.view.adapter.EditPostPriceServiceAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.runtime.Runtime
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopDeliverySettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes the messenger's shopModule and true to EntityFragment; peer, module, binding, execute and
 * toast used below come from that base class.
 */
class ShopDeliverySettingFragment  :
    EntityFragment<ShopModule, ShopDeliverySettingFragmentBinding>(ActorSDKMessenger.messenger().shopModule, true){

    private var isViewCreated = false

    /**
     * Set either by the coroutine in onViewCreated or by bindSpinners, whichever runs first. The
     * checkbox listeners mutate this same object, so its flags always reflect the current checkbox
     * state when next() saves it; validate checks isInitialized before anything reads it.
     */
    private lateinit var shopInfo: ShopInfoModel

    /**
     * Makes the stored city preselected only on the first bindCities call; every later province
     * change starts the city spinner at its placeholder.
     */
    private var isDefaultCitySelected = false
    /**
     * Null means the spinner's placeholder at position 0 is showing; validate refuses to save
     * while either of these is null.
     */
    var selectedCity: DivisionModel? = null
    var selectedProvince: DivisionModel? = null

    private var postPriceAdapter: EditPostPriceServiceAdapter? = null
    /**
     * Used only to produce the currency title shown next to prices and passed to the post price
     * adapter and editor.
     */
    private var currency = Currency.IRR

    init {
        setTitle(R.string.shop_settings_delivery)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopDeliverySettingFragmentBinding {
        return ShopDeliverySettingFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadDivision()

        // Kept disabled until bindProvince has filled it, so the user cannot open an empty
        // province spinner.
        binding.shopProvinceSP.isEnabled = false

        // The launched body is dispatched to the main thread and runs after onViewCreated returns,
        // so the code after this block can run before shopInfo is set; bindSpinners covers that by
        // loading shopInfo itself.
        lifecycleScope.launch (Dispatchers.Main){
            val viewModel: ShopViewModel =
                ViewModelProvider(this@ShopDeliverySettingFragment).get(ShopViewModel::class.java)

            shopInfo = viewModel.getShopInfo(peer)

            // Each checkbox gets its stored value before its listener is attached, so restoring
            // the value does not fire a write-back or checkDelivery.
            binding.shopInStoreDeliveryCB.isChecked = shopInfo.isInStoreDeliveryEnabled
            binding.shopInStoreDeliveryCB.setOnCheckedChangeListener { _, isChecked ->
                shopInfo.isInStoreDeliveryEnabled = isChecked
                checkDelivery(shopInfo)
            }
            // Tapping the whole row toggles the checkbox, which fires the listener above, so row
            // and checkbox taps update shopInfo the same way.
            binding.shopInStoreDeliveryContainerCL.setOnClickListener {
                binding.shopInStoreDeliveryCB.toggle()
            }

            binding.shopCourierDeliveryCB.isChecked = shopInfo.isCourierEnabled
            binding.shopCourierDeliveryCB.setOnCheckedChangeListener { _, isChecked ->
                shopInfo.isCourierEnabled = isChecked
                checkDelivery(shopInfo)
            }
            binding.shopCourierDeliveryContainerCL.setOnClickListener {
                binding.shopCourierDeliveryCB.toggle()
            }

            binding.shopCourierDeliveryPayAfterCB.isChecked = shopInfo.isCourierPayAfterEnabled
            binding.shopCourierDeliveryPayAfterCB.setOnCheckedChangeListener { _, isChecked ->
                shopInfo.isCourierPayAfterEnabled = isChecked
                checkDelivery(shopInfo)
            }
            binding.shopCourierDeliveryPayAfterContainerCL.setOnClickListener {
                binding.shopCourierDeliveryPayAfterCB.toggle()
            }

            binding.shopPostDeliveryCB.isChecked = shopInfo.isPostEnabled
            binding.shopPostDeliveryCB.setOnCheckedChangeListener { _, isChecked ->
                shopInfo.isPostEnabled = isChecked
                checkDelivery(shopInfo)
            }
            binding.shopPostDeliveryContainerCL.setOnClickListener {
                binding.shopPostDeliveryCB.toggle()
            }

            binding.shopPostDeliveryPayAfterCB.isChecked = shopInfo.isPostPayAfterEnabled
            binding.shopPostDeliveryPayAfterCB.setOnCheckedChangeListener { _, isChecked ->
                shopInfo.isPostPayAfterEnabled = isChecked
                checkDelivery(shopInfo)
            }
            binding.shopPostDeliveryPayAfterContainerCL.setOnClickListener {
                binding.shopPostDeliveryPayAfterCB.toggle()
            }

            // Needed once here because the listeners only run on later changes.
            checkDelivery(shopInfo)

            binding.shopCourierShippingCostTV.setOnClickListener {
                KeyboardHelper.setImeVisibility(
                    binding.shopCourierShippingCostDET,
                    true
                )
            }
            // A missing courier price shows as 0, which validate rejects while a courier method is
            // on.
            binding.shopCourierShippingCostDET.value =
                BigDecimal.valueOf(shopInfo.courierPrice ?: 0L)

            binding.shopDeliveryCurrencyTV.text = Formatter.getCurrencyTitle(currency)

            // a shop that has set no post prices yet has none
            setUpPostShippingCost(shopInfo.postPriceServices ?: emptyList())
        }

        isViewCreated = true
        // Covers the case where division loading finished before the view existed; otherwise
        // onComplete calls bindSpinners itself.
        if (isLoaded) {
            bindSpinners()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Written only on the main thread inside onComplete; once true, further completion and
     * progress callbacks are ignored.
     */
    private var isLoaded = false
    // Load Country Data
    private fun loadDivision() {
        // Created lazily by the first onProgress that finds a context; stays null if loading
        // completes without a progress callback, hence the null checks before complete().
        var progress: ProgressDialog? = null
        ActorSDKMessenger.messenger().loadCountryDivision(peer,
            object : AndroidMessenger.LoadCollectionCallback {
                override fun onComplete(loadHistory: CollectionDataLoadHistory) {
                    if (!isLoaded) {
                        Runtime.postToMainThread {
                            if (progress != null) {
                                progress!!.complete()
                            }
                            isLoaded = true
                            bindSpinners()
                        }
                    }
                }

                // Without division data the province and city cannot be chosen, so a failure shows
                // a connection error and closes the activity.
                override fun onFailed(loadHistory: CollectionDataLoadHistory) {
                    Runtime.postToMainThread {
                        if (progress != null) {
                            progress!!.complete()
                        }
                        val activity = activity
                        if (activity != null) {
                            Toast.makeText(
                                activity,
                                R.string.error_connection,
                                Toast.LENGTH_SHORT
                            ).show()
                            activity.finish()
                        }
                    }
                }

                override fun onProgress(loadHistory: CollectionDataLoadHistory) {
                    if (!isLoaded) {
                        // When the counts are unknown the dialog is given 0 of 1.
                        val total =
                            loadHistory.messageCount ?: 1
                        val current =
                            loadHistory.loadedCount ?: 0
                        Runtime.postToMainThread {
                            val context = getContext()
                            if (context != null) {
                                if (progress == null) {
                                    // Cancelling the dialog cancels this same load through the
                                    // messages module, identified by peer and loadHistory.
                                    progress =
                                        ProgressDialog(context) { _ ->
                                            module.context().getMessagesModule().cancelLoadHistory(
                                                peer,
                                                loadHistory
                                            )
                                        }
                                }
                                progress!!.setProgress(
                                    total,
                                    current,
                                    getString(R.string.progress_collection_data)
                                )
                            }
                        }
                    }
                }

                // A cancelled load closes the activity without a message.
                override fun onCanceled(loadHistory: CollectionDataLoadHistory) {
                    Runtime.postToMainThread {
                        val activity = activity
                        if (activity != null) {
                            activity.finish()
                        }
                    }
                }

            })
    }

    /**
     * The shipping cost area is shown only when a courier or post method (prepaid or pay-after) is
     * on; in-store delivery alone hides it. Example: only post pay-after on gives the outer
     * container visible, the courier cost hidden, and the post cost row and list visible.
     */
    private fun checkDelivery(shopInfo: ShopInfoModel) {
        if (!shopInfo.isCourierEnabled && !shopInfo.isCourierPayAfterEnabled &&
            !shopInfo.isPostEnabled && !shopInfo.isPostPayAfterEnabled) {

            binding.shopDeliveryShippingCostsContainerLL.gone()
        } else {
            binding.shopDeliveryShippingCostsContainerLL.visible()

            if (!shopInfo.isCourierEnabled && !shopInfo.isCourierPayAfterEnabled) {
                binding.shopCourierShippingCostContainerLL.gone()
            } else {
                binding.shopCourierShippingCostContainerLL.visible()
            }

            if (!shopInfo.isPostEnabled && !shopInfo.isPostPayAfterEnabled) {
                binding.shopPostShippingCostContainerLL.gone()
            } else {
                binding.shopPostShippingCostContainerLL.visible()
            }

            if (!shopInfo.isPostEnabled && !shopInfo.isPostPayAfterEnabled) {
                binding.shopShippingCostRV.gone()
            } else {
                binding.shopShippingCostRV.visible()
            }
        }
    }


    /**
     * Does nothing until the view binding exists; onViewCreated calls it again if the load
     * finished earlier.
     */
    private fun bindSpinners() {
        if (isViewBounded()) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (!::shopInfo.isInitialized) {
                    val viewModel: ShopViewModel =
                        ViewModelProvider(this@ShopDeliverySettingFragment).get(ShopViewModel::class.java)
                    shopInfo = viewModel.getShopInfo(peer)
                }
                bindProvince(shopInfo)
            }
        }
    }

    /**
     * Queries DivisionsStorage with the fixed arguments 103 and 2 for the province list, then
     * fills the spinner on the main thread with a placeholder at index 0, so spinner position
     * equals province index plus one.
     */
    private fun bindProvince(shopInfo: ShopInfoModel) {
        DivisionsStorage.getDatabase().getDivisions(103, 2).then { provinces ->
            lifecycleScope.launch(Dispatchers.Main) {
                val provinceList = ArrayList<String?>()
                provinceList.add(binding.root.context.getString(R.string.shop_province))
                provinceList.addAll(provinces.map { it.title })

                binding.shopProvinceSP.adapter = ArrayAdapter(
                    binding.root.context,
                    android.R.layout.simple_spinner_item,
                    provinceList
                )
                    .also {
                        it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    }

                // Example: if the shop's stored province is provinces[4], the spinner selects
                // position 5 and selectedProvince is provinces[4]; with no match it selects the
                // placeholder and selectedProvince is null.
                val shopProvinceSelection =
                    provinces.indexOfFirst { it.id == shopInfo.province }
                        .let { i ->
                            if (i == -1) {
                                selectedProvince = null
                                0
                            } else {
                                selectedProvince = provinces[i]
                                i + 1
                            }
                        }.also {
                            // The listener assigned just after still receives the current
                            // selection when the spinner lays out, which is how cities for the
                            // stored province get loaded.
                            binding.shopProvinceSP.setSelection(it)
                            binding.shopProvinceSP.isEnabled = true

                            binding.shopProvinceSP.onItemSelectedListener =
                                object : AdapterView.OnItemSelectedListener {
                                    override fun onItemSelected(
                                        parent: AdapterView<*>?,
                                        view: View?,
                                        position: Int,
                                        id: Long
                                    ) {
                                        // Choosing the placeholder clears both selections and
                                        // hides the city spinner.
                                        if (position == 0) {
                                            selectedProvince = null
                                            selectedCity = null

                                            binding.shopCitySP.gone()
                                        } else {
                                            selectedProvince = provinces[position - 1]

                                            binding.shopCitySP.visible()

                                            bindCities(shopInfo, selectedProvince!!)
                                        }
                                    }

                                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                                }
                        }
            }
        }
    }

    /**
     * Queries the divisions under the chosen province id with the argument 3 and fills the city
     * spinner, again with a placeholder at index 0.
     */
    internal fun bindCities(shopInfo: ShopInfoModel, selectedProvince: DivisionModel) {
        DivisionsStorage.getDatabase().getDivisions(selectedProvince.id, 3).then { cities ->
                val cityList = ArrayList<String?>()
                cityList.add(binding.root.context.getString(R.string.shop_township))
                cityList.addAll(cities.map { it.title })

                binding.shopCitySP.adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_item,
                    cityList
                )
                    .also {
                        it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    }

                // On the first call the stored city is preselected and the flag is set; on any
                // later call the user has changed province, so the selection resets to the
                // placeholder. Example: stored city at cities[2] gives position 3.
                val shopCitySelection =
                    if (isDefaultCitySelected) {
                        selectedCity = null
                        0
                    } else {
                        isDefaultCitySelected = true
                        cities.indexOfFirst { it.id == shopInfo.city }
                            .let { if (it == -1) {
                                selectedCity = null
                                0
                            } else {
                                selectedCity = cities[it]
                                it + 1
                            } }
                    }.also {
                        binding.shopCitySP.setSelection(it)

                        binding.shopCitySP.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // Maps the spinner position back to the city list by
                                    // subtracting the placeholder.
                                    selectedCity = if (position == 0) null else cities[position - 1]
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }
                    }
        }
    }

    /**
     * The adapter owns the current post price list; the edit icon hands that list to the editor
     * dialog.
     */
    private fun setUpPostShippingCost(postPriceServices: List<PostPriceService>) {
        postPriceAdapter = EditPostPriceServiceAdapter(
            postPriceServices,
            false,
            Formatter.getCurrencyTitle(currency))
        binding.shopShippingCostRV.adapter = postPriceAdapter
        binding.shopPostShippingCostIV.setOnClickListener {
            editPostPriceService(postPriceAdapter?.list)
        }
    }

    private fun editPostPriceService(oldPostPriceService: List<PostPriceService>?) {
        try {
            // A null or empty list is passed as an empty string, otherwise as Gson JSON, under the
            // key postPriceServices together with the currency title.
            val json = if (oldPostPriceService.isNullOrEmpty()) {
                ""
            } else {
                Gson().toJson(oldPostPriceService)
            }
            // Display the edit dialog
            val fragment = EditPostPriceServiceFragment()
            val bundle = Bundle()
            bundle.putString("postPriceServices", json)
            bundle.putString("currency", Formatter.getCurrencyTitle(currency))
            fragment.arguments = bundle
            // Shown through childFragmentManager; onPostPriceEdited accepts the edited list for
            // this fragment.
            fragment.show(this.childFragmentManager, "EditPostPriceService")
        } catch (e: Exception) {
            toast(R.string.error)
        }
    }

    /**
     * Replaces the adapter's list, which is what next() saves for post delivery.
     */
    fun onPostPriceEdited(newPostPriceService: ArrayList<PostPriceService>) {
        postPriceAdapter?.list = newPostPriceService
    }

    /**
     * Blocked while the connection is being established; after validate passes, province, city and
     * (when post is on) the adapter are non-null, which the non-null assertions below rely on.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (!validate()) return

        shopInfo.apply {
            province = selectedProvince!!.id
            city = selectedCity!!.id
            // The courier price is kept only while a courier method is on, and the post services
            // only while a post method is on; otherwise each is cleared to null.
            courierPrice = if (isCourierEnabled || isCourierPayAfterEnabled) {
                binding.shopCourierShippingCostDET.value.toLong()
            } else { null }
            postPriceServices = if (isPostEnabled || isPostPayAfterEnabled) {
                postPriceAdapter!!.list
            } else { null }
        }
        // The activity closes only after the update succeeds.
        execute(module.updateShopInfo(peer, shopInfo)).then {
            activity?.finish()
        }
    }

    /**
     * Checks run in order and the first failing one shows its message and returns false.
     */
    private fun validate(): Boolean {
        if (!::shopInfo.isInitialized) {
            toast(R.string.error)
            return false
        }

        if (selectedProvince == null) {
            toast(R.string.shop_error_choose_province)
            return false
        }

        if (selectedCity == null) {
            toast(R.string.shop_error_choose_city)
            return false
        }

        // In-store delivery alone is enough; without it at least one courier or post method must
        // be on.
        if (!shopInfo.isInStoreDeliveryEnabled) {
            if (!shopInfo.isCourierEnabled && !shopInfo.isCourierPayAfterEnabled
                && !shopInfo.isPostEnabled && !shopInfo.isPostPayAfterEnabled) {
                toast(R.string.shop_error_no_delivery_method)
                return false
            }
        }

        if (shopInfo.isCourierEnabled || shopInfo.isCourierPayAfterEnabled) {
            binding.shopCourierShippingCostDET.apply {
                setError(null)
                // A value above Long.MAX_VALUE would not survive toLong, so it is flagged with an
                // error icon on the field. Example: 9223372036854775808 is rejected here.
                if (value > BigDecimal.valueOf(Long.MAX_VALUE)) {
                    requestFocus()
                    setError(
                        getString(R.string.shop_error_value_out_of_bound),
                        ActorStyle.tintDrawable(
                            R.drawable.ic_error_micro,
                            ContextCompat.getColor(context, R.color.material_primary_red),
                            context
                        )
                    )
                    return false
                }
                // toLong drops any fraction, so 0 and values such as 0.5 both count as no courier
                // price.
                if (value.toLong() == 0L) {
                    requestFocus()
                    toast(R.string.shop_error_no_courier_price)
                    return false
                }
            }
        }

        if (shopInfo.isPostEnabled || shopInfo.isPostPayAfterEnabled) {
            // Post delivery needs the adapter to exist and hold at least one price service.
            if (postPriceAdapter == null) {
                toast(R.string.error)
                return false
            } else if (postPriceAdapter!!.itemCount == 0) {
                toast(R.string.shop_error_no_post_price_service)
                return false
            }
        }

        return true
    }

}
