package im.actor.core.entity;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One reaction on a message: its code and the users who gave it. Stored in Bser as code 1,
 * users 2 (repeated).
 */
public class Reaction extends BserObject {

    private String code;
    private List<Integer> users;

    public Reaction(String code, List<Integer> users) {
        this.code = code;
        this.users = new ArrayList<>(users);
    }

    public Reaction() {

    }

    public String getCode() {
        return code;
    }

    public List<Integer> getUsers() {
        return users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        code = values.getString(1);
        users = values.getRepeatedInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, code);
        writer.writeRepeatedInt(2, users);
    }
}
