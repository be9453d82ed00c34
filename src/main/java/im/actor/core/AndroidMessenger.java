package im.actor.core;

import android.content.Context;

import im.actor.runtime.android.AndroidContext;

/**
 * The messenger core on Android: the application's Context is what the runtime's storages and
 * preferences are made from.
 */
public class AndroidMessenger extends Messenger {

    private static Configuration withContext(Context context, Configuration configuration) {
        AndroidContext.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return configuration;
    }

    public AndroidMessenger(Context context, Configuration configuration) {
        super(withContext(context, configuration));
    }

    /**
     * A file is over the size the app may send.
     */
    public static class FileSizeLimitException extends Exception {

    }
}
