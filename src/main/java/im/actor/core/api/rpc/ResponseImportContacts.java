/*
 * Carries the ApiUser list under repeated tag 1. parse prepares one empty ApiUser per entry and
 * keeps the list that getRepeatedObj returns. serialize checks users for null first and throws
 * IOException, so nothing is written for an instance that was never filled. fromBytes passes a
 * blank instance with the bytes to Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * tuple ImportContacts: the users found (tag 1), now contacts.
 */
public class ResponseImportContacts extends Response {

    public static final int HEADER = 0x1029;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseImportContacts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseImportContacts(), data);
    }

    private List<ApiUser> users;

    public ResponseImportContacts(@NotNull List<ApiUser> users) {
        this.users = users;
    }

    public ResponseImportContacts() {

    }

    @NotNull
    public List<ApiUser> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiUser> _users = new ArrayList<>();
        // With two users under tag 1 the loop runs twice, giving two blank ApiUser objects; with
        // none, getRepeatedObj gets an empty list.
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(1, _users);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null list would break the @NotNull getter contract, so it is rejected before any tag
        // is written.
        if (this.users == null) {
            throw new IOException();
        }
        writer.writeRepeatedObj(1, this.users);
    }

    @Override
    public String toString() {
        String res = "tuple ImportContacts{";
        res += "users=" + this.users;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
