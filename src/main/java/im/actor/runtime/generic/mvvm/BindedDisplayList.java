package im.actor.runtime.generic.mvvm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.generic.mvvm.alg.Modification;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;

/**
 * A display list that shows the items of a ListEngine passing its filter and follows the engine's
 * changes. It starts at the top (every such item); initSearch narrows it to the items whose search
 * text holds the query, initTop widens it again.
 */
public class BindedDisplayList<T extends BserObject & ListEngineItem> extends DisplayList<T> {

    private enum Mode {
        TOP, SEARCH
    }

    private final ListEngine<T> engine;
    private final boolean isSharedInstance;
    private final ListFilter filter;

    // Read and written by the queued tasks only
    private Mode mode = Mode.TOP;
    private String query;

    private final ListEngine.Listener<T> engineListener = new ListEngine.Listener<T>() {
        @Override
        public void onItemsAddedOrUpdated(List<T> items) {
            execute(() -> applyModification(addOrUpdateShown(items)));
        }

        @Override
        public void onItemsRemoved(long[] ids) {
            execute(() -> applyModification(Modifications.remove(ids)));
        }

        @Override
        public void onCleared() {
            execute(() -> applyModification(Modifications.clear()));
        }
    };

    public BindedDisplayList(ListEngine<T> engine, boolean isSharedInstance, ListFilter filter) {
        this.engine = engine;
        this.isSharedInstance = isSharedInstance;
        this.filter = filter;
        engine.subscribe(engineListener);
        execute(() -> applyModification(Modifications.replace(shownItems())));
    }

    /**
     * Shows every item of the engine that passes the filter. Without refresh, nothing is done
     * when the list already shows them.
     */
    public void initTop(final boolean refresh) {
        execute(() -> {
            if (!refresh && mode == Mode.TOP) {
                return;
            }
            mode = Mode.TOP;
            query = null;
            applyModification(Modifications.replace(shownItems()));
        });
    }

    /**
     * Shows the items that pass the filter and whose search text holds query, ignoring case.
     * Without refresh, nothing is done when the list already shows this query.
     */
    public void initSearch(final String query, final boolean refresh) {
        execute(() -> {
            if (!refresh && mode == Mode.SEARCH && query.equals(this.query)) {
                return;
            }
            mode = Mode.SEARCH;
            this.query = query;
            applyModification(Modifications.replace(shownItems()));
        });
    }

    /**
     * Whether the list is kept for others to use: an adapter that is disposed leaves it bound.
     */
    public boolean isSharedInstance() {
        return isSharedInstance;
    }

    /**
     * Stops following the engine.
     */
    public void dispose() {
        engine.unsubscribe(engineListener);
    }

    private List<T> shownItems() {
        ArrayList<T> result = new ArrayList<>();
        for (T item : engine.getItems()) {
            if (isShown(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Adds or updates the changed items that are shown, and takes out those that no longer are.
     */
    private Modification<T> addOrUpdateShown(List<T> items) {
        ArrayList<T> shown = new ArrayList<>();
        ArrayList<Long> hidden = new ArrayList<>();
        for (T item : items) {
            if (isShown(item)) {
                shown.add(item);
            } else {
                hidden.add(item.getEngineId());
            }
        }
        final Modification<T> removal = Modifications.remove(ArrayUtils.toLongArray(hidden));
        final Modification<T> update = Modifications.addOrUpdate(shown);
        return sourceList -> {
            List<ChangeDescription<T>> changes = removal.modify(sourceList);
            changes.addAll(update.modify(sourceList));
            return changes;
        };
    }

    private boolean isShown(T item) {
        if (!engine.isMatch(filter, item)) {
            return false;
        }
        if (mode == Mode.TOP) {
            return true;
        }
        String text = item.getEngineSearch();
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }
}
