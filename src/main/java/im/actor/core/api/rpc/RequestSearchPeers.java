package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc SearchPeers: the users and groups whose short name is query (tag 1) less a leading "@", or
 * whose name or title holds it.
 */
public class RequestSearchPeers extends Request<ResponseSearchPeers> {

    public static final int HEADER = 0x1026;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestSearchPeers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSearchPeers(), data);
    }

    private String query;

    public RequestSearchPeers(@NotNull String query) {
        this.query = query;
    }

    public RequestSearchPeers() {

    }

    @NotNull
    public String getQuery() {
        return this.query;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.query = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.query == null) {
            throw new IOException();
        }
        writer.writeString(1, this.query);
    }

    @Override
    public String toString() {
        String res = "rpc SearchPeers{";
        res += "query=" + this.query;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
