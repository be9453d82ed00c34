/*
 * Each test starts a fresh test server on a free port and a configuration that points at it. It
 * then builds real messengers through messenger(), which makes each one the SDK's current
 * messenger and records it so that stop can close it. A single-thread executor runs Room calls off
 * the test thread and shuts down after the messengers and the server. The load-history database is
 * cleared before and after each test. Results arrive asynchronously, so checks on module events
 * and stored rows poll through waitFor instead of asserting right after a call.
 */
package im.actor.core.modules.common;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import im.actor.core.AndroidMessenger;
import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.modules.config.BrandConfigModule;
import im.actor.core.modules.config.storage.BrandConfigModel;
import im.actor.core.modules.config.storage.BrandConfigStorage;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.network.parser.Update;
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage;
import im.actor.core.viewmodel.BrandConfig;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The module base joined to the core, with the stand-in server over loopback: the brand config
 * module loads the config and follows the changes the server pushes; and a module of a group type
 * (a small one defined here, joined through ModuleContext.register as the core joins its own)
 * hears the JSON messages of its groups through updateMessage, their edits, and their deletes
 * through deleteMessage, and reads back the ext values it sets.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityModuleTest {

    /**
     * The first config sets maxFileSize and an Education price. The second changes the other
     * numbers, adds an Exam price and leaves maxFileSize out, which the test expects to read back
     * as null.
     */
    private static final String CONFIG_1 = "{\"authenticationType\":1,\"authenticationPrice\":1000,"
            + "\"minJoinGroupPrice\":10,\"maxJoinGroupPrice\":90,\"minVoucherAmount\":5,\"maxVoucherAmount\":50,"
            + "\"qrReference\":\"https://qr.example/1\",\"groupAccountPrices\":{\"Education\":500},"
            + "\"maxFileSize\":2048}";
    private static final String CONFIG_2 = "{\"authenticationType\":2,\"authenticationPrice\":3000,"
            + "\"minJoinGroupPrice\":20,\"maxJoinGroupPrice\":80,\"minVoucherAmount\":7,\"maxVoucherAmount\":70,"
            + "\"qrReference\":\"https://qr.example/2\",\"groupAccountPrices\":{\"Education\":700,\"Exam\":300}}";

    /**
     * Made anew for each test, so its group ids start over each time.
     */
    private StandInServer server;
    private Configuration configuration;
    /**
     * Every messenger a test builds, closed in stop.
     */
    private final List<Messenger> messengers = new ArrayList<>();
    /**
     * One background thread for Room work; callers block on get, so each call finishes before the
     * test goes on.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void start() throws IOException {
        server = new StandInServer();
        // Port 0 lets the server choose a free port, which start returns.
        int port = server.start(0);
        configuration = new Configuration(new String[]{"tcp://127.0.0.1:" + port}, null);
        // Set before any messenger is built, so core code finds the test application as its
        // context.
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        clearLoadHistory();
    }

    @After
    public void stop() {
        // Messengers are closed before the server stops.
        for (Messenger m : messengers) {
            m.close();
        }
        server.stop();
        clearLoadHistory();
        // Shut down only after clearLoadHistory, which still needs the executor.
        io.shutdownNow();
    }

    /**
     * The load history database is kept app-wide for the whole JVM, past each test's
     * application, and the stand-in numbers groups from 1 on each start: what one test loaded
     * must not stand for another test's group of the same id.
     */
    private void clearLoadHistory() {
        try {
            // Waiting on get makes the clear complete before the caller goes on; any failure is
            // rethrown as an AssertionError so the test fails.
            io.submit(() -> LoadHistoryStorage.Companion.getDatabase().clearAllTables()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void brandConfigLoadsAndFollowsPushedChange() throws Exception {
        // The config is set on the server before signing in, so the first load returns it.
        server.setBrandConfig(CONFIG_1);
        AndroidMessenger messenger = signedIn();
        BrandConfigModule module = ActorSDKMessenger.messenger().getBrandConfigModule();
        // The SDK's current messenger and the module context hold the same module instance.
        assertSame(messenger.getModuleContext().getBrandConfigModule(), module);
        // Signing in alone does not load the config.
        assertNull(module.getBrandConfig());

        BrandConfig loaded = await(messenger.loadBrandConfig());
        assertEquals(2048L, (long) loaded.getMaxFileSize());
        // The loaded BrandConfig is the very object the configuration holds.
        assertSame(loaded, configuration.getBrandConfig());
        BrandConfigModel inMemory = module.getBrandConfig();
        assertEquals(1, inMemory.getAuthenticationType());
        assertEquals(1000L, inMemory.getAuthenticationPrice());
        assertEquals("https://qr.example/1", inMemory.getQrReference());
        assertEquals(500L, (long) inMemory.getGroupAccountPrices().get("Education"));
        assertEquals(Long.valueOf(2048L), inMemory.getMaxFileSize());
        // The Room row is written asynchronously, so it is polled for and then compared field for
        // field with the in-memory model.
        waitFor("the stored config", () -> storedRow() != null);
        assertEquals(inMemory, storedRow());

        // The server's change reaches the configuration and the Room row
        server.setBrandConfig(CONFIG_2);
        // The wait is for authenticationType 2 specifically, so it cannot end on the config still
        // held from the first load.
        waitFor("the pushed config", () -> module.getBrandConfig() != null
                && module.getBrandConfig().getAuthenticationType() == 2);
        BrandConfigModel changed = module.getBrandConfig();
        assertEquals(3000L, changed.getAuthenticationPrice());
        assertEquals(300L, (long) changed.getGroupAccountPrices().get("Exam"));
        // The second config has no maxFileSize, so the new model replaces the old one instead of
        // merging with it.
        assertNull(changed.getMaxFileSize());
        assertEquals(2, configuration.getBrandConfig().getAuthenticationType());
        waitFor("the stored change", () -> storedRow() != null && storedRow().getAuthenticationType() == 2);
        assertEquals(changed, storedRow());

        // Deleting empties the table
        io.submit(() -> module.delete(null)).get();
        assertNull(storedRow());
    }

    @Test
    public void moduleOfGroupTypeHearsItsJsonMessagesEditsAndDeletes() {
        AndroidMessenger messenger = signedIn();
        ModuleContext context = messenger.getModuleContext();
        // register returns the module it was given, and getEntityModule then resolves FORUM to it.
        RecordingModule module = context.register(new RecordingModule(context));
        assertSame(module, context.getEntityModule(GroupType.FORUM));

        // Two groups: the FORUM one the module listens to, and a plain one whose message must not
        // reach it.
        int groupId = await(messenger.createGroup("Forum", null, new int[0], GroupType.FORUM.getApiGroupType(),
                null, null, null));
        int otherId = await(messenger.createGroup("Chat", null, new int[0], GroupType.GROUP.getApiGroupType(),
                null, null, null));
        Peer peer = Peer.group(groupId);

        // A sent message: pending first, then confirmed by the server's echo
        String json1 = "{\"data\":{\"title\":\"Rules\"},\"dataType\":\"topic\"}";
        // The JSON goes out with rid 301; the module hears it once as pending and again when the
        // server confirms it.
        await(module.addJson(peer, json1, 301L));
        waitFor("the confirmed message", () -> module.events.contains("update ADD 301 server " + json1));
        // The pending event must be the very first one recorded.
        assertEquals("update ADD 301 pending " + json1, module.events.get(0));
        assertTrue(module.events.contains("changes ADD 301"));

        // A message in a group of another type is not the module's
        await(context.getMessagesModule().sendJson(Peer.group(otherId),
                AbsContent.fromMessage(new ApiJsonMessage(json1)),
                302L, null, null, null));

        // An edit replaces the JSON
        String json2 = "{\"data\":{\"title\":\"New rules\"},\"dataType\":\"topic\"}";
        await(module.updateJson(peer, json2, 301L));
        waitFor("the edit", () -> module.events.contains("update UPDATE 301 server " + json2));

        // A delete reaches deleteMessage with the JSON the message had
        await(module.deleteMessages(peer, new long[]{301L}));
        // The delete carries json2, so the module is given the JSON after the edit, not the
        // original.
        waitFor("the delete", () -> module.events.contains("delete 301 " + json2));
        assertTrue(module.events.contains("changes DELETE 301"));
        // No event of any kind mentions rid 302, so the plain group's message never reached the
        // module.
        for (String e : module.events) {
            assertTrue(e, !e.contains("302"));
        }

        // Ext values set by the module are read back, and removed
        await(module.addExt(peer, "meta-title", new ApiStringValue("Forum rules")));
        // The ext value appears asynchronously, so it is polled for and then read as a string
        // value.
        waitFor("the ext value", () -> module.getExt(peer, "meta-title") != null);
        assertEquals("Forum rules", ((ApiStringValue) module.getExt(peer, "meta-title")).getText());
        await(module.removeExt(peer, "meta-title"));
        waitFor("the ext removal", () -> module.getExt(peer, "meta-title") == null);

        // History after a restart comes as LOAD, and the load callback hears it complete
        String json3 = "{\"data\":{\"title\":\"Welcome\"},\"dataType\":\"topic\"}";
        await(module.addJson(peer, json3, 303L));
        waitFor("the third message", () -> module.events.contains("update ADD 303 server " + json3));
        // Closing and dropping the first messenger and then building a new one on the same
        // configuration acts as an app restart.
        messenger.close();
        messengers.remove(messenger);
        AndroidMessenger restarted = messenger();
        ModuleContext restartedContext = restarted.getModuleContext();
        // The new context gets its own module; the first module belonged to the closed messenger's
        // context.
        RecordingModule reloaded = restartedContext.register(new RecordingModule(restartedContext));
        AtomicReference<String> outcome = new AtomicReference<>();
        // The callback writes the outcome into the shared reference, and polling on that reference
        // ends the wait.
        reloaded.setLoadCallback(new RecordingCallback(outcome));
        restarted.loadHistory(peer, null, null, true, true, null);
        waitFor("the history load", () -> outcome.get() != null);
        assertEquals("complete " + groupId, outcome.get());
        // Only 303 is heard, as LOAD: 301 was deleted earlier, and 302 belongs to the other group.
        assertEquals(Collections.singletonList("update LOAD 303 server " + json3), reloaded.updates());
        reloaded.destroy();
    }

    /**
     * Builds a messenger and completes phone sign-in, blocking on both the request and the code
     * check.
     */
    private AndroidMessenger signedIn() {
        AndroidMessenger messenger = messenger();
        String hash = await(messenger.requestStartPhoneAuth(989120000001L));
        await(messenger.validateCode(hash, "12345"));
        return messenger;
    }

    /**
     * Records the messenger for stop and makes it the SDK's current one, so lookups through
     * ActorSDKMessenger return it.
     */
    private AndroidMessenger messenger() {
        AndroidMessenger messenger = new AndroidMessenger(RuntimeEnvironment.getApplication(), configuration);
        messengers.add(messenger);
        ActorSDKMessenger.setMessenger(messenger);
        return messenger;
    }

    /**
     * The brand config row, read off the main thread as Room wants.
     */
    private BrandConfigModel storedRow() {
        try {
            // get blocks for the result, which is null when no row is stored.
            return io.submit(() -> BrandConfigStorage.getDatabase().brandConfigDao().get()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A module of the FORUM groups that writes down what it hears.
     */
    static class RecordingModule extends EntityModule<EntityStorage> {

        /**
         * Written from the module's callbacks and read by the test thread, so the list is
         * synchronized.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        RecordingModule(ModuleContext context) {
            super(context, GroupType.FORUM, EntityStorage.class);
        }

        /**
         * Iterating a synchronized list needs the list's own lock, held here so no callback can
         * add while the copy is made.
         */
        List<String> updates() {
            ArrayList<String> res = new ArrayList<>();
            synchronized (events) {
                for (String e : events) {
                    if (e.startsWith("update ")) {
                        res.add(e);
                    }
                }
            }
            return res;
        }

        @Override
        public void updateMessage(Peer peer, Message message, String rawJson, ChangeType type) {
            // LOAD events come from history and count as confirmed; otherwise isOnServer tells a
            // pending send from the server's echo.
            boolean confirmed = type == ChangeType.LOAD || message.isOnServer();
            events.add("update " + type + " " + message.getRid() + " " + (confirmed ? "server " : "pending ")
                    + rawJson);
        }

        @Override
        public void deleteMessage(Peer peer, long rid, String rawJson) {
            events.add("delete " + rid + " " + rawJson);
        }

        /**
         * Service acts are recorded by rid only.
         */
        @Override
        public void act(Peer peer, int senderUid, long date, long rid, ServiceContent content, boolean isLoading) {
            events.add("act " + rid);
        }

        @Override
        public void changes(Peer peer, ChangeType changeType, Message message) {
            events.add("changes " + changeType + " " + message.getRid());
        }

        @Override
        public Shortcut[] getGroupShortcuts(Activity activity, Peer peer) {
            return new Shortcut[0];
        }

        /**
         * Claims no raw update for this module.
         */
        @Override
        public boolean isSupportedUpdate(Update update) {
            return false;
        }
    }

    /**
     * Stores only the final outcome of a history load in the shared reference; the progress and
     * collection callbacks do nothing.
     */
    static class RecordingCallback implements EntityModule.EntityLoadCallback {

        private final AtomicReference<String> outcome;

        RecordingCallback(AtomicReference<String> outcome) {
            this.outcome = outcome;
        }

        @Override
        public void onProgress(Peer peer, MessageLoadHistory loadHistory) {
        }

        @Override
        public void onComplete(Peer peer, MessageLoadHistory loadHistory, List<Message> hotLoadedMessages,
                               boolean loadFull) {
            // The peer id is included so the test can check which group's load completed.
            outcome.set("complete " + peer.getPeerId());
        }

        @Override
        public void onCanceled(Peer peer, MessageLoadHistory loadHistory) {
            outcome.set("cancelled");
        }

        @Override
        public void onFailed(Peer peer, MessageLoadHistory loadHistory) {
            outcome.set("failed");
        }

        @Override
        public void onCollectionProgress(Peer peer,
                                         CollectionDataLoadHistory action) {
        }

        @Override
        public void onCollectionComplete(Peer peer,
                                         CollectionDataLoadHistory action) {
        }

        @Override
        public void onCollectionCanceled(Peer peer,
                                         CollectionDataLoadHistory action) {
        }

        @Override
        public void onCollectionFailed(Peer peer,
                                       CollectionDataLoadHistory action) {
        }
    }

}
