package im.actor.sdk.controllers.activity.help.controllers

import android.app.Activity
import android.widget.Toast

import im.actor.core.entity.GroupType
import im.actor.sdk.R

/**
 * Help is offered only when Brand.hasHelp(); this build has no help pages, so reaching it only
 * says so.
 */
class HelpIntents {
    companion object {
        fun openSubSystemHelp(activity: Activity?, groupType: GroupType) {
            comingSoon(activity)
        }

        fun openHelpList(activity: Activity?) {
            comingSoon(activity)
        }

        private fun comingSoon(activity: Activity?) {
            activity?.let { Toast.makeText(it, R.string.coming_soon, Toast.LENGTH_SHORT).show() }
        }
    }
}
