package im.actor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Locale;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.ImageLoaderFactory;
import coil.decode.VideoFrameDecoder;

import im.actor.core.modules.workspace.storage.CalendarType;
import im.actor.runtime.Storage;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.LayoutUtil;

/**
 * Base of the app's Application. It applies the chosen language (prefs "locale": lang, country),
 * night mode and calendar type, counts the live root screens, and makes the SDK's messenger once
 * the app has configured the SDK in onConfigureActorSDK.
 */
public class ActorSDKApplication extends Application implements ImageLoaderFactory {

    private static final String ROOT_ACTIVITY = "RootActivity";

    private static final String PREF_LOCALE = "locale";
    private static final String PREF_CALENDAR = "calendar";
    private static final String PREF_TAB = "tab";

    private int rootActivityNum = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(applyLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidContext.setContext(this);
        LayoutUtil.init(this);
        Fresco.initialize(this);

        AppCompatDelegate.setDefaultNightMode(Storage.createPreferencesStorage().getBool("night_mode", false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ROOT_ACTIVITY.equals(activity.getClass().getSimpleName())) {
                    rootActivityNum++;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ROOT_ACTIVITY.equals(activity.getClass().getSimpleName())) {
                    rootActivityNum--;
                }
            }
        });

        onConfigureActorSDK();
        ActorSDK.sharedActor().createActor(this);
    }

    /**
     * Called before the messenger is made: the place to set ActorSDK's settings.
     */
    public void onConfigureActorSDK() {

    }

    /**
     * How many root screens are alive now.
     */
    public int getRootActivityNum() {
        return rootActivityNum;
    }

    /**
     * Sets the language of the process and of context's resources; with save, also keeps it as the
     * chosen one.
     */
    public static void setLocale(Context context, String lang, String country, boolean save) {
        if (save) {
            context.getSharedPreferences(PREF_LOCALE, Context.MODE_PRIVATE).edit()
                    .putString("lang", lang)
                    .putString("country", country)
                    .apply();
        }
        Locale locale = new Locale(lang, country);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            updateResources(app.getResources(), locale);
        }
    }

    /**
     * context with the chosen language, or context itself when none was chosen.
     */
    public static Context applyLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_LOCALE, Context.MODE_PRIVATE);
        String lang = preferences.getString("lang", null);
        if (lang == null) {
            return context;
        }
        Locale locale = new Locale(lang, preferences.getString("country", ""));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The calendar dates are shown in; Persian until another is chosen.
     */
    public static CalendarType getCalendarType() {
        int id = AndroidContext.getContext().getSharedPreferences(PREF_CALENDAR, Context.MODE_PRIVATE)
                .getInt("type", CalendarType.PERSIAN.getId());
        return CalendarType.Companion.fromId(id);
    }

    public static void setCalendarType(Context context, CalendarType calendarType) {
        context.getSharedPreferences(PREF_CALENDAR, Context.MODE_PRIVATE).edit()
                .putInt("type", calendarType.getId())
                .apply();
    }

    /**
     * The tab the user chose to open first, or null.
     */
    public static String getDefaultTab() {
        return AndroidContext.getContext().getSharedPreferences(PREF_TAB, Context.MODE_PRIVATE)
                .getString("default", null);
    }

    /**
     * The app's Coil image loader; it also reads the frames of videos (as MediaViewFlexible asks).
     */
    @Override
    public ImageLoader newImageLoader() {
        return new ImageLoader.Builder(this)
                .components(new ComponentRegistry.Builder().add(new VideoFrameDecoder.Factory()).build())
                .build();
    }
}
