package link.zamin.balonet

import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.util.UpdateManager

/**
 * The app: the SDK's application, with the update check the pushes ask for.
 */
class Application : ActorSDKApplication() {

    lateinit var updateManager: UpdateManager

    override fun onCreate() {
        updateManager = UpdateManager(this)
        super.onCreate()
    }
}
