/*
 * Lets the user accept the shop terms for one chat peer. `onCreate` resolves the peer from the
 * activity's "chat_peer" extra and finishes the activity when the extra is 0 or absent. Once the
 * view exists, the accept button sends `acceptTerm` to the shop module. Shop info LiveData then
 * drives the button. Pending shows the button disabled with a progress bar, accepted hides it, and
 * any other state, including null info, shows it enabled with no progress.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ShopTermsConditionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class TermsConditionsFragment : BaseViewBindingFragment<ShopTermsConditionsFragmentBinding>() {

    /**
     * Null only when no peer id was passed; `onViewCreated` then skips all setup.
     */
    var peer: Peer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 0 is the "missing" value, used both for an absent extra and for a missing activity.
        val chatPeer = activity?.intent?.extras?.getLong("chat_peer", 0) ?: 0L

        setTitle(R.string.shop_settings_terms)

        if (chatPeer != 0.toLong()) {
            peer = Peer.fromUniqueId(chatPeer)
        } else {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopTermsConditionsFragmentBinding {
        return ShopTermsConditionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finishing the activity does not stop the view from being created, so the view is left
        // empty when there is no peer.
        if (peer == null) return

        binding.shopAcceptTermsTV.typeface = Fonts.bold()

        val viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)

        binding.shopAcceptTermsCV.setOnClickListener {
            run {
                // While connecting, only a toast is shown and the button stays enabled, so the
                // user can tap again.
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                } else {
                    ActorSDKMessenger.messenger().shopModule.acceptTerm(peer!!)
                    // The button is disabled at once to block repeat taps, and later shop info
                    // updates decide its next state.
                    it.isEnabled = false
                    binding.shopAcceptTermsLoadingPB.visible()
                }
            }
        }

        viewModel.getShopInfoLive(peer!!).observe(viewLifecycleOwner, Observer {

            run {
                if (it != null) {
                    // Pending is checked before accepted, so when both flags are set the progress
                    // state wins.
                    if (it.isPending) {
                        binding.shopAcceptTermsCV.visible()
                        binding.shopAcceptTermsCV.isEnabled = false
                        binding.shopAcceptTermsLoadingPB.visible()
                    } else if (it.isTermAccepted) {
                        binding.shopAcceptTermsCV.gone()
                    } else {
                        binding.shopAcceptTermsCV.visible()
                        binding.shopAcceptTermsCV.isEnabled = true
                        binding.shopAcceptTermsLoadingPB.gone()
                    }
                } else {
                    // With no shop info loaded, the screen acts as if the terms were not yet
                    // accepted.
                    binding.shopAcceptTermsCV.visible()
                    binding.shopAcceptTermsCV.isEnabled = true
                    binding.shopAcceptTermsLoadingPB.gone()
                }
            }
        })

    }

}
