/*
 * Holds a copy of the given promises and combines them with zip: each value goes into its own slot
 * of a preset list, a shared counter counts down, and the last value settles the result, unless an
 * error has settled it first.
 */
package im.actor.runtime.promise;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Several promises taken together.
 */
public class PromisesArray<T> {

    public static <T> PromisesArray<T> ofPromises(Collection<? extends Promise<? extends T>> items) {
        return new PromisesArray<>(new ArrayList<>(items));
    }

    private final List<Promise<? extends T>> promises;

    private PromisesArray(List<Promise<? extends T>> promises) {
        this.promises = promises;
    }

    /**
     * The values of all the promises in their order, once all have them; the first error fails it.
     */
    public Promise<List<T>> zip() {
        return new Promise<>(resolver -> {
            int count = promises.size();
            ArrayList<T> results = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                results.add(null);
            }
            // With no promises, no callback would ever run, so the empty list is the result at
            // once.
            if (count == 0) {
                resolver.result(results);
                return;
            }
            int[] remaining = {count};
            for (int i = 0; i < count; i++) {
                final int index = i;
                promises.get(i).then(r -> {
                    synchronized (remaining) {
                        results.set(index, r);
                        if (--remaining[0] == 0) {
                            // The try form is used because an earlier error may already have
                            // settled the promise.
                            resolver.tryResult(results);
                        }
                    }
                }).failure(resolver::tryError);
            }
        });
    }
}
