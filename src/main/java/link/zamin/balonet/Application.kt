package link.zamin.balonet

import com.google.firebase.FirebaseApp
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.util.UpdateManager
import im.actor.sdk.util.brand.Brand

/**
 * The app: the SDK's application with the brand's settings, and the update check the pushes ask for.
 */
class Application : ActorSDKApplication() {

    lateinit var updateManager: UpdateManager

    override fun onCreate() {
        updateManager = UpdateManager(this)
        // Crash reports and pushes go through Firebase, set up from this machine's settings (values/firebase.xml)
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    override fun onConfigureActorSDK() {
        Brand.config(ActorSDK.sharedActor())
    }
}
