package im.actor.core.modules.shop.controller

import android.content.Intent
import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the shop screen that the intent's FRAGMENT_ID names (see ShopIntents), on the intent's
 * "chat_peer".
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the camera, gallery and cropper answer the screen that asked them
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
