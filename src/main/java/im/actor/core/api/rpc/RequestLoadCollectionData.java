package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc LoadCollectionData: at most limit items of the collection of the given type whose ids
 * come after lastId (0 for the first page). With compressed set the server may answer with the
 * whole response zipped into ResponseLoadCollectionData's zip field.
 */
public class RequestLoadCollectionData extends Request<ResponseLoadCollectionData> {

    /**
     * getHeaderKey returns this key. Tags: lastId 1, type 2, limit 3, compressed 4.
     */
    public static final int HEADER = 0xc14;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestLoadCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadCollectionData(), data);
    }

    private int lastId;
    private int type;
    private int limit;
    private boolean compressed;

    public RequestLoadCollectionData(int lastId, int type, int limit, boolean compressed) {
        this.lastId = lastId;
        this.type = type;
        this.limit = limit;
        this.compressed = compressed;
    }

    public RequestLoadCollectionData() {

    }

    public int getLastId() {
        return this.lastId;
    }

    public int getType() {
        return this.type;
    }

    public int getLimit() {
        return this.limit;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.lastId = values.getInt(1);
        this.type = values.getInt(2);
        this.limit = values.getInt(3);
        this.compressed = values.getBool(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.lastId);
        writer.writeInt(2, this.type);
        writer.writeInt(3, this.limit);
        writer.writeBool(4, this.compressed);
    }

    @Override
    public String toString() {
        String res = "rpc LoadCollectionData{";
        res += "lastId=" + this.lastId;
        res += ", type=" + this.type;
        res += ", limit=" + this.limit;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
