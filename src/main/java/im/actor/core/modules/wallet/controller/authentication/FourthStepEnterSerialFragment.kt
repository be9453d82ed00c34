/*
 * Collects the national card serial number and sends it to the wallet module for a personal info
 * check once the shared view model signals that the fourth step may proceed. Each text edit is
 * mirrored into the activity-scoped WalletAuthenticationViewModel, which the other steps in the
 * same activity share. A response with a positive status hands the upload URL, headers and order
 * id back to the view model so it can move to the fifth step. A failure shows a toast built from
 * the error tag.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentSecondStepEnterSerialAndBirthdayBinding
import im.actor.sdk.util.ActorSDKMessenger

class FourthStepEnterSerialFragment() : BaseViewBindingFragment<FragmentSecondStepEnterSerialAndBirthdayBinding>() {

    private lateinit var viewModel: WalletAuthenticationViewModel

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSecondStepEnterSerialAndBirthdayBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to the activity, so this fragment works on the same instance and state as the
        // other authentication steps.
        viewModel = ViewModelProvider(requireActivity()).get(WalletAuthenticationViewModel::class.java)
        binding.serialNationalCartEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Stores the trimmed text after every edit, so the view model holds the latest
                // serial when the step event arrives.
                val text = s?.trim().toString()
                viewModel.setSerialNationalCard(text)
            }

        })
        subscribeObserverCanStartSecondStep()
    }

    private fun subscribeObserverCanStartSecondStep() {
        viewModel.canProcessFourthStep.observe(viewLifecycleOwner) {
            it?.let {
                val method = it.contentIfNotHandled
                // Only content of true starts the request; null or false content does nothing.
                if (method != null && method) {
                    // The request sends the trimmed EditText text, matching the value stored
                    // in the view model.
                    execute(
                        ActorSDKMessenger.messenger().moduleContext.walletModule
                            .checkPersonalInfo(binding.serialNationalCartEditText.text.toString().trim())
                    )
                        .then { response ->
                            if (response.status()) {
                                // Headers become a map through associate, so if two headers share
                                // a key the later one wins. A false status leaves the screen
                                // unchanged.
                                viewModel.goToFifthStep(
                                    response.uploadUrl,
                                    response.headers.associate { responseHeader ->
                                        responseHeader.key to responseHeader.value
                                    },
                                    response.orderId
                                )
                            }
                        }
                        .failure { e ->
                            e.printStackTrace()
                            // Errors that are not RpcException pass a null tag to
                            // getWalletErrorText.
                            val text = WalletConstants.getWalletErrorText((e as? RpcException)?.tag, requireContext())
                            toast(text)
                        }
                }
            }
        }
    }


}
