/*
 * A bottom sheet that collects the 24 characters of a Sheba number that follow "IR" and saves them
 * as wallet user info. Pressing Enter in the field or tapping the send icon calls sendSheba, which
 * validates the input, submits it with the "IR" prefix restored, then invokes the matching
 * callback and dismisses. Callbacks are set through the chainable onSuccess/onFailure methods,
 * which must be called before the request completes for them to fire.
 */
package im.actor.core.modules.wallet.controller

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.BaseBottomSheetDialog
import im.actor.sdk.databinding.WalletShebaDialogBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class WalletShebaDialog(
    context: Context,
    currentSheba: String = "",
) : BaseBottomSheetDialog(context, R.style.BottomSheetDialogAboveKeyboard) {

    var onSuccess: (() -> Unit)? = null
    var onFailure: ((e: Exception) -> Unit)? = null

    init {
        val binding = WalletShebaDialogBinding.inflate(layoutInflater).apply {
            // Only the ACTION_DOWN of Enter submits and is consumed; other keys return false so
            // the field still handles them normally.
            walletShebaNumberET.setOnKeyListener { _, keyCode, event ->
                if ((event.action == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    sendSheba(walletShebaNumberET.text.toString())
                    return@setOnKeyListener true
                }
                false
            }
            walletShebaNumberSendIV.setOnClickListener {
                sendSheba(walletShebaNumberET.text.toString())
            }
        }
        setContentView(binding.root)

        val inputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.root, InputMethodManager.SHOW_FORCED)
        // Expands the sheet fully once it is shown so the input is not left partly collapsed.
        setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // set initial state of the bottomsheet
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        // Strips every "ir" after lowercasing, e.g. "IR12…" becomes "12…", so the field holds only
        // the part that sendSheba re-prefixes.
        binding.walletShebaNumberET.setText(currentSheba.lowercase().replace("ir", ""))
    }

    private fun sendSheba(shebaNumber: String) {
        if (shebaNumber.isBlank()) {
            toast(R.string.error_can_not_be_empty)
            return
        }
        // Exactly 24 characters are required, so a valid input is sent as a 26-character "IR"
        // value.
        if (shebaNumber.length != 24) {
            toast(R.string.wallet_authentication_not_valid)
            return
        }
        // Only the Sheba slot is filled; the other four arguments are passed as empty strings.
        execute(
            messenger()
                .moduleContext.walletModule.setWalletUserInfo(
                    "",
                    "",
                    "",
                    "IR$shebaNumber",
                    ""
                )
        )
            .then {
                onSuccess?.invoke()
                dismiss()
            }
            .failure { e ->
                e.printStackTrace()
                onFailure?.invoke(e)
                dismiss()
            }
    }

    fun onSuccess(onSuccess: () -> Unit): WalletShebaDialog {
        this.onSuccess = onSuccess
        return this
    }

    /**
     * Returns this for chaining, e.g. WalletShebaDialog(ctx).onSuccess { … }.onFailure { … }.
     * Calling it with no argument clears the callback.
     */
    fun onFailure(onFailure: ((e: Exception) -> Unit)? = null): WalletShebaDialog {
        this.onFailure = onFailure
        return this
    }
}
