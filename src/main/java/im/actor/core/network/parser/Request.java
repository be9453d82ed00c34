package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

/**
 * An rpc request; T is the response it is answered with.
 */
public abstract class Request<T extends Response> extends BserObject {

    public abstract int getHeaderKey();
}
