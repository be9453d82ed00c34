package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

/**
 * An update that the server pushes to the app.
 */
public abstract class Update extends BserObject {

    public abstract int getHeaderKey();
}
