/*
 * Builds the request that names one group by a 64-bit id at tag 1. It is written by serialize when
 * sent and rebuilt by fromBytes, which fills an empty instance through parse; its header key is
 * HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc CloseAccount: closes the wallet account held by the group groupId.
 */
public class RequestCloseAccount extends Request<ResponseCloseAccount> {

    public static final int HEADER = 0x1180;

    public static RequestCloseAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCloseAccount(), data);
    }

    private long groupId;

    public RequestCloseAccount(long groupId) {
        this.groupId = groupId;
    }

    /**
     * groupId stays 0 until parse runs; because it is a primitive, serialize has no null check for
     * it.
     */
    public RequestCloseAccount() {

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
        writer.writeLong(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "rpc CloseAccount{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
