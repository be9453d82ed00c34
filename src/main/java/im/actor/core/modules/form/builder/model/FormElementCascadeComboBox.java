package im.actor.core.modules.form.builder.model;

/**
 * A cascade pick (type 22): ext "cascadeLevels" names the levels, "fetchURL" and
 * "dataVersionHeaderKey" say where the items come from. The value lists the picked ids, one a
 * level, such as "[12, -, 7]".
 */
public class FormElementCascadeComboBox extends BaseFormElement<FormElementCascadeComboBox> {

    public static FormElementCascadeComboBox createInstance() {
        FormElementCascadeComboBox e = new FormElementCascadeComboBox();
        e.setType(22);
        return e;
    }
}
