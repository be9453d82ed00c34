package im.actor.core.modules.project.controller

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A project's info page (extras group_id and chat_peer): hosts ProjectInfoFragment, which reads
 * both from this intent.
 */
class ProjectInfoActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(ProjectInfoFragment(), false)
        }
    }
}
