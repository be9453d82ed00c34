package im.actor.sdk.controllers.group

import android.os.Bundle
import android.widget.Toast
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Editing a group's title, about and avatar (extra group_id). The server's api in this build holds no request for it, so the screen says that it is not
 * available and closes, leaving the group as it is.
 */
class GroupEditActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, R.string.start_not_available, Toast.LENGTH_SHORT).show()
        finish()
    }
}
