/*
 * Wraps one whole ApiGroup under tag 1 as a server update keyed by HEADER. parse decodes the
 * nested object into a new ApiGroup, and serialize writes it back as a nested object. serialize
 * throws IOException if no group was set, as is the case after the no-argument constructor.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiGroup;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * update GroupChanged: the group (tag 1) as this user now sees it.
 */
public class UpdateGroupChanged extends Update {

    public static final int HEADER = 0x101f;

    /**
     * Update Builder from bytes data
     * @param data serialized update
     * @return parsed update
     * @throws java.io.IOException on malformed data
     */
    public static UpdateGroupChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupChanged(), data);
    }

    private ApiGroup group;

    public UpdateGroupChanged(@NotNull ApiGroup group) {
        this.group = group;
    }

    public UpdateGroupChanged() {

    }

    @NotNull
    public ApiGroup getGroup() {
        return this.group;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiGroup is passed as the target that getObj fills from tag 1, so each call to
        // parse works on its own instance.
        this.group = values.getObj(1, new ApiGroup());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.group == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.group);
    }

    @Override
    public String toString() {
        String res = "update GroupChanged{";
        // Includes the group through the group's own toString.
        res += "group=" + this.group;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
