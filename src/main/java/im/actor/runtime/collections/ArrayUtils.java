/*
 * Converts between a boxed List<Long> and a primitive long[], element by element and in order; a
 * null element in toLongArray throws NullPointerException when unboxed.
 */
package im.actor.runtime.collections;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUtils {

    public static long[] toLongArray(List<Long> values) {
        long[] result = new long[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    public static List<Long> toList(long[] values) {
        ArrayList<Long> result = new ArrayList<>(values.length);
        for (long v : values) {
            result.add(v);
        }
        return result;
    }

    private ArrayUtils() {
    }
}
