/*
 * Builds an invite screen in code: a vertical layout with a text naming the app and a share
 * button, added into the activity's content frame.
 */
package im.actor.sdk.controllers.contacts

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.Screen

/**
 * Invite friends, opened from the drawer: a word on the app and a button sharing its link.
 */
class InviteActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nav_invite_friends)

        // 24dp on every side, converted to pixels by Screen.dp.
        val padding = Screen.dp(24f)
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(this).apply {
            // The invite text takes the app's name as its format argument.
            text = getString(R.string.invite_text, getString(R.string.app_name))
            textSize = 16f
        })
        layout.addView(Button(this).apply {
            setText(R.string.menu_share)
            // The qualified this is needed because, inside apply, this is the Button.
            setOnClickListener { ActorSDK.shareApp(this@InviteActivity) }
        })
        // If the base layout has no content_frame, the safe call adds nothing and the screen stays
        // empty.
        findViewById<FrameLayout>(R.id.content_frame)?.addView(
            layout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }
}
