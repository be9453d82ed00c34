/*
 * Carries a group ext edit as three Bser tags: the group peer object, the key string, and the
 * value as bytes. The value is not written as a nested object. serialize stores the bytes from
 * value.buildContainer(), and parse rebuilds the value with ApiRawValue.fromBytes, so both sides
 * must keep that pairing. fromBytes fills an empty instance through Bser.parse, and getHeaderKey
 * returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiRawValue;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc EditGroupExt: sets the group's (tag 1) ext value under key (tag 2) to value (tag 3, sent as
 * a raw value container), replacing the one under that key. The members get
 * UpdateGroupExtChanged.
 */
public class RequestEditGroupExt extends Request<ResponseSeq> {

    public static final int HEADER = 0x100a;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestEditGroupExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupExt(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private String key;
    /**
     * Held as an ApiRawValue in memory but carried as a byte container under tag 3.
     */
    private ApiRawValue value;

    public RequestEditGroupExt(@NotNull ApiGroupOutPeer groupPeer, @NotNull String key, @NotNull ApiRawValue value) {
        this.groupPeer = groupPeer;
        this.key = key;
        this.value = value;
    }

    public RequestEditGroupExt() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @NotNull
    public String getKey() {
        return this.key;
    }

    @NotNull
    public ApiRawValue getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.key = values.getString(2);
        // getBytes(3) yields the bytes that serialize wrote from buildContainer, and
        // ApiRawValue.fromBytes turns them back into a value. Reading tag 3 with getObj would not
        // match what serialize writes.
        this.value = ApiRawValue.fromBytes(values.getBytes(3));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each field is checked just before its tag is written. A null key or value therefore
        // throws IOException after the earlier tags have already been written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(2, this.key);
        if (this.value == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.value.buildContainer());
    }

    @Override
    public String toString() {
        // value is left out of the text; only groupPeer and key are shown.
        String res = "rpc EditGroupExt{";
        res += "groupPeer=" + this.groupPeer;
        res += ", key=" + this.key;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
