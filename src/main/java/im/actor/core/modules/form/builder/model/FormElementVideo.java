/*
 * Adds a video duration limit to the file field, stored as text in ext; null removes it.
 */
package im.actor.core.modules.form.builder.model;

/**
 * Videos (type 17). The duration limit, in seconds, is ext "videoDurationLimit".
 */
public class FormElementVideo extends BaseElementDocument {

    public static FormElementVideo createInstance() {
        FormElementVideo e = new FormElementVideo();
        e.setType(17);
        return e;
    }

    public Integer getDurationLimit() {
        // Null when the entry is absent, blank or not a whole number.
        return getExtInt("videoDurationLimit");
    }

    public FormElementVideo setDurationLimit(Integer durationLimit) {
        putExt("videoDurationLimit", durationLimit);
        return this;
    }
}
