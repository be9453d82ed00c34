/*
 * Builds voucher JSON content. create writes every field into the data object and reparses the
 * built text through the constructor, which reads back only the name.
 */
package im.actor.core.entity.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A shared wallet voucher. Data: name, description, reference, username, userId, accountNumber,
 * tenant, maximumUsage, fromEffectiveDate, toEffectiveDate, sumAmountTarget, amounts, maxAmount,
 * minAmount, currency, createDate; the optional ones are left out when null.
 */
public class VoucherContent extends JsonContent {

    static final String DATA_TYPE = "voucher";

    public static VoucherContent create(String name, String description, String reference, String username,
                                        int userId, String accountNumber, String tenant, Long maximumUsage,
                                        Long fromEffectiveDate, Long toEffectiveDate, Long sumAmountTarget,
                                        List<Long> amounts, Long maxAmount, Long minAmount, String currency,
                                        long createDate) throws JSONException {
        // The Long fields are boxed, so a null leaves its key out; userId and createDate are
        // primitives and are always written.
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("description", description);
        data.put("reference", reference);
        data.put("username", username);
        data.put("userId", userId);
        data.put("accountNumber", accountNumber);
        data.put("tenant", tenant);
        data.put("maximumUsage", maximumUsage);
        data.put("fromEffectiveDate", fromEffectiveDate);
        data.put("toEffectiveDate", toEffectiveDate);
        data.put("sumAmountTarget", sumAmountTarget);
        // A null list leaves the amounts key out; a given list becomes a JSON array of its numbers
        // in list order.
        if (amounts != null) {
            data.put("amounts", new JSONArray(amounts));
        }
        data.put("maxAmount", maxAmount);
        data.put("minAmount", minAmount);
        data.put("currency", currency);
        data.put("createDate", createDate);
        String rawJson = build(DATA_TYPE, data);
        return new VoucherContent(rawJson, new JSONObject(rawJson));
    }

    private final String name;

    /**
     * name is the only data field read; a missing name throws JSONException, and
     * JsonContent.fromJson then keeps the JSON as plain JsonContent.
     */
    VoucherContent(String rawJson, JSONObject json) throws JSONException {
        super(rawJson, DATA_TYPE);
        name = json.getJSONObject(DATA).getString("name");
    }

    public String getName() {
        return name;
    }
}
