package im.actor.core.modules.web;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import im.actor.core.AndroidMessenger;
import im.actor.core.Configuration;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.web.controller.HomeFragment;
import im.actor.core.modules.web.controller.WebActivity;
import im.actor.core.modules.web.entity.UrlAttributes;
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.R;
import im.actor.sdk.controllers.browser.CustomBrowserFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The web channel on a signed-in messenger joined to the stand-in server: an admin sets the
 * page and key, and the channel's screen hosts the browser for that page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebModuleTest {

    private static final String URL = "https://site.example/app";
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    private StandInServer server;
    private AndroidMessenger messenger;
    /**
     * Room refuses clearAllTables on the main thread, so the call runs on this thread and the
     * caller blocks on its result.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private Peer peer;

    @Before
    public void start() throws IOException {
        server = new StandInServer();
        // Port 0 lets the system pick a free port; the port actually bound goes into the
        // messenger's endpoint.
        int port = server.start(0);
        // The application context is set before the database is cleared and before the messenger
        // is built, as both follow.
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        clearLoadHistory();
        messenger = new AndroidMessenger(RuntimeEnvironment.getApplication(),
                new Configuration(new String[]{"tcp://127.0.0.1:" + port}, null));
        // Registers this messenger as the SDK-wide one, so that screens reaching the messenger
        // through ActorSDKMessenger get this instance.
        ActorSDKMessenger.setMessenger(messenger);
        // The phone auth request returns a value that is passed straight to validateCode along
        // with the code "1", signing the user in.
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989121112244L)), "1"));
        int gid = await(messenger.createGroup("Site", null, new int[0], GroupType.WEBCHANNEL.getApiGroupType(), null, null, null));
        peer = Peer.group(gid);
    }

    @After
    public void stop() {
        // The messenger is closed before the server it is connected to is stopped, and the worker
        // thread is shut down last because clearLoadHistory needs it.
        messenger.close();
        server.stop();
        clearLoadHistory();
        io.shutdownNow();
    }

    private void clearLoadHistory() {
        try {
            io.submit(() -> LoadHistoryStorage.Companion.getDatabase().clearAllTables()).get();
        } catch (Exception e) {
            // Any failure of the clear, including one thrown inside the task, fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void adminSetsUrlAndKeyAndChannelShowsTheBrowser() {
        WebModule module = messenger.getWebModule();
        assertSame(messenger.getModuleContext().getWebModule(), module);
        // A new group starts with no URL attributes.
        assertNull(module.getUrlAttributes(peer));

        // The URL, then the key, as the edit sheet sends them
        await(module.setUrlAttributes(peer, new UrlAttributes(URL)).chain(v -> module.setSecretKey(peer, KEY)));
        // The set calls resolving does not mean the getters show the values yet, so the test polls
        // until both the attributes and the temp-seckey ext are present.
        waitFor("the url attributes", () -> module.getUrlAttributes(peer) != null
                && module.getExt(peer, "temp-seckey") != null);
        assertEquals(new UrlAttributes(URL), module.getUrlAttributes(peer));
        assertEquals(KEY, ((ApiStringValue) module.getExt(peer, "temp-seckey")).getText());

        // The channel's screen hosts the browser for that URL
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("chat_peer", peer.getUniqueId());
        // setup() takes the activity through create, start and resume, so its fragments get added.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        waitFor("the home fragment", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The browser is a child of HomeFragment and appears after it, so it gets its own wait.
        waitFor("the browser", () -> home.getChildFragmentManager().findFragmentById(R.id.webChannelContentFL) != null);
        Fragment browser = home.getChildFragmentManager().findFragmentById(R.id.webChannelContentFL);
        assertEquals(CustomBrowserFragment.class, browser.getClass());
        assertEquals(URL, browser.requireArguments().getString("url"));
        // The browser receives the group's id under "group_id".
        assertEquals(peer.getPeerId(), browser.requireArguments().getInt("group_id"));

        // A passed-on query pair with a bare "%" is left out; the others still reach the URL
        WebActivity withParams = Robolectric.buildActivity(WebActivity.class,
                new Intent(intent).putExtra("extra_params", "ref=app&off=50%")).setup().get();
        waitFor("the browser with params", () -> withParams.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment
                && ((HomeFragment) withParams.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .getChildFragmentManager().findFragmentById(R.id.webChannelContentFL) != null);
        // "off=50%" ends in a bare "%", so it is dropped. The remaining "ref=app" is appended
        // after a "?".
        assertEquals(URL + "?ref=app", ((HomeFragment) withParams.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .getChildFragmentManager().findFragmentById(R.id.webChannelContentFL).requireArguments().getString("url"));
    }
}
