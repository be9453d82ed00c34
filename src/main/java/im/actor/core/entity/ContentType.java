package im.actor.core.entity;

/**
 * Kind of a message's content, for the texts that stand for a message (notifications, pinned
 * messages, dialog previews).
 */
public enum ContentType {
    TEXT,
    DOCUMENT,
    DOCUMENT_PHOTO,
    DOCUMENT_VIDEO,
    DOCUMENT_AUDIO,
    CONTACT,
    USER,
    LOCATION,
    STICKER,
    LONG_POST,
    VOUCHER,
    FORWARDED_FORM,
    TASK,
    ADMIN_LIST,
    TIME_TRACK,
    TRANSACTION,
    SERVICE,
    SERVICE_ACT,
    JSON,
    UNKNOWN_CONTENT
}
