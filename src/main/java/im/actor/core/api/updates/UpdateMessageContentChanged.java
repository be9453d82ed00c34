/*
 * Replaces the content of one existing message, found by its peer and random id, with a new
 * ApiMessage. The content is sent as bytes rather than as a nested object: serialize writes
 * message.buildContainer() under tag 3, and parse rebuilds it with ApiMessage.fromBytes. peer and
 * message are required, and serialize throws IOException when either is null. rid is a long and is
 * always written.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * update MessageContentChanged: the message with the random id rid (tag 2) in the peer's (tag 1)
 * conversation now holds message (tag 3, sent as a message container).
 */
public class UpdateMessageContentChanged extends Update {

    public static final int HEADER = 0x1013;

    /**
     * Update Builder from bytes data
     * @param data serialized update
     * @return parsed update
     * @throws java.io.IOException on malformed data
     */
    public static UpdateMessageContentChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageContentChanged(), data);
    }

    private ApiPeer peer;
    private long rid;
    private ApiMessage message;

    public UpdateMessageContentChanged(@NotNull ApiPeer peer, long rid, @NotNull ApiMessage message) {
        this.peer = peer;
        this.rid = rid;
        this.message = message;
    }

    public UpdateMessageContentChanged() {

    }

    @NotNull
    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    @NotNull
    public ApiMessage getMessage() {
        return this.message;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // Decodes the raw container bytes of tag 3 into a new ApiMessage. If fromBytes cannot read
        // them, its error ends parse and leaves message unset.
        this.message = ApiMessage.fromBytes(values.getBytes(3));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // This check comes after tags 1 and 2 were written, so a failure here leaves those tags in
        // the writer.
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.message.buildContainer());
    }

    @Override
    public String toString() {
        // Prints the peer and rid but not the new content.
        String res = "update MessageContentChanged{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
