/*
 * Scans QR codes with the camera, asks the wallet module what the scanned text refers to, and
 * opens a payment screen based on the answer. The account number and tenant code come from the
 * hosting activity's intent, and onCreate finishes the activity if either is blank. The floating
 * button starts scanning. If camera permission is missing, it first routes through a disclosure
 * activity whose result restarts scanning. onResume and onPause start and stop the camera. Each
 * decoded code goes through handleResult, which swaps the scanner view back for the button once
 * the lookup succeeds.
 */
package im.actor.core.modules.wallet.controller

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import im.actor.core.modules.project.view.ExtendedFloatingActionButton
import im.actor.core.modules.wallet.util.WalletConstants.Companion.QRTypes
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.WalletScanQrFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import me.dm7.barcodescanner.zxing.ZXingScannerView

class WalletScanQRFragment :
    BaseViewBindingFragment<WalletScanQrFragmentBinding>(),
    ZXingScannerView.ResultHandler {

    private lateinit var fab: ExtendedFloatingActionButton

    /**
     * Reads the "GRANTED_PERMISSIONS" string array only from an OK result that carries data, and
     * calls startScanning again only when CAMERA is in it. A denied or cancelled disclosure leaves
     * the button showing rather than re-launching the request.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val grantedPermissions = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }
        if (grantedPermissions?.contains(Manifest.permission.CAMERA) == true) {
            startScanning()
        }
    }
    /**
     * Both values are dereferenced with !! on the fixed user/account path in handleResult, which
     * relies on the blank check in onCreate.
     */
    private var accountNumber: String? = null
    private var tenantCode: String? = null

    private lateinit var mScannerView: ZXingScannerView

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_operation_scan_pay)
        accountNumber = requireActivity().intent.getStringExtra(
            "PARAM_1"
        )
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletScanQrFragmentBinding {
        return WalletScanQrFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fab = binding.walletScanFAB
        fab.setOnClickListener {
            startScanning()
        }
        mScannerView = binding.walletScanSV
        // Limits decoding to QR codes, so other barcode types never reach handleResult.
        mScannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
    }

    private fun startScanning() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    arrayOf(Manifest.permission.CAMERA),
                    arrayOf(Manifest.permission.CAMERA),
                    arrayOf(Manifest.permission.CAMERA)
                )
            )
        } else {
            // Passing this again re-arms result delivery, so a second code can be scanned after an
            // earlier handleResult.
            mScannerView.resumeCameraPreview(this)
            mScannerView.visible()
            fab.gone()
        }
    }

    override fun onResume() {
        super.onResume()
        // The handler is registered before the camera starts so that decoded frames reach
        // handleResult.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    /**
     * Null results or null text are dropped. Otherwise, the text is resolved asynchronously and
     * voucherType is compared with QRTypes names. VOUCHER opens voucher payment with the text and
     * the returned info. FIX_USER or FIX_ACCOUNT opens QR payment with the intent's account and
     * tenant. Any other type opens nothing. In every success case the scanner is hidden and the
     * button shown.
     */
    override fun handleResult(rawResult: Result?) {
        rawResult ?: return
        rawResult.text ?: return

        execute(
            messenger()
                .moduleContext.walletModule.getInfoByQrCode(
                    rawResult.text
                )
        )
            .then { code ->
                when (code.voucherType) {
                    QRTypes.VOUCHER.name -> startActivity(
                        WalletIntents.openPayVoucher(
                            requireActivity(),
                            rawResult.text,
                            code
                        )
                    )

                    QRTypes.FIX_USER.name, QRTypes.FIX_ACCOUNT.name -> startActivity(
                        WalletIntents.openPayWithQR(
                            requireActivity(),
                            accountNumber!!,
                            tenantCode!!,
                            rawResult.text
                        )
                    )
                }
                mScannerView.gone()
                fab.visible()
            }
    }

}
