package im.actor.core.modules.finance.controller

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * One transaction (PARAM_2 = its rid), opened to read, edit or delete it. Its comments
 * (parent_id, message_id_to_scroll) would be a second tab over the conversation screen, which
 * this build doesn't hold, so the transaction is the only screen.
 */
class TransactionTabActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(TransactionFragment(), false)
    }
}
