package im.actor.core.modules.form.builder.model;

import im.actor.sdk.util.ActorSDKMessenger;

/**
 * A date (type 7); the value is the epoch milliseconds.
 */
public class FormElementPickerDate extends BaseFormElement<FormElementPickerDate> {

    public static FormElementPickerDate createInstance() {
        FormElementPickerDate e = new FormElementPickerDate();
        e.setType(7);
        return e;
    }

    /**
     * The date as the user reads it; an unreadable value is shown as it is.
     */
    public String getRepresentation() {
        String value = getValue().trim();
        if (value.isEmpty()) return "";
        try {
            return ActorSDKMessenger.messenger().getFormatter().formatDateOnlyFull(Long.parseLong(value));
        } catch (Exception e) {
            return value;
        }
    }
}
