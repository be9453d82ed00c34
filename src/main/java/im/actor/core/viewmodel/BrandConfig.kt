package im.actor.core.viewmodel

import im.actor.runtime.json.JSONObject

/**
 * The brand's limits and prices, as the server sends them in jsConfig: a JSON object whose keys
 * are the field names below. groupAccountPrices maps a group kind (e.g. "Education") to its
 * price; it and maxFileSize (bytes) may be left out.
 */
data class BrandConfig(
    val authenticationType: Int,
    val authenticationPrice: Long,
    val minJoinGroupPrice: Long,
    val maxJoinGroupPrice: Long,
    val minVoucherAmount: Long,
    val maxVoucherAmount: Long,
    val qrReference: String,
    val groupAccountPrices: Map<String, Long>,
    val maxFileSize: Long?
) {
    companion object {

        /**
         * Null when the text is not a JSON object, a required field is missing, or a value is not
         * of its type.
         */
        @JvmStatic
        fun fromJson(json: String): BrandConfig? {
            return try {
                val obj = JSONObject(json)
                val prices = LinkedHashMap<String, Long>()
                val pricesObj = obj.optJSONObject("groupAccountPrices")
                if (pricesObj != null) {
                    for (key in pricesObj.keys()) {
                        prices[key] = pricesObj.getLong(key)
                    }
                }
                BrandConfig(
                    authenticationType = obj.getInt("authenticationType"),
                    authenticationPrice = obj.getLong("authenticationPrice"),
                    minJoinGroupPrice = obj.getLong("minJoinGroupPrice"),
                    maxJoinGroupPrice = obj.getLong("maxJoinGroupPrice"),
                    minVoucherAmount = obj.getLong("minVoucherAmount"),
                    maxVoucherAmount = obj.getLong("maxVoucherAmount"),
                    qrReference = obj.getString("qrReference"),
                    groupAccountPrices = prices,
                    maxFileSize = if (obj.isNull("maxFileSize")) null else obj.getLong("maxFileSize")
                )
            } catch (e: org.json.JSONException) {
                null
            }
        }
    }
}
