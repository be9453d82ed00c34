package im.actor.core.modules.messaging;

import java.util.function.Predicate;

import im.actor.core.entity.Dialog;
import im.actor.runtime.storage.ListFilter;

/**
 * Which dialogs a dialog list shows: those that pass the test and are not pinned (pinned dialogs
 * are shown above the list, not in it).
 */
public class DialogsFilter extends ListFilter {

    private final long[] pinned;
    private final Predicate<Dialog> test;

    public DialogsFilter(long[] pinned, Predicate<Dialog> test) {
        super(FilterType.NONE);
        this.pinned = pinned;
        this.test = test;
    }

    public boolean isMatch(Dialog dialog) {
        if (pinned != null) {
            for (long id : pinned) {
                if (id == dialog.getEngineId()) {
                    return false;
                }
            }
        }
        return test.test(dialog);
    }
}
