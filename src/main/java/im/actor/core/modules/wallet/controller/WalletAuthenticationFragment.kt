/*
 * Shows an editable form of the wallet user's identity and bank details, prefilled from the wallet
 * module, and submits it back. onViewCreated calls init, which reads the intent flag, makes each
 * label tap open the keyboard for its input and starts an async load that fills the fields. The
 * "next" menu item runs next(), which stops unless validate() passes, then sends all five values.
 * On success it sets the "is_user_authenticated" preference, returns RESULT_OK and finishes the
 * host activity. Either call's failure shows a toast chosen by the RpcException tag.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletAuthenticationFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.setCustomError

class WalletAuthenticationFragment : BaseViewBindingFragment<WalletAuthenticationFragmentBinding>() {

    init {
        setTitle(R.string.wallet_authentication)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    /**
     * Read from the host intent's "PARAM_3" extra in init; when true, validate() also requires the
     * sheba field. It stays false without an activity or extra.
     */
    private var forceCompleteAllFields = false
    /**
     * When true, init disables the name, last name and national code inputs, leaving sheba and
     * card number editable.
     */
    private var justShebaIsEditable = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletAuthenticationFragmentBinding =
        WalletAuthenticationFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Must be set before validate() can run, which only happens later through the menu.
        forceCompleteAllFields = activity?.intent?.getBooleanExtra("PARAM_3", false) ?: false
        binding.walletAuthenticationNameTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationNameET, true)
        }
        binding.walletAuthenticationLastNameTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationLastNameET, true)
        }
        binding.walletAuthenticationNationalCodeTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationNationalCodeET, true)
        }
        binding.walletAuthenticationShebaCodeTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationShebaCodeET, true)
        }
        binding.walletAuthenticationCardNumberTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationCardNumberET, true)
        }
        // Asynchronous: the callbacks run after init returns. For the sheba field, "IR12" arrives
        // as "ir12" after lowercasing and is shown as "12".
        execute(ActorSDKMessenger.messenger().moduleContext.walletModule.walletUserInfo).then {
            binding.walletAuthenticationNameET.setText(it.firstName)
            binding.walletAuthenticationLastNameET.setText(it.lastName)
            binding.walletAuthenticationNationalCodeET.setText(it.nationalCode)
            // The sheba field is edited without its "IR" prefix
            binding.walletAuthenticationShebaCodeET.setText(
                it.shebaCode.lowercase().replace("ir", "")
            )
            binding.walletAuthenticationCardNumberET.setText(it.cardNumber)
        }.failure {
            // A failure that is not an RpcException gives a null tag to getWalletErrorText.
            it.printStackTrace()
            val tag = (it as? RpcException)?.tag
            toast(WalletConstants.getWalletErrorText(tag, requireContext()))
        }
        // Runs right after the load starts, not after it finishes, so fields are disabled even if
        // loading fails.
        if (justShebaIsEditable) {
            binding.walletAuthenticationNationalCodeET.isEnabled = false
            binding.walletAuthenticationNameET.isEnabled = false
            binding.walletAuthenticationLastNameET.isEnabled = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the "next" item is handled here; other items go to the base fragment.
        return if (item.itemId == R.id.next) {
            next()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    /**
     * Checks fields in order and returns at the first failure, so only that field gets an error
     * and fields after it keep their old state. For example, with name filled and last name blank,
     * the name error is cleared, last name shows "can not be empty", and national code is not
     * checked. Card number is never validated.
     */
    private fun validate(): Boolean {
        with(binding.walletAuthenticationNameET) {
            if (text.isNullOrBlank()) {
                setCustomError(R.string.error_can_not_be_empty)
                return false
            } else {
                error = null
            }
        }
        with(binding.walletAuthenticationLastNameET) {
            if (text.isNullOrBlank()) {
                setCustomError(R.string.error_can_not_be_empty)
                return false
            } else {
                error = null
            }
        }
        with(binding.walletAuthenticationNationalCodeET) {
            if (text.isNullOrBlank()) {
                setCustomError(R.string.error_can_not_be_empty)
                return false
            } else if (text!!.length < 10) {
                setCustomError(R.string.wallet_authentication_not_valid)
                return false
            } else {
                error = null
            }
        }
        if (forceCompleteAllFields) {
            with(binding.walletAuthenticationShebaCodeET) {
                if (text.isNullOrBlank()) {
                    setCustomError(R.string.error_can_not_be_empty)
                    return false
                } else if (text!!.length < 24) {
                    setCustomError(R.string.wallet_authentication_not_valid)
                    return false
                } else {
                    error = null
                }
            }
        }
        return true
    }

    private fun next() {
        if (!validate()) return

        val walletModule = ActorSDKMessenger.messenger().moduleContext.walletModule
        val name = binding.walletAuthenticationNameET.text.toString()
        val lastName = binding.walletAuthenticationLastNameET.text.toString()
        val nationalCode = binding.walletAuthenticationNationalCodeET.text.toString()
        // A blank field is sent as an empty string; otherwise "IR" is put back in front, so "12"
        // is sent as "IR12".
        val shebaCode = binding.walletAuthenticationShebaCodeET.text.let {
            if (it.isNullOrBlank()) "" else "IR$it"
        }
        // Card number may be left blank and is then sent as an empty string.
        val cardNumber = binding.walletAuthenticationCardNumberET.text.let {
            if (it.isNullOrBlank()) "" else it.toString()
        }

        execute(walletModule.setWalletUserInfo(name, lastName, nationalCode, shebaCode, cardNumber))
            .then {
                // Set only after the server call succeeds.
                ActorSDKMessenger.messenger().preferences
                    .putBool("is_user_authenticated", true)
                toast(R.string.wallet_authentication)
                // Result is set before finishing so the calling activity receives RESULT_OK.
                activity?.setResult(Activity.RESULT_OK)
                finishActivity()
            }.failure {
                it.printStackTrace()
                val tag = (it as? RpcException)?.tag
                toast(WalletConstants.getWalletErrorText(tag, requireContext()))
            }
    }
}
