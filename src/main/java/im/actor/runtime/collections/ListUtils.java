package im.actor.runtime.collections;

import java.util.List;

import im.actor.runtime.function.Function;

public final class ListUtils {

    /**
     * The first item the predicate is true for, or null.
     */
    public static <T> T findFirstItem(List<T> items, Function<T, Boolean> predicate) {
        for (T item : items) {
            if (predicate.apply(item)) {
                return item;
            }
        }
        return null;
    }

    private ListUtils() {
    }
}
