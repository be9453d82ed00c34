/*
 * Reply to CheckPersonalInfo holding a status flag, an upload URL, an order id and a list of
 * ApiPair headers, as fields 1 to 4. parse reads them into the fields and serialize writes them
 * back under the same numbers, throwing IOException when the URL or order id is null. toString
 * shows no values.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.api.ApiPair;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * tuple CheckPersonalInfo
 */
public class ResponseCheckPersonalInfo extends Response {

    public static final int HEADER = 0x43;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseCheckPersonalInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCheckPersonalInfo(), data);
    }

    private boolean status;
    private String uploadUrl;
    private String orderId;
    private List<ApiPair> headers;

    public ResponseCheckPersonalInfo(boolean status, @NotNull String uploadUrl, @NotNull String orderId, @NotNull List<ApiPair> headers) {
        this.status = status;
        this.uploadUrl = uploadUrl;
        this.orderId = orderId;
        this.headers = headers;
    }

    public ResponseCheckPersonalInfo() {

    }

    /**
     * Gives Jackson the property name status for an accessor that is not named like a getter.
     */
    @JsonProperty("status")
    public boolean status() {
        return this.status;
    }

    @NotNull
    public String getUploadUrl() {
        return this.uploadUrl;
    }

    @NotNull
    public String getOrderId() {
        return this.orderId;
    }

    @NotNull
    public List<ApiPair> getHeaders() {
        return this.headers;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        this.status = values.getBool(1);
        this.uploadUrl = values.getString(2);
        this.orderId = values.getString(3);
        // Adds one blank ApiPair per entry counted in field 4, giving getRepeatedObj a target for
        // each. Two entries give two placeholders; none leave the list empty.
        List<ApiPair> _headers = new ArrayList<ApiPair>();
        for (int i =0; i < values.getRepeatedCount(4); i ++) {
            _headers.add(new ApiPair());
        }
        this.headers = values.getRepeatedObj(4, _headers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.status);
        // Null checks sit between writes. A null orderId throws only after fields 1 and 2 have
        // been written.
        if (this.uploadUrl == null) {
            throw new IOException();
        }
        writer.writeString(2, this.uploadUrl);
        if (this.orderId == null) {
            throw new IOException();
        }
        writer.writeString(3, this.orderId);
        // The list goes out as field 4, matching the number parse reads it from.
        writer.writeRepeatedObj(4, this.headers);
    }

    @Override
    public String toString() {
        String res = "tuple CheckPersonalInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
