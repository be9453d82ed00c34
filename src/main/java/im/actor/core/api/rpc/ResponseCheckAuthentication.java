/*
 * Reply to CheckAuthentication carrying a status flag, first and last name, avatar id and access
 * hash, a status type, an upload URL, an order id and a list of ApiPair headers, as fields 1 to 9
 * in that order. parse fills them from bytes and serialize writes them back under the same
 * numbers, throwing IOException for any null string. The flag is read through status(), not a
 * get-style accessor. toString prints no field values.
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
 * tuple CheckAuthentication
 */
public class ResponseCheckAuthentication extends Response {

    public static final int HEADER = 0x44;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseCheckAuthentication fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCheckAuthentication(), data);
    }

    private boolean status;
    private String firstName;
    private String lastName;
    private long avatarId;
    private long avatarAccessHash;
    private String statusType;
    private String uploadUrl;
    private String orderId;
    /**
     * Repeated field 9. parse always replaces it with the list that getRepeatedObj returns.
     */
    private List<ApiPair> headers;

    public ResponseCheckAuthentication(boolean status, @NotNull String firstName, @NotNull String lastName, long avatarId, long avatarAccessHash, @NotNull String statusType, @NotNull String uploadUrl, @NotNull String orderId, @NotNull List<ApiPair> headers) {
        this.status = status;
        this.firstName = firstName;
        this.lastName = lastName;
        this.avatarId = avatarId;
        this.avatarAccessHash = avatarAccessHash;
        this.statusType = statusType;
        this.uploadUrl = uploadUrl;
        this.orderId = orderId;
        this.headers = headers;
    }

    public ResponseCheckAuthentication() {

    }

    /**
     * Gives Jackson the property name status for this accessor, which does not follow the getter
     * naming pattern.
     */
    @JsonProperty("status")
    public boolean status() {
        return this.status;
    }

    @NotNull
    public String getFirstName() {
        return this.firstName;
    }

    @NotNull
    public String getLastName() {
        return this.lastName;
    }

    public long getAvatarId() {
        return this.avatarId;
    }

    public long getAvatarAccessHash() {
        return this.avatarAccessHash;
    }

    @NotNull
    public String getStatusType() {
        return this.statusType;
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
        this.firstName = values.getString(2);
        this.lastName = values.getString(3);
        this.avatarId = values.getLong(4);
        this.avatarAccessHash = values.getLong(5);
        this.statusType = values.getString(6);
        this.uploadUrl = values.getString(7);
        this.orderId = values.getString(8);
        // One empty ApiPair is added per entry counted in field 9, so getRepeatedObj has an object
        // to read each entry into. For example, 3 entries yield 3 placeholders, and 0 entries
        // leave the list empty.
        List<ApiPair> _headers = new ArrayList<ApiPair>();
        // getRepeatedCount(9) is called again on every check of the loop condition.
        for (int i =0; i < values.getRepeatedCount(9); i ++) {
            _headers.add(new ApiPair());
        }
        this.headers = values.getRepeatedObj(9, _headers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.status);
        // Each required string is checked just before it is written. A null later field therefore
        // throws after earlier fields are already in the writer: a null lastName fails once fields
        // 1 and 2 are written.
        if (this.firstName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.firstName);
        if (this.lastName == null) {
            throw new IOException();
        }
        writer.writeString(3, this.lastName);
        // The two longs have no null state, so 0 is written like any other value.
        writer.writeLong(4, this.avatarId);
        writer.writeLong(5, this.avatarAccessHash);
        if (this.statusType == null) {
            throw new IOException();
        }
        writer.writeString(6, this.statusType);
        if (this.uploadUrl == null) {
            throw new IOException();
        }
        writer.writeString(7, this.uploadUrl);
        if (this.orderId == null) {
            throw new IOException();
        }
        writer.writeString(8, this.orderId);
        // Written last as field 9, the same number parse reads the list from.
        writer.writeRepeatedObj(9, this.headers);
    }

    @Override
    public String toString() {
        // Only the type name is printed, so logs show none of the personal fields.
        String res = "tuple CheckAuthentication{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
