/*
 * Carries one page of ApiMember objects under repeated tag 1 and an optional byte cursor under tag
 * 2. parse builds one blank ApiMember per entry for getRepeatedObj, then reads the cursor with
 * optBytes. serialize throws IOException if members is null and writes tag 2 only when next is
 * set. fromBytes gives Bser.parse a blank instance and the bytes.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMember;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * tuple LoadMembers: the members of the page (tag 1), and the cursor of the next page (tag 2; absent:
 * this was the last).
 */
public class ResponseLoadMembers extends Response {

    public static final int HEADER = 0x1021;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseLoadMembers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadMembers(), data);
    }

    private List<ApiMember> members;
    /**
     * Cursor bytes kept exactly as given; nothing in this class looks inside them.
     */
    private byte[] next;

    public ResponseLoadMembers(@NotNull List<ApiMember> members, @Nullable byte[] next) {
        this.members = members;
        this.next = next;
    }

    public ResponseLoadMembers() {

    }

    @NotNull
    public List<ApiMember> getMembers() {
        return this.members;
    }

    @Nullable
    public byte[] getNext() {
        return this.next;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiMember> _members = new ArrayList<>();
        // Three members under tag 1 mean three blank ApiMember objects in the list handed to
        // getRepeatedObj.
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _members.add(new ApiMember());
        }
        this.members = values.getRepeatedObj(1, _members);
        this.next = values.optBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.members == null) {
            throw new IOException();
        }
        writer.writeRepeatedObj(1, this.members);
        // A null cursor writes no tag 2 at all, while an empty array is still written as tag 2.
        if (this.next != null) {
            writer.writeBytes(2, this.next);
        }
    }

    @Override
    public String toString() {
        String res = "tuple LoadMembers{";
        res += "members=" + this.members;
        // Shows only whether a cursor exists, as set or empty, not its bytes.
        res += ", next=" + (this.next != null ? "set" : "empty");
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
