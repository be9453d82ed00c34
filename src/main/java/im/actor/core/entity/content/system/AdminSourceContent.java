package im.actor.core.entity.content.system;

/**
 * A bank or cash source of a finance group.
 */
public class AdminSourceContent extends EntityContent<AdminSourceContent> {

    static final String DATA_TYPE = "admin_source";

    public enum Type {
        BANK,
        CASH
    }

    AdminSourceContent(String rawJson) {
        super(rawJson, DATA_TYPE);
    }
}
