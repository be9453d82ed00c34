package im.actor.runtime.promise;

/**
 * Settles one promise. result and error may be called once; the try forms ignore a promise that
 * is already settled.
 */
public class PromiseResolver<T> {

    private final Promise<T> promise;

    PromiseResolver(Promise<T> promise) {
        this.promise = promise;
    }

    public Promise<T> getPromise() {
        return promise;
    }

    public void result(T res) {
        promise.resolve(res, null, false);
    }

    public void tryResult(T res) {
        promise.resolve(res, null, true);
    }

    public void error(Exception e) {
        promise.resolve(null, e, false);
    }

    public void tryError(Exception e) {
        promise.resolve(null, e, true);
    }
}
