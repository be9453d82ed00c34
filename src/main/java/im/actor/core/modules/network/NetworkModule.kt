package im.actor.core.modules.network

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.network.entity.ActivePresent
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.root.RootActivity

/**
 * Networks: groups of chats under one organisation. The present that runs now is kept in the
 * preferences, and shown as an ongoing notification while it runs.
 */
class NetworkModule(context: ModuleContext) : EntityModule<EntityStorage>(
    context,
    GroupType.NETWORK,
    EntityStorage::class.java
) {
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<out Shortcut> = arrayOf()

    /**
     * The member's position in the network group, shown beside the member's name (null: none).
     * This build keeps no member positions, so every member is without one.
     */
    fun getMemberPosition(peer: Peer, uid: Int): String? = null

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
        private const val PRESENT_CHANNEL = "present_channel"
        private const val PRESENT_NOTIFICATION_ID = 7301
    }

    // Mailbox: the positions its receivers' picker lists
    /**
     * The members of the network group who hold a position, with it.
     */
    fun getMemberPositions(peer: Peer): List<MemberPosition> =
        context().groups.getValue(peer.peerId.toLong())?.members.orEmpty()
            .mapNotNull { m -> getMemberPosition(peer, m.uid)?.let { MemberPosition(m.uid, it) } }

    data class MemberPosition(val memberId: Int, val position: String)
}
