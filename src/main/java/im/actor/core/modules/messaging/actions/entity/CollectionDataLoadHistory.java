package im.actor.core.modules.messaging.actions.entity;

/**
 * The load of one server collection (of the given type) for a peer. Pages start after the id of
 * the last item received, from 0 at first. Two loads of the same collection for the same peer are
 * equal.
 */
public class CollectionDataLoadHistory extends LoadHistory {

    private final int type;

    public CollectionDataLoadHistory(long peerUniqueId, int type) {
        super(peerUniqueId, null, null, 0L);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CollectionDataLoadHistory that = (CollectionDataLoadHistory) o;
        return getPeerUniqueId() == that.getPeerUniqueId() && type == that.type;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(getPeerUniqueId()) + type;
    }
}
