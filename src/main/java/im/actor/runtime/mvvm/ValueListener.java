package im.actor.runtime.mvvm;

/**
 * Told the new value of a Value.
 */
public interface ValueListener<T> {
    void onChanged(T val);
}
