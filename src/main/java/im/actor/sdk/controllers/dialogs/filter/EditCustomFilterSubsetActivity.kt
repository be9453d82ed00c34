package im.actor.sdk.controllers.dialogs.filter

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts EditCustomFilterSubsetFragment (extras custom_filter_vm, network_id).
 */
class EditCustomFilterSubsetActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(EditCustomFilterSubsetFragment(), false)
        }
    }
}
