/*
 * Wraps a single name string under tag 1, read back with getString and written with writeString.
 * serialize refuses a null name with an IOException before writing, so an instance built with the
 * no-arg constructor and never parsed cannot be serialized. toString prints no fields.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple GetUserInfoByQRCode: the payee's name.
 */
public class ResponseGetUserInfoByQRCode extends Response {

    public static final int HEADER = 0x11a2;

    public static ResponseGetUserInfoByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetUserInfoByQRCode(), data);
    }

    private String name;

    public ResponseGetUserInfoByQRCode(@NotNull String name) {
        this.name = name;
    }

    public ResponseGetUserInfoByQRCode() {

    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.name = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Keeps the @NotNull contract on the wire: nothing is written when name is missing.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
    }

    @Override
    public String toString() {
        String res = "tuple GetUserInfoByQRCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
