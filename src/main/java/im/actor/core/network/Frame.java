package im.actor.core.network;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * One frame of the link between the app and the server: on the socket, a 4-byte big-endian
 * length, then that many bytes of Bser with kind 1, request id 2, header 3, body 4 (the request,
 * response or update in its own Bser form), error tag 5, error code 6, error message 7 and auth
 * id 8.
 * The client opens each connection with a HELLO naming its auth id, the key the server keeps
 * the session's user under, so a reconnect (or a restart) goes on as the same user. A REQUEST is
 * answered by a RESPONSE or an ERROR with the same request id; UPDATEs come whenever the server
 * pushes them.
 */
public class Frame extends BserObject {

    public static final int KIND_REQUEST = 1;
    public static final int KIND_RESPONSE = 2;
    public static final int KIND_ERROR = 3;
    public static final int KIND_UPDATE = 4;
    public static final int KIND_HELLO = 5;

    public static Frame request(long rid, int header, byte[] body) {
        Frame res = new Frame(KIND_REQUEST);
        res.rid = rid;
        res.header = header;
        res.body = body;
        return res;
    }

    public static Frame response(long rid, int header, byte[] body) {
        Frame res = new Frame(KIND_RESPONSE);
        res.rid = rid;
        res.header = header;
        res.body = body;
        return res;
    }

    public static Frame error(long rid, String tag, int code, String message) {
        Frame res = new Frame(KIND_ERROR);
        res.rid = rid;
        res.errorTag = tag;
        res.errorCode = code;
        res.errorMessage = message;
        return res;
    }

    public static Frame update(int header, byte[] body) {
        Frame res = new Frame(KIND_UPDATE);
        res.header = header;
        res.body = body;
        return res;
    }

    public static Frame hello(long authId) {
        Frame res = new Frame(KIND_HELLO);
        res.authId = authId;
        return res;
    }

    /**
     * The next frame of the stream, or null when the other side closed it between frames.
     */
    public static Frame read(DataInputStream in) throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length < 0) {
            throw new IOException("Malformed frame length " + length);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return Bser.parse(new Frame(), data);
    }

    private int kind;
    private long rid;
    private int header;
    private byte[] body;
    private String errorTag;
    private int errorCode;
    private String errorMessage;
    private long authId;

    private Frame(int kind) {
        this.kind = kind;
    }

    public Frame() {

    }

    public int getKind() {
        return kind;
    }

    public long getRid() {
        return rid;
    }

    public int getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public String getErrorTag() {
        return errorTag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getAuthId() {
        return authId;
    }

    /**
     * Writes the frame and flushes; callers that share the stream between threads hold its lock.
     */
    public void write(DataOutputStream out) throws IOException {
        byte[] data = toByteArray();
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.kind = values.getInt(1);
        this.rid = values.getLong(2, 0);
        this.header = values.getInt(3, 0);
        this.body = values.optBytes(4);
        this.errorTag = values.optString(5);
        this.errorCode = values.getInt(6, 0);
        this.errorMessage = values.optString(7);
        this.authId = values.getLong(8, 0);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.kind);
        if (this.kind == KIND_REQUEST || this.kind == KIND_RESPONSE || this.kind == KIND_ERROR) {
            writer.writeLong(2, this.rid);
        }
        if (this.body != null) {
            writer.writeInt(3, this.header);
            writer.writeBytes(4, this.body);
        }
        if (this.errorTag != null) {
            writer.writeString(5, this.errorTag);
            writer.writeInt(6, this.errorCode);
        }
        if (this.errorMessage != null) {
            writer.writeString(7, this.errorMessage);
        }
        if (this.kind == KIND_HELLO) {
            writer.writeLong(8, this.authId);
        }
    }

    @Override
    public String toString() {
        return "Frame{kind=" + kind + ", rid=" + rid + ", header=" + header + ", errorTag=" + errorTag + "}";
    }
}
