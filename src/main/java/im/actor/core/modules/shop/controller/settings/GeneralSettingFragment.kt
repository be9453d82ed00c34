/*
 * Shows the shop's general settings screen, with four rows that open other settings screens and
 * three switches that turn chat, ordering and the whole shop on or off. Every time the shop info
 * LiveData for the fragment's peer emits, each row and switch is bound again from the new model's
 * pending and terms-accepted flags. A switch change writes its flag into that same shop model and
 * sends it through the module's updateShopInfo. Each switch's surrounding layout forwards taps to
 * the switch, and navigation starts RouterActivity with the peer id and a fragment id.
 */
package im.actor.core.modules.shop.controller.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.controller.RouterActivity
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopGeneralSettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

/**
 * Uses the shop module from the global messenger as its module, which the switch handlers call for
 * updateShopInfo.
 */
class GeneralSettingFragment : EntityFragment<ShopModule, ShopGeneralSettingFragmentBinding>(ActorSDKMessenger.messenger().shopModule, true) {

    //region Init

    init {
        // The title is set at construction, before any view exists.
        setTitle(R.string.shop_settings_general_setting)
    }

    //endregion

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopGeneralSettingFragmentBinding {
        return ShopGeneralSettingFragmentBinding.inflate(inflater, container, false)
    }

