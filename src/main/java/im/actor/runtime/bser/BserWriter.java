/*
 * Encodes fields into a DataOutput. Each write emits a tag, the field number shifted left three
 * bits and ORed with the wire type, followed by the value. A repeated field is the same tag
 * written once per element.
 */
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes fields in the form {@link Bser} reads.
 */
public class BserWriter {

    private final DataOutput stream;

    public BserWriter(DataOutput stream) {
        this.stream = stream;
    }

    private void writeTag(int fieldNumber, int wireType) throws IOException {
        // Field 1 as a var-int gives tag 8, and field 2 as bytes gives tag 18; numbers below 1 are
        // rejected with IOException.
        if (fieldNumber <= 0) {
            throw new IOException("Field number must be positive");
        }
        stream.writeVarLong(((long) fieldNumber << 3) | wireType);
    }

    public void writeBytes(int fieldNumber, byte[] value) throws IOException {
        if (value == null) {
            throw new IllegalArgumentException("Value can not be null");
        }
        writeTag(fieldNumber, Bser.TYPE_BYTES);
        stream.writeProtoBytes(value);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        if (value == null) {
            throw new IllegalArgumentException("Value can not be null");
        }
        writeBytes(fieldNumber, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        // Booleans are written as the var-int 0 or 1, and BserValues reads any nonzero value back
        // as true.
        writeLong(fieldNumber, value ? 1 : 0);
    }

    public void writeInt(int fieldNumber, int value) throws IOException {
        // The int widens to long with its sign, so -1 is written as the ten-byte var-int of all
        // ones.
        writeLong(fieldNumber, value);
    }

    public void writeLong(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, Bser.TYPE_VARINT);
        stream.writeVarLong(value);
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        writeTag(fieldNumber, Bser.TYPE_DOUBLE);
        stream.writeLong(Double.doubleToLongBits(value));
    }

    public void writeObject(int fieldNumber, BserObject value) throws IOException {
        if (value == null) {
            throw new IllegalArgumentException("Value can not be null");
        }
        // The nested object is written by its own writer into its own buffer, so its full length
        // is known before it is framed as one bytes field with a length prefix.
        DataOutput outputStream = new DataOutput();
        value.serialize(new BserWriter(outputStream));
        writeBytes(fieldNumber, outputStream.toByteArray());
    }

    public void writeRepeatedLong(int fieldNumber, List<Long> values) throws IOException {
        for (Long l : values) {
            writeLong(fieldNumber, l);
        }
    }

    public void writeRepeatedInt(int fieldNumber, List<Integer> values) throws IOException {
        for (Integer i : values) {
            writeInt(fieldNumber, i);
        }
    }

    public void writeRepeatedString(int fieldNumber, List<String> values) throws IOException {
        for (String s : values) {
            writeString(fieldNumber, s);
        }
    }

    public <T extends BserObject> void writeRepeatedObj(int fieldNumber, List<T> values) throws IOException {
        // An empty list writes nothing, so on read the field is simply absent.
        for (T v : values) {
            writeObject(fieldNumber, v);
        }
    }
}
