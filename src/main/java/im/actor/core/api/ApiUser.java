package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * struct User: a user that a response brings along (ResponseLoadHistory's related users). Tags:
 * id 1, accessHash 2.
 */
public class ApiUser extends BserObject {

    private int id;
    private long accessHash;

    public ApiUser(int id, long accessHash) {
        this.id = id;
        this.accessHash = accessHash;
    }

    public ApiUser() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "struct User{";
        res += "id=" + this.id;
        res += "}";
        return res;
    }
}
