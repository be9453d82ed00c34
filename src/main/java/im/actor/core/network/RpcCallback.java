package im.actor.core.network;

import im.actor.core.network.parser.Response;

/**
 * The outcome of one request sent through ActorApi: its response, or the error it failed with.
 * Called once, on a background thread.
 */
public interface RpcCallback<T extends Response> {

    void onResult(T response);

    void onError(RpcException e);
}
