package im.actor.core.modules.form.builder.model;

/**
 * Number (type 3). Its checks (minValidation, maxValidation, regexValidation, isMobileValidation)
 * are kept in ext.
 */
public class FormElementTextNumber extends BaseElementText {

    public static FormElementTextNumber createInstance() {
        FormElementTextNumber e = new FormElementTextNumber();
        e.setType(3);
        return e;
    }
}
