package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

/**
 * The answer to an rpc request.
 */
public abstract class Response extends BserObject {

    public abstract int getHeaderKey();
}
