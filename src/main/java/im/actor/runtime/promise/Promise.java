package im.actor.runtime.promise;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import im.actor.runtime.Runtime;
import im.actor.runtime.function.Consumer;
import im.actor.runtime.function.ConsumerDouble;
import im.actor.runtime.function.Function;

/**
 * A value that arrives later, or an error. The body runs at once on the calling thread. Each
 * callback runs on the dispatcher that was current where it was added: the actor's own thread
 * inside an actor, otherwise the main thread.
 */
public class Promise<T> {

    public static <T> Promise<T> success(T value) {
        return new Promise<>(resolver -> resolver.result(value));
    }

    public static <T> Promise<T> failure(Exception e) {
        return new Promise<>(resolver -> resolver.error(e));
    }

    private final ArrayList<Callback<T>> callbacks = new ArrayList<>();
    private boolean isFinished;
    private T result;
    private Exception exception;

    public Promise(PromiseFunc<T> func) {
        PromiseResolver<T> resolver = new PromiseResolver<>(this);
        try {
            func.exec(resolver);
        } catch (Exception e) {
            resolver.tryError(e);
        }
    }

    void resolve(T res, Exception e, boolean tryOnly) {
        ArrayList<Callback<T>> toDeliver;
        synchronized (this) {
            if (isFinished) {
                if (tryOnly) {
                    return;
                }
                throw new IllegalStateException("Promise already completed");
            }
            isFinished = true;
            result = res;
            exception = e;
            toDeliver = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Callback<T> c : toDeliver) {
            c.deliver(res, e);
        }
    }

    private Promise<T> register(Consumer<T> onResult, Consumer<Exception> onError) {
        Callback<T> callback = new Callback<>(Runtime.getCurrentDispatcher(), onResult, onError);
        synchronized (this) {
            if (!isFinished) {
                callbacks.add(callback);
                return this;
            }
        }
        callback.deliver(result, exception);
        return this;
    }

    public Promise<T> then(Consumer<T> then) {
        return register(then, null);
    }

    public Promise<T> failure(Consumer<Exception> failure) {
        return register(null, failure);
    }

    public Promise<T> pipeTo(PromiseResolver<T> resolver) {
        return register(resolver::result, resolver::error);
    }

    public <R> Promise<R> map(Function<T, R> fn) {
        return new Promise<>(resolver -> register(r -> {
            R mapped;
            try {
                mapped = fn.apply(r);
            } catch (Exception e) {
                resolver.error(e);
                return;
            }
            resolver.result(mapped);
        }, resolver::error));
    }

    public <R> Promise<R> flatMap(Function<T, Promise<R>> fn) {
        return new Promise<>(resolver -> register(r -> {
            Promise<R> next;
            try {
                next = fn.apply(r);
            } catch (Exception e) {
                resolver.error(e);
                return;
            }
            next.pipeTo(resolver);
        }, resolver::error));
    }

    /**
     * Waits for the promise that fn makes of the value, then goes on with the same value.
     */
    public <R> Promise<T> chain(Function<T, Promise<R>> fn) {
        return flatMap(r -> fn.apply(r).map(ignored -> r));
    }

    /**
     * Runs once the promise ends either way: with its value and a null error, or a null value and
     * the error.
     */
    public Promise<T> after(ConsumerDouble<T, Exception> after) {
        return register(r -> after.apply(r, null), e -> after.apply(null, e));
    }

    private static class Callback<T> {

        private final Executor dispatcher;
        private final Consumer<T> onResult;
        private final Consumer<Exception> onError;

        Callback(Executor dispatcher, Consumer<T> onResult, Consumer<Exception> onError) {
            this.dispatcher = dispatcher;
            this.onResult = onResult;
            this.onError = onError;
        }

        void deliver(T res, Exception e) {
            if (e == null && onResult != null) {
                dispatcher.execute(() -> onResult.apply(res));
            } else if (e != null && onError != null) {
                dispatcher.execute(() -> onError.apply(e));
            }
        }
    }
}
