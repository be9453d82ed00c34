package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * rpc StartPhoneAuth: starts signing in with a phone number (tag 1, digits without the leading
 * +). The name (tag 2) is the one a new user gets; without it the server names the user after
 * the phone. Answered with the transaction that RequestValidateCode completes.
 */
public class RequestStartPhoneAuth extends Request<ResponseStartPhoneAuth> {

    public static final int HEADER = 0x1000;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestStartPhoneAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestStartPhoneAuth(), data);
    }

    private long phoneNumber;
    private String name;

    public RequestStartPhoneAuth(long phoneNumber, @Nullable String name) {
        this.phoneNumber = phoneNumber;
        this.name = name;
    }

    public RequestStartPhoneAuth() {

    }

    public long getPhoneNumber() {
        return this.phoneNumber;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.phoneNumber = values.getLong(1);
        this.name = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.phoneNumber);
        if (this.name != null) {
            writer.writeString(2, this.name);
        }
    }

    @Override
    public String toString() {
        String res = "rpc StartPhoneAuth{";
        res += "phoneNumber=" + this.phoneNumber;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
