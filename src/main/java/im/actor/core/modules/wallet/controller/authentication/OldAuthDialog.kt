/*
 * Runs a bottom-sheet dialog that asks for a ten-digit national code, confirms it in an alert and
 * sends it to the wallet module as user info. The Enter key and the send icon both lead to the
 * same validation and request path. The caller attaches optional success and failure callbacks
 * through chainable setters. Whichever callback matches the outcome runs when the request settles,
 * just before the dialog dismisses itself.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.BaseBottomSheetDialog
import im.actor.sdk.databinding.WalletAuthenticationDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe

class OldAuthDialog(context: Context) : BaseBottomSheetDialog(
    context,
    R.style.BottomSheetDialogAboveKeyboard
) {
    var onSuccess: (() -> Unit)? = null
    var onFailure: ((Exception) -> Unit)? = null

    /**
     * Returns the dialog itself so the setters can be chained, as in OldAuthDialog(ctx).onSuccess
     * { }.onFailure { }.
     */
    fun onSuccess(onSuccess: () -> Unit): OldAuthDialog = apply {
        this.onSuccess = onSuccess
    }

    fun onFailure(onFailure: ((Exception) -> Unit)? = null): OldAuthDialog = apply {
        this.onFailure = onFailure
    }

    init {
        val auBinding = WalletAuthenticationDialogBinding.inflate(layoutInflater)
        // Acts only on the key-down Enter event and returns true to consume it; other keys fall
        // through to normal text editing.
        auBinding.walletAuthNationalCodeET.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                sendAuth(auBinding.walletAuthNationalCodeET.text.toString(), auBinding)
                true
            } else
                false
        }

        auBinding.walletAuthSendIV.setOnClickListener {
            sendAuth(auBinding.walletAuthNationalCodeET.text.toString(), auBinding)
        }

        setContentView(auBinding.root)


        val imK = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imK.showSoftInput(auBinding.root, InputMethodManager.SHOW_FORCED)

        // Forces the sheet into the expanded state each time it appears, so the input is not left
        // half-collapsed.
        setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun sendAuth(nationalCode: String, viewBinding: WalletAuthenticationDialogBinding) {
        // The whole string must be exactly ten digits, ASCII or Persian: "0012345678" passes,
        // while nine digits or a trailing space fails and shows a toast, leaving the dialog open.
        if ("([0-9]|[۰-۹]){10}".toRegex().matches(nationalCode)) {
            AlertDialog.Builder(mContext)
                .setTitle(R.string.dialog_are_you_sure)
                .setPositiveButton(R.string.dialog_yes) { dialog, which ->
                    execute(
                        ActorSDKMessenger.messenger().moduleContext.walletModule
                            .setWalletUserInfo("", "", nationalCode, "", "")
                    )
                        .then {
                            // The flag is saved before the callback runs, so code in onSuccess
                            // already sees the user as authenticated.
                            ActorSDKMessenger.messenger().preferences
                                .putBool("is_user_authenticated", true)
                            onSuccess?.let { it() }
                            dismiss()
                        }
                        .failure { e ->
                            e.printStackTrace()
                            onFailure?.let { it(e) }
                            dismiss()
                        }
                }
                .setNegativeButton(R.string.dialog_no) { dialog, which ->
                    dialog?.dismiss()
                }.showSafe()
        } else {
            LayoutUtil.toast(R.string.wallet_authentication_not_valid, viewBinding.root)
        }
    }
}
