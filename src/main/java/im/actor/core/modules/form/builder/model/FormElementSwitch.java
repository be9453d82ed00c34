/*
 * Holds the texts a switch shows for on and off; both default to "" and null becomes "". They live
 * only in this object, not in the exported schema.
 */
package im.actor.core.modules.form.builder.model;

/**
 * A switch (type 11). On, its value is the positive text; off, it is empty.
 */
public class FormElementSwitch extends BaseFormElement<FormElementSwitch> {

    private String positiveText = "";
    private String negativeText = "";

    public static FormElementSwitch createInstance() {
        FormElementSwitch e = new FormElementSwitch();
        e.setType(11);
        return e;
    }

    public FormElementSwitch setSwitchTexts(String positiveText, String negativeText) {
        this.positiveText = positiveText == null ? "" : positiveText;
        this.negativeText = negativeText == null ? "" : negativeText;
        return this;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    /**
     * Any non-blank value counts as on, whether or not it equals the positive text.
     */
    public boolean isOn() {
        return !getValue().trim().isEmpty();
    }
}
