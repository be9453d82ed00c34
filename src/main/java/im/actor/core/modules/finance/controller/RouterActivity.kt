/*
 * Routes one intent to one finance screen. onCreate reads the integer FRAGMENT_ID extra and hands
 * a newly made fragment for that id to showFragment. onActivityResult then passes every result on
 * to whatever fragment sits in content_frame, so the shown screen receives the results of the
 * activities it starts.
 */
package im.actor.core.modules.finance.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.common.controller.EntityPickMemberForMembersFragment
import im.actor.core.modules.finance.controller.settings.CategoriesAddFragment
import im.actor.core.modules.finance.controller.settings.CategoriesFragment
import im.actor.core.modules.finance.controller.settings.ExportFragment
import im.actor.core.modules.finance.controller.settings.SettingsFragment
import im.actor.core.modules.finance.controller.settings.SourcesAddFragment
import im.actor.core.modules.finance.controller.settings.SourcesFragment
import im.actor.core.modules.finance.controller.settings.TagsAddFragment
import im.actor.core.modules.finance.controller.settings.TagsFragment
import im.actor.core.modules.finance.util.FinanceConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the finance screen that the intent's FRAGMENT_ID names (see FinanceIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0, and an id that equals none of the listed constants matches
        // no branch, so no fragment is shown.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            FinanceConstants.FRAG_REPORT -> showFragment(ReportFragment(), false)
            FinanceConstants.FRAG_TRANSACTION -> showFragment(TransactionFragment(), false)
            FinanceConstants.FRAG_PICK_MEMBER -> showFragment(EntityPickMemberForMembersFragment(), false)
            FinanceConstants.FRAG_SETTINGS -> showFragment(SettingsFragment(), false)
            FinanceConstants.FRAG_SETTINGS_SOURCES -> showFragment(SourcesFragment(), false)
            FinanceConstants.FRAG_SETTINGS_SOURCES_ADD -> showFragment(SourcesAddFragment(), false)
            FinanceConstants.FRAG_SETTINGS_TAGS -> showFragment(TagsFragment(), false)
            FinanceConstants.FRAG_SETTINGS_TAGS_ADD -> showFragment(TagsAddFragment(), false)
            FinanceConstants.FRAG_SETTINGS_CATEGORIES -> showFragment(CategoriesFragment(), false)
            FinanceConstants.FRAG_SETTINGS_CATEGORIES_ADD -> showFragment(CategoriesAddFragment(), false)
            FinanceConstants.FRAG_SETTINGS_EXPORT -> showFragment(ExportFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the activity's own handling, the fragment in content_frame, if there is one, gets
        // the same request code, result code and data; with no fragment there the result goes no
        // further.
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
