/*
 * Carries a GetBrandConfigs call whose only payload is an int appId, written and read as field 1.
 * Callers build it with the one-argument constructor for sending, or fromBytes builds it with the
 * empty one and lets parse fill appId. The reply type is ResponseGetBrandConfigs.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc GetBrandConfigs
 */
public class RequestGetBrandConfigs extends Request<ResponseGetBrandConfigs> {

    public static final int HEADER = 0xd89;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestGetBrandConfigs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetBrandConfigs(), data);
    }

    /**
     * Stays 0 until the constructor or parse sets it. Since an int has no empty state, serialize
     * writes 0 as field 1 like any other value.
     */
    private int appId;

    public RequestGetBrandConfigs(int appId) {
        this.appId = appId;
    }

    public RequestGetBrandConfigs() {

    }

    public int getAppId() {
        return this.appId;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        // Field number 1 must match the one serialize writes, or a round trip through bytes would
        // lose appId.
        this.appId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.appId);
    }

    @Override
    public String toString() {
        // Prints only the call name, not appId.
        String res = "rpc GetBrandConfigs{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
