package im.actor.core.modules.wallet.view.viewmodel;

/**
 * A value a LiveData hands on once: getContentIfNotHandled gives it to the first observer that asks,
 * then null. Java, so that Kotlin callers may read it as a call or as the property contentIfNotHandled.
 */
public class Event<T> {

    private final T content;
    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
