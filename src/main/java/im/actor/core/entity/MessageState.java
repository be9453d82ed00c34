package im.actor.core.entity;

/**
 * Delivery state of a message. PENDING: made here and not yet on the server. SENT, RECEIVED and
 * READ: as the server reports it (READ implies RECEIVED). UNKNOWN: on the server, with no state
 * told, as for messages of other senders in history.
 */
public enum MessageState {
    PENDING,
    SENT,
    RECEIVED,
    READ,
    UNKNOWN
}
