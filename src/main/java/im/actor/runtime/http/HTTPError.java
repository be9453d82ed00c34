package im.actor.runtime.http;

/**
 * A request that failed: either the server answered with a status outside 2xx, and the message
 * is that status (e.g. "401"), or the connection failed, and the cause is the I/O error.
 */
public class HTTPError extends Exception {

    public HTTPError(int errorCode) {
        super(String.valueOf(errorCode));
    }

    public HTTPError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
