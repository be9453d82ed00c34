package im.actor.core.modules.form.builder.model;

/**
 * A time of day (type 8); the value is the minutes since midnight.
 */
public class FormElementPickerTime extends BaseFormElement<FormElementPickerTime> {

    public static FormElementPickerTime createInstance() {
        FormElementPickerTime e = new FormElementPickerTime();
        e.setType(8);
        return e;
    }

    /**
     * "HH:mm"; an unreadable value is shown as it is.
     */
    public String getRepresentation() {
        String value = getValue().trim();
        if (value.isEmpty()) return "";
        try {
            int minutes = Integer.parseInt(value);
            return String.format(java.util.Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
