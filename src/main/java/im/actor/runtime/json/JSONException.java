package im.actor.runtime.json;

/**
 * A JSON text that can't be read, or a value that is missing or of another type. It is an
 * org.json.JSONException, so code that catches either kind catches it.
 */
public class JSONException extends org.json.JSONException {

    public JSONException(String message) {
        super(message);
    }

    JSONException(org.json.JSONException cause) {
        super(cause.getMessage(), cause);
    }
}
