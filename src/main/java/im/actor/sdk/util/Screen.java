package im.actor.sdk.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Surface;

/**
 * The device screen: dp to pixels, its size in pixels, and holding an activity to its current
 * orientation.
 */
public class Screen {

    private static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp in pixels, rounded to the nearest pixel.
     */
    public static int dp(float dp) {
        return Math.round(dp * getDensity());
    }

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps activity in the orientation it has now, also when the device turns.
     */
    @SuppressWarnings("deprecation")
    public static void lockOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int orientation;
        if (portrait) {
            orientation = (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(orientation);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
