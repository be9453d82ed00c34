package im.actor.core.entity;

/**
 * A conversation partner: a user or a group. Its unique id packs the type into the high 32 bits
 * and the id into the low 32 bits, so fromUniqueId(getUniqueId()) gives back an equal peer for any
 * id, negative ones included. Intents and storages carry peers by their unique id.
 */
public class Peer {

    private static final int TYPE_PRIVATE = 0;
    private static final int TYPE_GROUP = 1;

    public static Peer fromUniqueId(long uniqueId) {
        int id = (int) (uniqueId & 0xFFFFFFFFL);
        int type = (int) (uniqueId >>> 32);
        switch (type) {
            case TYPE_PRIVATE:
                return new Peer(PeerType.PRIVATE, id);
            case TYPE_GROUP:
                return new Peer(PeerType.GROUP, id);
            default:
                throw new IllegalArgumentException("Unknown peer type #" + type + " in unique id " + uniqueId);
        }
    }

    public static Peer user(int uid) {
        return new Peer(PeerType.PRIVATE, uid);
    }

    public static Peer group(int gid) {
        return new Peer(PeerType.GROUP, gid);
    }

    private final PeerType peerType;
    private final int peerId;

    public Peer(PeerType peerType, int peerId) {
        this.peerType = peerType;
        this.peerId = peerId;
    }

    public long getUniqueId() {
        long type = peerType == PeerType.GROUP ? TYPE_GROUP : TYPE_PRIVATE;
        return (type << 32) | (peerId & 0xFFFFFFFFL);
    }

    public PeerType getPeerType() {
        return peerType;
    }

    public int getPeerId() {
        return peerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Peer peer = (Peer) o;
        return peerId == peer.peerId && peerType == peer.peerType;
    }

    @Override
    public int hashCode() {
        return 31 * peerType.hashCode() + peerId;
    }

    @Override
    public String toString() {
        return "{type:" + peerType + ", id:" + peerId + "}";
    }
}
