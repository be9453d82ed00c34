/*
 * Holds one reaction code with the ids of the users who gave it, and converts both to and from
 * BSER tags 1 and 2. The code is required on write and is checked before anything is written. The
 * user list is passed to writeRepeatedInt without a check.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

/**
 * struct MessageReaction: the reaction code under tag 1 and the ids of the users who gave it
 * under tag 2.
 */
public class ApiMessageReaction extends BserObject {

    private String code;
    private List<Integer> users;

    public ApiMessageReaction(@NotNull String code, @NotNull List<Integer> users) {
        this.code = code;
        this.users = users;
    }

    public ApiMessageReaction() {

    }

    @NotNull
    public String getCode() {
        return this.code;
    }

    @NotNull
    public List<Integer> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.code = values.getString(1);
        // Each user id is a separate repeated entry under tag 2; two users who reacted give a
        // two-element list.
        this.users = values.getRepeatedInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
        writer.writeRepeatedInt(2, this.users);
    }

    @Override
    public String toString() {
        String res = "struct MessageReaction{";
        res += "code=" + this.code;
        res += ", users=" + this.users;
        res += "}";
        return res;
    }
}
