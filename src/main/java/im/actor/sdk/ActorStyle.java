package im.actor.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.Screen;

/**
 * The app's look: its colours (from the theme of the context given, so night mode and the
 * screen's theme apply), text sizes in sp, and the tinted icons and shapes built from them.
 */
public class ActorStyle {

    private static final float TEXT_SIZE_ULTRALIGHT = 12f;
    private static final float TEXT_SIZE_LIGHT = 14f;
    private static final float TEXT_SIZE_REGULAR = 16f;

    //
    // Colors
    //

    public static int getAccentColor(Context context) {
        return getThemeColor(context, androidx.appcompat.R.attr.colorAccent, R.color.material_primary);
    }

    /**
     * The accent colour of a pressed control: the accent, a little darker.
     */
    public int getPressedAccentColor(Context context) {
        return ColorUtils.blendARGB(getAccentColor(context), Color.BLACK, 0.2f);
    }

    public static int getTextPrimaryColor(Context context) {
        return getThemeColor(context, android.R.attr.textColorPrimary, R.color.grey_800);
    }

    public static int getTextSecondaryColor(Context context) {
        return getThemeColor(context, android.R.attr.textColorSecondary, R.color.grey_600);
    }

    public static int getBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.material_background);
    }

    public static int getRedColor() {
        return getRedColor(AndroidContext.getContext());
    }

    public static int getRedColor(Context context) {
        return ContextCompat.getColor(context, R.color.material_red_primary);
    }

    public static int getGreyColor(Context context) {
        return ContextCompat.getColor(context, R.color.grey_400);
    }

    private static int getThemeColor(Context context, int attr, int fallbackRes) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            if (a.hasValue(0)) {
                return a.getColor(0, 0);
            }
        } finally {
            a.recycle();
        }
        return ContextCompat.getColor(context, fallbackRes);
    }

    /**
     * Dark enough for white text on it.
     */
    public static boolean isColorDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    //
    // Text sizes, in sp
    //

    public static float getTextSizeUltralight(Context context) {
        return TEXT_SIZE_ULTRALIGHT;
    }

    public static float getTextSizeLight(Context context) {
        return TEXT_SIZE_LIGHT;
    }

    public static float getTextSizeRegular() {
        return TEXT_SIZE_REGULAR;
    }

    public static float getTextSizeRegular(Context context) {
        return TEXT_SIZE_REGULAR;
    }

    //
    // Drawables
    //

    /**
     * A copy of drawable resId tinted with color.
     */
    public static Drawable tintDrawable(int resId, int color, Context context) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Drawable tintDrawableColorRes(int resId, int colorRes, Context context) {
        return tintDrawable(resId, ContextCompat.getColor(context, colorRes), context);
    }

    /**
     * A rectangle of color with corners rounded by 2dp.
     */
    public static Drawable getRectangle2dp(Context context, int color) {
        return rectangle(color, Screen.dp(2));
    }

    /**
     * A rectangle of the accent colour with corners rounded by 18dp, for counters.
     */
    public static Drawable getAccentRectangle18dp(Context context) {
        return rectangle(getAccentColor(context), Screen.dp(18));
    }

    /**
     * The background of the navigation drawer's header: the accent colour, darker at the bottom.
     */
    public static Drawable getNavigationShape(Context context) {
        int accent = getAccentColor(context);
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{accent, ColorUtils.blendARGB(accent, Color.BLACK, 0.2f)});
    }

    private static Drawable rectangle(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * The colours a network may take, in the order of the array theme_colors; value is the index.
     */
    public enum Theme {
        GREEN(0), BLUE(1), RED(2), ORANGE(3), PURPLE(4), TEAL(5);

        public final int value;

        Theme(int value) {
            this.value = value;
        }

        /**
         * The theme of the name, GREEN for none or an unknown one.
         */
        public static Theme fromName(String name) {
            for (Theme theme : values()) {
                if (theme.name().equals(name)) {
                    return theme;
                }
            }
            return GREEN;
        }
    }

    /**
     * The name of the theme whose colour in theme_colors is color, GREEN for another colour.
     */
    public static String getColorName(Context context, int color) {
        int[] colors = context.getResources().getIntArray(R.array.theme_colors);
        for (Theme theme : Theme.values()) {
            if (theme.value < colors.length && colors[theme.value] == color) {
                return theme.name();
            }
        }
        return Theme.GREEN.name();
    }
}
