package im.actor.runtime;

/**
 * The app's log, written to Android's log.
 */
public final class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    private Log() {
    }
}
