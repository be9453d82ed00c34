/*
 * Shows the signed-in user's wallet receive QR code with avatar, name and verified badge, and lets
 * the user copy the code text or export it as a JPG or PDF. onCreate reads two intent extras and
 * closes the host activity if either is blank. Once the view exists, the fragment collects the
 * selected wallet account from WalletViewModel, and each emission calls requestQRCode. That method
 * uses a code cached in messenger preferences under a per-user, per-currency key, or fetches one
 * from the wallet module, then renders it and wires the buttons. The buttons read qrCode and the
 * rendered image, so initButtons runs only after a code is set.
 */
package im.actor.core.modules.wallet.controller

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.Log
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletQrExportBinding
import im.actor.sdk.databinding.WalletShowQrFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WalletShowQRFragment : BaseViewBindingFragment<WalletShowQrFragmentBinding>() {

    internal var tenantCode: String? = null
    internal var accountNumber: String? = null
    /**
     * Holds the text of the current code; it stays null until requestQRCode sets it, and both copy
     * and export read it.
     */
    private var qrCode: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_operation_receive_qr)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        // Both extras are required; a missing or blank one closes the host activity.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): WalletShowQrFragmentBinding {
        return WalletShowQrFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(res: View, savedInstanceState: Bundle?) {
        super.onViewCreated(res, savedInstanceState)
        // Model of the signed-in user, looked up by their uid; it feeds the avatar, the name and
        // the verified badge.
        val vm = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid().toLong())
        with(binding.walletShowQRAvatar) {
            init(Screen.dp(48f), 20f)
            bind(vm)
        }

        bind(binding.walletShowQRNameTV, vm.completeName)
        // The badge follows the name in reading direction: the left slot under RTL, the right slot
        // otherwise; false clears it.
        bind(vm.isVerified) { isVerified, _ ->
            val drawableIc = ActorStyle.tintDrawable(
                R.drawable.ic_check_decagram_black_18dp,
                Color.WHITE,
                context
            )
            if (LayoutUtil.isRTL())
                binding.walletShowQRNameTV.setCompoundDrawablesWithIntrinsicBounds(
                    if (isVerified) drawableIc else null,
                    null,
                    null,
                    null
                )
            else
                binding.walletShowQRNameTV.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (isVerified) drawableIc else null,
                    null
                )
        }

        // A stored code skips the network request. Stored values are kept per user and currency,
        // so they are looked up once the selected account is known.
        val viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        // Every emitted account triggers a new lookup, so switching accounts re-renders the code
        // and re-registers the button listeners.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.selectedWalletAccount.collect {
                requestQRCode(it)
            }
        }
    }

    /**
     * With uid 42 and currency code USD this yields "wallet-qr-42-USD", so each user and currency
     * gets its own cached code.
     */
    private fun qrKey(account: WalletAccountModel): String =
        "$QR_KEY-${ActorSDKMessenger.myUid()}-${account.currencyCode}"

    /**
     * Each setOnClickListener call replaces the previous listener, so running this again on an
     * account switch does not stack handlers.
     */
    private fun initButtons() {
        binding.walletShowQRCopyBT.setOnClickListener {
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("QR-Code", qrCode)
            clipboard?.setPrimaryClip(clip)

            toast(R.string.toast_copied)
            AnalyticsEvents.Wallet.walletQrCodeCopyToClipBoard()
        }
        binding.walletShowQRSaveImageBT.setOnClickListener {
            AnalyticsEvents.Wallet.walletQrCodeSaveAsImage()

            val exportLayout = buildExportLayout()
            // A fixed 360 x 420 dp measure makes the exported image the same size whatever the
            // screen layout.
            exportLayout.measure(
                View.MeasureSpec.makeMeasureSpec(Screen.dp(360f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Screen.dp(420f), View.MeasureSpec.EXACTLY)
            )
            LayoutUtil.makeJPG(
                exportLayout,
                LayoutUtil.getEnglishString(
                    context,
                    R.string.app_name
                ) + "_QR-Code",
                binding.root
            )
        }
        // The PDF button is made visible here, once a code has been rendered.
        binding.walletShowQRSavePDFBT.visibility = View.VISIBLE
        binding.walletShowQRSavePDFBT.setOnClickListener {
            AnalyticsEvents.Wallet.walletQrCodeSaveAsPdf()

            val exportLayout = buildExportLayout()
            exportLayout.measure(
                View.MeasureSpec.makeMeasureSpec(Screen.dp(360f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Screen.dp(420f), View.MeasureSpec.EXACTLY)
            )
            LayoutUtil.makePdf(
                exportLayout,
                LayoutUtil.getEnglishString(
                    context,
                    R.string.app_name
                ) + "_QR-Code",
                binding.root
            )
        }
    }

    /**
     * Reuses the export layout if the view tree already holds walletQRExportLL. Otherwise it
     * inflates a detached copy, using the dummy view only for layout params. It then fills in the
     * title, the code text and the drawable already shown on screen.
     */
    private fun buildExportLayout(): View {
        val view = binding.root.findViewById<View>(R.id.walletQRExportLL)
        val exportLayoutBinding = if (view == null) null else WalletQrExportBinding.bind(view)

        val viewGroup = binding.walletShowQRDummySV
        val layout = exportLayoutBinding
            ?: WalletQrExportBinding.inflate(LayoutInflater.from(requireContext()), viewGroup, false)

        layout.walletQRExportTitleTV.text = getString(
            R.string.wallet_export_title,
            getString(R.string.app_name),
            binding.walletShowQRNameTV.text
        )
        layout.walletQRExportCodeTV.text = qrCode
        layout.walletQRExportIV.setImageDrawable(binding.walletShowQRIV.drawable)
        return layout.root
    }

    /**
     * A non-blank cached value is rendered and the method returns without a network call; a blank
     * or missing one falls through to a request keyed by the account's currency code.
     */
    internal fun requestQRCode(walletAccountModel: WalletAccountModel) {
        val key = qrKey(walletAccountModel)
        val stored = ActorSDKMessenger.messenger().preferences.getString(key)
        if (!stored.isNullOrBlank()) {
            qrCode = stored
            LayoutUtil.renderQR(requireActivity(), stored, binding.walletShowQRIV)
            initButtons()
            return
        }
        ActorSDKMessenger.messenger().moduleContext.walletModule
            .getWalletQRCode(walletAccountModel.currencyCode).then { result ->
                if (!isAdded || view == null) return@then
                qrCode = result
                LayoutUtil.renderQR(requireActivity(), result, binding.walletShowQRIV)
                // The code is cached only after a successful fetch, so the next open for this user
                // and currency skips the request.
                ActorSDKMessenger.messenger().preferences.putString(key, result)
                initButtons()
                Log.d("wallet-qr", result)
            }.failure {
                it.printStackTrace()
                if (!isAdded) return@failure
                // Only RPC failures carry a tag; any other error passes a null tag to
                // getWalletErrorText.
                val rpcException: RpcException? = if (it is RpcException) {
                    it
                } else {
                    null
                }
                val tag: String? = rpcException?.getTag()
                toast(WalletConstants.getWalletErrorText(tag, requireContext()))
            }
    }

    companion object {
        /**
         * Prefix of the preference key built in qrKey.
         */
        private const val QR_KEY = "wallet-qr"
    }
}
