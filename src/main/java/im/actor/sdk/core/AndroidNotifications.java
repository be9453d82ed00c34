/*
 * Turns messenger notification events into Android system notifications. It plays a sound for
 * messages that arrive while the app is open, builds one MessagingStyle notification per dialog
 * with mark-as-read and, where allowed, quick-reply actions, and cancels notifications when asked.
 * Each dialog's notification is posted under its peer id. postedNotifications records the last one
 * posted for each peer, so a late avatar download can repost only while its notification is still
 * current. Every hide path clears the map entry together with the system notification, which keeps
 * the two in step.
 */
package im.actor.sdk.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.graphics.drawable.IconCompat;

import im.actor.core.Messenger;
import im.actor.core.entity.AvatarImage;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.providers.NotificationProvider;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AndroidNotifications implements NotificationProvider {

    /**
     * Action strings and the RemoteInput result key, read once in the constructor. The actions
     * tell NotificationReceiver whether an intent is a reply or a mark-as-read request.
     */
    private String ACTION_REPLY;
    private String EXTRA_REPLY;
    private String ACTION_READ;

    /**
     * Created lazily on the first in-app arrival; soundId is the sample id returned by load and is
     * replayed on later calls.
     */
    private SoundPool soundPool;
    private int soundId;

    // Last notification posted for each dialog, keyed by peer id.
    private final Map<Integer, android.app.Notification> postedNotifications = new ConcurrentHashMap<>();

    /**
     * The same id is used to create the channel and to build every notification, so notifications
     * on Android O and later land in the channel created here.
     */
    public static final String CHANNEL_ID = "message_channel";

    private final Context context;

    public AndroidNotifications(Context context) {
        this.context = context;
        this.EXTRA_REPLY = GlobalUtils.getAndroidNotificationExtraReply();
        this.ACTION_REPLY = GlobalUtils.getAndroidNotificationActionReply();
        this.ACTION_READ = GlobalUtils.getAndroidNotificationActionSeen();
    }

    @Override
    public void onMessageArriveInApp(Messenger messenger) {
        ActorSDK.sharedActor().waitForDialogsHistory();
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            soundId = soundPool.load(context, R.raw.notification, 1);
        } else {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onUpdateNotification(Messenger messenger, List<Notification> topNotifications) {

    }

    @Override
    public void onNotification(Messenger messenger, List<Notification> topNotifications) {
        ActorSDK.sharedActor().waitForDialogsHistory();

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // Runs on every call; creating a channel whose id already exists leaves its user-chosen
        // settings as they are, so repeating it is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = context.getString(R.string.notification_desc_base);
            String appName = context.getString(R.string.app_name);

            // Drop an old channel keyed by the app name if its importance is below max
            NotificationChannelCompat channelCompat = notificationManagerCompat.getNotificationChannelCompat(appName);
            // Example: an old channel named after the app with default importance (below max) is
            // deleted, while one already at max is left in place.
            if (channelCompat!=null && channelCompat.getImportance() < NotificationManagerCompat.IMPORTANCE_MAX) {
                notificationManagerCompat.deleteNotificationChannel(appName);
            }

            NotificationChannelCompat notificationChannel = new NotificationChannelCompat.Builder(CHANNEL_ID,NotificationManagerCompat.IMPORTANCE_MAX)
                    .setName(context.getString(R.string.app_name))
                    .setDescription(description)
                    .setLightsEnabled(true)
                    .setLightColor(getNotificationColor())
                    .setVibrationEnabled(true)
                    .setShowBadge(true)
                    .build();

            notificationManagerCompat.createNotificationChannel(notificationChannel);
        }

        // An empty list means nothing is pending, so the tracking map and all system notifications
        // are cleared; the loop below then does not run.
        if (topNotifications.isEmpty()) {
            postedNotifications.clear();
            notificationManagerCompat.cancelAll();
        }

        for (Notification n : topNotifications) {

            Peer peer = n.getPeer();

            // The dialog person is keyed by peer id. It is the MessagingStyle user and is also the
            // sender of the service-event summary line.
            Person.Builder dialogPersonBuilder = new Person.Builder()
                    .setName(getDialogName(messenger, peer))
                    .setKey(String.valueOf(peer.getPeerId()));

            // Dialog avatar
            Bitmap dialogAvatarBitmap = ExtensionsKt.getAvatarBitmap(peer, context, messenger, Screen.dp(55));
            // Stays null when the dialog has no avatar bitmap; channel messages then get a null
            // icon.
            IconCompat dialogIconCompat = null;

            if (dialogAvatarBitmap != null) {
                dialogIconCompat = IconCompat.createWithBitmap(dialogAvatarBitmap);
                dialogPersonBuilder.setIcon(dialogIconCompat);
            }

            Person dialogPerson =  dialogPersonBuilder.build();

            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(dialogPerson)
                    .setConversationTitle(getDialogName(messenger, peer));

            //
            // Adding messages to style
            //

            ArrayList<Long> rids = new ArrayList<>();

            // Counts service messages, which are summarised in one line instead of being shown one
            // by one.
            int servicesCount = 0;

            // Every message id goes into rids, service ones included, so reply and mark-as-read
            // cover them. Example: three pending messages with two service acts give rids of size
            // 3, one formatted message and a summary line for 2 events.
            for (PendingNotification pn : n.getMessages()) {
                rids.add(pn.getRId());
                //
                // Service messages are only counted, others are formatted
                //
                if (pn.getContent().getContentType() == ContentType.SERVICE_ACT) {
                    servicesCount++;
                    continue;
                }
                // In channels the sender is shown as the channel itself, with the channel's name
                // and icon; otherwise the name and avatar come from the sender's user id.
                Person.Builder personBuilder = new Person.Builder()
                        .setName(n.getGroupType() == GroupType.CHANNEL ? getDialogName(messenger, peer) : messenger.getFormatter().formatPerformerName(pn.getSender()))
                        .setKey(String.valueOf(pn.getSender()));

                if (n.getGroupType() == GroupType.CHANNEL) {
                    personBuilder.setIcon(dialogIconCompat);
                } else {
                    Bitmap avatarBitmap = ExtensionsKt.getAvatarBitmap(Peer.user(pn.getSender()), context, messenger, Screen.dp(55));
                    if (avatarBitmap != null) {
                        personBuilder.setIcon(IconCompat.createWithBitmap(avatarBitmap));
                    }
                }

                Person person = personBuilder.build();

                String body = messenger.getFormatter().formatNotificationText(pn, n.getGroupType());

                // Each message is stamped with the time this loop runs, not with a time taken from
                // the pending notification.
                style.addMessage(new NotificationCompat.MessagingStyle.Message(
                        body,
                        new Date().getTime(),
                        person));
            }

            // A single summary line, using the formatted count, stands in for all skipped service
            // messages.
            if (servicesCount > 0) {
                style.addMessage(
                        new NotificationCompat.MessagingStyle.Message(
                                context.getString(R.string.new_event, LayoutUtil.formatNumber(servicesCount)),
                                new Date().getTime(), dialogPerson));
            }

            // Sender names are shown per message only for group peers that are not channels.
            style.setGroupConversation(peer.getPeerType() == PeerType.GROUP && n.getGroupType() != GroupType.CHANNEL);


            TaskStackBuilder taskBuilder = TaskStackBuilder.create(context);
            // The unique action makes each Intent differ by filterEquals. With request code 0 and
            // FLAG_UPDATE_CURRENT, this keeps one dialog's content intent from overwriting
            // another's target.
            taskBuilder.addNextIntentWithParentStack(
                    Intents.openDialog(peer, false, context).setAction(String.valueOf(System.currentTimeMillis())));

            PendingIntent resultPendingIntent;
            // FLAG_IMMUTABLE exists only from API 23.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                resultPendingIntent = taskBuilder
                        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                resultPendingIntent =
                        taskBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            boolean canReply;
            AvatarImage avatar;
            // Private chats allow replies unless the user is blocked. Groups allow them only for
            // non-guests in GROUP or WORKGROUP types, so channels get none. Any other peer type
            // gets no reply action and no avatar download.
            switch (peer.getPeerType()) {
                case PRIVATE:
                    UserVM user = messenger.getUser(peer.getPeerId());
                    canReply = !user.getIsBlocked().get();
                    avatar = ExtensionsKt.getAdjustedAvatarImage(user.getAvatar().get());
                    break;
                case GROUP:
                    GroupVM group = messenger.getGroup(peer.getPeerId());
                    canReply = !group.getIsGuest().get() && (group.getGroupType() == GroupType.GROUP || group.getGroupType() == GroupType.WORKGROUP);
                    avatar = ExtensionsKt.getAdjustedAvatarImage(group.getAvatar().get());
                    break;
                default:
                    canReply = false;
                    avatar = null;
                    break;
            }

            // The unread count falls back to 0 when the dialog has no stored conversation state;
            // it is shown as the notification subtext.
            final ConversationState conversationState = messenger.getModuleContext().getMessagesModule().getConversationStates().getEngine().getValue(peer.getUniqueId());
            int unreadCount = conversationState != null ? conversationState.getUnreadCount() : 0;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

            // The large icon may be null here. It can be filled in later by the avatar download
            // callback.
            builder
                    .setStyle(style)
                    .setSmallIcon(im.actor.sdk.R.drawable.ic_app_notify)
                    .setLargeIcon(dialogAvatarBitmap)
                    .setContentIntent(resultPendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setLights(getNotificationColor(), 1000, 1000)
                    .setSubText(LayoutUtil.formatNumber(unreadCount))
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

            // Quick Reply and actions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Add quick reply
                if (canReply) {
                    Intent replyIntent = new Intent(context, NotificationReceiver.class);
                    replyIntent.setAction(ACTION_REPLY);
                    replyIntent.putExtra("chat_peer", peer.getUniqueId());
                    replyIntent.putExtra("message_id_to_seen", rids);

                    PendingIntent replyPendingIntent;
                    // From Android S a mutable flag must be stated. The reply intent needs to be
                    // mutable so the system can add the typed RemoteInput text. The peer id as
                    // request code keeps each dialog's reply intent separate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        replyPendingIntent = PendingIntent.getBroadcast(context, peer.getPeerId(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_MUTABLE);
                    } else {
                        replyPendingIntent = PendingIntent.getBroadcast(context, peer.getPeerId(), replyIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }



                    String replyLabel = context.getString(R.string.notifications_reply_action);
                    RemoteInput remoteInput = new RemoteInput.Builder(EXTRA_REPLY)
                            .setLabel(replyLabel)
                            .build();

                    builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_send,
                            replyLabel, replyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .setAllowGeneratedReplies(true)
                            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                            .build());
                }

                // Shows the post time, but only when the N-and-later branch runs.
                builder.setShowWhen(true);
            }

            // Added on every version and for every peer type. It shares the request code with the
            // reply intent, but its different action keeps the two PendingIntents apart.
            Intent readIntent = new Intent(context, NotificationReceiver.class);
            readIntent.setAction(ACTION_READ);
            readIntent.putExtra("chat_peer", peer.getUniqueId());
            readIntent.putExtra("message_id_to_seen", rids);

            PendingIntent readPendingIntent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                readPendingIntent = PendingIntent.getBroadcast(context, peer.getPeerId(), readIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                readPendingIntent = PendingIntent.getBroadcast(context, peer.getPeerId(), readIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_read_white_24dp, context.getString(R.string.notifications_mark_as_read_action), readPendingIntent)
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                    .build());

            // Built before any avatar download so the download callback can compare it by identity
            // with the map entry.
            final android.app.Notification notification = builder.build();

            // Starts a download only when the avatar file is not already on disk. A cached avatar
            // is assumed to have been turned into dialogAvatarBitmap above.
            if (avatar != null) {
                if (ExtensionsKt.getDownloadedPath(avatar.getFileReference(), messenger) == null) {
                    FileVMCallback callback = new FileVMCallback() {
                        @Override
                        public void onNotDownloaded() {
                        }

                        @Override
                        public void onDownloading(float v) {
                        }

                        @Override
                        public void onDownloaded(FileSystemReference reference) {
                            // Turns the downloaded file into a rounded, squared 55dp bitmap, the
                            // same size used for the other avatars here.
                            Bitmap bitmap = ExtensionsKt.getSquaredBitmap(
                                    ExtensionsKt.getRoundedBitmapDrawable(context,
                                            reference.getDescriptor(), Screen.dp(55)), Screen.dp(55));
                            // The builder is shared with this loop pass, so this change also shows
                            // up in any later build of it.
                            builder.setLargeIcon(bitmap);
                            // Only while this is still the dialog's latest shown notification, it
                            // posts again under the same peer id, so that notification is replaced
                            // by one with the downloaded avatar as its large icon. It reuses the
                            // builder captured from this loop pass.
                            if (postedNotifications.get(peer.getPeerId()) != notification
                                    || !isShown(peer.getPeerId())) {
                                return;
                            }
                            notificationManagerCompat.notify(peer.getPeerId(), builder.build());
                        }
                    };
                    messenger.bindFile(avatar.getFileReference(), true, callback);
                }
            }

            // A dialog with no message ids and no service events has nothing to show. Otherwise
            // the map entry is written before posting, so the avatar callback's identity check
            // matches this notification.
            if (rids.isEmpty() && servicesCount == 0) {
                // nothing to show, so the dialog's notification is hidden
                postedNotifications.remove(peer.getPeerId());
                notificationManagerCompat.cancel(peer.getPeerId());
            } else {
                postedNotifications.put(peer.getPeerId(), notification);
                notificationManagerCompat.notify(peer.getPeerId(), notification);
            }
        }
    }

    @Override
    public void hideAllNotifications() {
        postedNotifications.clear();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancelAll();
    }

    @Override
    public void hideNotification(Peer peer) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        postedNotifications.remove(peer.getPeerId());
        notificationManager.cancel(peer.getPeerId());
    }

    @Override
    public void hideNotification(int id) {
        postedNotifications.remove(id);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(id);
    }

    /**
     * getActiveNotifications exists only from API 23. Below that, the notification is assumed to
     * still be visible, and only the map identity check guards reposting. Matching is by id alone,
     * ignoring tags.
     */
    private boolean isShown(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification sbn : manager.getActiveNotifications()) {
            if (sbn.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Group names come from ActorSDKMessenger.groups() rather than the passed messenger.
     * Everything else is formatted as a performer name from the peer id. It is called twice per
     * dialog, for the person and for the conversation title.
     */
    private String getDialogName(Messenger messenger, Peer peer) {
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
            return groupVM.getName().get();
        }
        return messenger.getFormatter().formatPerformerName(peer.getPeerId());
    }

    /**
     * One fixed colour, shared by the channel's light and the builder's light settings, so both
     * stay the same.
     */
    private int getNotificationColor() {
        return Color.GREEN;
    }
}
