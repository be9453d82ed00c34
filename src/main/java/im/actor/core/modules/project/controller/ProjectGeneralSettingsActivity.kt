/*
 * On first creation, shows the settings fragment for the intent's group id, which defaults to 0;
 * after recreation, the restored fragment is left in place.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A project's general permissions (extra group_id): hosts ProjectGeneralSettingsFragment.
 */
class ProjectGeneralSettingsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(ProjectGeneralSettingsFragment.create(intent.getIntExtra("group_id", 0)), false)
        }
    }
}
