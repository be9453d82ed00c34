package im.actor.core.api.rpc;

import im.actor.core.api.ApiCollectionData;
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
 * tuple LoadCollectionData: one page of collection items (tag 1), ordered by id; an empty page
 * ends the collection. When zip (2) is set, it holds this whole response, zipped, and data may
 * be empty; fromBytes of the unzipped bytes gives the real response.
 */
public class ResponseLoadCollectionData extends Response {

    public static final int HEADER = 0xc15;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseLoadCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadCollectionData(), data);
    }

    private List<ApiCollectionData> data;
    private byte[] zip;

    public ResponseLoadCollectionData(@NotNull List<ApiCollectionData> data, @Nullable byte[] zip) {
        this.data = data;
        this.zip = zip;
    }

    public ResponseLoadCollectionData() {

    }

    @NotNull
    public List<ApiCollectionData> getData() {
        return this.data;
    }

    /**
     * Null when the response is not zipped. Left unannotated on purpose: Kotlin callers test it
     * against null and then use it directly, which a @Nullable getter would not allow.
     */
    public byte[] getZip() {
        return this.zip;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiCollectionData> _data = new ArrayList<ApiCollectionData>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _data.add(new ApiCollectionData());
        }
        this.data = values.getRepeatedObj(1, _data);
        this.zip = values.optBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.data);
        if (this.zip != null) {
            writer.writeBytes(2, this.zip);
        }
    }

    @Override
    public String toString() {
        String res = "tuple LoadCollectionData{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
