package im.actor.runtime.storage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;

/**
 * Items kept by id and read in order of their sort key, highest first (equal keys: highest id
 * first). With a ListStorage the items are also written there and read back at creation.
 * Subscribed listeners hear of every change, in the order the changes were made.
 */
public class ListEngine<T extends BserObject & ListEngineItem> {

    /**
     * Told of changes on the thread that made them, while the engine is locked: keep it short.
     */
    public interface Listener<T> {

        void onItemsAddedOrUpdated(List<T> items);

        void onItemsRemoved(long[] ids);

        void onCleared();
    }

    private static final Comparator<ListEngineItem> ORDER = (a, b) -> {
        int bySort = Long.compare(b.getEngineSort(), a.getEngineSort());
        return bySort != 0 ? bySort : Long.compare(b.getEngineId(), a.getEngineId());
    };

    private final ListStorage storage;
    private final ListFilterModule filterModule;
    private final HashMap<Long, T> items = new HashMap<>();
    private final CopyOnWriteArrayList<Listener<T>> listeners = new CopyOnWriteArrayList<>();

    public ListEngine(ListStorage storage, BserCreator<T> creator, ListFilterModule filterModule) {
        this.storage = storage;
        this.filterModule = filterModule;
        if (storage != null) {
            for (byte[] data : storage.loadAll()) {
                T item;
                try {
                    item = Bser.parse(creator, data);
                } catch (IOException e) {
                    throw new RuntimeException("Unable to read a stored list item", e);
                }
                items.put(item.getEngineId(), item);
            }
        }
    }

    public synchronized void addOrUpdateItems(List<T> values) {
        for (T item : values) {
            items.put(item.getEngineId(), item);
            if (storage != null) {
                storage.put(item.getEngineId(), item.toByteArray());
            }
        }
        List<T> changed = new ArrayList<>(values);
        for (Listener<T> listener : listeners) {
            listener.onItemsAddedOrUpdated(changed);
        }
    }

    public synchronized void removeItems(long[] ids) {
        long[] removed = new long[ids.length];
        int count = 0;
        for (long id : ids) {
            if (items.remove(id) != null) {
                removed[count++] = id;
                if (storage != null) {
                    storage.delete(id);
                }
            }
        }
        if (count == 0) {
            return;
        }
        long[] removedIds = new long[count];
        System.arraycopy(removed, 0, removedIds, 0, count);
        for (Listener<T> listener : listeners) {
            listener.onItemsRemoved(removedIds);
        }
    }

    public synchronized void clear() {
        items.clear();
        if (storage != null) {
            storage.clear();
        }
        for (Listener<T> listener : listeners) {
            listener.onCleared();
        }
    }

    public synchronized T getValue(long id) {
        return items.get(id);
    }

    /**
     * Every item, in the engine's order.
     */
    public synchronized List<T> getItems() {
        ArrayList<T> result = new ArrayList<>(items.values());
        Collections.sort(result, ORDER);
        return result;
    }

    /**
     * The items whose parent id is parentId, in the engine's order. The callback runs on the
     * calling thread, after the engine is unlocked.
     */
    public void getChildren(long parentId, ListEngineLoadCallback<T> callback) {
        ArrayList<T> children = new ArrayList<>();
        synchronized (this) {
            for (T item : items.values()) {
                Long itemParentId = item.getParentId();
                if (itemParentId != null && itemParentId == parentId) {
                    children.add(item);
                }
            }
        }
        Collections.sort(children, ORDER);
        long top = children.isEmpty() ? 0 : children.get(0).getEngineSort();
        long bottom = children.isEmpty() ? 0 : children.get(children.size() - 1).getEngineSort();
        callback.onLoaded(children, top, bottom);
    }

    /**
     * Whether item passes filter, as this engine's ListFilterModule decides.
     */
    public boolean isMatch(ListFilter filter, T item) {
        return filterModule == null || filterModule.isMatch(filter, item);
    }

    public void subscribe(Listener<T> listener) {
        listeners.add(listener);
    }

    public void unsubscribe(Listener<T> listener) {
        listeners.remove(listener);
    }
}
