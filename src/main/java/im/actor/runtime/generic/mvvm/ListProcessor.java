package im.actor.runtime.generic.mvvm;

import java.util.List;

/**
 * Runs off the main thread after each change of a display list, on the list's new items. It gets
 * what it returned for the previous change (null the first time).
 */
public interface ListProcessor<T> {
    Object process(List<T> items, Object previous);
}
