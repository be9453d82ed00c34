package im.actor.runtime.mvvm;

/**
 * Told the new value of a Value, and which Value it is.
 */
public interface ValueChangedListener<T> {
    void onChanged(T val, Value<T> valueModel);
}
