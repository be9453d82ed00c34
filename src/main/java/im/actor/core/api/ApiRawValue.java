package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

/**
 * A value of a group or user ext map. A field of this type travels as a container: the kind's
 * header under tag 1 and the kind's own body under tag 2.
 */
public abstract class ApiRawValue extends BserObject {

    public static ApiRawValue fromBytes(byte[] src) throws IOException {
        BserValues values = new BserValues(Bser.deserialize(new DataInput(src)));
        int key = values.getInt(1);
        byte[] content = values.getBytes(2);
        switch (key) {
            case 1:
                return Bser.parse(new ApiStringValue(), content);
            case 2:
                return Bser.parse(new ApiLongValue(), content);
            case 3:
                return Bser.parse(new ApiBoolValue(), content);
            case 4:
                return Bser.parse(new ApiMapValue(), content);
            default:
                throw new IOException("Unknown raw value #" + key);
        }
    }

    public abstract int getHeader();

    public byte[] buildContainer() throws IOException {
        DataOutput res = new DataOutput();
        BserWriter writer = new BserWriter(res);
        writer.writeInt(1, getHeader());
        writer.writeBytes(2, toByteArray());
        return res.toByteArray();
    }
}
