package im.actor.runtime.mvvm;

/**
 * A Value that its owner changes.
 */
public class ValueModel<T> extends Value<T> {

    public ValueModel(String name, T defaultValue) {
        super(name, defaultValue);
    }

    @Override
    public void change(T value) {
        super.change(value);
    }
}
