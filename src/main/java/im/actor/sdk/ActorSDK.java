package im.actor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import im.actor.core.AndroidMessenger;
import im.actor.core.Configuration;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.runtime.Log;
import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.core.AndroidNotifications;
import im.actor.sdk.core.AndroidPhoneBookSynchronizer;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The SDK: its settings, which the app sets before the messenger is made (see
 * ActorSDKApplication.onConfigureActorSDK), the messenger it then holds, and the ways into the
 * app's screens.
 */
public class ActorSDK {

    private static final String TAG = "ActorSDK";

    private static final String PREF_SLIDER = "slider";

    /**
     * How long restartDelay waits before it restarts, so the screen can finish what it shows.
     */
    private static final long RESTART_DELAY = 300;

    private static final ActorSDK sdk = new ActorSDK();

    public static ActorSDK sharedActor() {
        return sdk;
    }

    private final ActorStyle style = new ActorStyle();

    private final CountDownLatch readyLatch = new CountDownLatch(1);

    private Application application;
    private volatile AndroidMessenger messenger;

    private final String[] endpoints = BuildConfig.ENDPOINTS;
    private int apiAppId = 0;
    private String appName = "";
    private long pushId = 0;
    private String groupInvitePrefix = null;
    private boolean isCallsEnabled = true;

    private ActorSDK() {
    }

    /**
     * Makes the messenger, with the app's notifications; once it is made, waitForReady returns.
     */
    public void createActor(Application application) {
        this.application = application;
        Configuration configuration = new Configuration(endpoints, BuildConfig.SSO_BOT_ID, apiAppId);
        configuration.setNotificationProvider(new AndroidNotifications(application));
        messenger = new AndroidMessenger(application, configuration);
        ActorSDKMessenger.setMessenger(messenger);
        AndroidPhoneBookSynchronizer.Companion.setInstance(new AndroidPhoneBookSynchronizer(application));
        readyLatch.countDown();
    }

    /**
     * Blocks until the messenger is made. Not for the main thread before the application has
     * started.
     */
    public void waitForReady() {
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.e(TAG, e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Blocks until the first load of the dialog history has completed. Returns at once when it
     * has, or when nobody is signed in (then none will load).
     */
    public void waitForDialogsHistory() {
        waitForReady();
        if (!messenger.isLoggedIn()) {
            return;
        }
        final CountDownLatch loaded = new CountDownLatch(1);
        ConductorProcessor processor = (peer, data) -> {
            if (data instanceof DialogsHistoryActor.ConductorLoadComplete) {
                loaded.countDown();
            }
        };
        messenger.getModuleContext().getConductor().addProcessor(processor);
        try {
            // Checked after the processor is added, so a completion in between is not missed
            if (!messenger.getPreferences().getBool(DialogsHistoryActor.KEY_LOADED, false)) {
                loaded.await();
            }
        } catch (InterruptedException e) {
            Log.e(TAG, e);
            Thread.currentThread().interrupt();
        } finally {
            messenger.getModuleContext().getConductor().removeProcessor(processor);
        }
    }

    public AndroidMessenger getMessenger() {
        return messenger;
    }

    /**
     * The app's look.
     */
    public ActorStyle getStyle() {
        return style;
    }

    public Application getApplication() {
        return application;
    }

    //
    // Screens
    //

    /**
     * Opens the main screen in a new task; it sends to the first-run screens itself when needed.
     */
    public void startMessagingApp(Activity context) {
        Intent intent = new Intent(context, RootActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Back to the main screen, closing the screens above it.
     */
    /**
     * The info screen of the group peer.
     */
    public void startGroupInfoActivity(Context context, Peer peer) {
        context.startActivity(Intents.openGroupInfo(peer.getPeerId(), context));
    }

    public static void returnToRoot(Context context) {
        Intent intent = new Intent(context, RootActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * After a short delay runs onRestart, then, with finish, closes activity so the screen opened
     * by onRestart (with the new settings) takes its place.
     */
    public static void restartDelay(Activity activity, boolean finish, Runnable onRestart) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            onRestart.run();
            if (finish && activity != null) {
                activity.finish();
            }
        }, RESTART_DELAY);
    }

    /**
     * Deletes the app's cached files, then starts the app again from its launcher.
     */
    public static void clearCache(Activity activity) {
        deleteContents(activity.getCacheDir());
        if (activity.getExternalCacheDir() != null) {
            deleteContents(activity.getExternalCacheDir());
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                Log.d(TAG, "Unable to delete " + file);
            }
        }
    }

    /**
     * Offers the app's store link to the share targets.
     */
    public static void shareApp(Context context) {
        String text = context.getString(R.string.share_app_text, context.getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_share)));
    }

    /**
     * The settings screen: the user's own profile and preferences.
     */
    public void startSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    //
    // Settings
    //

    public int getApiAppId() {
        return apiAppId;
    }

    public void setApiAppId(int apiAppId) {
        this.apiAppId = apiAppId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The push project's sender id the device registers under.
     */
    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    /**
     * What a group's short name is shown after in its invite link; null: no link prefix set.
     */
    public String getGroupInvitePrefix() {
        return groupInvitePrefix;
    }

    public void setGroupInvitePrefix(String groupInvitePrefix) {
        this.groupInvitePrefix = groupInvitePrefix;
    }

    public boolean isCallsEnabled() {
        return isCallsEnabled;
    }

    public void setCallsEnabled(boolean callsEnabled) {
        isCallsEnabled = callsEnabled;
    }

    /**
     * Whether the intro slider is still to be shown before the main screen.
     */
    public boolean isShouldStartSlider() {
        return application.getSharedPreferences(PREF_SLIDER, Context.MODE_PRIVATE).getBoolean("start", true);
    }

    public void setShouldStartSlider(boolean shouldStartSlider) {
        application.getSharedPreferences(PREF_SLIDER, Context.MODE_PRIVATE).edit()
                .putBoolean("start", shouldStartSlider)
                .apply();
    }
}
