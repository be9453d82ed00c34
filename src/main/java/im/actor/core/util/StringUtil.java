package im.actor.core.util;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True also for text of only whitespace.
     */
    public static boolean isEmptyBlankOrNull(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * Splits text at each occurrence of separator, taken literally. Null or empty text gives no
     * parts; empty parts at the end are dropped, so "a\nb\n" gives [a, b].
     */
    public static List<String> split(String text, String separator) {
        ArrayList<String> parts = new ArrayList<>();
        if (isNullOrEmpty(text)) {
            return parts;
        }
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
        }
        parts.add(text.substring(start));
        while (!parts.isEmpty() && parts.get(parts.size() - 1).isEmpty()) {
            parts.remove(parts.size() - 1);
        }
        return parts;
    }

    /**
     * The items in order with separator between them; no items give "".
     */
    public static String joinString(String separator, List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    private StringUtil() {
    }
}
