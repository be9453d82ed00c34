/*
 * Builds the GetThirdAccounts call for one group: a single long, groupId, travels under tag 1, and
 * getHeaderKey tags the message so a parser can pick this class when fromBytes rebuilds it from
 * bytes.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc GetThirdAccounts: the wallet accounts held by the group groupId.
 */
public class RequestGetThirdAccounts extends Request<ResponseGetThirdAccounts> {

    public static final int HEADER = 0x1182;

    /**
     * Starts from the empty constructor, so groupId is set only by parse reading tag 1.
     */
    public static RequestGetThirdAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetThirdAccounts(), data);
    }

    private long groupId;

    public RequestGetThirdAccounts(long groupId) {
        this.groupId = groupId;
    }

    public RequestGetThirdAccounts() {

    }

    public long getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // groupId is a primitive, so unlike the string-carrying requests there is no null check
        // before writing.
        writer.writeLong(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "rpc GetThirdAccounts{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
