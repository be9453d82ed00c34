package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

/**
 * A value of one of several kinds. A field of such a type travels as a container: the kind's
 * header under tag 1 and the kind's own body under tag 2.
 */
public abstract class ApiContainer extends BserObject {

    interface Kinds<T> {
        /**
         * A blank value of the kind with this header, or null for a kind the app does not know.
         */
        T blank(int header);
    }

    static <T extends BserObject> T parseContainer(byte[] src, Kinds<T> kinds, String what) throws IOException {
        BserValues values = new BserValues(Bser.deserialize(new DataInput(src)));
        int key = values.getInt(1);
        byte[] content = values.getBytes(2);
        T blank = kinds.blank(key);
        if (blank == null) {
            throw new IOException("Unknown " + what + " #" + key);
        }
        return Bser.parse(blank, content);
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
