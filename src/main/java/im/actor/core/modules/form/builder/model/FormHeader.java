package im.actor.core.modules.form.builder.model;

/**
 * A header (type 0): a title between the fields, with no value.
 */
public class FormHeader extends BaseFormElement<FormHeader> {

    public static FormHeader createInstance(String title) {
        FormHeader e = new FormHeader();
        e.setType(0);
        e.setTitle(title);
        return e;
    }
}
