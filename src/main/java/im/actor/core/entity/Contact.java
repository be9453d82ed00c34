package im.actor.core.entity;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * A user in the current user's contacts, kept in the contacts list engine under the user id and
 * sorted by sortKey. Stored in Bser as uid 1, sortKey 2, name 3, surname 4.
 */
public class Contact extends BserObject implements ListEngineItem {

    private int uid;
    private long sortKey;
    private String name;
    private String surname;

    public Contact(int uid, long sortKey, String name, String surname) {
        this.uid = uid;
        this.sortKey = sortKey;
        this.name = name;
        this.surname = surname;
    }

    public Contact() {

    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    /**
     * The name followed by the surname, when there is one.
     */
    public String getCompleteName() {
        if (surname == null || surname.isEmpty()) {
            return name;
        }
        return name + " " + surname;
    }

    @Override
    public long getEngineId() {
        return uid;
    }

    @Override
    public long getEngineSort() {
        return sortKey;
    }

    @Override
    public String getEngineSearch() {
        return getCompleteName();
    }

    @Override
    public void parse(BserValues values) throws IOException {
        uid = values.getInt(1);
        sortKey = values.getLong(2);
        name = values.getString(3);
        surname = values.optString(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, uid);
        writer.writeLong(2, sortKey);
        writer.writeString(3, name);
        if (surname != null) {
            writer.writeString(4, surname);
        }
    }
}
