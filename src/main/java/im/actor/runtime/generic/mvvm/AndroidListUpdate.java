package im.actor.runtime.generic.mvvm;

import java.util.List;

/**
 * What one edit did to a display list, handed to its listeners on the main thread after the list
 * already holds the result.
 */
public class AndroidListUpdate<T> {

    private final List<T> list;
    private final List<ChangeDescription<T>> changes;

    AndroidListUpdate(List<T> list, List<ChangeDescription<T>> changes) {
        this.list = list;
        this.changes = changes;
    }

    List<T> getList() {
        return list;
    }

    public List<ChangeDescription<T>> getChanges() {
        return changes;
    }
}
