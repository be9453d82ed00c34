package im.actor.core.api;

/**
 * Kind of a group on the wire: a plain group, a channel, or the group of one of the app's
 * modules. A number this app does not know parses to UNSUPPORTED_VALUE.
 */
public enum ApiGroupType {

    GROUP(1),
    CHANNEL(2),
    FINANCE(3),
    PROJECT(4),
    WORKGROUP(5),
    FORM(6),
    NETWORK(7),
    SIGNAL(8),
    SHOWCASE(9),
    MEETING(10),
    EXAM(11),
    SURVEY(12),
    EDUCATION(13),
    SHOP(14),
    FORUM(15),
    WEBCHANNEL(16),
    ORGAN(17),
    MAILBOX(18),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiGroupType parse(int value) {
        for (ApiGroupType type : values()) {
            if (type.value == value && type != UNSUPPORTED_VALUE) {
                return type;
            }
        }
        return ApiGroupType.UNSUPPORTED_VALUE;
    }
}
