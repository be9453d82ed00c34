/*
 * Tests the dialog list screens, each test on its own StandInServer and a new AndroidMessenger
 * that ActorSDKMessenger is told to hand out. start() marks the device online, signs in, and
 * creates a group, a channel and a finance group, then waits until all three dialogs are loaded;
 * stop() closes the messenger before the server. Fragments are hosted in a bare AppCompatActivity.
 * The helpers read what is shown from the laid-out views, so they only see rows the RecyclerView
 * has attached as children.
 */
package im.actor.sdk.controllers.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.actor.core.AndroidMessenger;
import im.actor.core.Configuration;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.filter.EditCustomFilterItemFragment;
import im.actor.sdk.controllers.dialogs.filter.FilterType;
import im.actor.sdk.controllers.dialogs.filter.FilterVM;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialog list screens on a signed-in messenger joined to the stand-in server: the Home list
 * and a type filter, pinning and a custom filter's subset.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogListTest {

    private StandInServer server;
    private AndroidMessenger messenger;
    /**
     * These hold the group ids returned by createGroup; the tests turn them into peers and their
     * unique ids.
     */
    private int team;
    private int news;
    private int budget;

    /**
     * The Home list; a long press pins the dialog, as the app's Home does from its menu.
     */
    public static class HomeList extends BaseDialogFragment {
        /**
         * HomeList uses the Home source; only its long press differs from the base fragment.
         */
        public HomeList() {
            super(DialogsSource.Home);
        }

        @Override
        protected boolean onItemLongClick(Dialog dialog) {
            // Returning true marks the long press as handled.
            pinDialog(dialog);
            return true;
        }
    }

    @Before
    public void start() throws IOException {
        // The device is online: pins and filters are saved only then
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A fresh capabilities object carrying only the internet capability is set on the active
        // network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        server = new StandInServer();
        // The server is started on port 0, and the port it returns goes into the messenger's tcp
        // endpoint.
        int port = server.start(0);
        messenger = new AndroidMessenger(RuntimeEnvironment.getApplication(),
                new Configuration(new String[]{"tcp://127.0.0.1:" + port}, null));
        // From here on, code that asks ActorSDKMessenger for the messenger gets this one.
        ActorSDKMessenger.setMessenger(messenger);
        // A fixed number is enough because every test has a new server.
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(989121112233L)), "1"));
        team = await(messenger.createGroup("Team", null, new int[0], GroupType.GROUP.getApiGroupType(), null, null, null));
        news = await(messenger.createGroup("News", null, new int[0], GroupType.CHANNEL.getApiGroupType(), null, null, null));
        budget = await(messenger.createGroup("Budget", null, new int[0], GroupType.FINANCE.getApiGroupType(), null, null, null));
        // The wait needs both the loaded flag and exactly three dialogs, one per group created
        // above.
        waitFor("the dialogs", () -> messenger.getAppStateVM().isDialogsLoaded()
                && messenger.getModuleContext().getMessagesModule().getDialogsEngine().getItems().size() == 3);
    }

    @After
    public void stop() {
        messenger.close();
        server.stop();
    }

    @Test
    public void homeListShowsTheGroupsAndATypeFilterShowsItsOwn() {
        HomeList fragment = open(new HomeList());
        // The list must show exactly these titles in this order, which is the reverse of the order
        // the groups were created.
        waitFor("the home rows", () -> rows(fragment).equals(Arrays.asList("Budget", "News", "Team")));

        // The Groups chip shows only the GROUP-type Team and the Channels chip only the
        // CHANNEL-type News; the FINANCE-type Budget appears in neither.
        click(chip(fragment, "Groups"));
        waitFor("the groups filter", () -> rows(fragment).equals(Arrays.asList("Team")));
        click(chip(fragment, "Channels"));
        waitFor("the channels filter", () -> rows(fragment).equals(Arrays.asList("News")));
    }

    @Test
    public void pinnedDialogMovesToThePinnedView() {
        HomeList fragment = open(new HomeList());
        waitFor("the home rows", () -> rows(fragment).size() == 3);

        // HomeList turns this long press into pinDialog.
        row(fragment, "Team").performLongClick();
        waitFor("the pin", () -> pinned(fragment).equals(Arrays.asList("Team"))
                && rows(fragment).equals(Arrays.asList("Budget", "News")));
        // The pin is also saved in the messenger as the dialog's unique id under the default id of
        // the ALL filter.
        assertTrue(messenger.getPinnedDialogs(0).contains(new PinnedDialogModel(Peer.group(team).getUniqueId(), 0,
                FilterVM.getDefaultFiltersId(FilterType.ALL))));
    }

    @Test
    public void customFilterSubsetLosesARemovedPeer() {
        long teamId = Peer.group(team).getUniqueId();
        long newsId = Peer.group(news).getUniqueId();
        // The Work filter holds Team and News; it is appended to the default filters, so it is the
        // last entry both in the list sent and in the list returned.
        FilterVM work = new FilterVM(77L, 100L, "Work", FilterType.CUSTOM, new Long[]{teamId, newsId});
        ArrayList<FilterVM> all = FilterVM.getDefaultFilters(0, false);
        all.add(work);
        // The filter and the full list travel as Gson JSON in the activity intent's extras, under
        // custom_filter_vm and filter_list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class)
                .putExtra("custom_filter_vm", new Gson().toJson(work))
                .putExtra("filter_list", new Gson().toJson(all));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class, intent).setup();
        EditCustomFilterItemFragment fragment = new EditCustomFilterItemFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView subset = fragment.requireView().findViewById(R.id.customFilterSubset);
        waitFor("the subset rows", () -> texts(subset, R.id.name).equals(Arrays.asList("Team", "News")));

        // Removing News asks first
        row(subset, R.id.name, "News").performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the positive button is the step that removes the row.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the subset less News", () -> texts(subset, R.id.name).equals(Arrays.asList("Team")));

        // The next menu item ends the edit with RESULT_OK and puts the updated list in
        // filter_list.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        List<FilterVM> result = new Gson().fromJson(shadowOf(controller.get()).getResultIntent().getStringExtra("filter_list"),
                new TypeToken<List<FilterVM>>() {
                }.getType());
        // The lists are the same length and the last entry still has id 77, so Work was edited
        // without any filter being added.
        assertEquals(all.size(), result.size());
        FilterVM edited = result.get(result.size() - 1);
        assertEquals(77L, edited.getId());
        assertEquals(Arrays.asList(teamId), Arrays.asList(edited.getPeerIds()));
    }

    //
    // Screen
    //

    private <T extends Fragment> T open(T fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling the main looper runs whatever the fragment posted while it was being added.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static RecyclerView collection(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.collection);
    }

    /**
     * The titles of the list's rows, less the pinned view heading it.
     */
    private static List<String> rows(Fragment fragment) {
        RecyclerView collection = collection(fragment);
        ArrayList<String> res = new ArrayList<>();
        for (int i = 0; i < collection.getChildCount(); i++) {
            View child = collection.getChildAt(i);
            // Only DialogView children count, so the pinned view heading the list is left out.
            if (child instanceof im.actor.sdk.controllers.dialogs.view.DialogView) {
                res.add(((TextView) child.findViewById(R.id.title)).getText().toString());
            }
        }
        return res;
    }

    private static List<String> pinned(Fragment fragment) {
        RecyclerView collection = collection(fragment);
        for (int i = 0; i < collection.getChildCount(); i++) {
            View child = collection.getChildAt(i);
            if (child instanceof im.actor.sdk.controllers.dialogs.view.PinnedDialogsView) {
                // A hidden pinned view counts as no pins, as does a list with no pinned view at
                // all.
                return child.getVisibility() == View.VISIBLE ? texts(child, R.id.title) : new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    private static View row(Fragment fragment, String title) {
        return row(collection(fragment), R.id.title, title);
    }

    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView textView = child.findViewById(textId);
            // contentEquals compares against any CharSequence the TextView holds, styled text
            // included; the first match wins, and no match fails the test.
            if (textView != null && text.contentEquals(textView.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View chip(Fragment fragment, String title) {
        HorizontalDragListView filters = fragment.requireView().findViewById(R.id.filters);
        // Filter chips sit in the HorizontalDragListView's own RecyclerView and are found by
        // title, like rows.
        return row(filters.getRecyclerView(), R.id.title, title);
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here; the looper then runs what the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View root, int id) {
        ArrayList<String> res = new ArrayList<>();
        collect(root, id, res);
        return res;
    }

    private static void collect(View view, int id, List<String> res) {
        // The root itself is included when it is a visible TextView with the id; the walk then
        // goes depth-first through visible children, skipping any subtree whose root is hidden.
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            res.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    collect(group.getChildAt(i), id, res);
                }
            }
        }
    }

    //
    // Waiting
    //

}
