package im.actor.sdk.controllers.tools

import java.net.URLDecoder

object JoinLinkUtil {

    /**
     * "a=1&b=2&a=3" (a leading "?" is allowed) to a map of each key to its values in order;
     * null when there is no query.
     */
    fun parseQueryString(query: String?): Map<String, List<String>>? {
        if (query.isNullOrBlank()) {
            return null
        }
        val params = LinkedHashMap<String, MutableList<String>>()
        for (pair in query.removePrefix("?").split("&")) {
            if (pair.isEmpty()) {
                continue
            }
            val index = pair.indexOf('=')
            val key: String
            val value: String
            try {
                key = URLDecoder.decode(if (index < 0) pair else pair.substring(0, index), "UTF-8")
                value = if (index < 0) "" else URLDecoder.decode(pair.substring(index + 1), "UTF-8")
            } catch (e: IllegalArgumentException) {
                continue
            }
            params.getOrPut(key) { ArrayList() }.add(value)
        }
        return params
    }
}
