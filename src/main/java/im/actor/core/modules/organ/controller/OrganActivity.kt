package im.actor.core.modules.organ.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.organ.OrganModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * An organ group's screen: loads the group's history, then shows its home (HomeFragment, the
 * dialogs of its networks). The organ's screens read the group as "group_id" too.
 */
class OrganActivity : EntityActivity<OrganModule>(GroupType.ORGAN) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.putExtra("group_id", peer.peerId)
        initialize(ActorSDKMessenger.messenger().organModule, HomeFragment::class.java, true, 0, true)
    }
}
