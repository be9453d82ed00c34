/*
 * Shows a static description screen by inflating its layout through view binding, and holds that
 * binding only while the fragment's view exists.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import im.actor.sdk.databinding.WalletAuthenticationDescriptionFragmentBinding

class FirstStepDescriptionFragment : Fragment() {

    /**
     * Throws if read before onCreateView or after onDestroyView, because the fragment can outlive
     * its view.
     */
    private val binding get() = _binding!!
    private var _binding: WalletAuthenticationDescriptionFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WalletAuthenticationDescriptionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
