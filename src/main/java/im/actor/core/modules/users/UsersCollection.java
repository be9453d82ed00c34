/*
 * Keeps two in-memory maps by user id. One holds server users, filled from preferences at
 * construction and written through on each addOrUpdate; the other holds view models built on
 * demand. The public methods lock the collection, either directly or through their long overloads,
 * so the maps change together.
 */
package im.actor.core.modules.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import im.actor.core.api.ApiUser;
import im.actor.core.modules.PreferencesKeyValue;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * The users the core knows, by id: the server's description (kept between runs) and a view model
 * for each, updated in place when the server describes the user again.
 */
public class UsersCollection {

    private final PreferencesKeyValue<ApiUser> storage;
    private final HashMap<Long, ApiUser> users = new HashMap<>();
    private final HashMap<Long, UserVM> vms = new HashMap<>();

    public UsersCollection(PreferencesStorage preferences) {
        storage = new PreferencesKeyValue<>(preferences, "users", ApiUser::new);
        for (ApiUser u : storage.loadAll()) {
            // Keys are widened to long, so the int overloads reach the same entries.
            users.put((long) u.getId(), u);
        }
    }

    public synchronized void addOrUpdate(List<ApiUser> values) {
        for (ApiUser u : values) {
            users.put((long) u.getId(), u);
            storage.put(u.getId(), u);
            // Only a view model already handed out is updated here; one built later starts from
            // the new value.
            UserVM vm = vms.get((long) u.getId());
            if (vm != null) {
                vm.update(u);
            }
        }
    }

    public synchronized boolean contains(long id) {
        return users.containsKey(id);
    }

    public synchronized List<Long> getIds() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<>(users.keySet());
    }

    public synchronized ApiUser getApiUser(long id) {
        return users.get(id);
    }

    /**
     * The user's view model; the user must be known.
     */
    public synchronized UserVM get(long id) {
        UserVM vm = getOrNull(id);
        if (vm == null) {
            throw new RuntimeException("Unknown user " + id);
        }
        return vm;
    }

    public UserVM get(int id) {
        return get((long) id);
    }

    public UserVM getOrNull(int id) {
        return getOrNull((long) id);
    }

    /**
     * Builds and caches the view model on first request, so each id keeps one instance; an unknown
     * id caches nothing and returns null.
     */
    public synchronized UserVM getOrNull(long id) {
        UserVM vm = vms.get(id);
        if (vm == null) {
            ApiUser u = users.get(id);
            if (u == null) {
                return null;
            }
            vm = new UserVM(u);
            vms.put(id, vm);
        }
        return vm;
    }
}
