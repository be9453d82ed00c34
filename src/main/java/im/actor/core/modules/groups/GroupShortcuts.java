package im.actor.core.modules.groups;

import android.app.Activity;

import java.util.ArrayList;
import java.util.EnumMap;

import im.actor.core.entity.GroupType;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.viewmodel.GroupVM;

/**
 * The shortcuts of each module's groups: a module's activity registers its module's shortcuts for
 * its GroupType while it is open, and a group's screens list those of the group's type.
 */
public class GroupShortcuts {

    private final EnumMap<GroupType, Shortcut[]> shortcuts = new EnumMap<>(GroupType.class);

    public synchronized void addShortcuts(Shortcut[] groupShortcuts, GroupType groupType) {
        shortcuts.put(groupType, groupShortcuts);
    }

    public synchronized void removeShortcutGroup(GroupType groupType) {
        shortcuts.remove(groupType);
    }

    /**
     * The shortcuts registered for the group's type that belong on the screen named group (such
     * as "GROUP_INFO"), in the order of their positions.
     */
    public synchronized ArrayList<Shortcut> getShortcuts(Activity activity, GroupVM groupVM, String group) {
        ArrayList<Shortcut> res = new ArrayList<>();
        Shortcut[] registered = shortcuts.get(groupVM.getGroupType());
        if (registered != null) {
            for (Shortcut shortcut : registered) {
                if (shortcut != null && group.equals(shortcut.group)) {
                    res.add(shortcut);
                }
            }
        }
        res.sort((a, b) -> Integer.compare(a.position, b.position));
        return res;
    }
}
