package im.actor.core.modules.project.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A project group's screen: loads the group's history, then shows the task board (HomeFragment),
 * with the board's menu (filters, archive, display settings) in the toolbar. Extras as the board
 * reads them: AUTO_OPEN_TASK_ID (a task to open at once) and message_id_to_scroll (a thread
 * message whose task opens scrolled to it).
 */
class ProjectActivity : EntityActivity<ProjectModule>(GroupType.PROJECT) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().projectModule, HomeFragment::class.java, true, R.menu.project, true)
    }

    override fun onBackPressed() {
        // The board closes its emoji keyboard or its new-list editor first.
        val home = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (home is HomeFragment && home.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
