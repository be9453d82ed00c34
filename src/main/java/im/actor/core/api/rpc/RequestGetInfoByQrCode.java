/*
 * Carries a single required string, the scanned code, under Bser tag 1. parse reads it with
 * getString, and serialize writes it back after a null check. fromBytes fills an empty instance
 * through Bser.parse, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc GetInfoByQrCode: what a scanned code stands for: a voucher, or a user's or an account's
 * code (voucherType FIX_USER or FIX_ACCOUNT).
 */
public class RequestGetInfoByQrCode extends Request<ResponseGetInfoByQrCode> {

    public static final int HEADER = 0x1187;

    public static RequestGetInfoByQrCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetInfoByQrCode(), data);
    }

    /**
     * Null in an instance from the no-arg constructor until parse runs. serialize throws
     * IOException for a null code, with nothing written.
     */
    private String qrCode;

    public RequestGetInfoByQrCode(@NotNull String qrCode) {
        this.qrCode = qrCode;
    }

    public RequestGetInfoByQrCode() {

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
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.qrCode);
    }

    @Override
    public String toString() {
        // Prints no field, so the code's text does not appear in this string.
        String res = "rpc GetInfoByQrCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
