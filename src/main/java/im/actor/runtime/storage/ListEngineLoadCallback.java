package im.actor.runtime.storage;

import java.util.List;

/**
 * Receives items read from a ListEngine, in the engine's order, with the sort keys of the first
 * and last of them (0 when there are none).
 */
public interface ListEngineLoadCallback<T> {
    void onLoaded(List<T> items, long topSortKey, long bottomSortKey);
}
