/*
 * Encodes the HistoryCount query: a peer plus the filters that decide which of its messages are
 * counted, written under tags 1 to 8. Only peer is checked before writing, and only parentId is
 * optional on the wire. The four lists and two flags are always written, and parse restores them
 * with getRepeatedLong, getRepeatedString and getBool.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.List;

/**
 * rpc HistoryCount: how many of a peer's messages RequestLoadHistory would page through with the
 * same filters. Answered with ResponseInt.
 */
public class RequestHistoryCount extends Request<ResponseInt> {

    /**
     * getHeaderKey returns this key. Tags follow the constructor order, peer 1 to randomIds 8.
     */
    public static final int HEADER = 0xc12;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestHistoryCount fromBytes(byte[] data) throws IOException {
        // Passes an empty instance, so peer and the lists stay null until parse assigns them.
        return Bser.parse(new RequestHistoryCount(), data);
    }

    private ApiOutPeer peer;
    /**
     * A single optional parent, kept boxed so that its absence is null and tag 2 is skipped.
     */
    private Long parentId;
    private List<Long> parentIds;
    /**
     * dataTypes and notDataTypes are separate string lists under tags 4 and 7; which types each
     * one names is up to the caller.
     */
    private List<String> dataTypes;
    private boolean justArchive;
    private boolean loadChildren;
    private List<String> notDataTypes;
    private List<Long> randomIds;

    public RequestHistoryCount(@NotNull ApiOutPeer peer, @Nullable Long parentId, @NotNull List<Long> parentIds,
                               @NotNull List<String> dataTypes, boolean justArchive, boolean loadChildren,
                               @NotNull List<String> notDataTypes, @NotNull List<Long> randomIds) {
        this.peer = peer;
        this.parentId = parentId;
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.justArchive = justArchive;
        this.loadChildren = loadChildren;
        this.notDataTypes = notDataTypes;
        this.randomIds = randomIds;
    }

    public RequestHistoryCount() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    @Nullable
    public Long getParentId() {
        return this.parentId;
    }

    @NotNull
    public List<Long> getParentIds() {
        return this.parentIds;
    }

    @NotNull
    public List<String> getDataTypes() {
        return this.dataTypes;
    }

    public boolean isJustArchive() {
        return this.justArchive;
    }

    public boolean isLoadChildren() {
        return this.loadChildren;
    }

    @NotNull
    public List<String> getNotDataTypes() {
        return this.notDataTypes;
    }

    @NotNull
    public List<Long> getRandomIds() {
        return this.randomIds;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The peer is decoded into a newly created ApiOutPeer that is passed to getObj as the
        // target.
        this.peer = values.getObj(1, new ApiOutPeer());
        // Only tag 2 is read with an optional reader, since serialize writes it only when parentId
        // is non-null.
        this.parentId = values.optLong(2);
        this.parentIds = values.getRepeatedLong(3);
        this.dataTypes = values.getRepeatedString(4);
        this.justArchive = values.getBool(5);
        this.loadChildren = values.getBool(6);
        this.notDataTypes = values.getRepeatedString(7);
        this.randomIds = values.getRepeatedLong(8);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer is the only field checked here before writing; a null one throws IOException before
        // tag 1.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        if (this.parentId != null) {
            writer.writeLong(2, this.parentId);
        }
        // The lists are handed to the writer as they are, in tag order 3, 4, 7 and 8, with the
        // flags at 5 and 6 between them.
        writer.writeRepeatedLong(3, this.parentIds);
        writer.writeRepeatedString(4, this.dataTypes);
        writer.writeBool(5, this.justArchive);
        writer.writeBool(6, this.loadChildren);
        writer.writeRepeatedString(7, this.notDataTypes);
        writer.writeRepeatedLong(8, this.randomIds);
    }

    @Override
    public String toString() {
        String res = "rpc HistoryCount{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
