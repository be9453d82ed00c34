/*
 * Shows the number the code was sent to and checks the typed code against the transaction begun on
 * the phone screen. On success it either shows the intro slider in this activity or starts the
 * messaging app and closes the activity. A 60-second countdown shows the seconds left; it writes
 * through the nullable binding and is cancelled in onDestroyView. Both strings the view needs come
 * from create.
 */
package im.actor.sdk.controllers.auth

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.introSlider.IntroSliderFragment
import im.actor.sdk.databinding.FragmentValidateCodeBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand

/**
 * Sign-in, second step: the code sent to the phone. Once it checks, the app goes on to the main
 * screen.
 */
class ValidateCodeFragment : BaseAuthFragment() {

    private var _binding: FragmentValidateCodeBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept so onDestroyView can cancel the countdown started in onViewCreated.
     */
    private var timer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentValidateCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments are read with !!, so the fragment needs the arguments that create stores;
        // if either is missing it throws here.
        val phone = requireArguments().getString(ARG_PHONE)!!
        val transactionHash = requireArguments().getString(ARG_TRANSACTION)!!

        binding.validateCodeFragmentBgLogoIV.setImageResource(R.drawable.start_avatar)
        // The stored number holds digits only, so the plus is added for display: "98912..." shows
        // as "+98912...".
        binding.phoneNumber.text = "+$phone"
        binding.sendHint.setText(R.string.start_auth_code_hint)
        binding.editPhoneTV.setText(R.string.start_auth_edit_phone)
        binding.buttonContinue.setText(R.string.start_continue)

        // Back to the phone screen, to send the code to another number.
        binding.editPhoneTV.setOnClickListener { parentFragmentManager.popBackStack() }

        binding.buttonContinue.setOnClickListener {
            val code = binding.etSmsCodeEnter.text.toString().trim()
            if (code.isEmpty()) {
                toast(R.string.start_auth_code_invalid)
                return@setOnClickListener
            }
            execute(ActorSDKMessenger.messenger().validateCode(transactionHash, code)).then {
                // The slider is shown once, after the first sign-in; it goes on to the main screen.
                if (ActorSDK.sharedActor().isShouldStartSlider && !Brand.skipSlider) {
                    // Replaced with no back stack entry, so back does not return to the code step.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.root, IntroSliderFragment())
                        .commit()
                } else {
                    // The main app is started first, and only then is this sign-in activity
                    // finished.
                    ActorSDK.sharedActor().startMessagingApp(requireActivity())
                    finishActivity()
                }
            }.failure {
                // Any failure of the check gets the same invalid-code message.
                toast(R.string.start_auth_code_invalid)
            }
        }

        // Ticks every 1000 ms for CODE_TIMEOUT. millisUntilFinished / 1000 truncates, so 59_400
        // shows as 59 seconds.
        timer = object : CountDownTimer(CODE_TIMEOUT, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Goes through _binding rather than binding, so a tick after the view is gone does
                // nothing instead of throwing.
                _binding?.validateCodeTimerTV?.text = getString(R.string.start_auth_code_timer, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // At the end the timer text is cleared.
                _binding?.validateCodeTimerTV?.text = ""
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is cleared, so no further ticks come from this view's
        // timer.
        timer?.cancel()
        _binding = null
    }

    companion object {
        private const val ARG_PHONE = "phone"
        private const val ARG_TRANSACTION = "transaction"
        private const val CODE_TIMEOUT = 60_000L

        /**
         * Stores the phone digits and the transaction hash that onViewCreated requires.
         */
        fun create(phone: String, transactionHash: String) = ValidateCodeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PHONE, phone)
                putString(ARG_TRANSACTION, transactionHash)
            }
        }
    }
}
