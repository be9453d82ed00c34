package im.actor.core.modules.workgroup.controller

import android.os.Bundle
import im.actor.core.modules.workgroup.controller.filter.TaskFilterFragment
import im.actor.core.modules.workgroup.controller.filter.TransFilterFragment
import im.actor.core.modules.workgroup.controller.stream.StreamFragment
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts the work group's screens, picked by the intent's FRAGMENT_ID (WorkgroupIntents); an id
 * not listed adds no screen.
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            WorkgroupIntents.FRAG_TIME_TRACK -> showFragment(WgTimeTrackFragment(), false)
            WorkgroupIntents.FRAG_REPORT_TIME_TRACK -> showFragment(WgReportTimeTrackFragment(), false)
            WorkgroupIntents.FRAG_STREAM -> showFragment(StreamFragment(), false)
            WorkgroupIntents.FRAG_FILTER_TASK -> showFragment(TaskFilterFragment(), false)
            WorkgroupIntents.FRAG_FILTER_TRANS -> showFragment(TransFilterFragment(), false)
        }
    }
}
