package im.actor.core.modules.showcase.controller

import android.content.Intent
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the showcase screen that the intent's FRAGMENT_ID names (see ShowcaseIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
