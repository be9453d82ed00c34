package im.actor.core.modules.form.builder.model;

/**
 * A note (type 15): a text in the element's color, with no value.
 */
public class FormNote extends BaseFormElement<FormNote> {

    public static FormNote createInstance(String title) {
        FormNote e = new FormNote();
        e.setType(15);
        e.setTitle(title);
        return e;
    }
}
