package im.actor.core;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.rpc.RequestEditGroupExt;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.network.RpcException;
import im.actor.core.viewmodel.UserPresence;
import im.actor.core.utils.PinnedDialogUtilsKt;
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage;
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel;
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.storage.ListEngine;
import im.actor.sdk.controllers.dialogs.PinnedDialogModel;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.awaitFailure;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The messenger core joined to the stand-in server over loopback: sign-in, groups, JSON messages
 * through the messages module, history through ConversationHistoryActor after a restart, group
 * ext values and failed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    private StandInServer server;
    private Configuration configuration;
    /**
     * Every messenger made by messenger() is added here so stop() can close it. Tests that close a
     * messenger themselves remove it from this list first.
     */
    private final List<Messenger> messengers = new ArrayList<>();

    @Before
    public void start() throws IOException {
        server = new StandInServer();
        // The server is started with 0 and returns the port it took, and that port goes into the
        // single tcp endpoint.
        int port = server.start(0);
        configuration = new Configuration(new String[]{"tcp://127.0.0.1:" + port}, null);
    }

    @After
    public void stop() throws Exception {
        for (Messenger m : messengers) {
            m.close();
        }
        server.stop();
        // The load history and the divisions are kept JVM-wide, and each stand-in numbers its groups from 1 again
        Executors.newSingleThreadExecutor().submit(() -> {
            // This lambda runs on a separate thread. The get() call blocks until it finishes and
            // rethrows any failure, so the next test starts with empty tables.
            LoadHistoryStorage.Companion.getDatabase().clearAllTables();
            DivisionsStorage.Companion.getDatabase().clearAllTables();
        }).get();
    }

    @Test
    public void signedInCoreCarriesGroupsMessagesHistoryAndExt() {
        AndroidMessenger messenger = messenger();
        assertFalse(messenger.isLoggedIn());
        AtomicReference<Boolean> dialogsLoaded = new AtomicReference<>(false);
        // The processor is registered before sign-in so the load-complete message that sign-in
        // triggers is not missed.
        messenger.getModuleContext().getConductor().addProcessor((p, data) -> {
            if (data instanceof DialogsHistoryActor.ConductorLoadComplete) {
                dialogsLoaded.set(true);
            }
        });
        // The hash from starting phone auth is passed back with the code to finish sign-in, and
        // that call returns the new user id.
        String hash = await(messenger.requestStartPhoneAuth(989121234567L));
        int uid = await(messenger.validateCode(hash, "12345"));
        assertTrue(messenger.isLoggedIn());
        assertEquals(uid, ActorSDKMessenger.myUid());
        // The user comes back named by the phone number with a leading plus.
        assertEquals("+989121234567", ActorSDKMessenger.users().get(uid).getName().get());
        // Signing in loads the dialog list once, as IntroActivity waits for
        waitFor("the dialog list", dialogsLoaded::get);
        assertTrue(messenger.getPreferences().getBool(DialogsHistoryActor.KEY_LOADED, false));

        // A group of a module's type
        int groupId = await(messenger.createGroup("Budget", null, new int[0], GroupType.FINANCE.getApiGroupType(),
                null, null, null));
        assertEquals(GroupType.FINANCE, messenger.groups().get(groupId).getGroupType());
        // The group type must be FINANCE whether read through get() or through getValue().
        assertEquals(GroupType.FINANCE, messenger.groups().getValue(groupId).getGroupType());
        assertEquals("Budget", messenger.groups().get(groupId).getName().get());

        // JSON messages come back into the conversation; a delete takes one out
        Peer peer = Peer.group(groupId);
        MessagesModule messages = messenger.getModuleContext().getMessagesModule();
        ListEngine<Message> engine = messages.getConversationEngine(peer);
        String json1 = "{\"data\":{\"amount\":5,\"type\":\"IN\"},\"dataType\":\"transaction\"}";
        String json2 = "{\"data\":{\"name\":\"food\"},\"dataType\":\"tag\"}";
        // The random ids 101 and 102 are the keys these messages have in the conversation engine.
        await(messages.sendJson(peer, json(json1), 101L, null, null, null));
        await(messages.sendJson(peer, json(json2), 102L, null, null, null));
        // The test does not rely on the sends having settled. It polls the engine until both
        // entries report isOnServer.
        waitFor("both messages on the server", () -> engine.getValue(101L) != null && engine.getValue(101L).isOnServer()
                && engine.getValue(102L) != null && engine.getValue(102L).isOnServer());
        assertEquals(json1, ((JsonContent) engine.getValue(101L).getContent()).getRawJson());
        assertEquals(uid, engine.getValue(101L).getSenderId());
        await(messages.deleteMessages(peer, new long[]{101L}));
        // A delete removes the entry from the engine rather than marking it, so getValue returns
        // null.
        waitFor("the delete", () -> engine.getValue(101L) == null);
        assertNotNull(engine.getValue(102L));

        // Ext value set on the group is read back
        ApiGroupOutPeer groupPeer = new ApiGroupOutPeer(groupId, messenger.getModuleContext().getGroups()
                .getApiGroup(groupId).getAccessHash());
        // The ext request needs the group's access hash, which groupPeer took from the stored API
        // group.
        await(messenger.getModuleContext().api(new RequestEditGroupExt(groupPeer, "meta-currency",
                new ApiStringValue("IRR"))));
        // ext returns null until the key is present in the stored group, so this poll waits for
        // the value to reach local state.
        waitFor("the ext change", () -> ext(messenger, groupId, "meta-currency") != null);
        assertEquals("IRR", ext(messenger, groupId, "meta-currency"));

        // Restarted core: still signed in, the group kept, the history loaded again from the server
        messenger.close();
        // The messenger is removed so stop() does not close it a second time.
        messengers.remove(messenger);
        // The new core uses the same application and configuration, so it reads the state the
        // closed one stored.
        AndroidMessenger restarted = messenger();
        assertTrue(restarted.isLoggedIn());
        // myUid() on the restarted core matches the uid from the earlier sign-in, without signing
        // in again.
        assertEquals(uid, restarted.myUid());
        assertEquals(GroupType.FINANCE, restarted.groups().getValue(groupId).getGroupType());
        assertEquals("IRR", ext(restarted, groupId, "meta-currency"));
        ListEngine<Message> reloaded = restarted.getModuleContext().getMessagesModule().getConversationEngine(peer);
        // The engine starts empty after the restart, so any history found below can only come from
        // this load.
        assertTrue(reloaded.getItems().isEmpty());
        AtomicReference<String> outcome = new AtomicReference<>();
        restarted.loadHistory(peer, null, null, true, true, new MessagesModule.LoadCallBack() {
            @Override
            public void onProgress(Peer peer, MessageLoadHistory loadHistory) {
            }

            @Override
            public void onComplete(Peer peer, MessageLoadHistory loadHistory, List<Message> hotLoadedMessages,
                                   boolean loadFull) {
                // One string records which callback fired and, on completion, the loaded count and
                // the completed flag, so a single assertEquals checks all three.
                outcome.set("complete " + loadHistory.getLoadedCount() + " " + loadHistory.isLoadCompleted());
            }

            @Override
            public void onCanceled(Peer peer, MessageLoadHistory loadHistory) {
                outcome.set("cancelled");
            }

            @Override
            public void onFailed(Peer peer, MessageLoadHistory loadHistory) {
                outcome.set("failed");
            }
        });
        waitFor("the history load", () -> outcome.get() != null);
        // One message is expected: 101 was deleted on the server before the restart, which leaves
        // only 102.
        assertEquals("complete 1 true", outcome.get());
        assertEquals(1, reloaded.getItems().size());
        // The surviving message keeps its raw JSON exactly.
        assertEquals(json2, ((JsonContent) reloaded.getValue(102L).getContent()).getRawJson());
        assertNull(reloaded.getValue(101L));
    }

    @Test
    public void failedRequestReachesItsCallerAsRpcException() {
        AndroidMessenger messenger = messenger();
        // Not signed in
        Exception e = awaitFailure(messenger.createGroup("Shop", null, new int[0], GroupType.SHOP.getApiGroupType(),
                null, null, null));
        // String.valueOf(e) is the failure message, so an unexpected exception type shows what
        // actually arrived.
        assertTrue(String.valueOf(e), e instanceof RpcException);
        assertEquals("NOT_AUTHORIZED", ((RpcException) e).getTag());
    }

    @Test
    public void dialogListsFollowGroupsAndPins() {
        AndroidMessenger owner = messenger();
        // The awaits are nested: start phone auth, then finish it with code "1".
        await(owner.validateCode(await(owner.requestStartPhoneAuth(989120000001L)), "1"));
        // The list is taken before any group exists, so it is watched as the groups arrive.
        BindedDisplayList<Dialog> finance = owner.getGroupsDialogsDisplayList(GroupType.FINANCE, 0, null);
        int network = await(owner.createGroup("Net", null, new int[0], GroupType.NETWORK.getApiGroupType(), null,
                null, null));
        int ledger = await(owner.createGroup("Ledger", null, new int[0], GroupType.FINANCE.getApiGroupType(), null,
                null, null));
        int chat = await(owner.createGroup("Chat", null, new int[0], GroupType.GROUP.getApiGroupType(), null,
                null, null));
        // Of the three groups only ledger is FINANCE, so the list must hold exactly that group.
        waitFor("the new group in its type's list", () -> finance.getSize() == 1
                && finance.getItem(0).getPeer().equals(Peer.group(ledger)));

        // Pins stay out of the list they are pinned in; the user's pins are kept in the preferences
        long chatId = Peer.group(chat).getUniqueId();
        // The raw JSON holds a single pin for the chat group under filter 7.
        owner.setPinnedDialogsRawJson("[{\"peerUniqueId\":" + chatId + ",\"sortKey\":5,\"parentFilterId\":7}]");
        ArrayList<PinnedDialogModel> pins = owner.getPinnedDialogs(0);
        assertEquals(1, pins.size());
        assertTrue(pins.contains(new PinnedDialogModel(chatId, 0, 7)));
        BindedDisplayList<Dialog> home = owner.getHomeDialogsDisplayList(
                PinnedDialogUtilsKt.mapPinnedDialogModelToLongArray(pins, 7));
        // Three groups exist and the chat group is pinned, so two remain in the home list.
        waitFor("the home list less its pin", () -> home.getSize() == 2);

        // A group put under a network shows in the network's list once the server tells the change
        BindedDisplayList<Dialog> inNetwork = owner.getNetworkDialogsDisplayList(network, null);
        // The ledger group gets the network group as its parent.
        await(owner.editParentId(ledger, network));
        waitFor("the group in its network", () -> inNetwork.getSize() == 1);

        // A deleted group leaves every list, and can't be deleted again
        await(owner.deleteGroup(ledger));
        // Both lists that held ledger must drop to empty.
        waitFor("the deleted group gone", () -> finance.getSize() == 0 && inNetwork.getSize() == 0);
        assertEquals("GROUP_NOT_FOUND", ((RpcException) awaitFailure(owner.deleteGroup(ledger))).getTag());
    }

    @Test
    public void archivedMessagesLoadOnlyWithTheArchive() {
        AndroidMessenger messenger = messenger();
        // The awaits are nested: start phone auth, then finish it with code "1".
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989120000003L)), "1"));
        int groupId = await(messenger.createGroup("Tasks", null, new int[0], GroupType.PROJECT.getApiGroupType(),
                null, null, null));
        Peer peer = Peer.group(groupId);
        MessagesModule messages = messenger.getModuleContext().getMessagesModule();
        // Task messages are sent with random ids 201 and 202, and only 202 is archived after them.
        await(messages.sendJson(peer, json("{\"dataType\":\"task\",\"data\":{\"n\":1}}"), 201L, null, null, null));
        await(messages.sendJson(peer, json("{\"dataType\":\"task\",\"data\":{\"n\":2}}"), 202L, null, null, null));
        await(messenger.archiveMessages(peer, new long[]{202L}));

        // A new core loads the archive alone, then the live history alone
        messenger.close();
        // The messenger is removed so stop() does not close it again.
        messengers.remove(messenger);
        AndroidMessenger restarted = messenger();
        ListEngine<Message> engine = restarted.getModuleContext().getMessagesModule().getConversationEngine(peer);
        // With true as the filter's second argument, only the archived 202 is expected while 201
        // stays absent.
        restarted.loadHistory(peer, new LoadFilterModel(null, true, null, null, null, false, null), null, true, true,
                null);
        waitFor("the archive", () -> engine.getValue(202L) != null);
        assertNull(engine.getValue(201L));
        await(restarted.unarchiveMessages(peer, new long[]{202L}));
        // The engine is cleared so entries left from the archive load cannot satisfy the next
        // wait.
        engine.clear();
        // With false, and 202 now unarchived, both messages are expected from the live history.
        restarted.loadHistory(peer, new LoadFilterModel(null, false, null, null, null, false, null), null, true, true,
                null);
        waitFor("the live history", () -> engine.getValue(201L) != null && engine.getValue(202L) != null);
    }

    @Test
    public void countryDivisionsLoadIntoTheirStorage() {
        AndroidMessenger messenger = messenger();
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989120000004L)), "1"));
        int groupId = await(messenger.createGroup("Shop", null, new int[0], GroupType.SHOP.getApiGroupType(),
                null, null, null));
        // Two division rows are set on the server: row 2 has parentId 1, pointing at row 1.
        server.setCollectionData(1, Arrays.asList(
                new ApiCollectionData(1, "{\"parentId\":0,\"type\":1,\"title\":\"Iran\"}"),
                new ApiCollectionData(2, "{\"parentId\":1,\"type\":2,\"title\":\"Tehran\"}")));
        AtomicReference<String> outcome = new AtomicReference<>();
        messenger.loadCountryDivision(Peer.group(groupId), new AndroidMessenger.LoadCollectionCallback() {
            @Override
            public void onProgress(CollectionDataLoadHistory loadHistory) {
            }

            @Override
            public void onComplete(CollectionDataLoadHistory loadHistory) {
                outcome.set("complete");
            }

            @Override
            public void onCanceled(CollectionDataLoadHistory loadHistory) {
                outcome.set("cancelled");
            }

            @Override
            public void onFailed(CollectionDataLoadHistory loadHistory) {
                outcome.set("failed");
            }
        });
        waitFor("the divisions", () -> outcome.get() != null);
        // Any other value names the callback that fired instead of onComplete.
        assertEquals("complete", outcome.get());
        // Asking storage for the children of 1 returns the row whose parentId is 1, which here has
        // type 2.
        List<DivisionModel> provinces = await(DivisionsStorage.Companion.getDatabase().getDivisionsByParent(1));
        assertEquals("Tehran", provinces.get(0).getTitle());
        assertEquals(2, provinces.get(0).getType());
    }

    /**
     * A user on screen is watched: online while a session of theirs is connected, else offline.
     */
    @Test
    public void visibleUsersShowTheirPresence() {
        AndroidMessenger messenger = messenger();
        int sara = await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989120000005L)), "1"));
        // This device's session goes over to the user: Sara has none left
        int me = await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989120000006L)), "1"));
        // me is the account signed in last on this messenger; both users are marked visible.
        messenger.onUserVisible(me);
        messenger.onUserVisible(sara);
        waitFor("the user online", () -> messenger.getUser(me).getPresence().get().getState() == UserPresence.State.ONLINE);
        waitFor("Sara offline", () -> messenger.getUser(sara).getPresence().get().getState() == UserPresence.State.OFFLINE);
    }

    private AndroidMessenger messenger() {
        // Each call builds a new core on the Robolectric application with the shared
        // configuration.
        AndroidMessenger messenger = new AndroidMessenger(RuntimeEnvironment.getApplication(), configuration);
        messengers.add(messenger);
        // This makes it the messenger that ActorSDKMessenger's static calls, such as myUid() in
        // the first test, read from.
        ActorSDKMessenger.setMessenger(messenger);
        return messenger;
    }

    private static AbsContent json(String json) {
        // Wraps raw JSON in an ApiJsonMessage and converts it to the app content that sendJson
        // takes.
        return AbsContent.fromMessage(new ApiJsonMessage(json));
    }

    private static String ext(Messenger messenger, int groupId, String key) {
        // A group with no ext, or with an ext lacking the key, gives null, and the waitFor callers
        // poll on that.
        if (messenger.groups().getValue(groupId).getExt() == null) {
            return null;
        }
        for (ApiMapValueItem item : messenger.groups().getValue(groupId).getExt().getItems()) {
            if (item.getKey().equals(key)) {
                // The value is assumed to be an ApiStringValue; any other kind would throw
                // ClassCastException.
                return ((ApiStringValue) item.getValue()).getText();
            }
        }
        return null;
    }

}
