/*
 * Builds a content view that stacks six full-size, empty frames over the base content, then, on
 * first creation, fills the base frame with the administration fragment and each frame with its
 * picker. All seven fragments are created with the same group id. The frames are part of the
 * content view, so fragments restored after recreation find their containers again. Back presses
 * are offered to the administration fragment before the default handling.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import im.actor.core.modules.project.controller.settings.ProjectClonePickerFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectSchedulingPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectStatusPickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.group.GroupBlockedMemberPickerFragment
import im.actor.sdk.controllers.group.GroupTypePickerFragment

/**
 * A project's administration (extras group_id and chat_peer): ProjectAdministrationFragment, with
 * the pickers it opens (type, status, dates, export, clone, blocked members) each in its own frame
 * over it, where the fragment finds them.
 */
class ProjectAdministrationActivity : BaseFragmentActivity() {

    /**
     * The base view is added first, so the picker frames added after it draw above it; each frame
     * is MATCH_PARENT on both axes.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val root = FrameLayout(this)
        root.addView(super.onCreateContentView(savedInstanceState))
        for (id in PICKERS) {
            root.addView(FrameLayout(this).apply { this.id = id },
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start. After recreation the fragment manager restores these
        // fragments itself, and replacing them again would discard their restored state.
        if (savedInstanceState == null) {
            // A missing extra gives 0, which is passed unchecked to all seven fragments.
            val groupId = intent.getIntExtra("group_id", 0)
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, ProjectAdministrationFragment.create(groupId))
                .replace(R.id.projectTypePickerFL, GroupTypePickerFragment.create(groupId))
                .replace(R.id.projectStatusPickerFL, ProjectStatusPickerFragment.create(groupId))
                .replace(R.id.projectSchedulingPickerFL, ProjectSchedulingPickerFragment.create(groupId))
                .replace(R.id.projectExportPickerFL, ProjectExportPickerFragment.create(groupId))
                .replace(R.id.projectClonePickerFL, ProjectClonePickerFragment.create(groupId))
                .replace(R.id.projectBlockedMembersPickerFL, GroupBlockedMemberPickerFragment.create(groupId))
                .commit()
        }
    }

    override fun onBackPressed() {
        // The cast is nullable, so an empty content frame falls through to the default back
        // handling. A fragment that returns true has consumed the press.
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame) as ProjectAdministrationFragment?
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * The order sets the stacking: later ids are added later, so the blocked-members frame
         * lies on top of the others.
         */
        private val PICKERS = intArrayOf(R.id.projectTypePickerFL, R.id.projectStatusPickerFL, R.id.projectSchedulingPickerFL,
            R.id.projectExportPickerFL, R.id.projectClonePickerFL, R.id.projectBlockedMembersPickerFL)
    }
}
