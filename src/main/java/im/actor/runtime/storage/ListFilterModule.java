package im.actor.runtime.storage;

/**
 * Decides for a ListEngine whether an item passes a ListFilter. An engine without one lets every
 * item pass.
 */
public interface ListFilterModule {
    boolean isMatch(ListFilter filter, ListEngineItem item);
}
