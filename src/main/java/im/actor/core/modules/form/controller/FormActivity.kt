package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.MenuItem
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.util.FormIntents
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A form group's screen: loads the group's history, then shows my entries and drafts
 * (EntriesAndDraftsFragment); its menu opens the entry categories.
 */
class FormActivity : EntityActivity<FormModule>(GroupType.FORM) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().formModule, EntriesAndDraftsFragment::class.java, true, R.menu.form, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.form_categories) {
            startActivity(FormIntents.openCategories(this))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
