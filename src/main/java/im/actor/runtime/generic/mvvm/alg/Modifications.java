package im.actor.runtime.generic.mvvm.alg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import im.actor.runtime.generic.mvvm.ChangeDescription;
import im.actor.runtime.storage.ListEngineItem;

/**
 * The edits of a display list. The list stays in a ListEngine's order: sort key highest first,
 * then id highest first; an item is matched by its engine id.
 */
public class Modifications {

    private static final Comparator<ListEngineItem> ORDER = (a, b) -> {
        int bySort = Long.compare(b.getEngineSort(), a.getEngineSort());
        return bySort != 0 ? bySort : Long.compare(b.getEngineId(), a.getEngineId());
    };

    /**
     * Puts each item in its place: a new id is added, a known id is replaced where it stands, or
     * moved when its sort key now puts it elsewhere.
     */
    public static <T extends ListEngineItem> Modification<T> addOrUpdate(final List<T> items) {
        final List<T> values = new ArrayList<>(items);
        return sourceList -> {
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            for (T item : values) {
                int oldIndex = indexOf(sourceList, item.getEngineId());
                if (oldIndex >= 0) {
                    sourceList.remove(oldIndex);
                }
                int newIndex = -Collections.binarySearch(sourceList, item, ORDER) - 1;
                sourceList.add(newIndex, item);
                if (oldIndex < 0) {
                    changes.add(ChangeDescription.add(newIndex, item));
                } else if (oldIndex == newIndex) {
                    changes.add(ChangeDescription.update(newIndex, item));
                } else {
                    changes.add(ChangeDescription.move(oldIndex, newIndex, item));
                }
            }
            return changes;
        };
    }

    /**
     * Takes out the items with these ids; ids not in the list are passed over.
     */
    public static <T extends ListEngineItem> Modification<T> remove(final long[] ids) {
        final long[] values = ids.clone();
        return sourceList -> {
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            for (long id : values) {
                int index = indexOf(sourceList, id);
                if (index >= 0) {
                    T removed = sourceList.remove(index);
                    changes.add(ChangeDescription.remove(index, Collections.singletonList(removed)));
                }
            }
            return changes;
        };
    }

    public static <T extends ListEngineItem> Modification<T> clear() {
        return sourceList -> {
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            if (!sourceList.isEmpty()) {
                changes.add(ChangeDescription.remove(0, new ArrayList<>(sourceList)));
                sourceList.clear();
            }
            return changes;
        };
    }

    /**
     * Leaves the list holding exactly these items: the others are removed, these added or
     * updated.
     */
    public static <T extends ListEngineItem> Modification<T> replace(final List<T> items) {
        final List<T> values = new ArrayList<>(items);
        return sourceList -> {
            HashSet<Long> kept = new HashSet<>();
            for (T item : values) {
                kept.add(item.getEngineId());
            }
            ArrayList<ChangeDescription<T>> changes = new ArrayList<>();
            for (int i = sourceList.size() - 1; i >= 0; i--) {
                if (!kept.contains(sourceList.get(i).getEngineId())) {
                    T removed = sourceList.remove(i);
                    changes.add(ChangeDescription.remove(i, Collections.singletonList(removed)));
                }
            }
            changes.addAll(Modifications.<T>addOrUpdate(values).modify(sourceList));
            return changes;
        };
    }

    private static <T extends ListEngineItem> int indexOf(List<T> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getEngineId() == id) {
                return i;
            }
        }
        return -1;
    }

    private Modifications() {
    }
}
