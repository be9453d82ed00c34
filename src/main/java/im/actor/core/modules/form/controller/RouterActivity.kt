package im.actor.core.modules.form.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.form.util.FormIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the form screen that the intent's FRAGMENT_ID names (see FormIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            FormIntents.FRAG_TABLE_ENTRY_EDITOR -> showFragment(TableEntryEditorFragment(), false)
            FormIntents.FRAG_COUNTRY_ENTRY_EDITOR -> showFragment(CountryDivisionsFragment(), false)
            FormIntents.FRAG_CASCADE_ENTRY_EDITOR -> showFragment(CascadeFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
