/*
 * Static helpers that turn a part of a maximum into a percentage, and a percentage back into a
 * part.
 */
package im.actor.core.modules.common.util;

public final class EntityUtils {

    public static double percent(double max, double part) {
        // Rounds to a whole percent and caps it at 100: percent(3.0, 1.0) gives 33.0.
        double percent = Math.round(((part / max) * 100));
        return percent > 100 ? 100.0 : percent;
    }

    public static double percent(int max, int part) {
        double percent = ((double) part / (double) max) * 100;
        percent = percent > 100 ? 100.0D : percent;
        // 0/0 gives NaN, which returns 0.0. A positive part over a zero max gives infinity, which
        // is capped at 100.
        return Double.isNaN(percent) ? 0.0D : percent;
    }

    public static double percentWithDecimalPoint(double max, double part, int point) {
        // Example percentWithDecimalPoint(3, 1, 2): 100/3 = 33.333…, times 100 rounds to 3333, and
        // dividing by 100 gives 33.33.
        return roundToNDigits(part * 100 / max, point);
    }

    private static double roundToNDigits(double d, int n) {
        return Math.round(d * Math.pow(10, n)) / Math.pow(10, n);
    }

    public static double value(double max, double percent) {
        return (percent / 100) * max;
    }
}
