package im.actor.core.modules.project.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens the project screen that the intent's FRAGMENT_ID names (see ProjectIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            // pj-board
            106 -> showFragment(ProjectSearchFragment(), false)
            // pj-view
            ProjectIntents.FRAG_TASK_CHAT -> showFragment(TaskChatFragment(), false)
            ProjectIntents.FRAG_PROJECT_CHAT -> showFragment(
                EntityChatFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, true), false)
            ProjectIntents.FRAG_FORWARDED_TASK -> showFragment(ForwardedTaskFragment(), false)
            201 -> showFragment(im.actor.core.modules.project.controller.settings.TagsFragment(), false)
            202 -> showFragment(im.actor.core.modules.project.controller.settings.TagsAddFragment(), false)
            203 -> showFragment(im.actor.core.modules.project.controller.settings.TaskListsFragment(), false)
            204 -> showFragment(im.actor.core.modules.project.controller.settings.TaskListsAddFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
