package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.widget.FrameLayout
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * One transaction (PARAM_2 = its rid), opened to read, edit or delete it. Its comments
 * (parent_id, message_id_to_scroll) would be a second tab over the conversation screen, which
 * this build doesn't hold, so the transaction is the only screen.
 */
class TransactionTabActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentFrame = FrameLayout(this)
        contentFrame.id = im.actor.sdk.R.id.content_frame
        setContentView(contentFrame)
        showFragment(TransactionFragment(), false)
    }
}
