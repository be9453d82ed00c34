/*
 * Reply to GetData carrying one string payload as field 1. The payload is stored unchanged. parse
 * reads it and serialize writes it, refusing a null value with IOException.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple GetData
 */
public class ResponseGetData extends Response {

    public static final int HEADER = 0xd81;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseGetData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetData(), data);
    }

    /**
     * Null after the empty constructor until parse fills it. getData returns it unchanged despite
     * its NotNull annotation.
     */
    private String data;

    public ResponseGetData(@NotNull String data) {
        this.data = data;
    }

    public ResponseGetData() {

    }

    @NotNull
    public String getData() {
        return this.data;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        // Field 1 must match the number serialize writes.
        this.data = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Throws IOException before any write when data is null.
        if (this.data == null) {
            throw new IOException();
        }
        writer.writeString(1, this.data);
    }

    @Override
    public String toString() {
        String res = "tuple GetData{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
