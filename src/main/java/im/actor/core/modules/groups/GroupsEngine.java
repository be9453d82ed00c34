/*
 * Holds one map of group id to Group; the package-private put replaces a group wholesale. Each
 * look-up scans all values under the lock and returns a new list in the map's unspecified order.
 */
package im.actor.core.modules.groups;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import im.actor.core.entity.Group;

/**
 * The groups the core knows, as entities, with the look-ups the screens make over all of them.
 */
public class GroupsEngine {

    private final HashMap<Long, Group> groups = new HashMap<>();

    synchronized void put(Group group) {
        groups.put((long) group.getGroupId(), group);
    }

    public synchronized Group getValue(long id) {
        return groups.get(id);
    }

    public synchronized List<Group> getValuesWithGroupType(int groupType) {
        ArrayList<Group> res = new ArrayList<>();
        for (Group g : groups.values()) {
            // Groups with a null type are skipped; the type's value is compared with the given
            // int.
            if (g.getGroupType() != null && g.getGroupType().getValue() == groupType) {
                res.add(g);
            }
        }
        return res;
    }

    public synchronized List<Group> getValuesWithParentId(long parentId) {
        ArrayList<Group> res = new ArrayList<>();
        for (Group g : groups.values()) {
            // A null parent is skipped; the Long parent is unboxed to compare with parentId.
            if (g.getParentId() != null && g.getParentId() == parentId) {
                res.add(g);
            }
        }
        return res;
    }
}
