/*
 * Builds the request that carries one serial string at tag 1, either from the constructor for
 * sending or from bytes through fromBytes and parse; getHeaderKey returns HEADER, and the reply
 * type is ResponseCheckPersonalInfo.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc CheckPersonalInfo: checks the national card's serial; answers where the documents go.
 */
public class RequestCheckPersonalInfo extends Request<ResponseCheckPersonalInfo> {

    public static final int HEADER = 0x118a;

    public static RequestCheckPersonalInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCheckPersonalInfo(), data);
    }

    /**
     * This is the only field, and it is required: serialize throws IOException before writing
     * anything when it is null.
     */
    private String serial;

    public RequestCheckPersonalInfo(@NotNull String serial) {
        this.serial = serial;
    }

    public RequestCheckPersonalInfo() {

    }

    @NotNull
    public String getSerial() {
        return this.serial;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.serial = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.serial == null) {
            throw new IOException();
        }
        writer.writeString(1, this.serial);
    }

    @Override
    public String toString() {
        // The serial is kept out of the printed text.
        String res = "rpc CheckPersonalInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
