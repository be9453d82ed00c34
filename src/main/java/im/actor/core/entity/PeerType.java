package im.actor.core.entity;

/**
 * Whom a conversation is with: one user, or a group of any GroupType.
 */
public enum PeerType {
    PRIVATE,
    GROUP
}
