package im.actor.sdk.controllers.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * The compose screen of a new group or subsystem of the type in "type": its name, avatar and
 * organ (GroupNameFragment), then its type (GroupTypeFragment). The fragments read the other
 * extras: "group_id" (the organ it goes in), "FORM_CLONE_SOURCE_ID", and "ext_peer" with
 * "ext_tag" and "ext_task".
 */
class CreateGroupActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context, type: GroupType): Intent =
            Intent(context, CreateGroupActivity::class.java).putExtra("type", type.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(
                GroupNameFragment.create(GroupType.fromValue(intent.getIntExtra("type", GroupType.GROUP.value))),
                false
            )
        }
    }
}
