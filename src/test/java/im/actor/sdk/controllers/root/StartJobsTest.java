/*
 * Drives AuthActivity under Robolectric against a StandInServer that the class starts once, on the
 * port of the build's first endpoint, and stops after all tests. One test picks a language. It
 * checks that the choice lands in the "locale" preferences and in the process default locale, and
 * that AuthActivity restarts with the sign_in extra. The other test enters a phone and a code,
 * steps through the intro slider's pages and checks the hand-off to RootActivity. After each test
 * the default locale captured when its test instance was made is put back, so a language chosen in
 * one test does not carry into the next.
 */
package im.actor.sdk.controllers.root;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.auth.AuthActivity;
import im.actor.sdk.controllers.auth.SignPhoneFragment;
import im.actor.sdk.controllers.auth.ValidateCodeFragment;
import im.actor.sdk.controllers.introSlider.IntroSliderFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.brand.Brand;
import standin.server.StandInServer;

import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app through its launcher, against the stand-in server on the build's endpoint
 * (tcp://127.0.0.1:18090): the language chosen before sign-in, sign-in then the onboarding slider
 * up to the main screen (MainScreenTest goes on from there).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Before the application is made, so its messenger finds the server
        server = new StandInServer();
        // Only the port of the first BuildConfig.ENDPOINTS entry is used, so the server listens
        // where the app's configured messenger connects.
        server.start(java.net.URI.create(im.actor.sdk.BuildConfig.ENDPOINTS[0]).getPort());
    }

    /**
     * Captured at construction, which JUnit does once per test method, so each test restores the
     * locale that was in force before it ran.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // setLocale sets the process default, which would outlive this test
        Locale.setDefault(locale);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A signed-out user picks a language other than the current one; it is kept, and the app
     * restarts into sign-in with it.
     */
    @Test
    public void chooseLanguageThenSignIn() {
        // setup() runs create, start, postCreate, resume and visible, so the language screen's
        // views exist for findViewById.
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity activity = controller.get();
        // The language screen is the signed-out entry, so the test first checks that no user is
        // signed in.
        assertFalse(ActorSDKMessenger.messenger().isLoggedIn());

        // The first offered language that is not the current one
        List<LayoutUtil.Lang> offered = Brand.INSTANCE.getAvailableLanguages();
        // -1 means none found yet, and the loop condition stops at the first index whose language
        // differs from LayoutUtil.getLanguage(); with offered languages [X, Y] and current X,
        // other becomes 1.
        int other = -1;
        for (int i = 0; i < offered.size() && other < 0; i++) {
            if (offered.get(i) != LayoutUtil.getLanguage()) {
                other = i;
            }
        }
        assertTrue("another language is offered", other >= 0);
        Spinner languages = activity.findViewById(R.id.selectLanguagesChooserSP);
        // A matching count is what lets the index found above serve as the spinner position.
        assertEquals(offered.size(), languages.getAdapter().getCount());
        languages.setSelection(other);
        activity.findViewById(R.id.selectLanguagesContinueBTN).performClick();
        // idleFor moves the main looper's clock on by a second and runs the work posted or delayed
        // within it, such as the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // FA maps to "fa"; every other language uses its enum name lowercased with Locale.ROOT, so
        // the result does not depend on the locale the click just set; a constant EN would give
        // "en".
        String expected = offered.get(other) == LayoutUtil.Lang.FA ? "fa" : offered.get(other).name().toLowerCase(Locale.ROOT);
        assertEquals(expected, activity.getSharedPreferences("locale", Context.MODE_PRIVATE).getString("lang", null));
        assertEquals(expected, Locale.getDefault().getLanguage());
        // getNextStartedActivity pops the intent from the shadow's queue, so a second call would
        // return the next one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("sign_in", false));
        // The old activity finishes, so the restarted sign-in replaces it rather than stacking on
        // top of it.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sign-in with phone and code, then the slider's pages; its last "start" marks it seen and
     * opens the main screen.
     */
    @Test
    public void signInThenOnboardingSlider() {
        // The sign_in extra, as the first test's restart sets it, starts AuthActivity past the
        // language screen, straight at the phone fragment.
        Intent signIn = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("sign_in", true);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        assertTrue(current(activity) instanceof SignPhoneFragment);

        ((EditText) activity.findViewById(R.id.signPhoneET)).setText("+98 912 000 0001");
        activity.findViewById(R.id.signPhoneContinueBTN).performClick();
        // The phone request goes to the server and comes back asynchronously, so the test waits
        // for the fragment swap instead of idling once.
        waitFor("the code screen", () -> current(activity) instanceof ValidateCodeFragment);

        ((EditText) activity.findViewById(R.id.et_sms_code_enter)).setText("12345");
        activity.findViewById(R.id.button_continue).performClick();
        waitFor("the slider", () -> current(activity) instanceof IntroSliderFragment);
        assertTrue(ActorSDKMessenger.messenger().isLoggedIn());
        // Sign-in sets this flag, which is what makes the slider appear; its reset after the last
        // page is asserted below.
        assertTrue(ActorSDK.sharedActor().isShouldStartSlider());

        ViewPager2 pager = activity.findViewById(R.id.intro_slider_vp);
        Button next = activity.findViewById(R.id.next_btn);
        int pages = pager.getAdapter().getItemCount();
        assertTrue(pages > 1);
        // The pager starts at page 0 and each click must move it exactly one page, so after the
        // i-th click the current item is i; with 3 pages the clicks land on 1 and 2, and the last
        // page's button reads start.
        for (int i = 1; i < pages; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(activity.getString(R.string.start), next.getText().toString());
        // Unlike the clicks in the loop, this click on the last page clears the slider flag and
        // starts the main screen.
        next.performClick();

        assertFalse(ActorSDK.sharedActor().isShouldStartSlider());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(RootActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The fragment currently held by the activity's R.id.root container, or null when none is
     * attached there.
     */
    private static Fragment current(AuthActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root);
    }

}
