package im.actor.runtime.generic.mvvm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.runtime.Log;
import im.actor.runtime.Runtime;
import im.actor.runtime.generic.mvvm.alg.Modification;
import im.actor.runtime.storage.ListEngineItem;

/**
 * A list for the UI. Edits are worked out one after another off the main thread; the result and
 * the description of each edit then reach the main thread together, where the list takes the new
 * items and tells its listeners.
 */
public class DisplayList<T extends ListEngineItem> {

    private static final String TAG = "DisplayList";

    /**
     * Told on the main thread that the list changed.
     */
    public interface Listener {
        void onCollectionChanged();
    }

    /**
     * Told on the main thread what one edit did.
     */
    public interface AndroidChangeListener<T> {
        void onCollectionChanged(AndroidListUpdate<T> modification);
    }

    // Read and written on the main thread only
    private List<T> list = new ArrayList<>();

    // Read and written by the queued tasks only, one at a time
    private final ArrayList<T> backgroundList = new ArrayList<>();
    private Object processed;

    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean isDraining;

    private volatile ListProcessor<T> listProcessor;

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AndroidChangeListener<T>> androidListeners = new CopyOnWriteArrayList<>();

    public void editList(final Modification<T> modification) {
        execute(() -> applyModification(modification));
    }

    /**
     * The number of items, as of the last change that reached the main thread.
     */
    public int getSize() {
        return list.size();
    }

    public T getItem(int index) {
        return list.get(index);
    }

    public ListProcessor<T> getListProcessor() {
        return listProcessor;
    }

    public void setListProcessor(ListProcessor<T> listProcessor) {
        this.listProcessor = listProcessor;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addAndroidListener(AndroidChangeListener<T> listener) {
        if (!androidListeners.contains(listener)) {
            androidListeners.add(listener);
        }
    }

    public void removeAndroidListener(AndroidChangeListener<T> listener) {
        androidListeners.remove(listener);
    }

    /**
     * Queues task behind the list's earlier tasks; they run one at a time off the main thread.
     */
    void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
            if (isDraining) {
                return;
            }
            isDraining = true;
        }
        Runtime.dispatch(this::drain);
    }

    /**
     * Applies modification to the items; called from a queued task. When anything changed, the
     * list processor runs and the result goes to the main thread.
     */
    void applyModification(Modification<T> modification) {
        List<ChangeDescription<T>> changes = modification.modify(backgroundList);
        if (changes.isEmpty()) {
            return;
        }
        final List<T> snapshot = Collections.unmodifiableList(new ArrayList<>(backgroundList));
        ListProcessor<T> processor = listProcessor;
        if (processor != null) {
            processed = processor.process(snapshot, processed);
        }
        final AndroidListUpdate<T> update = new AndroidListUpdate<>(snapshot, changes);
        Runtime.postToMainThread(() -> deliver(update));
    }

    private void deliver(AndroidListUpdate<T> update) {
        list = update.getList();
        for (AndroidChangeListener<T> listener : androidListeners) {
            listener.onCollectionChanged(update);
        }
        for (Listener listener : listeners) {
            listener.onCollectionChanged();
        }
    }

    private void drain() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
                if (task == null) {
                    isDraining = false;
                    return;
                }
            }
            // A task that throws does not stop the tasks behind it
            try {
                task.run();
            } catch (Exception e) {
                Log.e(TAG, e);
            }
        }
    }
}
