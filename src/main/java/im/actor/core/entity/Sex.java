package im.actor.core.entity;

/**
 * Sex of a user, for wording such as "was online".
 */
public enum Sex {
    UNKNOWN,
    MALE,
    FEMALE
}
