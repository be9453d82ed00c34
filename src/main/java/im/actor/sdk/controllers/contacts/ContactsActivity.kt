/*
 * Shows the contacts list by hosting ContactsFragment under the contacts title.
 */
package im.actor.sdk.controllers.contacts

import android.os.Bundle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * The contacts list, opened from the drawer: hosts ContactsFragment.
 */
class ContactsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nav_contacts)
        // Only on a fresh start: after a restore the fragment manager brings back the fragment
        // already shown.
        if (savedInstanceState == null) {
            showFragment(ContactsFragment(), false)
        }
    }
}
