/*
 * Task states, each carrying a fixed int code that getValue gives and parse maps back.
 */
package im.actor.core.entity.content.system;

public enum TaskStatus {
    NOT_STARTED(0),
    DOING(1),
    DONE(2),
    CANCELED(3),
    REJECTED(4);

    /**
     * A linear scan; any code outside 0 to 4 throws IllegalArgumentException rather than returning
     * null.
     */
    public static TaskStatus parse(int value) {
        for (TaskStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown task status " + value);
    }

    private final int value;

    TaskStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
