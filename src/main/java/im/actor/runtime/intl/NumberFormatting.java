package im.actor.runtime.intl;

/**
 * Writes the digits of a text in Latin, Persian or Arabic-Indic script. Everything else in the
 * text is kept.
 */
public final class NumberFormatting {

    private static final char PERSIAN_ZERO = '\u06F0';
    private static final char ARABIC_ZERO = '\u0660';

    /**
     * The text with its Persian and Arabic-Indic digits written as 0-9.
     */
    public static String toEn(String value) {
        return withDigits(value, '0');
    }

    /**
     * The text with its digits in the script of the language: Persian for "fa", Arabic-Indic for
     * "ar", 0-9 for any other. A null text gives "".
     */
    public static String toLocale(String value, String language) {
        if (value == null) {
            return "";
        }
        if ("fa".equals(language)) {
            return withDigits(value, PERSIAN_ZERO);
        } else if ("ar".equals(language)) {
            return withDigits(value, ARABIC_ZERO);
        } else {
            return withDigits(value, '0');
        }
    }

    private static String withDigits(String value, char zero) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append((char) (zero + (c - '0')));
            } else if (c >= PERSIAN_ZERO && c <= PERSIAN_ZERO + 9) {
                builder.append((char) (zero + (c - PERSIAN_ZERO)));
            } else if (c >= ARABIC_ZERO && c <= ARABIC_ZERO + 9) {
                builder.append((char) (zero + (c - ARABIC_ZERO)));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private NumberFormatting() {
    }
}
