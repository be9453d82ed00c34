package im.actor.core.modules.mailbox.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.common.controller.EntityPickMemberForContactsFragment
import im.actor.core.modules.common.controller.EntityPickMemberForPositionsFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Picks a mail's receivers among the contacts, or (PARAM_2) by the positions held in the networks
 * the user runs; the picker adds to and takes from the list given (PARAM_1), which next() returns.
 */
class MailboxComposeSelectReceiverActivity : BaseFragmentActivity() {
    private lateinit var users: ArrayList<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        users = intent.getIntegerArrayListExtra("PARAM_1") ?: arrayListOf()
        val title = getString(R.string.mailbox_receivers)
        showFragment(
            if (intent.getBooleanExtra("PARAM_2", false))
                EntityPickMemberForPositionsFragment.createForPositions(true, users, arrayListOf(), title)
            else EntityPickMemberForContactsFragment.createForContact(true, ArrayList<Int?>(users), title),
            false
        )
    }

    fun next() {
        val picked = (supportFragmentManager.findFragmentById(R.id.content_frame)?.arguments
            ?.getIntegerArrayList("usersSelection")) ?: users
        setResult(Activity.RESULT_OK, Intent().putIntegerArrayListExtra("PARAM_1", ArrayList(picked.distinct())))
        finish()
    }
}
