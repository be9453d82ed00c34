/*
 * Carries one boolean status under Bser tag 1 and also exposes it to Jackson through the annotated
 * accessor.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseWalletStartAuthentication extends Response {
    
    public static final int HEADER = 0x42;
    public static ResponseWalletStartAuthentication fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletStartAuthentication(), data);
    }

    /**
     * Defaults to false after the no-argument constructor until parse sets it.
     */
    private boolean status;

    public ResponseWalletStartAuthentication(boolean status) {
        this.status = status;
    }

    public ResponseWalletStartAuthentication() {

    }

    /**
     * The accessor has no get or is prefix, so this annotation is what makes Jackson expose it as
     * the JSON property "status".
     */
    @JsonProperty("status")
    public boolean status() {
        return this.status;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.status = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Always written, so a false status still appears under tag 1.
        writer.writeBool(1, this.status);
    }

    @Override
    public String toString() {
        String res = "tuple WalletStartAuthentication{";
        res += "}";
        return res;
    }

    @Override 
    public int getHeaderKey() {
        return 0x42;
    }
}
