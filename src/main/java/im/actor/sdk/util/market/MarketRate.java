package im.actor.sdk.util.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import im.actor.sdk.R;

/**
 * Asks, after some launches, to rate the app in its store. The store itself is a stand-in here:
 * it answers "not rated" (see isRated), so the count of launches alone decides.
 */
public class MarketRate {

    private static final String PREFS = "market_rate";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";

    /**
     * The launches after which the prompt shows, and again every this many launches until rated
     * or declined.
     */
    private static final int LAUNCHES_BEFORE_PROMPT = 10;

    public static void checkForRating(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONE, false) || isRated(activity)) {
            return;
        }
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches % LAUNCHES_BEFORE_PROMPT != 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.start_rate_app)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_DONE, true).apply();
                    openStore(activity);
                })
                .setNegativeButton(R.string.dialog_close, null)
                .show();
    }

    /**
     * The store's answer whether this user rated the app: the stand-in store says not rated.
     */
    private static boolean isRated(Context context) {
        return false;
    }

    private static void openStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
