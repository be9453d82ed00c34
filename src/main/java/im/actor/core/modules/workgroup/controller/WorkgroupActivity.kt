package im.actor.core.modules.workgroup.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.workgroup.WorkgroupModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A work group's screen: loads the group's history, then shows its chat (HomeFragment); the group
 * info's shortcuts open the time track, its report, the activity stream and the task and
 * transaction lists.
 */
class WorkgroupActivity : EntityActivity<WorkgroupModule>(GroupType.WORKGROUP) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().workgroupModule, HomeFragment::class.java, true, 0, true)
    }

    /**
     * Results of what the chat starts from the activity go on to the chat.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.content_frame)?.onActivityResult(requestCode, resultCode, data)
    }
}
