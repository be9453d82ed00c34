/*
 * Holds the answer to RequestValidateCode: the signed-in user, written as a nested object under
 * tag 1. parse reads it back, and fromBytes drives parse on a fresh instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple Auth: the user that signed in (tag 1).
 */
public class ResponseAuth extends Response {

    public static final int HEADER = 0x1003;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseAuth fromBytes(byte[] data) throws IOException {
        // Fills a new instance through Bser.parse and parse. Malformed data throws IOException.
        return Bser.parse(new ResponseAuth(), data);
    }

    private ApiUser user;

    public ResponseAuth(@NotNull ApiUser user) {
        this.user = user;
    }

    /**
     * Target for fromBytes; user stays null until parse runs.
     */
    public ResponseAuth() {

    }

    @NotNull
    public ApiUser getUser() {
        return this.user;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new ApiUser is passed as the object the tag-1 value is read into.
        this.user = values.getObj(1, new ApiUser());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Without a user there is nothing to write, so serialize fails with IOException.
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.user);
    }

    @Override
    public String toString() {
        String res = "tuple Auth{";
        // Prints the user through ApiUser's own toString.
        res += "user=" + this.user;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
