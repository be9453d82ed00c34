package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc RegisterGooglePush: the session is to get its pushes through the sender projectId (tag 1) to
 * the device token (tag 2).
 */
public class RequestRegisterGooglePush extends Request<ResponseSeq> {

    public static final int HEADER = 0x1025;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestRegisterGooglePush fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRegisterGooglePush(), data);
    }

    private long projectId;
    private String token;

    public RequestRegisterGooglePush(long projectId, @NotNull String token) {
        this.projectId = projectId;
        this.token = token;
    }

    public RequestRegisterGooglePush() {

    }

    public long getProjectId() {
        return this.projectId;
    }

    @NotNull
    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.projectId = values.getLong(1);
        this.token = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.projectId);
        if (this.token == null) {
            throw new IOException();
        }
        writer.writeString(2, this.token);
    }

    @Override
    public String toString() {
        String res = "rpc RegisterGooglePush{";
        res += "projectId=" + this.projectId;
        res += ", token=" + this.token;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