    //region Setup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched after that.
        ViewModelProvider(this).get(ShopViewModel::class.java).apply {
            getShopInfoLive(peer).observe(viewLifecycleOwner) { shopModel ->

                val isPending = shopModel?.isPending() ?: false
                // Before any model arrives, both flags fall back to false, so rows stay enabled
                // but a tap shows the accept-terms toast, and every switch is disabled.
                val isTermAccepted = shopModel?.isTermAccepted() ?: false

                with(binding.generalSettingFragAuthenticationLL) {
                    bindClickableItem(this, isPending, isTermAccepted, authenticationAction@{
                        openAuthentication()
                    })
                }

                with(binding.generalSettingFragSliderTV) {
                    bindClickableItem(this, isPending, isTermAccepted, sliderAction@{
                        openSlider()
                    })
                }

                with(binding.generalSettingFragShowcaseTV) {
                    bindClickableItem(this, isPending, isTermAccepted, showcaseAction@{
                        openShowcase()
                    })
                }

                with(binding.generalSettingFragCurrencyTV) {
                    bindClickableItem(this, isPending, isTermAccepted, currencyAction@{
                        openCurrencies()
                    })
                }

                with(binding.generalSettingFragCloseChatSC) {
                    // The callback changes the observed model in place and sends the whole model;
                    // with a null model nothing is sent.
                    bindSwitch(this, shopModel?.isChatDisabled() ?: false, isPending, isTermAccepted, cloaseChatAction@{ isChecked ->
                        shopModel?.let {
                            it.setChatDisabled(isChecked)
                            execute(module.updateShopInfo(peer, it))
                        }
                    })
                }
                with(binding.generalSettingFragCloseChatLL) {
                    bindSwitchLayer(this, binding.generalSettingFragCloseChatSC, isPending, isTermAccepted)
                }

                with(binding.generalSettingFragDisableOrderSC) {
                    bindSwitch(this, shopModel?.isOrderDisabled() ?: false, isPending, isTermAccepted, disableOrderAction@{ isChecked ->
                        shopModel?.let {
                            it.setOrderDisabled(isChecked)
                            execute(module.updateShopInfo(peer, it))
                        }
                    })
                }
                with(binding.generalSettingFragDisableOrderLL) {
                    bindSwitchLayer(this, binding.generalSettingFragDisableOrderSC, isPending, isTermAccepted)
                }

                with(binding.generalSettingFragCloseStoreSC) {
                    bindSwitch(this, shopModel?.isShopDisabled() ?: false, isPending, isTermAccepted, closeStoreAction@{ isChecked ->
                        shopModel?.let {
                            it.setShopDisabled(isChecked)
                            execute(module.updateShopInfo(peer, it))
                        }
                    })
                }
                with(binding.generalSettingFragCloseStoreLL) {
                    bindSwitchLayer(this, binding.generalSettingFragCloseStoreSC, isPending, isTermAccepted)
                }
            }
        }
    }

    /**
     * The enabled state and alpha follow only isPending, while the terms are checked on click:
     * with isPending false and isTermAccepted false, the row looks active but a tap only shows the
     * accept-terms toast.
     */
    private fun bindClickableItem(context: View, isPending: Boolean, isTermAccepted: Boolean, onSuccessClicked: () -> Unit) {
        context.run {
            isEnabled = !isPending
            alpha = if (isPending) 0.5f else 1F
            setOnClickListener {
                if (isTermAccepted) {
                    if (!isPending) {
                        onSuccessClicked.invoke()
                    } else {
                        toast(R.string.shop_error_try_later)
                    }
                } else {
                    toast(R.string.shop_error_accept_term)
                }
            }
        }
    }

    /**
     * The enabled state and alpha need both flags: isPending false with isTermAccepted true gives
     * an enabled switch at full alpha, and any other pair gives a disabled switch at half alpha.
     */
    private fun bindSwitch(
        context: CompoundButton,
        isChecked: Boolean,
        isPending: Boolean,
        isTermAccepted: Boolean,
        onSuccess: (Boolean) -> Unit
    ) {
        with(context) {
            isEnabled = !isPending && isTermAccepted

            alpha = if (isPending || !isTermAccepted) 0.5f else 1f

            // Detaching the old listener before setting isChecked keeps this rebinding from
            // counting as a user change and sending the update again.
            setOnCheckedChangeListener(null)
            this.isChecked = isChecked

            // Declared before it is assigned so the listener can reattach itself after reverting a
            // change.
            lateinit var switchListener: CompoundButton.OnCheckedChangeListener

            switchListener = object : CompoundButton.OnCheckedChangeListener {

                override fun onCheckedChanged(
                    buttonView: CompoundButton?,
                    isChecked: Boolean
                ) {
                    // Connectivity is checked first, so while connecting the change is always
                    // reverted, whatever the flags say.
                    if (GlobalUtils.isConnecting()) {
                        this@GeneralSettingFragment.toast(R.string.error_connection)
                    } else if (isTermAccepted) {
                        if (!isPending) {
                            // The switch stays disabled until the next emission rebinds it, which
                            // blocks a second change while the update is in flight.
                            this@with.isEnabled = false
                            onSuccess.invoke(isChecked)
                            // Returning here keeps the new checked state; every other branch falls
                            // through to the revert below.
                            return
                        } else {
                            this@GeneralSettingFragment.toast(R.string.shop_error_try_later)
                        }
                    } else {
                        this@GeneralSettingFragment.toast(R.string.shop_error_accept_term)
                    }

                    // Revert the change without triggering the listener again
                    this@with.apply {
                        // Toggling once with no listener undoes the user's single flip without
                        // calling onSuccess; the listener is then attached again for later taps.
                        buttonView?.run {
                            setOnCheckedChangeListener(null)
                            toggle()
                            setOnCheckedChangeListener(switchListener)
                        }
                    }
                }
            }

            setOnCheckedChangeListener(switchListener)
        }
    }

    /**
     * The layer's alpha follows only isPending and the layer itself is never disabled, so its
     * click handler always runs and decides the outcome.
     */
    private fun bindSwitchLayer(context: View, switch: CompoundButton, isPending: Boolean, isTermAccepted: Boolean) {
        with(context) {
            alpha = if (isPending) 0.5f else 1f

            setOnClickListener {
                if (GlobalUtils.isConnecting()) {
                    this@GeneralSettingFragment.toast(R.string.error_connection)
                } else if (isTermAccepted) {
                    // A switch disabled by an update in flight (or by rebinding) counts as busy,
                    // so the tap shows try-later instead of toggling; a successful toggle then
                    // goes through the switch's own listener.
                    if (!isPending && switch.isEnabled) {
                        switch.toggle()
                    } else {
                        this@GeneralSettingFragment.toast(R.string.shop_error_try_later)
                    }
                } else {
                    this@GeneralSettingFragment.toast(R.string.shop_error_accept_term)
                }
            }
        }
    }

    /**
     * Opens the authentication screen through a root destination for this peer.
     */
    private fun openAuthentication() {
        navigate(
            ShopNavigationDestination.createNavigationRoot(
                ShopNavigationDestination.AUTHENTICATION_ROOT,
                peer
            )
        )
    }

    private fun openSlider() {
        // Slider and showcase share one builder and differ only by collection type.
        navigate(createShowcaseDestination(peer, CollectionType.SLIDER))
    }

    private fun openShowcase() {
        navigate(createShowcaseDestination(peer, CollectionType.SHOWCASE))
    }

    private fun openCurrencies() {
        navigate(createCurrenciesDestination(peer))
    }

    //endregion

    //region Navigation

    /**
     * Opens the destination's screen through the shop's router, on the destination's group.
     */
    private fun navigate(destination: ShopNavigationDestination) {
        // Each call starts a new RouterActivity, passing the peer's uniqueId under "chat_peer" and
        // the destination's fragmentId under "FRAGMENT_ID".
        startActivity(
            Intent(requireActivity(), RouterActivity::class.java)
                .putExtra("chat_peer", destination.peer.uniqueId)
                .putExtra("FRAGMENT_ID", destination.fragmentId)
        )
    }

    /**
     * The settings of a collection the shop's home shows: the banner images or the showcase.
     */
    private fun createShowcaseDestination(peer: Peer, type: CollectionType) = ShopNavigationDestination(
        if (type == CollectionType.SLIDER) ShopIntents.FRAG_SETTINGS_INTRO_SLIDER else ShopNavigationDestination.SHOWCASE_ROOT,
        peer
    )

    /**
     * Builds a root destination for the currencies screen, in the same way as the authentication
     * one.
     */
    private fun createCurrenciesDestination(peer: Peer) =
        ShopNavigationDestination.createNavigationRoot(ShopNavigationDestination.CURRENCIES_ROOT, peer)

    //endregion

}
