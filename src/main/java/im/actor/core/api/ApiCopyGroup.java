/*
 * Holds one copy instruction, the source group id and the ext keys to take from it; parse and
 * serialize read and write them under tags 1 and 2 in the same order.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

/**
 * struct CopyGroup: the group to copy from under tag 1 and the ext keys to copy from it, such as
 * "admin_list", repeated under tag 2.
 */
public class ApiCopyGroup extends BserObject {

    private int groupId;
    private List<String> extKeys;

    public ApiCopyGroup(int groupId, @NotNull List<String> extKeys) {
        this.groupId = groupId;
        this.extKeys = extKeys;
    }

    public ApiCopyGroup() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @NotNull
    public List<String> getExtKeys() {
        return this.extKeys;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // The keys arrive as one repeated string field; duplicates are not filtered here.
        this.extKeys = values.getRepeatedString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeRepeatedString(2, this.extKeys);
    }

    @Override
    public String toString() {
        // Only groupId appears in the text; the ext keys are left out.
        String res = "struct CopyGroup{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }
}
