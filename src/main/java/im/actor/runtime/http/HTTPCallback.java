package im.actor.runtime.http;

/**
 * The outcome of one request, delivered on a background thread.
 */
public interface HTTPCallback {

    void onResponse(HTTPResponse response);

    void onFailure(HTTPError error);
}
