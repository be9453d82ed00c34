package im.actor.sdk.util;

import android.graphics.Typeface;

/**
 * The app's typefaces by weight. The app ships no font files of its own, so these are the
 * platform's sans-serif family in each weight.
 */
public class Fonts {

    private static Typeface light;
    private static Typeface regular;
    private static Typeface medium;
    private static Typeface bold;

    public static Typeface light() {
        if (light == null) {
            light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return light;
    }

    public static Typeface regular() {
        if (regular == null) {
            regular = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return regular;
    }

    public static Typeface medium() {
        if (medium == null) {
            medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return medium;
    }

    public static Typeface bold() {
        if (bold == null) {
            bold = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return bold;
    }
}
