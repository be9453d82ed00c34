/*
 * Names a group for an outgoing request by its id and access hash, both always read and written
 * under tags 1 and 2.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * struct GroupOutPeer: the group id under tag 1 and its access hash under tag 2.
 */
public class ApiGroupOutPeer extends BserObject {

    private int groupId;
    private long accessHash;

    public ApiGroupOutPeer(int groupId, long accessHash) {
        this.groupId = groupId;
        this.accessHash = accessHash;
    }

    public ApiGroupOutPeer() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Both values are read without defaults, unlike the ApiGroup fields that fall back to 0.
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        // Only the group id is printed; the access hash is left out.
        String res = "struct GroupOutPeer{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }
}
