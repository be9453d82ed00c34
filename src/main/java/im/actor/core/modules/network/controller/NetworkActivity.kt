package im.actor.core.modules.network.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.network.NetworkModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A network group's screen: loads the group's history, then shows its home (HomeFragment). The
 * network's screens read the group as "group_id" too.
 */
class NetworkActivity : EntityActivity<NetworkModule>(GroupType.NETWORK) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.putExtra("group_id", peer.peerId)
        initialize(ActorSDKMessenger.messenger().networkModule, HomeFragment::class.java, true, 0, true)
    }
}
