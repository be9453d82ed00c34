/*
 * Drives the signed-in main screen end to end under Robolectric, against one StandInServer that
 * every test of the class shares. The server listens on the port of the first configured endpoint.
 * Every test first calls signIn to validate a phone auth through the messenger. All but the
 * first-run test then call openMainScreen, which waits for the dialogs' history flag and the brand
 * config, builds RootActivity and drains the main looper. Drawer actions go through
 * onNavigationItemSelected with items looked up by item; the screens they start are popped from
 * the shadow's started-activity queue, then built and checked, while waitFor polls any condition
 * that depends on a server reply. The terms, privacy and about tests also start a StandInConsole
 * on the console's port and mark the network as online.
 */
package im.actor.sdk.controllers.root;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import im.actor.core.AndroidMessenger;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestCreateGroup;
import im.actor.core.api.rpc.RequestImportContacts;
import im.actor.core.api.rpc.RequestInviteUser;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.core.modules.organ.controller.OrgansActivity;
import im.actor.core.modules.web.controller.WebActivity;
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog;
import im.actor.core.network.ActorApi;
import im.actor.runtime.Storage;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.TermsAndPrivacyActivity;
import im.actor.sdk.controllers.activity.about.AboutActivity;
import im.actor.sdk.controllers.auth.AuthActivity;
import im.actor.sdk.controllers.contacts.ContactsActivity;
import im.actor.sdk.controllers.contacts.InviteActivity;
import im.actor.sdk.controllers.dialogs.HomeDialogsFragment;
import im.actor.sdk.controllers.group.GroupInfoActivity;
import im.actor.sdk.controllers.media.controller.MemberFragment;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import link.zamin.balonet.push.PushService;
import standin.console.StandInConsole;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.call;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a signed-in user, against the stand-in server on the build's endpoint
 * (tcp://127.0.0.1:18090): the first-run loading screen, the drawer, tabs and dialogs, the drawer's
 * shortcuts, its utilities, the wallet's identity check, a pushed message, terms and privacy,
 * about; messages and groups from users the app has not looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Static because JUnit's BeforeClass and AfterClass hooks are static; every test talks to this
     * one server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer();
        // The port is taken from ENDPOINTS[0], the same endpoints the test's own ActorApi client
        // is given below.
        server.start(java.net.URI.create(im.actor.sdk.BuildConfig.ENDPOINTS[0]).getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test, even when tests have failed.
        server.stop();
    }

    /**
     * On the first run the main screen sends to the loading screen, which follows the dialogs'
     * history, loads the brand config, and opens the main screen again at 100%.
     */
    @Test
    public void firstRunLoadsThenOpensMainScreen() {
        // Only signIn here, without openMainScreen's wait for the dialogs' history, so
        // RootActivity meets the first-run case.
        AndroidMessenger messenger = signIn(989120000021L);
        // Finished in onCreate, as the system leaves it
        RootActivity first = Robolectric.buildActivity(RootActivity.class).create().get();
        assertTrue(first.isFinishing());
        // The popped intent is handed to IntroActivity so the loading screen starts with whatever
        // RootActivity put in it.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

        // setup runs create, start, postCreate, resume and visible, so the loading screen begins
        // its work.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        waitFor("the main screen", () -> {
            // The main looper is paused and runs nothing by itself; each poll advances it 100 ms
            // so posted progress updates and delayed tasks run, and peek leaves the intent for the
            // assertion below to pop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(intro).peekNextStartedActivity() != null;
        });
        assertEquals(RootActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100, ((ProgressBar) intro.findViewById(R.id.introProgressPB)).getProgress());
        // KEY_LOADED is the same flag that openMainScreen waits for in later tests.
        assertTrue(messenger.getPreferences().getBool(DialogsHistoryActor.KEY_LOADED, false));
        assertNotNull(messenger.getBrandConfigModule().getBrandConfig());
        assertTrue(intro.isFinishing());
    }

    /**
     * The main screen asks for its permissions, shows the user in the drawer's header, the
     * wallet once the server gives its account, and the server's dialogs in the home tab; a group
     * of a module's type opens that module's screen.
     */
    @Test
    public void mainScreenShowsDrawerAndDialogs() {
        AndroidMessenger messenger = signIn(989120000022L);
        // Created and awaited before the screen opens; WEBCHANNEL is the module type whose row
        // must open WebActivity at the end.
        await(messenger.createGroup("Site", null, new int[0], GroupType.WEBCHANNEL.getApiGroupType(), null, null, null));
        RootActivity root = openMainScreen(messenger);

        assertFalse(root.isFinishing());
        // The first started activity is the permission disclosure; popping it leaves the queue
        // empty for the row click's intent.
        assertEquals(PermissionDisclosureActivity.class.getName(),
                shadowOf(root).getNextStartedActivity().getComponent().getClassName());
        NavigationView drawer = root.findViewById(R.id.nav_view);
        TextView name = drawer.getHeaderView(0).findViewById(R.id.name);
        // The header text fills in asynchronously, so it is polled; it only has to contain the
        // number somewhere.
        waitFor("the user's name", () -> name.getText().toString().contains("989120000022"));
        assertTrue(drawer.getMenu().findItem(R.id.nav_contacts).isVisible());
        // The wallet item comes with the user's wallet account, asked of the server on resume
        waitFor("the wallet item", () -> drawer.getMenu().findItem(R.id.nav_wallet).isVisible());

        RecyclerView home = homeList(root);
        // Rows exist only once the adapter binds and lays them out, and row returns null until
        // then.
        waitFor("the group in the home list", () -> row(home, "Site") != null);

        // A group of a module's type opens the module's screen
        row(home, "Site").performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A user whom the app has not looked up writes first, then adds the user to a group with
     * another user not looked up: the home list shows both rows under their names, and the
     * group's info lists its members.
     */
    @Test
    public void messageAndGroupFromUsersNotLookedUp() {
        // The app only hears of the users below through the server; a separate client creates them
        // directly over the API.
        RootActivity root = openMainScreen(signIn(989120000029L));
        RecyclerView home = homeList(root);
        // A second client on the same endpoints, with a random long and an update listener that
        // drops everything.
        ActorApi other = new ActorApi(im.actor.sdk.BuildConfig.ENDPOINTS, new SecureRandom().nextLong(), update -> {
        });
        // Assigned inside the try and read after it to build the group info intent.
        int gid;
        try {
            // Each sign-up nests calls: the transaction hash from RequestStartPhoneAuth is
            // validated with code "1". The first number, kept as dana, becomes a group member; the
            // client then acts as 989120000030, the number validated last, which sends and creates
            // below.
            ApiUser dana = call(other, new RequestValidateCode(call(other, new RequestStartPhoneAuth(989120000031L, null))
                    .getTransactionHash(), "1")).getUser();
            call(other, new RequestValidateCode(call(other, new RequestStartPhoneAuth(989120000030L, null))
                    .getTransactionHash(), "1"));
            // Importing the app user's phone returns their id and access hash, which the outgoing
            // peers need; get(0) expects the import to find exactly that user.
            ApiUser me = call(other, new RequestImportContacts(Collections.singletonList(989120000029L))).getUsers().get(0);
            call(other, new RequestSendMessage(new ApiOutPeer(ApiPeerType.PRIVATE, me.getId(), me.getAccessHash()),
                    new SecureRandom().nextLong(), new TextContent("Hi").toApiMessage(), null));
            // The sender's row is titled with the number in international form, +989120000030.
            waitFor("the sender's row", () -> row(home, "+989120000030") != null);

            // The client creates the group, so the app's user joins only as an invitee.
            ApiGroup group = call(other, new RequestCreateGroup(new SecureRandom().nextLong(), "Club",
                    ApiGroupType.GROUP, null)).getGroup();
            gid = group.getId();
            ApiGroupOutPeer club = new ApiGroupOutPeer(gid, group.getAccessHash());
            // Dana is invited before the app user, so the group the app receives already holds a
            // member the app has never looked up.
            call(other, new RequestInviteUser(club, new ApiUserOutPeer(dana.getId(), dana.getAccessHash())));
            call(other, new RequestInviteUser(club, new ApiUserOutPeer(me.getId(), me.getAccessHash())));
        } finally {
            // Closed in finally so a failed call does not leave the connection open for later
            // tests.
            other.close();
        }
        waitFor("the group's row", () -> row(home, "Club") != null);
        // Checked again once the group has arrived: the earlier private row must survive the list
        // update.
        assertNotNull(row(home, "+989120000030"));

        // root only serves as the context for Intents.openGroupInfo.
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, Intents.openGroupInfo(gid, root))
                .setup().get();
        RecyclerView members = null;
        // MemberFragment is a child of another fragment, so both fragment managers are walked; the
        // first child of its root view is taken as the member list.
        for (Fragment parent : info.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
                if (fragment instanceof MemberFragment) {
                    members = (RecyclerView) ((ViewGroup) fragment.requireView()).getChildAt(0);
                }
            }
        }
        // Copied into an effectively final local so the lambda can read it.
        RecyclerView list = members;
        Set<String> names = new HashSet<>();
        waitFor("the members", () -> {
            // Views are not laid out on their own here; measuring and laying out at 1080 by 1920
            // on each poll makes the RecyclerView create rows for its items.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
            }
            // names keeps rows from earlier polls, so three distinct names means each member
            // showed at some point.
            return names.size() == 3;
        });
        // The app user, the sender and dana.
        assertEquals(new HashSet<>(Arrays.asList("+989120000029", "+989120000030", "+989120000031")), names);
    }

    /**
     * The main screen's home tab, shown.
     */
    private static RecyclerView homeList(RootActivity root) {
        ((ViewPager2) root.findViewById(R.id.rootPager)).setCurrentItem(0, false);
        // The pager is set to page 0 without smooth scroll, making the home tab current; the tabs
        // live in RootFragment's child fragment manager.
        RootFragment tabs = (RootFragment) root.getSupportFragmentManager().findFragmentById(R.id.root);
        RecyclerView dialogs = null;
        for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
            if (tab instanceof HomeDialogsFragment) {
                // If several HomeDialogsFragment instances are attached, the last one found
                // supplies the list.
                dialogs = tab.requireView().findViewById(R.id.collection);
            }
        }
        // Fails here with a clear message rather than with a NullPointerException later.
        assertNotNull(dialogs);
        return dialogs;
    }

    /**
     * Scans only the rows attached as children, so an item not yet laid out or scrolled away
     * yields null.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            // Children with no title view are skipped; contentEquals compares the characters of
            // any CharSequence, styled text included.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Each shortcut of the drawer opens its screen, and the screen starts.
     */
    @Test
    public void drawerShortcutsOpenTheirScreens() {
        RootActivity root = openMainScreen(signIn(989120000023L));
        // Pops the permission disclosure intent so each pass of the loop reads only its own
        // shortcut's intent.
        shadowOf(root).getNextStartedActivity();
        // LinkedHashMap keeps insertion order, so the shortcuts are tried in the order listed.
        Map<Integer, Class<?>> shortcuts = new LinkedHashMap<>();
        shortcuts.put(R.id.nav_contacts, ContactsActivity.class);
        shortcuts.put(R.id.nav_invite_friends, InviteActivity.class);
        shortcuts.put(R.id.nav_settings, SettingsActivity.class);
        shortcuts.put(R.id.nav_organs, OrgansActivity.class);
        shortcuts.put(R.id.nav_terms, TermsAndPrivacyActivity.class);
        shortcuts.put(R.id.nav_about, AboutActivity.class);
        for (Map.Entry<Integer, Class<?>> shortcut : shortcuts.entrySet()) {
            // Calls the activity's listener directly instead of tapping the drawer.
            root.onNavigationItemSelected(item(root, shortcut.getKey()));
            Intent next = shadowOf(root).getNextStartedActivity();
            assertEquals(shortcut.getValue().getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) shortcut.getValue();
            // Setting up each screen with the popped intent checks that it starts from
            // RootActivity's extras and does not finish at once.
            assertFalse(Robolectric.buildActivity(screen, next).setup().get().isFinishing());
        }
    }

    /**
     * This brand offers no sharing; the update item relaunches the app; clearing the cache
     * empties it and restarts the app; night mode is kept and applied.
     */
    @Test
    public void drawerUtilities() throws IOException {
        RootActivity root = openMainScreen(signIn(989120000024L));
        shadowOf(root).getNextStartedActivity();

        // Sharing the app is for the official brand only
        assertNull(item(root, R.id.nav_share));

        // Only the manual_update extra is checked, not which activity the intent targets.
        root.onNavigationItemSelected(item(root, R.id.nav_update));
        Intent update = shadowOf(root).getNextStartedActivity();
        assertTrue(update.getBooleanExtra("manual_update", false));

        // The same signed-in messenger opens a fresh RootActivity for each part, because the
        // previous one relaunched or finished.
        root = openMainScreen(ActorSDKMessenger.messenger());
        shadowOf(root).getNextStartedActivity();
        // A file created by the test shows that clearing removes the cache's contents.
        File cached = new File(root.getCacheDir(), "cached");
        assertTrue(cached.createNewFile());
        root.onNavigationItemSelected(item(root, R.id.nav_clear_cache));
        assertFalse(cached.exists());
        // Clearing the cache sends the user to AuthActivity and finishes the main screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
        assertTrue(root.isFinishing());

        root = openMainScreen(ActorSDKMessenger.messenger());
        // The night item's action view is a CompoundButton; its checked state is the state before
        // the toggle.
        CompoundButton night = (CompoundButton) MenuItemCompat.getActionView(item(root, R.id.nav_night));
        boolean wasNight = night.isChecked();
        root.onNavigationItemSelected(item(root, R.id.nav_night));
        // The stored night_mode must be the opposite of that earlier state.
        assertEquals(!wasNight, Storage.createPreferencesStorage().getBool("night_mode", false));
        // The global default follows: if it was night, MODE_NIGHT_NO, otherwise MODE_NIGHT_YES.
        assertEquals(wasNight ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * The drawer's identity check takes a national code of ten digits (Persian ones too),
     * confirms, and sends it to the wallet; once done the check says so instead.
     */
    @Test
    public void walletIdentityCheckFromDrawer() {
        AndroidMessenger messenger = signIn(989120000025L);
        RootActivity root = openMainScreen(messenger);
        root.onNavigationItemSelected(item(root, R.id.nav_authentication));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof OldAuthDialog);
        EditText code = sheet.findViewById(R.id.walletAuthNationalCodeET);

        code.setText("12345");
        sheet.findViewById(R.id.walletAuthSendIV).performClick();
        // Five digits are refused: no new dialog appears, so the latest dialog is still the sheet.
        assertSame(sheet, ShadowDialog.getLatestDialog());

        // Ten digits written in Persian numerals, which must pass as a national code.
        code.setText("۰۰۱۲۳۴۵۶۷۸");
        sheet.findViewById(R.id.walletAuthSendIV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The send button opens a confirmation AlertDialog, and its positive button sends the
        // code; success comes back as a toast, polled because the reply is asynchronous.
        waitFor("the success", () -> root.getString(R.string.wallet_authentication_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(messenger.getPreferences().getBool("is_user_authenticated", false));
        // The wallet's user info, fetched again, now holds a national code.
        assertFalse(await(messenger.getModuleContext().getWalletModule().getWalletUserInfo()).getNationalCode().isEmpty());

        root.onNavigationItemSelected(item(root, R.id.nav_authentication));
        Dialog told = ShadowDialog.getLatestDialog();
        // A second attempt shows an AlertDialog with the already-authenticated message instead of
        // the sheet.
        assertTrue(told instanceof AlertDialog);
        assertEquals(root.getString(R.string.wallet_authentication_you_before_authenticated),
                ((TextView) told.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * A pushed message for the user is a notification; opening it shows the main screen with
     * the message.
     */
    @Test
    public void pushedMessageOpensOnMainScreen() {
        // Signs in and loads before the push arrives; the activity returned here is not kept.
        openMainScreen(signIn(989120000026L));
        Map<String, String> data = new HashMap<>();
        // The dialog text carries HTML markup, and the dialog below must show it as plain "Hello".
        data.put(RootActivity.OPEN_DIALOG_NOTIFICATION_KEY, "<b>Hello</b>");
        data.put("title", "News");
        data.put("body", "Read it");
        // The id is the notification id that getNotification(5) reads below.
        data.put("id", "5");
        // The service is created through Robolectric and its FCM callback is called directly with
        // a built RemoteMessage.
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(5);
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntents lists the PendingIntent's intents; the last one is the activity that
        // opening the notification shows.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        RootActivity root = Robolectric.buildActivity(RootActivity.class, opened[opened.length - 1]).setup().get();
        String shown = null;
        // The shown dialogs are scanned for the one holding the notification message view; the
        // last match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.dialogNotificationMessageTV);
            if (message != null) {
                shown = message.getText().toString();
            }
        }
        assertEquals("Hello", shown);
        assertFalse(root.isFinishing());
    }

    /**
     * The drawer's terms, then privacy, show the console's texts in the user's language; with
     * the console out of reach, the connection message.
     */
    @Test
    public void termsAndPrivacyFromDrawer() throws IOException {
        RootActivity root = openMainScreen(signIn(989120000027L));
        shadowOf(root).getNextStartedActivity();
        // Gives the active network internet capability, so any connectivity check in the screens
        // passes.
        online();
        StandInConsole console = new StandInConsole();
        // Started on the port of BuildConfig.CONSOLE for this test only, and stopped in finally
        // even when an assertion fails.
        console.start(java.net.URI.create(im.actor.sdk.BuildConfig.CONSOLE).getPort());
        try {
            assertTrue(shownText(fromDrawer(root, R.id.nav_terms, TermsAndPrivacyActivity.class), R.id.termsPrivacyTextTV)
                    .startsWith("Terms and conditions"));
            // The same screen class serves both, and the drawer item decides which text it loads.
            assertTrue(shownText(fromDrawer(root, R.id.nav_privacy, TermsAndPrivacyActivity.class), R.id.termsPrivacyTextTV)
                    .startsWith("Privacy"));
        } finally {
            console.stop();
        }
        // Once the console is stopped, the privacy screen's whole text is error_connection.
        assertEquals(root.getString(R.string.error_connection),
                shownText(fromDrawer(root, R.id.nav_privacy, TermsAndPrivacyActivity.class), R.id.termsPrivacyTextTV));
    }

    /**
     * About shows the app's version and the console's text.
     */
    @Test
    public void aboutFromDrawer() throws IOException {
        RootActivity root = openMainScreen(signIn(989120000028L));
        shadowOf(root).getNextStartedActivity();
        online();
        StandInConsole console = new StandInConsole();
        console.start(java.net.URI.create(im.actor.sdk.BuildConfig.CONSOLE).getPort());
        try {
            AboutActivity about = fromDrawer(root, R.id.nav_about, AboutActivity.class);
            // The about text comes from the console, so shownText waits for it.
            assertTrue(shownText(about, R.id.aboutTextTV).startsWith("A messenger with modules"));
            // The version line joins the version label and the app's version name with a space.
            assertEquals(root.getString(R.string.version) + " 0.1",
                    ((TextView) about.findViewById(R.id.aboutVersionTV)).getText().toString());
        } finally {
            console.stop();
        }
    }

    /**
     * Pops the next started intent, so the caller must already have popped any earlier one, or the
     * wrong intent is used.
     */
    private static <A extends android.app.Activity> A fromDrawer(RootActivity root, int item, Class<A> screen) {
        root.onNavigationItemSelected(item(root, item));
        return Robolectric.buildActivity(screen, shadowOf(root).getNextStartedActivity()).setup().get();
    }

    /**
     * The text that the screen's view shows, once it shows one.
     */
    private static String shownText(android.app.Activity screen, int view) {
        TextView text = screen.findViewById(view);
        // Waits until the view is visible and non-empty, because the screen fills the text in
        // after it starts.
        waitFor("the text", () -> text.getVisibility() == View.VISIBLE && text.getText().length() > 0);
        return text.getText().toString();
    }

    private static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Robolectric's shadow sets the capabilities on the current active network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static AndroidMessenger signIn(long phone) {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        // Starts the phone auth and validates its transaction with code "1", blocking on both;
        // drawerUtilities later gets the same signed-in session back through
        // ActorSDKMessenger.messenger().
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"));
        return messenger;
    }

    /**
     * The main screen once the first run's loading is done.
     */
    private static RootActivity openMainScreen(AndroidMessenger messenger) {
        // The history and brand config are loaded here first, so RootActivity opens the main
        // screen rather than the first-run loading screen.
        waitFor("the dialogs' history", () -> messenger.getPreferences().getBool(DialogsHistoryActor.KEY_LOADED, false));
        await(messenger.loadBrandConfig());
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Runs the tasks posted while the activity was set up.
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /**
     * Returns null when the menu has no such item, as with nav_share for this brand.
     */
    private static MenuItem item(RootActivity root, int id) {
        return ((NavigationView) root.findViewById(R.id.nav_view)).getMenu().findItem(id);
    }
}
