package im.actor.core.modules.form.builder.model;

/**
 * Photos (type 14), taken with the camera or, when allowed, chosen from the gallery.
 */
public class FormElementPhoto extends BaseElementDocument {

    public static FormElementPhoto createInstance() {
        FormElementPhoto e = new FormElementPhoto();
        e.setType(14);
        return e;
    }
}
