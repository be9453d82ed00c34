/*
 * Opens a user's profile from the "uid" intent extra or, when that extra is 0, from the link path.
 * The settings screen opens instead when the extra equals the current user's id; this check runs
 * before any link parsing. An id that cannot be parsed, or that has no known user, shows a toast
 * and closes the activity. Otherwise it stores the peer id as "chat_peer", logs an analytics event
 * and shows a ProfileFragment.
 */
package im.actor.sdk.controllers.profile

import android.os.Bundle
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

class ProfileActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var uid = intent.getIntExtra("uid", 0)

        if (uid == ActorSDKMessenger.myUid()) {
            openMyProfile()
            return
        }

        if (uid == 0) {
            // Taking the id from the third segment of the link path
            try {
                // Closing parentheses are stripped first. For example, "/user/42" splits into "",
                // "user" and "42", so index 2 holds 42. dropLastWhile removes the empty piece a
                // trailing slash would leave.
                val url = intent.data!!.path!!.replace(")", "").split("/".toRegex())
                    .dropLastWhile(String::isEmpty)
                    .toTypedArray()
                uid = Integer.parseInt(url[2])
            } catch (e: Exception) {
                // A missing data URI or path, a short path, or a non-numeric segment all throw and
                // end up here.
                cannotFindUser()
                return
            }

        }

        if (
            ActorSDKMessenger.users().getOrNull(uid.toLong()) == null
        )
            cannotFindUser()
        else {
            intent.putExtra("chat_peer", Peer.user(uid).uniqueId)
            AnalyticsEvents.Profile.profileOpened(uid)
            showFragment(ProfileFragment.create(uid), false)
        }
    }

    private fun cannotFindUser() {
        Toast.makeText(this, getString(R.string.profile_cant_find_user), Toast.LENGTH_SHORT).show()
        finish()
    }


    private fun openMyProfile() {
        ActorSDK.sharedActor().startSettingActivity(this)
        finish()
    }
}
