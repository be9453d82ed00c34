/*
 * Takes the number the user typed, keeps only its digits with leading zeros stripped, and asks the
 * messenger to start phone sign-in with it. On success it moves to ValidateCodeFragment, passing
 * the digits and the returned transaction hash, and keeps this screen on the back stack. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package im.actor.sdk.controllers.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentSignPhoneBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Sign-in, first step: the phone number the code is sent to.
 */
class SignPhoneFragment : BaseAuthFragment() {

    private var _binding: FragmentSignPhoneBinding? = null
    /**
     * Non-null access to the binding, valid only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSignPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A number stored in the arguments under ARG_PHONE fills the field in advance; without one
        // the field starts empty.
        arguments?.getString(ARG_PHONE)?.let { binding.signPhoneET.setText(it) }
        binding.signPhoneContinueBTN.setOnClickListener {
            // Digits only, so "+98 912 ..." and "0098912..." are read alike after the plus.
            val digits = binding.signPhoneET.text.toString().filter { it.isDigit() }.trimStart('0')
            // Input with no digits, or with only zeros ("000" trims to ""), is refused before any
            // request is sent.
            if (digits.isEmpty()) {
                toast(R.string.start_auth_phone_invalid)
                return@setOnClickListener
            }
            // The number goes to the request as a Long. The returned hash names this attempt for
            // the code step, and back returns here so the number can be changed.
            execute(ActorSDKMessenger.messenger().requestStartPhoneAuth(digits.toLong())).then { transactionHash ->
                showFragment(ValidateCodeFragment.create(digits, transactionHash), true)
            }.failure {
                toast(R.string.start_auth_error)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view.
        _binding = null
    }

    companion object {
        private const val ARG_PHONE = "phone"
    }
}
