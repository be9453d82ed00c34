package im.actor.core.modules.network

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.network.entity.ActivePresent
import im.actor.core.modules.network.entity.Banner
import im.actor.core.modules.network.util.NetworkConstants.Features
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.modules.network.view.entity.HomeVM
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.root.RootActivity

/**
 * Networks: groups of chats under one organisation. A network's features, colour, banner and
 * member positions are its group's ext values; its presents (check-ins) are its JSON messages,
 * kept per network in a HomeVM. The present that runs now is kept in the preferences, and shown
 * as an ongoing notification while it runs.
 */
class NetworkModule(context: ModuleContext) : EntityModule<EntityStorage>(
    context,
    GroupType.NETWORK,
    EntityStorage::class.java
) {
    private val homes = HashMap<Int, HomeVM>()

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        if (json.get("dataType")?.asString != PRESENT) {
            return
        }
        val data = json.getAsJsonObject("data")
        getHome(peer).putPresent(
            PresentVM(message.rid, message.senderId, message.date, data?.get("exit")?.takeIf { !it.isJsonNull }?.asLong)
        )
    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
        peer?.let { getHome(it).removePresent(rid) }
    }

    /**
     * The network's presents and the performance drawn from them.
     */
    @Synchronized
    fun getHome(peer: Peer): HomeVM = homes.getOrPut(peer.peerId) { HomeVM(myUid()) }

    /**
     * Starts present as the user's one running present in the network: a message of the group,
     * its date the server's.
     */
    fun startPresent(peer: Peer, present: PresentVM): Promise<Void> {
        context().preferences.putString(ACTIVE_PRESENT, Gson().toJson(ActivePresent(peer.peerId, System.currentTimeMillis(), present.random_id)))
        return addJson(peer, wrapJson(PRESENT, JsonObject().apply { addProperty("uid", present.uid) }), present.random_id)
    }

    /**
     * The features the network shows, null when none were set (every feature on).
     */
    fun getNetworkFeatures(peer: Peer): List<Features>? =
        (getExt(peer, EXT_FEATURES) as? ApiStringValue)?.text?.split(",")?.filter { it.isNotEmpty() }?.map { Features.valueOf(it) }

    fun setNetworkFeatures(peer: Peer, features: List<Features>): Promise<Void> =
        addExt(peer, EXT_FEATURES, ApiStringValue(features.joinToString(",") { it.name }))

    /**
     * The network's colour by its name (ActorStyle.getColorName), GREEN when none was set.
     */
    fun getNetworkColor(peer: Peer): ActorStyle.Theme =
        ActorStyle.Theme.fromName((getExt(peer, EXT_COLOR) as? ApiStringValue)?.text)

    fun setNetworkColor(peer: Peer, name: String): Promise<Void> = addExt(peer, EXT_COLOR, ApiStringValue(name))

    fun getNetworkBanner(peer: Peer): Banner? =
        (getExt(peer, EXT_BANNER) as? ApiStringValue)?.text?.let { Gson().fromJson(it, Banner::class.java) }

    /**
     * Sets the banner, a file already uploaded; null removes it.
     */
    fun setNetworkBanner(peer: Peer, banner: Banner?): Promise<Void> =
        if (banner == null) removeExt(peer, EXT_BANNER) else addExt(peer, EXT_BANNER, ApiStringValue(Gson().toJson(banner)))

    /**
     * The members' positions in the network: the group's ext value "positions", a JSON array of
     * {memberId, position}; empty when it has none.
     */
    fun getMemberPositions(peer: Peer): List<MemberPosition> =
        (getExt(peer, EXT_POSITIONS) as? ApiStringValue)?.text?.let {
            Gson().fromJson(it, Array<MemberPosition>::class.java)?.toList()
        } ?: emptyList()

    data class MemberPosition(val memberId: Int, val position: String)

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {
    }

    /**
     * The network's info screen offers its admins the colour and the features.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<out Shortcut> = arrayOf(
        Shortcut("NETWORK_COLOR", 0, R.string.messages_action_color, NetworkIntents.openColor(activity), "GROUP_INFO", true),
        Shortcut("NETWORK_FEATURES", 1, R.string.net_settings_features, NetworkIntents.openFeatures(activity), "GROUP_INFO", true)
    )

    /**
     * The member's position in the network group, shown beside the member's name (null: none).
     */
    fun getMemberPosition(peer: Peer, uid: Int): String? =
        getMemberPositions(peer).firstOrNull { it.memberId == uid }?.position

    val activePresent: ActivePresent?
        get() = context().preferences.getString(ACTIVE_PRESENT)?.let { Gson().fromJson(it, ActivePresent::class.java) }

    /**
     * Shows the notification again while a present runs, so it can't be forgotten.
     */
    fun checkActivePresent(activity: Activity) {
        val present = activePresent ?: return
        val groupVM = context().groups.getOrNull(present.peer_id.toLong()) ?: return
        showPresentNotification(activity, groupVM)
    }

    /**
     * Ends the running present; unless forced, after the user confirms.
     */
    fun endNetworkActivePresent(activity: Activity, force: Boolean) {
        if (activePresent == null) {
            return
        }
        if (force) {
            endPresent(activity)
        } else {
            AlertDialog.Builder(activity)
                .setMessage(R.string.net_present_end_confirm)
                .setNegativeButton(R.string.dialog_no, null)
                .setPositiveButton(R.string.dialog_yes) { _, _ -> endPresent(activity) }
                .show()
        }
    }

    private fun endPresent(activity: Activity) {
        // The present's message takes its exit, so it ends for every member too.
        activePresent?.let {
            updateJson(Peer.group(it.peer_id), wrapJson(PRESENT, JsonObject().apply {
                addProperty("uid", myUid())
                addProperty("exit", System.currentTimeMillis())
            }), it.random_id)
        }
        context().preferences.putString(ACTIVE_PRESENT, null)
        NotificationManagerCompat.from(activity).cancel(PRESENT_NOTIFICATION_ID)
    }

    /**
     * An ongoing notification; tapping it opens the main screen, which offers to end the present.
     */
    fun showPresentNotification(activity: Activity?, groupVM: GroupVM) {
        val context = activity ?: return
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(PRESENT_CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.net_present_active)).build()
        )
        val intent = Intent(context, RootActivity::class.java).putExtra("EXIT_PRESENT", true)
        val notification = NotificationCompat.Builder(context, PRESENT_CHANNEL)
            .setSmallIcon(R.drawable.ic_app_notify)
            .setContentTitle(context.getString(R.string.net_present_active))
            .setContentText(groupVM.name.get())
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(PRESENT_NOTIFICATION_ID, notification)
    }

    companion object {
        private const val ACTIVE_PRESENT = "network_active_present"
        private const val PRESENT = "present"
        private const val EXT_FEATURES = "features"
        private const val EXT_COLOR = "color"
        private const val EXT_BANNER = "banner"
        private const val EXT_POSITIONS = "positions"
        private const val PRESENT_CHANNEL = "present_channel"
        private const val PRESENT_NOTIFICATION_ID = 7301
    }
}
