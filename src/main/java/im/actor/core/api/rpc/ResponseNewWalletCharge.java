/*
 * Wraps one URL string under tag 1. parse reads it with getString. serialize throws IOException
 * when url is null instead of writing, so the value must come from the constructor or from parse
 * first. toString prints no fields.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple NewWalletCharge: the payment gateway's page of a new charge.
 */
public class ResponseNewWalletCharge extends Response {

    public static final int HEADER = 0x11a0;

    public static ResponseNewWalletCharge fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseNewWalletCharge(), data);
    }

    /**
     * Null after the no-arg constructor, which fromBytes uses before parse sets it.
     */
    private String url;

    public ResponseNewWalletCharge(@NotNull String url) {
        this.url = url;
    }

    public ResponseNewWalletCharge() {

    }

    @NotNull
    public String getUrl() {
        return this.url;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.url = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.url == null) {
            throw new IOException();
        }
        writer.writeString(1, this.url);
    }

    @Override
    public String toString() {
        String res = "tuple NewWalletCharge{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
