package im.actor.runtime.promise;

/**
 * The body of a promise: it settles the promise through the resolver.
 */
public interface PromiseFunc<T> {
    void exec(PromiseResolver<T> resolver);
}
