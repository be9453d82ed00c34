package im.actor.runtime.mvvm;

import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.runtime.Runtime;

/**
 * A named value that tells its subscribers when it changes. A subscriber is told the current
 * value when it subscribes, then each change, on the main thread.
 */
public abstract class Value<T> {

    private final String name;
    private volatile T value;
    private final CopyOnWriteArrayList<ValueChangedListener<T>> listeners = new CopyOnWriteArrayList<>();

    public Value(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T get() {
        return value;
    }

    /**
     * Tells listener the current value at once, on the calling thread, then every change.
     */
    public void subscribe(ValueChangedListener<T> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onChanged(value, this);
    }

    public void unsubscribe(ValueChangedListener<T> listener) {
        listeners.remove(listener);
    }

    /**
     * Sets the value; when it differs from the old one, the subscribers are told, at once on the
     * main thread or else through a post to it (the post tells the value current by then).
     */
    protected void change(T value) {
        T old = this.value;
        if (old == null ? value == null : old.equals(value)) {
            return;
        }
        this.value = value;
        if (Runtime.isMainThread()) {
            notifyListeners();
        } else {
            Runtime.postToMainThread(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        T current = value;
        for (ValueChangedListener<T> listener : listeners) {
            listener.onChanged(current, this);
        }
    }
}
