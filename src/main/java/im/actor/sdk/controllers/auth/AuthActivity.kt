package im.actor.sdk.controllers.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The launcher: a signed-in user goes on to the main screen; a signed-out one chooses the
 * language, then signs in with the phone and the code sent to it.
 */
class AuthActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActorSDK.sharedActor().waitForReady()
        if (ActorSDKMessenger.messenger().isLoggedIn) {
            ActorSDK.sharedActor().startMessagingApp(this)
            finish()
            return
        }
        setContentView(R.layout.activity_auth)
        if (savedInstanceState == null) {
            val first = if (intent.getBooleanExtra(EXTRA_SIGN_IN, false)) SignPhoneFragment() else SelectLanguageFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.root, first)
                .commit()
        }
    }

    companion object {

        private const val EXTRA_SIGN_IN = "sign_in"

        /**
         * Opens the phone screen in a new task, so it takes the language chosen just before.
         */
        @JvmStatic
        fun startSignIn(activity: Activity) {
            val intent = Intent(activity, AuthActivity::class.java)
                .putExtra(EXTRA_SIGN_IN, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }
}
