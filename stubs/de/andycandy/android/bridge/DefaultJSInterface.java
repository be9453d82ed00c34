/*
 * Stand-in for the android-bridge library's DefaultJSInterface: base of an object whose
 * NativeCall methods a page calls through a Bridge, under the given name.
 */
package de.andycandy.android.bridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultJSInterface {

    public interface BackgroundTask<T> {
        void run(Promise<T> promise);
    }

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final String name;

    public DefaultJSInterface(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Runs task on a background thread and returns the promise it settles. A task that throws
     * rejects the promise with that exception.
     */
    public <T> Promise<T> doInBackground(final BackgroundTask<T> task) {
        final Promise<T> promise = new Promise<>();
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run(promise);
                } catch (Throwable t) {
                    promise.reject(t);
                }
            }
        });
        return promise;
    }
}
