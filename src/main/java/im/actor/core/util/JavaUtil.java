package im.actor.core.util;

public final class JavaUtil {

    private static long lastSortKey;
    private static long lastSortKeyMin;

    /**
     * Equality that takes two nulls as equal.
     */
    public static <T> boolean equalsE(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A sort key for an item put at the end of an ascending list: the current time in milliseconds,
     * raised when needed so that it is above after (null counts as 0) and above every key this
     * method gave before.
     */
    public static synchronized long getSortKey(Long after) {
        long key = Math.max(System.currentTimeMillis(), (after != null ? after : 0) + 1);
        key = Math.max(key, lastSortKey + 1);
        lastSortKey = key;
        return key;
    }

    /**
     * A sort key for an item put at the start of an ascending list: minus the current time in
     * milliseconds, lowered when needed so that it is below before (null counts as 0) and below
     * every key this method gave before. So it is below every key getSortKey gives.
     */
    public static synchronized long getSortKeyMin(Long before) {
        long key = Math.min(-System.currentTimeMillis(), (before != null ? before : 0) - 1);
        key = Math.min(key, lastSortKeyMin - 1);
        lastSortKeyMin = key;
        return key;
    }

    private JavaUtil() {
    }
}
