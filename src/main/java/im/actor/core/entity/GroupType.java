package im.actor.core.entity;

import im.actor.core.api.ApiGroupType;

/**
 * Kind of a group: a plain group, a channel, or the group of one of the app's modules (finance,
 * project, form, ...). OTHER stands for a kind this app does not know. The int value is the one
 * the wire uses and the one stored in bundles (fromValue reads it back).
 */
public enum GroupType {

    GROUP(ApiGroupType.GROUP),
    CHANNEL(ApiGroupType.CHANNEL),
    FINANCE(ApiGroupType.FINANCE),
    PROJECT(ApiGroupType.PROJECT),
    WORKGROUP(ApiGroupType.WORKGROUP),
    FORM(ApiGroupType.FORM),
    NETWORK(ApiGroupType.NETWORK),
    SIGNAL(ApiGroupType.SIGNAL),
    SHOWCASE(ApiGroupType.SHOWCASE),
    MEETING(ApiGroupType.MEETING),
    EXAM(ApiGroupType.EXAM),
    SURVEY(ApiGroupType.SURVEY),
    EDUCATION(ApiGroupType.EDUCATION),
    SHOP(ApiGroupType.SHOP),
    FORUM(ApiGroupType.FORUM),
    WEBCHANNEL(ApiGroupType.WEBCHANNEL),
    ORGAN(ApiGroupType.ORGAN),
    MAILBOX(ApiGroupType.MAILBOX),
    OTHER(ApiGroupType.UNSUPPORTED_VALUE);

    private final ApiGroupType apiGroupType;

    GroupType(ApiGroupType apiGroupType) {
        this.apiGroupType = apiGroupType;
    }

    public int getValue() {
        return apiGroupType.getValue();
    }

    public ApiGroupType getApiGroupType() {
        return apiGroupType;
    }

    public static GroupType fromValue(int value) {
        return fromApi(ApiGroupType.parse(value));
    }

    /**
     * A missing or unknown api type gives OTHER.
     */
    public static GroupType fromApi(ApiGroupType apiGroupType) {
        if (apiGroupType != null) {
            for (GroupType type : values()) {
                if (type.apiGroupType == apiGroupType) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
