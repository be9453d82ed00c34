/*
 * Builds intents that open RouterActivity on a chosen screen for a peer. Every opener goes through
 * route, which sets the peer's uniqueId under chat_peer and a numeric fragment id under
 * FRAGMENT_ID. Each opener then adds its own arguments as PARAM_1 and, for banner items, PARAM_2.
 */
package im.actor.core.modules.showcase.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.showcase.controller.RouterActivity

class ShowcaseIntents : EntityIntents() {
    /**
     * The companion itself extends EntityIntents, so these functions can call createIntent without
     * an instance.
     */
    companion object : EntityIntents() {
        private fun route(peer: Peer, activity: Activity, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).apply {
                putExtra("chat_peer", peer.uniqueId)
                putExtra("FRAGMENT_ID", fragmentId)
            }

        fun openCategoryDetail(peer: Peer, activity: Activity, catId: Long): Intent =
            route(peer, activity, 101).apply {
                putExtra("PARAM_1", catId)
            }

        fun openEditShowcase(peer: Peer, activity: Activity, parentItemId: Long? = null): Intent =
            route(peer, activity, 106).apply {
                // PARAM_1 is set only when a parent id is given; with null, the intent carries
                // only the peer and the fragment id.
                parentItemId?.let { putExtra("PARAM_1", it) }
            }

        fun openShowcaseView(peer: Peer, activity: Activity, parentItemId: Long): Intent =
            route(peer, activity, 108).apply {
                putExtra("PARAM_1", parentItemId)
            }

        fun openEditBannerItem(peer: Peer, activity: Activity, rowItemId: Long, imageRatio: Double): Intent =
            route(peer, activity, 104).apply {
                putExtra("PARAM_1", rowItemId)
                // PARAM_2 holds a Double, so the receiver has to read it as a Double extra.
                putExtra("PARAM_2", imageRatio)
            }

        fun openEditSliderPage(peer: Peer, activity: Activity, sliderId: Long): Intent =
            route(peer, activity, 105).apply {
                putExtra("PARAM_1", sliderId)
            }

        fun openEditListPage(peer: Peer, activity: Activity, rowId: Long): Intent =
            route(peer, activity, 107).apply {
                putExtra("PARAM_1", rowId)
            }

        /**
         * This intent carries no PARAM extras, only the peer and fragment id 103.
         */
        fun openSettingsPickUsername(peer: Peer, activity: Activity): Intent =
            route(peer, activity, 103)

        fun openRowItemDetailTextFrag(peer: Peer, activity: Activity, rowItemId: Long): Intent =
            route(peer, activity, 109).apply {
                putExtra(
                    "PARAM_1",
                    rowItemId
                )
            }
    }
}
