package im.actor.core.modules.project.controller

import android.os.Bundle
import im.actor.core.modules.project.controller.settings.AdvFeaturesFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A project's task permissions (extras group_id and chat_peer): hosts
 * ProjectAdvancedSettingsFragment, then, from its task fields button, AdvFeaturesFragment (back
 * returns to the permissions).
 */
class ProjectAdvancedSettingsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(ProjectAdvancedSettingsFragment.create(intent.getIntExtra("group_id", 0)), false)
        }
    }

    fun showAdvancedFeatures() {
        showFragment(AdvFeaturesFragment(), true)
    }
}
