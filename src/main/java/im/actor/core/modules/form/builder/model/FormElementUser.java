package im.actor.core.modules.form.builder.model;

/**
 * Users of the group (type 18). The value is a list of uids such as "[1, 2]"; ext "maxUserCount"
 * limits how many may be picked.
 */
public class FormElementUser extends BaseFormElement<FormElementUser> {

    public static FormElementUser createInstance() {
        FormElementUser e = new FormElementUser();
        e.setType(18);
        return e;
    }

    public Integer getMaxUserCount() {
        return getExtInt("maxUserCount");
    }

    public FormElementUser setMaxUserCount(Integer maxUserCount) {
        putExt("maxUserCount", maxUserCount);
        return this;
    }
}
