package im.actor.core.modules.form.builder.model;

/**
 * A table (type 20): its columns are the schema in "schema", its value a JSON array of records,
 * each an entry's data array.
 */
public class FormElementTable extends BaseFormElement<FormElementTable> {

    public static FormElementTable createInstance() {
        FormElementTable e = new FormElementTable();
        e.setType(20);
        return e;
    }
}
