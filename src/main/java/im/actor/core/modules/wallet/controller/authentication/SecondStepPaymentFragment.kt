/*
 * Shows the payment step of the wallet authentication flow with a cost-free text, and advances to
 * the third step when the shared view model emits a second-step event. The authentication view
 * model is taken from the activity, so all steps share it. Wallet accounts are observed separately
 * through a fragment-scoped WalletViewModel, and the first account is kept. A bottom-sheet dialog
 * is prepared during setup and set to expand whenever it is shown.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.databinding.WalletAuthenticationNotEnoughChargeDialogBinding
import im.actor.sdk.databinding.WalletAuthenticationPaymentFragmentBinding
import im.actor.sdk.util.LayoutUtil

class SecondStepPaymentFragment : Fragment() {

    private var _binding: WalletAuthenticationPaymentFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    private var param: Int = 0
    private lateinit var viewModel: WalletAuthenticationViewModel

    /**
     * Null until initAuthenticationDialog runs from init, which is why every use goes through a
     * safe call.
     */
    private var authenticationDialog: BottomSheetDialog? = null
    private var walletAccountModel: WalletAccountModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param = it.getInt("param_key")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WalletAuthenticationPaymentFragmentBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()


    }

    private fun init() {
        // Creates the dialog before the view model lookups; this only configures a listener and
        // shows nothing.
        initAuthenticationDialog()
        viewModel = ViewModelProvider(requireActivity()).get(WalletAuthenticationViewModel::class.java)
        // Unlike the activity-scoped authentication view model, this WalletViewModel is scoped to
        // the fragment, so its state is not shared with the other steps.
        ViewModelProvider(this).get(WalletViewModel::class.java)
            .getWalletAccountsLive().observe(viewLifecycleOwner) {
                // A null or empty account list keeps the previously stored account, so
                // walletAccountModel stays null until accounts arrive.
                if (!it.isNullOrEmpty()) {
                    this.walletAccountModel = it[0]
                }
            }



        // Set once during setup; nothing in this fragment changes it afterwards.
        binding.walletAuthenticationPaymentTV.text = getString(R.string.wallet_authentication_description_cost_free)

        subscribeObserverCanStartSecondStep()
    }

    private fun subscribeObserverCanStartSecondStep() {
        viewModel.canProcessSecondStep.observe(viewLifecycleOwner) {
            it?.let {
                val method = it.contentIfNotHandled
                // Any non-null content moves on, including false, whereas the fourth step requires
                // true.
                if (method != null) {
                    viewModel.goToThirdStep()
                }
            }
        }
    }

    private fun initAuthenticationDialog() {
        authenticationDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard)
        authenticationDialog?.let {
            it.setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
                // Expands the sheet each time it is shown so its content is not half-collapsed.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun showNotEnoughChargeDialog() {
        val stBinding = WalletAuthenticationNotEnoughChargeDialogBinding.inflate(layoutInflater)
        stBinding.imgClose.setOnClickListener {
            authenticationDialog?.dismiss()
        }
        val currentBalance = "0"
        stBinding.txtDescription.text = LayoutUtil.formatNumber(
            getString(
                R.string.wallet_authentication_description_not_enough_charge,
                currentBalance
            )
        )
        stBinding.walletOperationChargeLL.setOnClickListener {
            walletAccountModel?.let {
                AnalyticsEvents.Wallet.walletChargeOpen()
                startActivity(
                    WalletIntents.openChargeFrag(requireActivity(), walletAccountModel!!)
                )
                authenticationDialog?.dismiss()
            }
        }
        authenticationDialog?.setContentView(stBinding.root)
        authenticationDialog?.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // instance lives on.
        _binding = null
    }
}
