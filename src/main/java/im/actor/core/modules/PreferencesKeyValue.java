/*
 * Persists Bser objects by long id in PreferencesStorage. Each object is Base64 text under the key
 * name_id, and a comma-separated list under name_ids records the ids in first-put order. put
 * writes the object, then appends a new id to the list; loadAll walks the list and decodes each
 * entry. Both are synchronized, so one instance never interleaves the list's read-modify-write.
 */
package im.actor.core.modules;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * Bser objects kept by id in the preferences under a name, so a restarted core reads them back.
 */
public class PreferencesKeyValue<T extends BserObject> {

    private final PreferencesStorage preferences;
    private final String name;
    private final BserCreator<T> creator;

    public PreferencesKeyValue(PreferencesStorage preferences, String name, BserCreator<T> creator) {
        this.preferences = preferences;
        this.name = name;
        this.creator = creator;
    }

    public synchronized List<T> loadAll() {
        ArrayList<T> res = new ArrayList<>();
        for (Long id : ids()) {
            String data = preferences.getString(name + "_" + id);
            // An id listed without a stored entry is skipped, not treated as an error.
            if (data == null) {
                continue;
            }
            try {
                res.add(Bser.parse(creator, Base64.getDecoder().decode(data)));
            } catch (IOException e) {
                // Stored bytes that fail to parse abort the whole load.
                throw new RuntimeException("Unable to read " + name + " " + id, e);
            }
        }
        return res;
    }

    public synchronized void put(long id, T value) {
        preferences.putString(name + "_" + id, Base64.getEncoder().encodeToString(value.toByteArray()));
        LinkedHashSet<Long> ids = ids();
        // The list is rewritten only for a new id; putting an existing id replaces just its value
        // and keeps its place.
        if (ids.add(id)) {
            StringBuilder sb = new StringBuilder();
            for (Long i : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(i);
            }
            preferences.putString(name + "_ids", sb.toString());
        }
    }

    private LinkedHashSet<Long> ids() {
        LinkedHashSet<Long> res = new LinkedHashSet<>();
        String ids = preferences.getString(name + "_ids");
        // A null or empty list means no ids; a non-numeric piece makes parseLong throw
        // NumberFormatException.
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                res.add(Long.parseLong(id));
            }
        }
        return res;
    }
}
