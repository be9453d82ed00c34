/*
 * Keeps three layers per group id: the ApiGroup descriptions, persisted under the "groups"
 * preferences key; the Group entities in the engine; and view models, made lazily. The constructor
 * reloads stored descriptions into the map and engine but makes no view models. addOrUpdate writes
 * all layers and updates an existing view model in place, so its observers keep the same object.
 * Methods lock on this, except getValue and getEngine, which lean on the engine's own lock.
 */
package im.actor.core.modules.groups;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiMapValue;
import im.actor.core.entity.Group;
import im.actor.core.modules.PreferencesKeyValue;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * The groups the core knows, by id: the server's description (kept between runs), the entity made
 * of it and a view model for each, updated in place when the group changes.
 */
public class GroupsCollection {

    private final PreferencesKeyValue<ApiGroup> storage;
    private final HashMap<Long, ApiGroup> groups = new HashMap<>();
    private final HashMap<Long, GroupVM> vms = new HashMap<>();
    private final GroupsEngine engine = new GroupsEngine();

    public GroupsCollection(PreferencesStorage preferences) {
        storage = new PreferencesKeyValue<>(preferences, "groups", ApiGroup::new);
        for (ApiGroup g : storage.loadAll()) {
            // The int id is widened to the long key that every look-up uses.
            groups.put((long) g.getId(), g);
            engine.put(new Group(g));
        }
    }

    public synchronized void addOrUpdate(List<ApiGroup> values) {
        for (ApiGroup g : values) {
            groups.put((long) g.getId(), g);
            storage.put(g.getId(), g);
            Group group = new Group(g);
            engine.put(group);
            // Only an existing view model is updated; others are built later from the engine's
            // entity.
            GroupVM vm = vms.get((long) g.getId());
            if (vm != null) {
                vm.update(group);
            }
        }
    }

    /**
     * Replaces the ext values of a known group; an unknown group is left alone.
     */
    public synchronized void changeExt(int groupId, ApiMapValue ext) {
        ApiGroup g = groups.get((long) groupId);
        if (g == null) {
            return;
        }
        ArrayList<ApiGroup> changed = new ArrayList<>();
        // Copies every field but ext, and routes through addOrUpdate so the change is stored and
        // reaches the view model.
        changed.add(new ApiGroup(g.getId(), g.getAccessHash(), g.getTitle(), g.getAvatar(), g.getGroupType(), ext,
                g.getAbout(), g.getShortName(), g.getParentId(), g.getOwnerId(), g.getMembersCount(), g.isMember(),
                g.isDeleted(), g.isVerified(), g.isGuest(), g.getPermissions(), g.isAccessInParent(), g.getMembers()));
        addOrUpdate(changed);
    }

    public synchronized boolean contains(long id) {
        return groups.containsKey(id);
    }

    public synchronized List<Long> getIds() {
        // A copy, so the caller's list does not change with the map.
        return new ArrayList<>(groups.keySet());
    }

    public synchronized ApiGroup getApiGroup(long id) {
        return groups.get(id);
    }

    public Group getValue(long id) {
        return engine.getValue(id);
    }

    public GroupsEngine getEngine() {
        return engine;
    }

    /**
     * The group's view model; the group must be known.
     */
    public synchronized GroupVM get(long id) {
        // Builds the view model if the engine knows the group, otherwise throws RuntimeException.
        GroupVM vm = getOrNull(id);
        if (vm == null) {
            throw new RuntimeException("Unknown group " + id);
        }
        return vm;
    }

    public GroupVM get(int id) {
        return get((long) id);
    }

    public GroupVM getOrNull(int id) {
        return getOrNull((long) id);
    }

    public synchronized GroupVM getOrNull(long id) {
        GroupVM vm = vms.get(id);
        if (vm == null) {
            Group g = engine.getValue(id);
            if (g == null) {
                return null;
            }
            // Cached, so later calls return this same object for the group.
            vm = new GroupVM(g);
            vms.put(id, vm);
        }
        return vm;
    }
}
