/*
 * Carries a MessageRemoveReaction call of three values: the peer, the message rid and the reaction
 * code. serialize writes them under tags 1 to 3, and parse reads them back in the same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc MessageRemoveReaction: the user takes back the reaction code (tag 3) on the peer's (tag 1) message rid
 * (tag 2). The peer's members get UpdateReactionsUpdate.
 */
public class RequestMessageRemoveReaction extends Request<ResponseSeq> {

    /**
     * One above the set-reaction key. Both requests carry the same three tags, so this key alone
     * tells the two calls apart.
     */
    public static final int HEADER = 0x10a2;

    public static RequestMessageRemoveReaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestMessageRemoveReaction(), data);
    }

    private ApiOutPeer peer;
    private long rid;
    private String code;

    public RequestMessageRemoveReaction(@NotNull ApiOutPeer peer, long rid, @NotNull String code) {
        this.peer = peer;
        this.rid = rid;
        this.code = code;
    }

    public RequestMessageRemoveReaction() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    @NotNull
    public String getCode() {
        return this.code;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        // Uses getString rather than optString, so tag 3 is treated as required, matching the null
        // check in serialize.
        this.code = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both objects are checked before anything is written, so a null peer or code fails with
        // nothing sent to the writer.
        if (this.peer == null || this.code == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        writer.writeString(3, this.code);
    }

    @Override
    public String toString() {
        return "rpc MessageRemoveReaction{peer=" + this.peer + ", rid=" + this.rid + ", code=" + this.code + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
