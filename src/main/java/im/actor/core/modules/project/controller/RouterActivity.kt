/*
 * Reads the integer FRAGMENT_ID extra in onCreate and shows the matching screen without adding it
 * to the back stack. The screen sits inside a content view that has an extra overlay frame on top.
 * Back presses go first to a task form, and activity results are forwarded to whatever fragment
 * occupies the content frame.
 */
package im.actor.core.modules.project.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.controller.settings.CustomFieldsFragment
import im.actor.core.modules.project.controller.settings.TagsAddFragment
import im.actor.core.modules.project.controller.settings.TagsFragment
import im.actor.core.modules.project.controller.settings.TaskListsAddFragment
import im.actor.core.modules.project.controller.settings.TaskListsFragment
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens the project screen that the intent's FRAGMENT_ID names (see ProjectIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An id that matches no branch, including 0 when the extra is absent, shows nothing.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ProjectIntents.FRAG_EDIT_TASK -> showFragment(TaskEditFragment(), false)
            ProjectIntents.FRAG_TASK -> showFragment(TaskReadOnlyFragment(), false)
            ProjectIntents.FRAG_TASK_CHAT -> showFragment(TaskChatFragment(), false)
            // Only this branch passes constructor arguments: the project module and a true flag.
            ProjectIntents.FRAG_PROJECT_CHAT -> showFragment(
                EntityChatFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, true), false)
            ProjectIntents.FRAG_FORWARDED_TASK -> showFragment(ForwardedTaskFragment(), false)
            ProjectIntents.FRAG_SEARCH -> showFragment(ProjectSearchFragment(), false)
            ProjectIntents.FRAG_SETTINGS_TAGS -> showFragment(TagsFragment(), false)
            ProjectIntents.FRAG_SETTINGS_ADD_TAG -> showFragment(TagsAddFragment(), false)
            ProjectIntents.FRAG_SETTINGS_TASK_LISTS -> showFragment(TaskListsFragment(), false)
            ProjectIntents.FRAG_SETTINGS_ADD_TASK_LIST -> showFragment(TaskListsAddFragment(), false)
            ProjectIntents.FRAG_SETTINGS_CUSTOM_FIELDS -> showFragment(CustomFieldsFragment(), false)
        }
    }

    override fun onBackPressed() {
        // the task form closes its attach sheet first
        val frag = supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
        // Any other fragment, or a task form that doesn't consume the press, falls through to the
        // default handling.
        if (frag !is TaskEditFragment || !frag.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on by hand to the fragment in the content frame. If the frame is
        // empty, as when no route matched, the find returns null and the result is dropped.
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The screens' view under a full-size R.id.overlay frame, where a task's attach sheet opens.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val layout = FrameLayout(this)
        // The base content is added first, so the overlay frame added after it draws above it.
        layout.addView(super.onCreateContentView(savedInstanceState))
        layout.addView(FrameLayout(this).apply { id = im.actor.sdk.R.id.overlay })
        return layout
    }
}
