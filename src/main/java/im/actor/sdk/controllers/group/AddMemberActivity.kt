package im.actor.sdk.controllers.group

import android.os.Bundle
import android.widget.Toast
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Adding a member to a group (extra group_id; it reports ADD_MEMBER_KEY "success" when one is added). The server's api in this build holds no request for it, so the screen says that it is not
 * available and closes, leaving the group as it is.
 */
class AddMemberActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, R.string.start_not_available, Toast.LENGTH_SHORT).show()
        finish()
    }
}
