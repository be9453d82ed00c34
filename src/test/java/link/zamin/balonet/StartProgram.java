/*
 * Walks the app under Robolectric the way a user would, with native graphics so that screens draw
 * into bitmaps. The walk covers the launcher, the language and sign-in screens, the slider when
 * shown and the first-run IntroActivity. From the main screen it then goes through groups of five
 * types, the workspace and showcase tabs, the drawer's pages, a saved-messages chat and the
 * finance group's screens. Each screen change goes through follow, which pops the intent the
 * previous activity started and builds it with open. show prints a screen's visible texts and
 * writes its picture, numbered by the screen counter. Where an activity class cannot be loaded,
 * follow returns null and the walk ends or skips that branch.
 */
package link.zamin.balonet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.modules.workspace.controller.WorkspaceFragment;
import im.actor.sdk.util.brand.Brand;
import im.actor.core.modules.showcase.controller.ShowcaseFragment;
import im.actor.sdk.R;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.group.GroupTypeFragment;
import im.actor.sdk.controllers.root.IntroActivity;
import im.actor.sdk.controllers.root.RootFragment;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.console.StandInConsole;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host: the stand-in server on the build's endpoint
 * (BuildConfig.ENDPOINTS, tcp://127.0.0.1:18090 by default) and the console on BuildConfig.CONSOLE,
 * then the app's launcher, through language choice and sign-in to the
 * main screen. Each screen's visible texts are printed and its picture written to
 * target/start-screens/. Run with: mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * The phone and the code typed into the sign-in screens.
     */
    private static final String PHONE = "+98 912 000 0001";
    private static final String CODE = "12345";

    private static StandInServer server;
    private static StandInConsole console;
    /**
     * Counts the screens shown in the run; it numbers both the printed headers and the picture
     * files.
     */
    private int screen = 0;

    @BeforeClass
    public static void startServer() throws IOException {
        // Before the application is made, so its messenger finds the server
        server = new StandInServer();
        server.start(URI.create(BuildConfig.ENDPOINTS[0]).getPort());
        // The brand admin's showcase, which each new user joins
        server.addBrandShowcase();
        console = new StandInConsole();
        // The console listens on the port of BuildConfig.CONSOLE; the drawer's terms, privacy and
        // about pages wait below for text it supplies.
        console.start(URI.create(BuildConfig.CONSOLE).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        console.stop();
    }

    @Test
    public void run() {
        // Gives the active network internet capability before anything starts, so screens that
        // check connectivity find the device online.
        online();
        // The launcher intent of the app's own package, as a home screen would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);

        // Language, kept as it is
        show(activity, "language");
        activity.findViewById(R.id.selectLanguagesContinueBTN).performClick();
        idle();
        // A null next screen ends the run here.
        activity = follow(activity);
        if (activity == null) {
            return;
        }

        // Sign-in: the phone, then the code the stand-in accepts
        show(activity, "phone");
        ((EditText) activity.findViewById(R.id.signPhoneET)).setText(PHONE);
        activity.findViewById(R.id.signPhoneContinueBTN).performClick();
        Activity signIn = activity;
        // signIn is an effectively final copy of activity, needed so the lambdas can read it.
        waitFor(() -> signIn.findViewById(R.id.et_sms_code_enter) != null);
        show(activity, "code");
        ((EditText) activity.findViewById(R.id.et_sms_code_enter)).setText(CODE);
        activity.findViewById(R.id.button_continue).performClick();
        // Sign-in ends either in the slider, shown inside the same activity, or by starting
        // another activity, so either condition ends the wait.
        waitFor(() -> signIn.findViewById(R.id.next_btn) != null || shadowOf(signIn).peekNextStartedActivity() != null);

        // The onboarding slider, page by page, when it is shown
        if (activity.findViewById(R.id.next_btn) != null) {
            int page = 1;
            // Each click moves the slider one page and the last one finishes the activity, which
            // ends the loop; pages are numbered from 1 for the file names, as in slider-1,
            // slider-2.
            while (!activity.isFinishing()) {
                show(activity, "slider-" + page++);
                activity.findViewById(R.id.next_btn).performClick();
                idle();
            }
        }

        // The main screen, and the first-run loading screen it sends to, until it stays
        activity = follow(activity);
        // Screens that finish in onCreate still hand on the intent they started, so the loop keeps
        // following until a RootActivity stays open or nothing follows.
        while (activity != null) {
            Activity current = activity;
            // A finishing screen gets no picture, but what it started is still followed.
            if (!current.isFinishing()) {
                show(activity, activity.getClass().getSimpleName());
            }
            if (current instanceof IntroActivity) {
                // Its progress runs to 100%, then it opens the main screen
                waitFor(() -> {
                    // Each poll moves the looper's clock on by 100 ms, so the progress's delayed
                    // steps run until it starts the next screen.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return shadowOf(current).peekNextStartedActivity() != null;
                });
            }
            if (current instanceof RootActivity && !current.isFinishing()) {
                break;
            }
            activity = follow(current);
        }
        // activity is null or another screen when the chain ended early; then everything after the
        // sign-in is skipped.
        if (activity instanceof RootActivity) {
            // Groups of the user's, made through the main screen's compose button and screen
            boolean first = true;
            Intent project = null;
            // project ends with the intent of the last type, PROJECT; only the first compose
            // screen is shown.
            for (GroupType type : new GroupType[]{GroupType.GROUP, GroupType.CHANNEL, GroupType.WEBCHANNEL, GroupType.FINANCE, GroupType.PROJECT}) {
                // The title is the lowercased type name plus " of the user", such as "finance of
                // the user", which row() looks for later.
                project = compose(activity, type, type.name().toLowerCase(Locale.ROOT) + " of the user", first);
                first = false;
            }
            // A task with a due date today, posted into the project by the stand-in's admin call, on
            // the workspace tab's calendar (a tab of the official brands only: Brand.hasWorkSpace)
            ViewPager2 pager = activity.findViewById(R.id.rootPager);
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which with
            // default ids is its position; the loops below find tabs by that tag.
            FragmentManager tabPages = ((RootActivity) activity).getSupportFragmentManager().findFragmentById(R.id.root)
                    .getChildFragmentManager();
            if (project != null) {
                // Today at 12:00 local time, so the due date falls within today on the calendar.
                Calendar noon = Calendar.getInstance();
                noon.set(Calendar.HOUR_OF_DAY, 12);
                noon.set(Calendar.MINUTE, 0);
                // The peer id is recovered from the unique id in the chat_peer extra, and the task
                // goes as JSON whose due date is that noon in epoch milliseconds.
                server.post(Peer.fromUniqueId(project.getLongExtra("chat_peer", 0)).getPeerId(),
                        "{\"dataType\":\"task\",\"data\":{\"_title\":\"Hand in the report\",\"_status\":0,"
                                + "\"_due_date\":" + noon.getTimeInMillis() + "}}");
                // Checks each page for a WorkspaceFragment; when none is found, nothing is shown
                // for the workspace.
                for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
                    if (tabPages.findFragmentByTag("f" + i) instanceof WorkspaceFragment) {
                        pager.setCurrentItem(i, false);
                        View tab = tabPages.findFragmentByTag("f" + i).requireView();
                        RecyclerView events = tab.findViewById(R.id.calendarItemListRV);
                        waitFor(() -> {
                            idle();
                            // Waits until the calendar list has more than one item.
                            return events.getAdapter() != null && events.getAdapter().getItemCount() > 1;
                        });
                        show(activity, "workspace");
                    }
                }
                if (!Brand.INSTANCE.hasWorkSpace()) {
                    System.out.println("(this brand shows no workspace tab)");
                }
            }
            // The showcase tab with the brand admin's showcase, once storage access is allowed on the
            // system's settings page that its Allow button opens
            ViewPager2 tabs = activity.findViewById(R.id.rootPager);
            FragmentManager pages = ((RootActivity) activity).getSupportFragmentManager().findFragmentById(R.id.root)
                    .getChildFragmentManager();
            for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
                if (pages.findFragmentByTag("f" + i) instanceof ShowcaseFragment) {
                    tabs.setCurrentItem(i, false);
                    idle();
                    View tab = pages.findFragmentByTag("f" + i).requireView();
                    show(activity, "showcase-storage");
                    tab.findViewById(R.id.showcasePermissionReqBT).performClick();
                    // The empty loop pops and discards every started intent, so a later follow
                    // does not pick up the settings page or the main screen's requests.
                    while (shadowOf(activity).getNextStartedActivity() != null) {
                        // the host's settings page, and the main screen's own requests
                    }
                    // The permission is granted directly, as the user would grant it on that
                    // settings page.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Leaving the tab for page 0 and coming back makes the showcase tab go through
                    // its display again after the grant.
                    tabs.setCurrentItem(0, false);
                    idle();
                    tabs.setCurrentItem(i, false);
                    RecyclerView rows = tab.findViewById(R.id.showcaseRV);
                    // Waits for at least one showcase row.
                    waitFor(() -> {
                        idle();
                        return rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
                    });
                    show(activity, "showcase");
                }
            }
            // The home tab with the user's dialogs, then the drawer
            tabs.setCurrentItem(0, false);
            show(activity, "home");
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            show(activity, "drawer");
            // Drained again so that the first drawer page below is the intent follow receives.
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // the main screen's own requests (permissions)
            }

            // The drawer's terms, privacy and about, with the console's texts
            String[] names = {"terms", "privacy", "about"};
            // names and items run in parallel: index i pairs a file name with its menu item.
            int[] items = {R.id.nav_terms, R.id.nav_privacy, R.id.nav_about};
            for (int i = 0; i < items.length; i++) {
                ((RootActivity) activity).onNavigationItemSelected(
                        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(items[i]));
                // The item's handler starts its page, and follow opens it.
                Activity page = follow(activity);
                if (page != null) {
                    // The about page shows its text in aboutTextTV; terms and privacy share
                    // termsPrivacyTextTV.
                    TextView text = page.findViewById(items[i] == R.id.nav_about ? R.id.aboutTextTV : R.id.termsPrivacyTextTV);
                    // Waits until the text is on screen and not empty, once the console's text has
                    // arrived.
                    waitFor(() -> text.isShown() && text.getText().length() > 0);
                    show(page, names[i]);
                }
            }

            // A private chat, the drawer's Saved messages, where a message is sent
            ((RootActivity) activity).onNavigationItemSelected(
                    ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_saved_message));
            Activity chat = follow(activity);
            if (chat != null) {
                ((EditText) chat.findViewById(R.id.messageET)).setText("Hello from the start run");
                chat.findViewById(R.id.sendBtn).performClick();
                // Saved messages is the private chat with the user's own uid.
                Peer self = Peer.user(ActorSDKMessenger.myUid());
                // Waits until any message in that chat is marked as on the server, which shows the
                // send went through.
                waitFor(() -> {
                    for (Message m : ActorSDKMessenger.messenger().getModuleContext().getMessagesModule()
                            .getConversationEngine(self).getItems()) {
                        if (m.isOnServer()) {
                            return true;
                        }
                    }
                    return false;
                });
                show(chat, "chat");
            }

            // A module's group opens the module's screen: the finance group's ledger
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
            // The drawer is closed first so the home tab's list is on screen; row() gives null
            // when the finance group's row is not among the rows laid out.
            View finance = row(activity, "finance of the user");
            if (finance != null) {
                finance.performClick();
                Activity ledger = follow(activity);
                if (ledger != null) {
                    show(ledger, "ledger");
                    // Its title bar opens the group's info screen, with the finance shortcuts
                    View title = ((androidx.appcompat.app.AppCompatActivity) ledger).getSupportActionBar()
                            .getCustomView().findViewById(R.id.titleContainer);
                    // The title view lives in the action bar's custom view, not in the activity's
                    // content.
                    title.performClick();
                    Activity info = follow(ledger);
                    if (info != null) {
                        show(info, "group-info");
                    }
                }
            }
        }
    }

    /**
     * Taps the main screen's compose button and the type's cell in its sheet, names the group in
     * the compose screen (shown when show), keeps its type private, and leaves the group's screen
     * that then opens unshown; returns the intent of that screen.
     */
    private Intent compose(Activity root, GroupType type, String title, boolean show) {
        // The compose button lives in the child fragment at R.id.rootFab of the RootFragment.
        RootFragment tabs = (RootFragment) ((RootActivity) root).getSupportFragmentManager().findFragmentById(R.id.root);
        tabs.getChildFragmentManager().findFragmentById(R.id.rootFab).requireView()
                .findViewById(R.id.fabButton).performClick();
        idle();
        // The compose sheet is the latest dialog Robolectric recorded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The type's display name is what the cells are matched against.
        String name = LayoutUtil.formatGroupType(root, type);
        // All three lists are searched, so the type is found whichever list holds it.
        for (int list : new int[]{R.id.newDialogsGeneral, R.id.newDialogsTeam, R.id.newDialogsChannel}) {
            RecyclerView cells = sheet.findViewById(list);
            // An explicit measure and layout, 1080 wide and at most 1920 high, makes the
            // RecyclerView bind its cells before they are read.
            cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            cells.layout(0, 0, 1080, cells.getMeasuredHeight());
            for (int i = 0; i < cells.getChildCount(); i++) {
                // Each child is cast to TextView, and every cell whose text equals the name is
                // clicked.
                if (name.contentEquals(((TextView) cells.getChildAt(i)).getText())) {
                    cells.getChildAt(i).performClick();
                }
            }
        }
        // null when the click started nothing or the started class cannot be loaded.
        Activity compose = follow(root);
        if (compose == null) {
            return null;
        }
        FragmentManager fragments = ((CreateGroupActivity) compose).getSupportFragmentManager();
        ((EditText) compose.findViewById(R.id.createGroupTitleTIET)).setText(title);
        if (show) {
            show(compose, "compose");
        }
        // The first Next leaves the title step for GroupTypeFragment; the second, with the type
        // left as it is, creates the group and finishes the compose screen.
        fragments.findFragmentById(R.id.content_frame).onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor(() -> fragments.findFragmentById(R.id.content_frame) instanceof GroupTypeFragment);
        fragments.findFragmentById(R.id.content_frame).onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor(compose::isFinishing);
        // Popping this intent here means the caller's follow will not open the group's screen.
        return shadowOf(compose).getNextStartedActivity();
    }

    /**
     * The row of the home tab's dialog list titled title, or null.
     */
    private static View row(Activity root, String title) {
        // Only rows currently laid out are searched, so a dialog scrolled off the list is not
        // found.
        RecyclerView list = root.findViewById(R.id.rootPager).findViewById(R.id.collection);
        // A missing list yields null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The activity started last by from, made and shown; null when its class is not in the build.
     */
    private Activity follow(Activity from) {
        // Pops the intent, so each started activity is followed at most once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            System.out.println("(no next screen)");
            return null;
        }
        return open(next);
    }

    private Activity open(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // create() runs on its own first; start, postCreate, resume and visible follow only
            // for an activity that is still running.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            // One that finishes in onCreate goes no further, as the system leaves it
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded ends this branch with null.
            System.out.println("== next screen " + name + ": not in this build yet");
            return null;
        }
    }

    private void show(Activity activity, String name) {
        idle();
        View root = activity.getWindow().getDecorView();
        screen++;
        System.out.println("== screen " + screen + ": " + name + " (" + activity.getClass().getSimpleName() + ")");
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A window with no size yet has nothing to draw, so only its texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start-screens");
            dir.mkdirs();
            // The screen number is padded to two digits, so screen 3 named phone gives
            // 03-phone.png; Locale.ROOT keeps the digits ASCII.
            File file = new File(dir, String.format(Locale.ROOT, "%02d-%s.png", screen, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("   -> " + file.getPath());
            } catch (IOException e) {
                System.out.println("   (picture not written: " + e + ")");
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; an empty field is listed by its hint in square brackets.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        // Only containers recurse, visiting their children in drawing order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The host's network: up, with internet, as a device that starts the app.
     */
    private static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the current active network in the shadow
        // ConnectivityManager.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static void idle() {
        // Moves the main looper's clock on by one second and runs the work that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Returns after 20 seconds even if the condition still fails; it never throws on a
        // timeout.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A 10 ms sleep lets background threads, such as network replies, make progress
                // between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
