package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc ValidateCode: completes the sign-in of RequestStartPhoneAuth's transaction (tag 1) with the
 * code the user received (tag 2). Answered with the signed-in user; from then on the session
 * acts as that user.
 */
public class RequestValidateCode extends Request<ResponseAuth> {

    public static final int HEADER = 0x1002;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestValidateCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestValidateCode(), data);
    }

    private String transactionHash;
    private String code;

    public RequestValidateCode(@NotNull String transactionHash, @NotNull String code) {
        this.transactionHash = transactionHash;
        this.code = code;
    }

    public RequestValidateCode() {

    }

    @NotNull
    public String getTransactionHash() {
        return this.transactionHash;
    }

    @NotNull
    public String getCode() {
        return this.code;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
        this.code = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(2, this.code);
    }

    @Override
    public String toString() {
        // The code is left out.
        String res = "rpc ValidateCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
