/*
 * Stores a multi pick as one string of options joined by SEPARATOR. join builds that string, and
 * getSelectedOptions parses it back against the element's options. The picker title and button
 * texts are fields of this class only, so neither toGsonJson nor fromJson carries them.
 */
package im.actor.core.modules.form.builder.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A pick of several options (type 10); the value joins the picked options with ", " in the
 * order of the options.
 */
public class FormElementPickerMulti extends BaseFormElement<FormElementPickerMulti> {

    public static final String SEPARATOR = ", ";

    private String pickerTitle = "";
    private String positiveText = "";
    private String negativeText = "";

    public static FormElementPickerMulti createInstance() {
        FormElementPickerMulti e = new FormElementPickerMulti();
        e.setType(10);
        return e;
    }

    public String getPickerTitle() { return pickerTitle; }
    public FormElementPickerMulti setPickerTitle(String v) { pickerTitle = v == null ? "" : v; return this; }

    public String getPositiveText() { return positiveText; }
    public FormElementPickerMulti setPositiveText(String v) { positiveText = v == null ? "" : v; return this; }

    public String getNegativeText() { return negativeText; }
    public FormElementPickerMulti setNegativeText(String v) { negativeText = v == null ? "" : v; return this; }

    /**
     * The options the value holds.
     */
    public List<String> getSelectedOptions() {
        // The result follows the order of the options, not of the value, and drops parts that
        // match no option. For example, options [Red, Green, Blue] with value "Blue, Red, Pink"
        // give [Red, Blue]. An option that itself contains ", " is split apart and never matches.
        ArrayList<String> selected = new ArrayList<>();
        String value = getValue();
        if (value.trim().isEmpty()) return selected;
        List<String> options = getOptions();
        if (options != null) {
            for (String option : options) {
                for (String part : value.split(SEPARATOR)) {
                    if (part.equals(option)) {
                        selected.add(option);
                        break;
                    }
                }
            }
        }
        return selected;
    }

    public static String join(List<String> selected) {
        // No separator goes before the first item, and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (String s : selected) {
            if (sb.length() > 0) sb.append(SEPARATOR);
            sb.append(s);
        }
        return sb.toString();
    }
}
