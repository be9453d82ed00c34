/*
 * Gives type 2 its own class of auto-complete text field; createInstance returns one with the type
 * set.
 */
package im.actor.core.modules.form.builder.model;

/**
 * Multi line text (type 2).
 */
public class FormElementTextMultiLine extends BaseElementText {

    public static FormElementTextMultiLine createInstance() {
        FormElementTextMultiLine e = new FormElementTextMultiLine();
        e.setType(2);
        return e;
    }
}
