package im.actor.core.modules.form.builder.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A file field (type 13 documents; subclasses photo and video). Its value lists remote file ids
 * and local paths (see FilesUtil). The limits are kept in ext: "maxCount", "fileSizeLimit" (bytes)
 * and "allowedTypes" (comma separated extensions).
 */
public class BaseElementDocument extends BaseFormElement<BaseElementDocument> {

    public Integer getMaxFileCount() {
        return getExtInt("maxCount");
    }

    public BaseElementDocument setMaxFileCount(Integer maxFileCount) {
        putExt("maxCount", maxFileCount);
        return this;
    }

    public Integer getFileSizeLimit() {
        return getExtInt("fileSizeLimit");
    }

    public BaseElementDocument setFileSizeLimit(Integer fileSizeLimit) {
        putExt("fileSizeLimit", fileSizeLimit);
        return this;
    }

    public String getAllowedTypes() {
        String types = getExt().get("allowedTypes");
        return types == null || types.trim().isEmpty() ? null : types;
    }

    public BaseElementDocument setAllowedTypes(String allowedTypes) {
        putExt("allowedTypes", allowedTypes == null || allowedTypes.trim().isEmpty() ? null : allowedTypes);
        return this;
    }

    /**
     * The allowed extensions, lower case and without dots; empty when any type is allowed.
     */
    public List<String> getAllowedTypesList() {
        ArrayList<String> list = new ArrayList<>();
        String types = getAllowedTypes();
        if (types == null) return list;
        for (String t : types.split(",")) {
            String s = t.trim().toLowerCase();
            if (s.startsWith(".")) s = s.substring(1);
            if (!s.isEmpty()) list.add(s);
        }
        return list;
    }
}
