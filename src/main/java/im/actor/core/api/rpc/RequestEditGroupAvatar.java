/*
 * Carries the group-avatar edit as two required Bser object tags: the group peer under tag 1 and
 * the picture's file location under tag 2. parse reads both with getObj into new instances, and
 * serialize writes them in the same order after checking neither is null. fromBytes fills an empty
 * instance through Bser.parse, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc EditGroupAvatar: makes the uploaded picture at fileLocation (tag 2) the group's (tag 1)
 * avatar. The members get UpdateGroupChanged.
 */
public class RequestEditGroupAvatar extends Request<ResponseSeq> {

    public static final int HEADER = 0x1034;

    public static RequestEditGroupAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAvatar(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private ApiFileLocation fileLocation;

    /**
     * Both arguments are required, but nothing is checked until serialize.
     */
    public RequestEditGroupAvatar(@NotNull ApiGroupOutPeer groupPeer, @NotNull ApiFileLocation fileLocation) {
        this.groupPeer = groupPeer;
        this.fileLocation = fileLocation;
    }

    public RequestEditGroupAvatar() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @NotNull
    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.fileLocation = values.getObj(2, new ApiFileLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both objects are checked in one test before either is written. A null in either throws
        // IOException with nothing written.
        if (this.groupPeer == null || this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeObject(2, this.fileLocation);
    }

    @Override
    public String toString() {
        // Prints both objects through their own toString.
        return "rpc EditGroupAvatar{groupPeer=" + this.groupPeer + ", fileLocation=" + this.fileLocation + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
