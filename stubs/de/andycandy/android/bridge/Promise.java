/*
 * Stand-in for the android-bridge library's Promise: the answer of a FULL_PROMISE method. The
 * method (or its background task) settles it once with resolve or reject, from any thread; the
 * bridge then settles the page's JS Promise. Later calls are ignored.
 */
package de.andycandy.android.bridge;

public class Promise<T> {

    interface Listener<T> {
        void onSettled(boolean resolved, T value, Throwable error);
    }

    private boolean settled = false;
    private boolean resolved;
    private T value;
    private Throwable error;
    private Listener<T> listener;

    public void resolve(T value) {
        settle(true, value, null);
    }

    public void reject(Throwable error) {
        settle(false, null, error);
    }

    private void settle(boolean resolved, T value, Throwable error) {
        Listener<T> l;
        synchronized (this) {
            if (settled) return;
            settled = true;
            this.resolved = resolved;
            this.value = value;
            this.error = error;
            l = listener;
        }
        if (l != null) l.onSettled(resolved, value, error);
    }

    /**
     * Calls listener once the promise is settled, at once if it already is.
     */
    void setListener(Listener<T> listener) {
        boolean done;
        synchronized (this) {
            this.listener = listener;
            done = settled;
        }
        if (done) listener.onSettled(resolved, value, error);
    }
}
