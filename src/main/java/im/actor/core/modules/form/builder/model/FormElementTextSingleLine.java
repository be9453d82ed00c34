package im.actor.core.modules.form.builder.model;

/**
 * Single line text (type 1; also 4 email, 5 phone and 6 link). The input mask is kept in ext.
 */
public class FormElementTextSingleLine extends BaseElementText {

    public static FormElementTextSingleLine createInstance() {
        FormElementTextSingleLine e = new FormElementTextSingleLine();
        e.setType(1);
        return e;
    }

    public String getMask() {
        String mask = getExt().get("mask");
        return mask == null || mask.isEmpty() ? null : mask;
    }

    public void setMask(String mask) {
        putExt("mask", mask == null || mask.isEmpty() ? null : mask);
    }
}
