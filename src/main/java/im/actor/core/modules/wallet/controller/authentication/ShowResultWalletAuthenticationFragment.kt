/*
 * Shows the closing screen of the wallet authentication flow, with a message chosen by the integer
 * stored under "param_key" in the fragment arguments. onCreate reads that integer, onCreateView
 * inflates the binding, and onViewCreated fills in the text through init(). For the failure case,
 * a retry area is shown that sends the activity-scoped view model back to the first step. The
 * binding lives only from onCreateView until onDestroyView.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentShowResultWalletAuthenticationBinding
import im.actor.sdk.util.LayoutUtil

class ShowResultWalletAuthenticationFragment : Fragment() {

    private var _binding: FragmentShowResultWalletAuthenticationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Stays 0 when no arguments are passed; 0 or any value other than 1, 2 or 3 leaves the
     * description as the layout defines it.
     */
    private var param = 0
    private lateinit var viewModel: WalletAuthenticationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param = it.getInt("param_key")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShowResultWalletAuthenticationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to the activity, so this is the same view model instance the other authentication
        // steps use.
        viewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]

        when (param) {
            1 -> {
                binding.txtDescription.text = getString(R.string.wallet_authentication_finish_info)
            }
            2 -> {
                binding.txtDescription.text = LayoutUtil.formatNumber(getString(R.string.wallet_authentication_in_progress_info))
            }
            3 -> {
                binding.txtDescription.text = getString(R.string.wallet_authentication_fail_process_authentication_info)
                // Only the failure case reveals the retry area, so values 1 and 2 leave it hidden.
                binding.walletOperationAuthenticationLL.visibility = View.VISIBLE
                binding.walletOperationAuthenticationLL.setOnClickListener {
                    // Go To First Step Authentication
                    viewModel.goToFirstStep()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

}
