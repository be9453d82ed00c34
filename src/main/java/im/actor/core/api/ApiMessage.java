package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

/**
 * The content of a message. A field of this type travels as a container: the kind's header
 * under tag 1 and the kind's own body under tag 2.
 */
public abstract class ApiMessage extends BserObject {

    public static ApiMessage fromBytes(byte[] src) throws IOException {
        BserValues values = new BserValues(Bser.deserialize(new DataInput(src)));
        int key = values.getInt(1);
        byte[] content = values.getBytes(2);
        switch (key) {
            case 1:
                return Bser.parse(new ApiEmptyMessage(), content);
            case 2:
                return Bser.parse(new ApiTextMessage(), content);
            case 3:
                return Bser.parse(new ApiServiceMessage(), content);
            case 4:
                return Bser.parse(new ApiDocumentMessage(), content);
            case 5:
                return Bser.parse(new ApiJsonMessage(), content);
            case 6:
                return Bser.parse(new ApiStickerMessage(), content);
            case 7:
                return Bser.parse(new ApiContactMessage(), content);
            case 8:
                return Bser.parse(new ApiUserMessage(), content);
            case 9:
                return Bser.parse(new ApiLocationMessage(), content);
            default:
                throw new IOException("Unknown message #" + key);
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
