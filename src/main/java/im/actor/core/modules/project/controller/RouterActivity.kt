package im.actor.core.modules.project.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import im.actor.core.modules.project.controller.settings.CustomFieldsFragment
import im.actor.core.modules.project.controller.settings.TagsAddFragment
import im.actor.core.modules.project.controller.settings.TagsFragment
import im.actor.core.modules.project.controller.settings.TaskListsAddFragment
import im.actor.core.modules.project.controller.settings.TaskListsFragment
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the project screen that the intent's FRAGMENT_ID names (see ProjectIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ProjectIntents.FRAG_SEARCH -> showFragment(ProjectSearchFragment(), false)
            ProjectIntents.FRAG_SETTINGS_TAGS -> showFragment(TagsFragment(), false)
            ProjectIntents.FRAG_SETTINGS_ADD_TAG -> showFragment(TagsAddFragment(), false)
            ProjectIntents.FRAG_SETTINGS_TASK_LISTS -> showFragment(TaskListsFragment(), false)
            ProjectIntents.FRAG_SETTINGS_ADD_TASK_LIST -> showFragment(TaskListsAddFragment(), false)
            ProjectIntents.FRAG_SETTINGS_CUSTOM_FIELDS -> showFragment(CustomFieldsFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The screens' view under a full-size R.id.overlay frame, where a task's attach sheet opens.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val layout = FrameLayout(this)
        layout.addView(super.onCreateContentView(savedInstanceState))
        layout.addView(FrameLayout(this).apply { id = im.actor.sdk.R.id.overlay })
        return layout
    }
}
