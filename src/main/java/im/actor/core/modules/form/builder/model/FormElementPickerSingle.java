/*
 * Adds a picker title to the single pick element; it defaults to "" and null is stored as "". The
 * title is held only in this object, so toGsonJson and fromJson leave it out.
 */
package im.actor.core.modules.form.builder.model;

/**
 * A pick of one option (type 9); the value is the option.
 */
public class FormElementPickerSingle extends BaseFormElement<FormElementPickerSingle> {

    private String pickerTitle = "";

    public static FormElementPickerSingle createInstance() {
        FormElementPickerSingle e = new FormElementPickerSingle();
        e.setType(9);
        return e;
    }

    public String getPickerTitle() {
        return pickerTitle;
    }

    public FormElementPickerSingle setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle == null ? "" : pickerTitle;
        return this;
    }
}
