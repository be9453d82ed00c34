/*
 * Tells the client that a set of messages in one conversation moved into or out of the archive,
 * naming them by random id. parse reads the peer as a nested ApiPeer, the ids as a repeated long
 * list and the flag as a bool. serialize writes tags 1, 2 and 3 in that order. One flag covers
 * every id in the list, so archiving some messages and restoring others takes separate updates.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

/**
 * update MessageArchiveChanged: the messages rids (tag 2) of the peer (tag 1) are now archived or
 * not (tag 3).
 */
public class UpdateMessageArchiveChanged extends Update {

    public static final int HEADER = 0x102c;

    /**
     * Update Builder from bytes data
     * @param data serialized update
     * @return parsed update
     * @throws java.io.IOException on malformed data
     */
    public static UpdateMessageArchiveChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageArchiveChanged(), data);
    }

    private ApiPeer peer;
    private List<Long> rids;
    private boolean isArchived;

    public UpdateMessageArchiveChanged(@NotNull ApiPeer peer, @NotNull List<Long> rids, boolean isArchived) {
        this.peer = peer;
        this.rids = rids;
        this.isArchived = isArchived;
    }

    public UpdateMessageArchiveChanged() {

    }

    @NotNull
    public ApiPeer getPeer() {
        return this.peer;
    }

    @NotNull
    public List<Long> getRids() {
        return this.rids;
    }

    public boolean isArchived() {
        return this.isArchived;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        // Reads every long under tag 2 into one list. An update for two messages, for example,
        // carries two longs and one shared flag.
        this.rids = values.getRepeatedLong(2);
        this.isArchived = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // A null list throws after the peer was already written. An empty list passes the check.
        if (this.rids == null) {
            throw new IOException();
        }
        writer.writeRepeatedLong(2, this.rids);
        // isArchived is a primitive, so it is always written; it is false when never set.
        writer.writeBool(3, this.isArchived);
    }

    @Override
    public String toString() {
        String res = "update MessageArchiveChanged{";
        res += "peer=" + this.peer;
        res += ", rids=" + this.rids;
        res += ", isArchived=" + this.isArchived;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
