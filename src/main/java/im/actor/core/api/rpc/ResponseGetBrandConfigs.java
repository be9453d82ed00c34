/*
 * Reply to GetBrandConfigs holding one string, jsConfig, as field 1. The string is stored and
 * returned as received; nothing in this type interprets its contents. parse reads it and serialize
 * writes it back, requiring it to be non-null.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple GetBrandConfigs
 */
public class ResponseGetBrandConfigs extends Response {

    public static final int HEADER = 0xd90;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseGetBrandConfigs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetBrandConfigs(), data);
    }

    /**
     * Raw configuration text, kept unparsed. Null only until the constructor or parse sets it.
     */
    private String jsConfig;

    public ResponseGetBrandConfigs(@NotNull String jsConfig) {
        this.jsConfig = jsConfig;
    }

    public ResponseGetBrandConfigs() {

    }

    @NotNull
    public String getJsConfig() {
        return this.jsConfig;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        // Reads field 1, the number serialize uses.
        this.jsConfig = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null value throws IOException, so nothing is written.
        if (this.jsConfig == null) {
            throw new IOException();
        }
        writer.writeString(1, this.jsConfig);
    }

    @Override
    public String toString() {
        String res = "tuple GetBrandConfigs{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
