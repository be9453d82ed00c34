package im.actor.runtime.bser;

/**
 * Makes the blank instance that Bser parses into.
 */
public interface BserCreator<T extends BserObject> {
    T createInstance();
}
