/*
 * Receives Firebase Cloud Messaging tokens and data messages and passes them to the Actor
 * messenger, or shows notifications for them. A new token is registered with the messenger under
 * an "FCM_" prefix once the SDK is ready. Each data message is routed by the first key found, in
 * this order: "seq", "type", the open-link key, the open-dialog key and "callId". Messages with
 * none of these keys, or with no data, are ignored. Any parse or lookup failure ends up in the
 * catch blocks, which only print the exception. makeNotification creates the high-importance
 * channel and posts a notification that opens RootActivity with the extras chosen by the caller.
 */
package link.zamin.balonet.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import im.actor.runtime.Log
import im.actor.runtime.android.storage.AndroidProperties
import im.actor.sdk.ActorSDK
import im.actor.sdk.controllers.root.RootActivity
import link.zamin.balonet.R

class PushService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            Log.d("BalonetPushService", "onNewToken Actor wait for ready")
            // The messenger is used only after the SDK reports ready.
            ActorSDK.sharedActor().waitForReady()
            Log.d("BalonetPushService", "onNewToken Actor is ready")
            ActorSDK.sharedActor().messenger.registerGooglePush(ActorSDK.sharedActor().pushId, "FCM_$token")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            Log.d("BalonetPushService", "new message received data:" + remoteMessage.data + " type:" +
                    remoteMessage.messageType + " message:" + remoteMessage)

            val data = remoteMessage.data
            if (data.isNotEmpty()) {
                // Only sequence numbers newer than the stored "updates_seq" are forwarded; the
                // default of -1 lets any non-negative seq through when none is stored. For
                // example, with 10 stored, a push with seq 10 is dropped and one with 11 goes to
                // onPushReceived.
                if (data.containsKey("seq")) {
                    val sp = getSharedPreferences(AndroidProperties.SHARED_PREF_NAME, MODE_PRIVATE)
                    val updatesSeq = sp.getInt("updates_seq", -1)
                    // A missing or non-numeric seq throws here, and the outer catch drops the
                    // message.
                    val seq = data["seq"]?.toInt()!!

                    if (seq > updatesSeq) {

                        // A missing or non-numeric "_authId" also throws here, and the outer catch
                        // drops the message.
                        val authId = data["_authId"]?.toLong()!!

                        Log.d("BalonetPushService", "onPushReceived sending seq:$seq and authId:$authId")
                        Log.d("BalonetPushService", "Actor wait for ready")
                        ActorSDK.sharedActor().waitForReady()
                        Log.d("BalonetPushService", "Actor is ready")
                        // The push is handed on only after the SDK is ready and the dialog history
                        // has loaded.
                        ActorSDK.sharedActor().waitForDialogsHistory()
                        Log.d("BalonetPushService", "Dialogs are loaded")
                        ActorSDK.sharedActor().messenger.onPushReceived(seq, authId)
                    }
                } else if (data.containsKey("type")) {
                    // Any other "type" value is ignored.
                    if (data["type"] == "update") {
                        (application as link.zamin.balonet.Application).updateManager.checkUpdates(true)
                    }
                } else if (data.containsKey(RootActivity.OPEN_LINK_NOTIFICATION_KEY)) {
                    ActorSDK.sharedActor().waitForDialogsHistory()
                    val link = data[RootActivity.OPEN_LINK_NOTIFICATION_KEY]
                    val intent = Intent(this, RootActivity::class.java)
                    intent.putExtra(RootActivity.OPEN_LINK_NOTIFICATION_KEY, link)
                    val title = data["title"]
                    val message = data["body"]
                    // The "id" field is required; without it the block throws before any
                    // notification is shown.
                    val notificationId = data["id"]?.toInt()!!
                    makeNotification(intent, title, message, notificationId)
                } else if (data.containsKey(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY)) {
                    ActorSDK.sharedActor().waitForDialogsHistory()

                    val uid = data[RootActivity.OPEN_DIALOG_NOTIFICATION_KEY]
                    val intent = Intent(this, RootActivity::class.java)
                    intent.putExtra(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY, uid)
                    // The title put in the intent prefers the dedicated dialog-title field and
                    // falls back to "title". The shown notification always uses "title".
                    val title = if (data.containsKey(RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY))
                        data[RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY]
                    else
                        data["title"]

                    intent.putExtra(RootActivity.OPEN_DIALOG_TITLE_NOTIFICATION_KEY, title)

                    val notificationTitle = data["title"]
                    val message = data["body"]
                    val notificationId = data["id"]?.toInt()!!
                    makeNotification(intent, notificationTitle, message, notificationId)
                } else if (data.containsKey("callId")) {
                    val callId = data["callId"]!!.toLong()
                    // When no attempt index is sent, 0 is used.
                    val attempt = if (data.containsKey("attemptIndex")) data["attemptIndex"]!!.toInt() else 0

                    Log.d("BalonetPushService", "Actor wait for ready")
                    ActorSDK.sharedActor().waitForReady()
                    Log.d("BalonetPushService", "Actor is ready")
                    ActorSDK.sharedActor().waitForDialogsHistory()
                    Log.d("BalonetPushService", "Dialogs are loaded")
                    ActorSDK.sharedActor().messenger.checkCall(callId, attempt)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun makeNotification(intent: Intent, title: String?, body: String?, id: Int){
        ActorSDK.sharedActor().waitForDialogsHistory()
        val notificationManager = NotificationManagerCompat.from(this)

        // Posts always go to this fixed channel id on every API level; on API 26 and higher the
        // channel is created below.
        val CHANNEL_ID = "message_channel"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An older channel keyed by the app name is replaced when its importance is below max
            val channelId = getString(R.string.app_name)
            val channel = notificationManager.getNotificationChannelCompat(channelId)
            if (channel != null && channel.importance < NotificationManagerCompat.IMPORTANCE_MAX) {
                notificationManager.deleteNotificationChannel(channelId)
            }
            val description = this.getString(R.string.notification_desc_base)
            // On Android, creating a channel whose id already exists updates only its name and
            // description, so the importance set here takes effect only when the channel is first
            // created.
            val builder = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_MAX)
                .setName(this.getString(R.string.app_name))
                .setDescription(description)
                .setLightsEnabled(true)
                .setLightColor(Color.GREEN)
                .setVibrationEnabled(true)
                .setShowBadge(true)

            notificationManager.createNotificationChannel(builder.build())
        }

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, CHANNEL_ID)
        val stackBuilder = TaskStackBuilder.create(this)
        // Builds a back stack from RootActivity's declared parent activities, so pressing back
        // after the tap follows that hierarchy.
        stackBuilder.addNextIntentWithParentStack(intent)
        val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            // FLAG_IMMUTABLE is used only from API 23, where it exists. The notification id is the
            // request code, so only a call with the same id rewrites the extras of its PendingIntent.
            stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        else
            stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT)

        builder.setContentIntent(contentIntent)
            .setDefaults(0 or Notification.DEFAULT_ALL)
            .setSmallIcon(R.drawable.ic_app_notify)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setContentText(body)
            .setLights(
                Color.GREEN,
                1000,
                1000
            )
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)

        val notification: Notification = builder.build()

        // Posting with an id that is already shown replaces that notification rather than adding a
        // new one.
        notificationManager.notify(id, notification)
    }
}
