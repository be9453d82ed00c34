package im.actor.core.network.parser;

import java.io.IOException;
import java.util.HashMap;

/**
 * Decodes a body by its header, through the fromBytes of the class that header stands for.
 */
public abstract class BaseParser<T> {

    public interface FromBytes<T> {
        T fromBytes(byte[] data) throws IOException;
    }

    private final HashMap<Integer, FromBytes<? extends T>> parsers = new HashMap<>();

    protected void add(int header, FromBytes<? extends T> fromBytes) {
        parsers.put(header, fromBytes);
    }

    public T read(int header, byte[] data) throws IOException {
        FromBytes<? extends T> fromBytes = parsers.get(header);
        if (fromBytes == null) {
            throw new IOException("Unknown header #" + Integer.toHexString(header));
        }
        return fromBytes.fromBytes(data);
    }
}
