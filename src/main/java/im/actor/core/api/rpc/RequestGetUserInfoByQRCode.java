/*
 * Carries the scanned code string to the GetUserInfoByQRCode call as its only field, written and
 * read under tag 1. Build it with the code to send it, or use fromBytes, which passes an empty
 * instance for parse to fill.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc GetUserInfoByQRCode: the name of the one a user's or an account's code pays.
 */
public class RequestGetUserInfoByQRCode extends Request<ResponseGetUserInfoByQRCode> {

    public static final int HEADER = 0x118d;

    public static RequestGetUserInfoByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetUserInfoByQRCode(), data);
    }

    /**
     * Null only in an instance made with the empty constructor and not yet parsed.
     */
    private String qrCode;

    public RequestGetUserInfoByQRCode(@NotNull String qrCode) {
        this.qrCode = qrCode;
    }

    public RequestGetUserInfoByQRCode() {

    }

    @NotNull
    public String getQrCode() {
        return this.qrCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.qrCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code stops serialization with an IOException before anything is written under tag
        // 1, so a half-built request cannot go out.
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.qrCode);
    }

    @Override
    public String toString() {
        String res = "rpc GetUserInfoByQRCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
