/*
 * Carries a LoadHistory call between its field form and the Bser tagged wire form. A caller fills
 * it through the full constructor, and serialize writes each field under the numbered tag of its
 * constructor position. fromBytes starts from an empty instance instead, and parse reads the
 * decoded values back into the fields. Both directions use the same tag numbers, so a change to
 * one must be matched in the other. Optional loadMode and parentId are left off the wire when null
 * and come back as null when absent.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiListLoadMode;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiUpdateOptimization;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * rpc LoadHistory: one page of a peer's messages, from date in the direction of loadMode (none
 * means backward), at most limit of them. The filters narrow the page; an empty list filters
 * nothing. With compressed set the server may answer with the whole response zipped into
 * ResponseLoadHistory's zip field.
 */
public class RequestLoadHistory extends Request<ResponseLoadHistory> {

    /**
     * getHeaderKey returns this key. Tags follow the constructor order, peer 1 to randomIds 13.
     */
    public static final int HEADER = 0xc10;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestLoadHistory fromBytes(byte[] data) throws IOException {
        // The instance passed here is empty, so its fields hold their Java defaults (null, 0,
        // false) until the decoded values are read into it.
        return Bser.parse(new RequestLoadHistory(), data);
    }

    /**
     * Required: serialize throws IOException while this is null.
     */
    private ApiOutPeer peer;
    private boolean compressed;
    private long date;
    /**
     * Null means tag 4 is not written at all.
     */
    private ApiListLoadMode loadMode;
    private int limit;
    /**
     * Travels as one int per entry under tag 6, in list order; an empty list writes nothing for
     * that tag.
     */
    private List<ApiUpdateOptimization> optimizations;
    /**
     * Boxed so that null can mark an absent tag 7; a primitive long could not tell 0 apart from
     * unset.
     */
    private Long parentId;
    private List<Long> parentIds;
    private List<String> dataTypes;
    private boolean justArchive;
    private boolean loadChildren;
    private List<String> notDataTypes;
    private List<Long> randomIds;

    /**
     * Stores the caller's lists by reference, so later changes to those lists show up in this
     * request.
     */
    public RequestLoadHistory(@NotNull ApiOutPeer peer, boolean compressed, long date, @Nullable ApiListLoadMode loadMode,
                              int limit, @NotNull List<ApiUpdateOptimization> optimizations, @Nullable Long parentId,
                              @NotNull List<Long> parentIds, @NotNull List<String> dataTypes, boolean justArchive,
                              boolean loadChildren, @NotNull List<String> notDataTypes, @NotNull List<Long> randomIds) {
        this.peer = peer;
        this.compressed = compressed;
        this.date = date;
        this.loadMode = loadMode;
        this.limit = limit;
        this.optimizations = optimizations;
        this.parentId = parentId;
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.justArchive = justArchive;
        this.loadChildren = loadChildren;
        this.notDataTypes = notDataTypes;
        this.randomIds = randomIds;
    }

    /**
     * Used by fromBytes; every field stays unset until parse fills it.
     */
    public RequestLoadHistory() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public long getDate() {
        return this.date;
    }

    @Nullable
    public ApiListLoadMode getLoadMode() {
        return this.loadMode;
    }

    public int getLimit() {
        return this.limit;
    }

    @NotNull
    public List<ApiUpdateOptimization> getOptimizations() {
        return this.optimizations;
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
        this.peer = values.getObj(1, new ApiOutPeer());
        this.compressed = values.getBool(2);
        this.date = values.getLong(3);
        // optInt gives null when tag 4 is missing, which keeps a missing mode apart from any real
        // int. Only a present value goes through ApiListLoadMode.parse.
        Integer _loadMode = values.optInt(4);
        this.loadMode = _loadMode != null ? ApiListLoadMode.parse(_loadMode) : null;
        this.limit = values.getInt(5);
        // A fresh list on each parse, so repeated parses do not pile up entries. Each int under
        // tag 6 becomes its enum in wire order; for example, ints 2 then 1 give a two-entry list
        // with the enum for 2 first.
        this.optimizations = new ArrayList<ApiUpdateOptimization>();
        for (int b : values.getRepeatedInt(6)) {
            this.optimizations.add(ApiUpdateOptimization.parse(b));
        }
        // Returns a boxed value that is null when tag 7 is absent, matching the null check in
        // serialize.
        this.parentId = values.optLong(7);
        this.parentIds = values.getRepeatedLong(8);
        this.dataTypes = values.getRepeatedString(9);
        this.justArchive = values.getBool(10);
        this.loadChildren = values.getBool(11);
        this.notDataTypes = values.getRepeatedString(12);
        this.randomIds = values.getRepeatedLong(13);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only peer is checked; a null loadMode or parentId is legal and is simply skipped below.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeBool(2, this.compressed);
        writer.writeLong(3, this.date);
        if (this.loadMode != null) {
            writer.writeInt(4, this.loadMode.getValue());
        }
        writer.writeInt(5, this.limit);
        // Iterates the list directly, so optimizations must be non-null at this point, as the
        // constructor's NotNull states.
        for (ApiUpdateOptimization i : this.optimizations) {
            writer.writeInt(6, i.getValue());
        }
        if (this.parentId != null) {
            writer.writeLong(7, this.parentId);
        }
        writer.writeRepeatedLong(8, this.parentIds);
        writer.writeRepeatedString(9, this.dataTypes);
        writer.writeBool(10, this.justArchive);
        writer.writeBool(11, this.loadChildren);
        writer.writeRepeatedString(12, this.notDataTypes);
        writer.writeRepeatedLong(13, this.randomIds);
    }

    @Override
    public String toString() {
        // Shows only peer, date, loadMode and limit; the filters and flags never appear in this
        // text.
        String res = "rpc LoadHistory{";
        res += "peer=" + this.peer;
        res += ", date=" + this.date;
        res += ", loadMode=" + this.loadMode;
        res += ", limit=" + this.limit;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
