package im.actor.core.entity;

import im.actor.core.api.ApiMessageState;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiSex;

/**
 * Turns api values into entities.
 */
public class EntityConverter {

    /**
     * A state the server does not tell (null) or that this app does not know is UNKNOWN: the
     * message is on the server all the same.
     */
    public static MessageState convert(ApiMessageState state) {
        if (state == null) {
            return MessageState.UNKNOWN;
        }
        switch (state) {
            case SENT:
                return MessageState.SENT;
            case RECEIVED:
                return MessageState.RECEIVED;
            case READ:
                return MessageState.READ;
            default:
                return MessageState.UNKNOWN;
        }
    }

    public static Peer convert(ApiPeer peer) {
        return new Peer(convert(peer.getType()), peer.getId());
    }

    public static PeerType convert(ApiPeerType type) {
        switch (type) {
            case PRIVATE:
                return PeerType.PRIVATE;
            case GROUP:
                return PeerType.GROUP;
            default:
                throw new IllegalArgumentException("Unsupported peer type " + type);
        }
    }

    /**
     * A sex the server does not tell or that this app does not know is UNKNOWN.
     */
    public static Sex convert(ApiSex sex) {
        if (sex == null) {
            return Sex.UNKNOWN;
        }
        switch (sex) {
            case MALE:
                return Sex.MALE;
            case FEMALE:
                return Sex.FEMALE;
            default:
                return Sex.UNKNOWN;
        }
    }
}
