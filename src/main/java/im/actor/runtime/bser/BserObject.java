/*
 * Base of every Bser-encoded value: a subclass reads its fields from BserValues and writes them
 * through BserWriter, and toByteArray runs serialize into a new in-memory buffer, rethrowing any
 * IOException unchecked.
 */
package im.actor.runtime.bser;

import java.io.IOException;

/**
 * An object that goes to and from Bser bytes.
 */
public abstract class BserObject {

    public abstract void parse(BserValues values) throws IOException;

    public abstract void serialize(BserWriter writer) throws IOException;

    public byte[] toByteArray() {
        DataOutput outputStream = new DataOutput();
        BserWriter writer = new BserWriter(outputStream);
        try {
            serialize(writer);
        } catch (IOException e) {
            throw new RuntimeException("Unexpected IO exception", e);
        }
        return outputStream.toByteArray();
    }
}
