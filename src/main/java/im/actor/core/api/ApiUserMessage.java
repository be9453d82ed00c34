/*
 * Carries a shared-user message as a uid plus a display name and converts it to and from Bser
 * tagged values. The two-argument constructor fills it for sending, while the empty constructor
 * followed by parse fills it from received values. serialize writes the fields back under the same
 * tags that parse reads.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * Message kind 8: a shared user of the messenger. Tags: uid 1, completeName 2.
 */
public class ApiUserMessage extends ApiMessage {

    private int uid;
    private String completeName;

    public ApiUserMessage(int uid, @NotNull String completeName) {
        this.uid = uid;
        this.completeName = completeName;
    }

    public ApiUserMessage() {

    }

    @Override
    public int getHeader() {
        // Reported for every instance, whatever the fields hold.
        return 8;
    }

    public int getUid() {
        return this.uid;
    }

    @NotNull
    public String getCompleteName() {
        return this.completeName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.completeName = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        // completeName must be set before serializing; uid has already been written when this
        // exception is thrown.
        if (this.completeName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.completeName);
    }

    @Override
    public String toString() {
        String res = "struct UserMessage{";
        res += "uid=" + this.uid;
        res += "}";
        return res;
    }
}
