/*
 * Opens one form screen in this activity, chosen by the int extra FRAGMENT_ID, and passes activity
 * results on to it. onCreate maps the id to a new fragment and shows it. onActivityResult hands
 * each result to whatever fragment is in content_frame, so screens started from a fragment here
 * get their answers.
 */
package im.actor.core.modules.form.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.controller.settings.CloneFragment
import im.actor.core.modules.form.controller.settings.ExportFragment
import im.actor.core.modules.form.controller.settings.SettingsFragment
import im.actor.core.modules.form.controller.settings.SurveyResultsFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormFragment

/**
 * Opens the form screen that the intent's FRAGMENT_ID names (see FormIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing FRAGMENT_ID reads as 0, and an id that matches no branch shows nothing, which
        // leaves the activity without a fragment. Each branch makes a fresh fragment and passes
        // false to showFragment.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            FormIntents.FRAG_ENTRY_PAGES_EDITOR -> showFragment(EntryPagesEditorFragment(), false)
            FormIntents.FRAG_EDITOR -> showFragment(FormEditorFragment(), false)
            FormIntents.FRAG_EDIT_FIELD -> showFragment(EditFieldFragment(), false)
            FormIntents.FRAG_EDIT_FORMULA -> showFragment(EditFormulaFragment(), false)
            FormIntents.FRAG_EDIT_CONDITION -> showFragment(EditConditionFragment(), false)
            FormIntents.FRAG_EDIT_TABLE -> showFragment(EditTableFragment(), false)
            FormIntents.FRAG_ENTRIES -> showFragment(EntriesFragment(), false)
            FormIntents.FRAG_FORWARDED_FORM -> showFragment(ForwardedFormFragment(), false)
            FormIntents.FRAG_TABLE_ENTRY_EDITOR -> showFragment(TableEntryEditorFragment(), false)
            FormIntents.FRAG_COUNTRY_ENTRY_EDITOR -> showFragment(CountryDivisionsFragment(), false)
            FormIntents.FRAG_CASCADE_ENTRY_EDITOR -> showFragment(CascadeFragment(), false)
            FormIntents.FRAG_SETTINGS -> showFragment(SettingsFragment(), false)
            FormIntents.FRAG_SETTINGS_EXPORT -> showFragment(ExportFragment(), false)
            FormIntents.FRAG_SETTINGS_CLONE -> showFragment(CloneFragment(), false)
            FormIntents.FRAG_SETTINGS_SURVEY_RESULTS -> showFragment(SurveyResultsFragment(), false)
            FormIntents.FRAG_CATEGORIES -> showFragment(FormCategoryFragment(), false)
        }
    }

    /**
     * Results delivered to the activity are forwarded so the shown fragment sees them. When
     * content_frame holds no fragment, the ?. call skips the forward.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
