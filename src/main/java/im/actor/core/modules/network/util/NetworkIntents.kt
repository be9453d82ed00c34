package im.actor.core.modules.network.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.network.controller.RouterActivity
import im.actor.sdk.controllers.compose.CreateGroupActivity

object NetworkIntents : EntityIntents() {

    /**
     * A network screen through RouterActivity, on the same network ("chat_peer" and "group_id")
     * as the activity it is opened from.
     */
    private fun route(activity: Activity?, fragmentId: Int): Intent {
        val intent = createIntent(activity, RouterActivity::class.java)
        intent.putExtra("FRAGMENT_ID", fragmentId)
        activity?.intent?.let { intent.putExtra("group_id", it.getIntExtra("group_id", 0)) }
        return intent
    }

    fun openCalendar(activity: Activity?): Intent = route(activity, NetworkConstants.FRAG_CALENDAR)

    fun openPerformance(activity: Activity?): Intent = route(activity, NetworkConstants.FRAG_PERFORMANCE)

    fun openPerformancePresents(activity: Activity?, uid: Int): Intent =
        route(activity, NetworkConstants.FRAG_PERFORMANCE_PRESENTS).putExtra("PARAM_1", uid)

    fun openNotifications(activity: Activity?): Intent = route(activity, NetworkConstants.FRAG_NOTIFICATIONS)

    fun openColor(activity: Activity?): Intent = route(activity, NetworkConstants.FRAG_COLOR)

    fun openFeatures(activity: Activity?): Intent = route(activity, NetworkConstants.FRAG_FEATURES)

    /**
     * The compose screen of a new group of groupType inside the network gid.
     */
    fun compose(activity: Activity, gid: Int, groupType: GroupType): Intent =
        CreateGroupActivity.open(activity, groupType).putExtra("group_id", gid)
}
