package im.actor.runtime.bser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bser: each field is a var-int key (field id shifted by three, wire type in the low bits)
 * followed by a var-int, eight bytes, or a var-int length and that many bytes. A repeated field
 * is the same key several times.
 */
public final class Bser {

    static final int TYPE_VARINT = 0;
    static final int TYPE_DOUBLE = 1;
    static final int TYPE_BYTES = 2;

    public static <T extends BserObject> T parse(T obj, byte[] data) throws IOException {
        return parse(obj, new DataInput(data));
    }

    public static <T extends BserObject> T parse(T obj, DataInput input) throws IOException {
        obj.parse(new BserValues(deserialize(input)));
        return obj;
    }

    public static <T extends BserObject> T parse(BserCreator<T> creator, byte[] data) throws IOException {
        return parse(creator.createInstance(), data);
    }

    public static Map<Integer, List<Object>> deserialize(DataInput input) throws IOException {
        HashMap<Integer, List<Object>> res = new HashMap<>();
        while (!input.isEOF()) {
            long key = input.readVarLong();
            int id = (int) (key >>> 3);
            Object value;
            switch ((int) (key & 7)) {
                case TYPE_VARINT:
                    value = input.readVarLong();
                    break;
                case TYPE_DOUBLE:
                    value = Double.longBitsToDouble(input.readLong());
                    break;
                case TYPE_BYTES:
                    value = input.readProtoBytes();
                    break;
                default:
                    throw new IOException("Unknown wire type #" + (key & 7));
            }
            List<Object> list = res.get(id);
            if (list == null) {
                list = new ArrayList<>();
                res.put(id, list);
            }
            list.add(value);
        }
        return res;
    }

    private Bser() {
    }
}
