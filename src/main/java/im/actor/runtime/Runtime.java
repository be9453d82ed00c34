package im.actor.runtime;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads of the app: the main thread, a pool for background work, and the dispatcher of the
 * actor running on the current thread.
 */
public final class Runtime {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "runtime-dispatch");
        thread.setDaemon(true);
        return thread;
    });

    private static final ThreadLocal<Executor> CURRENT_DISPATCHER = new ThreadLocal<>();

    private static final Executor MAIN_THREAD = Runtime::postToMainThread;

    public static void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayedToMainThread(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public static void dispatch(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static long getCurrentSyncedTime() {
        return System.currentTimeMillis();
    }

    /**
     * Where promise callbacks added on this thread run: the actor's mailbox while an actor runs
     * here, otherwise the main thread.
     */
    public static Executor getCurrentDispatcher() {
        Executor dispatcher = CURRENT_DISPATCHER.get();
        return dispatcher != null ? dispatcher : MAIN_THREAD;
    }

    public static void setCurrentDispatcher(Executor dispatcher) {
        if (dispatcher == null) {
            CURRENT_DISPATCHER.remove();
        } else {
            CURRENT_DISPATCHER.set(dispatcher);
        }
    }

    private Runtime() {
    }
}
