/*
 * Signs the app's messenger in, then opens a second ActorApi connection as another user, whose
 * updates land in a queue, and uses it to send messages to the app's user with RequestSendMessage.
 * Notifications are read from Robolectric's shadow NotificationManager under the sender's peer id
 * and decoded as MessagingStyle. Their actions' PendingIntents are fired directly. The effects are
 * checked through the messenger's conversation states and message lists, or through the updates
 * the other user receives. The second connection and the messenger are closed after each test.
 */
package im.actor.sdk.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import im.actor.Waiting;
import im.actor.core.AndroidMessenger;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestImportContacts;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.core.network.ActorApi;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message that the stand-in server pushes from another user becomes a MessagingStyle
 * notification of the app's messenger (AndroidNotifications, made by ActorSDK); its reply action
 * sends through NotificationReceiver, mark read clears it, a tap opens the chat. Then the rules
 * the notifications rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Static so that the class-level start and stop methods can reach it; both tests share it.
     */
    private static StandInServer server;

    private AndroidMessenger messenger;
    private ActorApi other;
    /**
     * Receives every update pushed to the other user's connection; nextMessage drains it.
     */
    private final BlockingQueue<Update> otherUpdates = new LinkedBlockingQueue<>();
    /**
     * The app's user as the other user addresses it, with the access hash that RequestSendMessage
     * needs.
     */
    private ApiOutPeer toMe;
    /**
     * The other user as seen from the app's side; its peer id is also the notification id that
     * notification() looks up.
     */
    private Peer otherPeer;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer();
        server.start(URI.create(BuildConfig.ENDPOINTS[0]).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The app's user, and another user on their own link who knows the app's user by phone, as
     * the app's user knows them.
     */
    private void signIn(long phone) throws Exception {
        messenger = ActorSDKMessenger.messenger();
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"));
        // Waits for DialogsHistoryActor's loaded flag in the messenger's preferences before the
        // other user is created.
        waitFor("the dialogs", () -> messenger.getPreferences().getBool(DialogsHistoryActor.KEY_LOADED, false));
        // ActorApi gets the build's endpoints, a random long and a callback that adds each pushed
        // update to otherUpdates.
        other = new ActorApi(BuildConfig.ENDPOINTS, new SecureRandom().nextLong(), otherUpdates::add);
        // The other user's phone is the app user's plus one: 989120003001 gives 989120003002,
        // which the first test expects to see as the sender's name "+989120003002".
        String hash = call(new RequestStartPhoneAuth(phone + 1, null)).getTransactionHash();
        ApiUser otherUser = call(new RequestValidateCode(hash, "1")).getUser();
        // Importing the app user's phone as a contact returns its ApiUser, whose id and access
        // hash make up the outgoing peer.
        ApiUser me = call(new RequestImportContacts(Collections.singletonList(phone))).getUsers().get(0);
        toMe = new ApiOutPeer(ApiPeerType.PRIVATE, me.getId(), me.getAccessHash());
        otherPeer = Peer.user(otherUser.getId());
        // The app's side searches for the other user by "+" and the number, for example
        // "+989120003002", before any message arrives.
        await(messenger.findPeers("+" + (phone + 1)));
    }

    @After
    public void stop() {
        // other is still null when signIn threw before the connection was made.
        if (other != null) {
            other.close();
        }
        messenger.close();
    }

    @Test
    public void pushedMessageShowsAndItsActionsReplyReadAndOpen() throws Exception {
        signIn(989120003001L);
        send("Are you coming?");
        // Waits until the sender's notification holds exactly one message.
        Notification shown = waitForNotification(otherPeer, 1);
        NotificationCompat.MessagingStyle style =
                NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown);
        assertNotNull(style);
        assertEquals("Are you coming?", style.getMessages().get(0).getText().toString());
        // The person's name is the sender's phone in + form.
        assertEquals("+989120003002", style.getMessages().get(0).getPerson().getName().toString());

        // A tap opens the chat with the sender
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        Intent tap = stack[stack.length - 1];
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        // chat_peer carries Peer.getUniqueId(), a long, not the bare peer id.
        assertEquals(otherPeer.getUniqueId(), tap.getLongExtra("chat_peer", 0));

        // The reply action sends the typed text to the sender; the chat is read and the
        // notification goes
        NotificationCompat.Action reply = action(shown, NotificationCompat.Action.SEMANTIC_ACTION_REPLY);
        Intent typed = new Intent();
        Bundle results = new Bundle();
        // The text goes under GlobalUtils.getAndroidNotificationExtraReply(), the key the app
        // reads, just as a system reply field would fill it.
        results.putCharSequence(GlobalUtils.getAndroidNotificationExtraReply(), "On my way");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, results);
        // Sending with a fill-in intent merges the remote input results into the action's intent
        // before it is delivered.
        reply.getActionIntent().send(RuntimeEnvironment.getApplication(), 0, typed);
        // nextMessage skips the other user's own messages, so what it returns is the app user's
        // reply.
        UpdateMessage answer = nextMessage();
        assertEquals("On my way", ((TextContent) AbsContent.fromMessage(answer.getMessage())).getText());
        waitFor("the notification to go", () -> notification(otherPeer) == null);
        // The reply also marks the chat read, so its unread count drops to zero.
        assertEquals(0, unread(otherPeer));

        // Mark read of a new message reads the chat and clears its notification
        send("Call me");
        Notification next = waitForNotification(otherPeer, 1);
        // The new message makes the unread count 1, so the later drop to 0 shows the action's
        // effect.
        assertEquals(1, unread(otherPeer));
        // send() with no arguments fires the mark-as-read intent unchanged.
        action(next, NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ).getActionIntent().send();
        waitFor("the notification to go", () -> notification(otherPeer) == null);
        assertEquals(0, unread(otherPeer));
    }

    /**
     * A conversation's messages gather in one notification; one's own messages, those of a muted
     * conversation and those of the conversation on screen show none.
     */
    @Test
    public void notificationsGatherAndSkipOwnAndMutedMessages() throws Exception {
        // A different number from the first test's, because both tests share the class's server.
        signIn(989120003011L);
        send("One");
        send("Two");
        // Two messages from the same sender gather into one notification holding two messages.
        Notification shown = waitForNotification(otherPeer, 2);
        assertEquals(2, NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown)
                .getMessages().size());

        // One's own message, as it comes back from the server, and one of a muted conversation
        await(messenger.getModuleContext().getMessagesModule().sendJson(otherPeer, new TextContent("Mine"),
                null, null, null, null));
        // The count covers every message in the chat: One, Two and then Mine make 3.
        waitFor("the own message back", () -> messages(otherPeer) == 3);
        // The chat is muted before Three arrives; a count of 4 confirms that Three was received.
        messenger.changeNotificationsEnabled(otherPeer, false);
        send("Three");
        waitFor("the muted message", () -> messages(otherPeer) == 4);
        // Absence cannot be waited for, so a short pause and an idle give the notification path
        // time to act; the count staying at 2 shows that neither Mine nor Three was added.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(
                notification(otherPeer)).getMessages().size());

        // The chat on screen: its notification goes, and its new messages show none
        messenger.changeNotificationsEnabled(otherPeer, true);
        // Opening the conversation removes its notification.
        messenger.onConversationOpen(otherPeer);
        waitFor("the notification to go", () -> notification(otherPeer) == null);
        send("Seen");
        waitFor("the message on screen", () -> messages(otherPeer) == 5);
        // The same pause and idle as above, before asserting that no notification appeared for the
        // message on screen.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(notification(otherPeer));
    }

    private void send(String text) throws Exception {
        call(new RequestSendMessage(toMe, new SecureRandom().nextLong(), new TextContent(text).toApiMessage(), null));
    }

    private UpdateMessage nextMessage() throws InterruptedException {
        // Polls for up to 20 seconds in 100 ms steps, running main-looper work between polls.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Update update = otherUpdates.poll(100, TimeUnit.MILLISECONDS);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Updates sent by the other user, such as the echoes of its own messages, are skipped.
            if (update instanceof UpdateMessage && ((UpdateMessage) update).getSenderUid() != otherPeer.getPeerId()) {
                return (UpdateMessage) update;
            }
        }
        // Reaching the deadline fails the test.
        throw new AssertionError("no reply came");
    }

    private Notification waitForNotification(Peer peer, int messages) {
        waitFor("the notification", () -> {
            Notification n = notification(peer);
            // Matches only once the notification holds exactly the expected number of messages, so
            // one that is still filling up is not returned early.
            return n != null && NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(n)
                    .getMessages().size() == messages;
        });
        // Looked up again after the wait, so the returned notification is the one present now.
        return notification(peer);
    }

    private static Notification notification(Peer peer) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The peer id serves as the notification id; null when nothing is shown under it.
        return shadowOf(manager).getNotification(peer.getPeerId());
    }

    private static NotificationCompat.Action action(Notification notification, int semanticAction) {
        // Returns the first action with the given semantic action; a notification without one
        // fails the test.
        for (int i = 0; i < NotificationCompat.getActionCount(notification); i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if (action.getSemanticAction() == semanticAction) {
                return action;
            }
        }
        throw new AssertionError("no action " + semanticAction);
    }

    private int unread(Peer peer) {
        ConversationState state = messenger.getModuleContext().getMessagesModule().getConversationStates()
                .getEngine().getValue(peer.getUniqueId());
        // A conversation with no stored state counts as 0 unread.
        return state != null ? state.getUnreadCount() : 0;
    }

    private int messages(Peer peer) {
        // Counts the messages currently held in the peer's conversation list.
        return messenger.getModuleContext().getMessagesModule().getConversationEngine(peer).getItems().size();
    }

    private <T extends Response> T call(Request<T> request) {
        // Sends the request over the other user's connection and returns its typed response.
        return Waiting.call(other, request);
    }
}
