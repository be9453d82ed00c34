/*
 * Carries the server's new set of reactions on one message, identified by its peer and rid. An
 * update is either built from its three values and written by serialize, or decoded by fromBytes,
 * which hands an empty instance to Bser.parse so that parse fills it from tags 1 to 3.
 * getHeaderKey returns HEADER so this update can be told apart from other kinds.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * update ReactionsUpdate: the reactions (tag 3) the message rid (tag 2) of the peer's (tag 1)
 * conversation has now.
 */
public class UpdateReactionsUpdate extends Update {

    public static final int HEADER = 0x10a3;

    public static UpdateReactionsUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateReactionsUpdate(), data);
    }

    private ApiPeer peer;
    private long rid;
    private List<ApiMessageReaction> reactions;

    public UpdateReactionsUpdate(@NotNull ApiPeer peer, long rid, @NotNull List<ApiMessageReaction> reactions) {
        this.peer = peer;
        this.rid = rid;
        this.reactions = reactions;
    }

    public UpdateReactionsUpdate() {

    }

    @NotNull
    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    @NotNull
    public List<ApiMessageReaction> getReactions() {
        return this.reactions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        List<ApiMessageReaction> blank = new ArrayList<>();
        // Bser fills objects it is given, so the list is first padded with one empty
        // ApiMessageReaction per entry under tag 3; with no entries it stays empty.
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            blank.add(new ApiMessageReaction());
        }
        this.reactions = values.getRepeatedObj(3, blank);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A missing peer makes serialize fail with an IOException before anything is written to
        // the writer.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        writer.writeRepeatedObj(3, this.reactions);
    }

    @Override
    public String toString() {
        return "update ReactionsUpdate{peer=" + this.peer + ", rid=" + this.rid + ", reactions=" + this.reactions + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
