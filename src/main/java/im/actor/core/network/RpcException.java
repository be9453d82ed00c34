package im.actor.core.network;

/**
 * A failed rpc request: the server's error tag and code, and its message.
 */
public class RpcException extends Exception {

    private final String tag;
    private final int code;

    public RpcException(String tag, int code, String message) {
        super(message);
        this.tag = tag;
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }
}
