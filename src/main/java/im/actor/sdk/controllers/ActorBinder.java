package im.actor.sdk.controllers;

import android.widget.TextView;

import java.util.ArrayList;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Keeps views and callbacks up to date with Values. Each bind tells the listener the current value
 * at once (unless asked not to), then every change, on the main thread, until it is unbound; the
 * binder unbinds all its bindings in unbindAll.
 */
public class ActorBinder {

    /**
     * Told the values of two Values whenever either changes.
     */
    public interface ValueDoubleListener<T1, T2> {
        void onChanged(T1 val1, T2 val2);
    }

    /**
     * Told the values of two Values, and the Values, whenever either changes.
     */
    public interface ValueDoubleChangedListener<T1, T2> {
        void onChanged(T1 val1, Value<T1> valueModel1, T2 val2, Value<T2> valueModel2);
    }

    /**
     * Told the values of three Values, and the Values, whenever any changes.
     */
    public interface ValueTripleChangedListener<T1, T2, T3> {
        void onChanged(T1 val1, Value<T1> valueModel1, T2 val2, Value<T2> valueModel2,
                       T3 val3, Value<T3> valueModel3);
    }

    private final ArrayList<Binding> bindings = new ArrayList<>();

    /**
     * Tells the listener the app's global counter at once and whenever it changes.
     */
    public Binding bindGlobalCounter(final ValueChangedListener<Integer> listener) {
        return bind(ActorSDKMessenger.messenger().getGlobalState().getGlobalCounter(), listener);
    }

    public <T> Binding bind(final Value<T> value, final ValueListener<T> listener) {
        return bind(value, true, (val, valueModel) -> listener.onChanged(val));
    }

    public <T> Binding bind(final Value<T> value, final ValueChangedListener<T> listener) {
        return bind(value, true, listener);
    }

    /**
     * Tells the listener (true) at once and whenever any of the values changes.
     */
    public Binding[] bind(final ValueListener<Boolean> listener, final Value<?>... values) {
        Binding[] res = new Binding[values.length];
        for (int i = 0; i < values.length; i++) {
            res[i] = bind(values[i], i == 0, (val, valueModel) -> listener.onChanged(true));
        }
        return res;
    }

    /**
     * With notify false the listener is told only the changes, not the current value.
     */
    public <T> Binding bind(final Value<T> value, boolean notify, final ValueChangedListener<T> listener) {
        Binding binding = subscribe(value, notify, listener);
        bindings.add(binding);
        return binding;
    }

    public Binding bind(final TextView textView, final Value<String> value) {
        return bind(value, (val, valueModel) -> textView.setText(val));
    }

    /**
     * Keeps textView showing user's presence: online, or when last seen.
     */
    public Binding bindOnline(final TextView textView, final UserVM user) {
        return bind(user.getPresence(), (presence, valueModel) ->
                textView.setText(ActorSDKMessenger.messenger().getFormatter().formatPresence(presence, user.getSex())));
    }

    public <T1, T2> Binding[] bind(final Value<T1> value1, final Value<T2> value2,
                                   final ValueDoubleListener<T1, T2> listener) {
        return bind(value1, value2, (val1, valueModel1, val2, valueModel2) -> listener.onChanged(val1, val2));
    }

    public <T1, T2> Binding[] bind(final Value<T1> value1, final Value<T2> value2,
                                   final ValueDoubleChangedListener<T1, T2> listener) {
        Binding[] result = bindDisposable(value1, value2, listener);
        for (Binding binding : result) {
            bindings.add(binding);
        }
        return result;
    }

    public <T1, T2, T3> Binding[] bind(final Value<T1> value1, final Value<T2> value2, final Value<T3> value3,
                                       final ValueTripleChangedListener<T1, T2, T3> listener) {
        Binding[] result = new Binding[]{
                subscribe(value1, true, (val, valueModel) ->
                        listener.onChanged(val, valueModel, value2.get(), value2, value3.get(), value3)),
                subscribe(value2, false, (val, valueModel) ->
                        listener.onChanged(value1.get(), value1, val, valueModel, value3.get(), value3)),
                subscribe(value3, false, (val, valueModel) ->
                        listener.onChanged(value1.get(), value1, value2.get(), value2, val, valueModel))};
        for (Binding binding : result) {
            bindings.add(binding);
        }
        return result;
    }

    /**
     * Like bind, but the binder keeps no hold of the bindings: the caller unbinds them.
     */
    public <T1, T2> Binding[] bindDisposable(final Value<T1> value1, final Value<T2> value2,
                                             final ValueDoubleListener<T1, T2> listener) {
        return bindDisposable(value1, value2, (val1, valueModel1, val2, valueModel2) -> listener.onChanged(val1, val2));
    }

    private <T1, T2> Binding[] bindDisposable(final Value<T1> value1, final Value<T2> value2,
                                              final ValueDoubleChangedListener<T1, T2> listener) {
        // The first tells the current values once; the second only the changes of its own
        return new Binding[]{
                subscribe(value1, true, (val, valueModel) -> listener.onChanged(val, valueModel, value2.get(), value2)),
                subscribe(value2, false, (val, valueModel) -> listener.onChanged(value1.get(), value1, val, valueModel))};
    }

    private <T> Binding subscribe(final Value<T> value, boolean notify, final ValueChangedListener<T> listener) {
        final boolean[] subscribed = {notify};
        ValueChangedListener<T> wrapped = (val, valueModel) -> {
            // Value.subscribe tells the current value at once; without notify that one is skipped
            if (subscribed[0]) {
                listener.onChanged(val, valueModel);
            }
        };
        value.subscribe(wrapped);
        subscribed[0] = true;
        return new Binding(value, wrapped);
    }

    /**
     * Unbinds the one binding, which the binder lets go.
     */
    public void unbind(Binding binding) {
        binding.unbind();
        bindings.remove(binding);
    }

    public void unbindAll() {
        for (Binding binding : bindings) {
            binding.unbind();
        }
        bindings.clear();
    }

    /**
     * One listener following one Value.
     */
    public static class Binding {

        private final Value<?> value;
        private final ValueChangedListener<?> listener;

        private <T> Binding(Value<T> value, ValueChangedListener<T> listener) {
            this.value = value;
            this.listener = listener;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void unbind() {
            ((Value) value).unsubscribe(listener);
        }
    }
}
