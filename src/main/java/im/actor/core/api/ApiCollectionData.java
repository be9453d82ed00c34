package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct CollectionData: one item of a server collection. id (tag 1) orders the items and is
 * where the next page starts; value (tag 2) is the item's JSON text.
 */
public class ApiCollectionData extends BserObject {

    private int id;
    private String value;

    public ApiCollectionData(int id, @NotNull String value) {
        this.id = id;
        this.value = value;
    }

    public ApiCollectionData() {

    }

    public int getId() {
        return this.id;
    }

    @NotNull
    public String getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.value = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        if (this.value == null) {
            throw new IOException();
        }
        writer.writeString(2, this.value);
    }

    @Override
    public String toString() {
        String res = "struct CollectionData{";
        res += "id=" + this.id;
        res += "}";
        return res;
    }
}
