/*
 * Reads a finance transaction message: the constructor takes the type string from the DATA object
 * and maps it to Type by enum name.
 */
package im.actor.core.entity.content.system;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An income or expense of a finance group. Data: type ("IN" or "OUT") among the transaction's
 * other fields.
 */
public class TransactionContent extends EntityContent<TransactionContent> {

    static final String DATA_TYPE = "transaction";

    /**
     * Each direction also has an int code; parse maps a code back and throws on an unknown one.
     */
    public enum Type {
        IN(0),
        OUT(1);

        public static Type parse(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown transaction type " + value);
        }

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Type type;

    TransactionContent(String rawJson, JSONObject json) throws JSONException {
        super(rawJson, DATA_TYPE);
        // valueOf goes by name, so the string must be exactly IN or OUT; anything else throws
        // IllegalArgumentException.
        type = Type.valueOf(json.getJSONObject(DATA).getString("type"));
    }

    public Type getType() {
        return type;
    }
}
