package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.zxing.Result
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Scans one barcode with the camera and gives its text back under "barcode".
 */
class BarcodeScannerActivity : BaseFragmentActivity(), ZXingScannerView.ResultHandler {

    private lateinit var scannerView: ZXingScannerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scannerView = ZXingScannerView(this)
        setContentView(scannerView)
    }

    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
    }

    override fun handleResult(result: Result) {
        setResult(Activity.RESULT_OK, Intent().putExtra("barcode", result.text))
        finish()
    }
}
