package im.actor.core.entity;

/**
 * A user or group that a search on the server found.
 */
public class PeerSearchEntity {

    private final Peer peer;

    public PeerSearchEntity(Peer peer) {
        this.peer = peer;
    }

    public Peer getPeer() {
        return peer;
    }
}
