/*
 * Holds one form element's schema fields and value. fromJson reads them from an org.json schema
 * object, and toGsonJson writes them back as a Gson object that leaves out empty strings, false
 * flags and nulls, so a read after a write yields the same fields. createByType picks the subclass
 * for a type code, and toFormElement copies everything into the editor's FormElement.
 * Type-specific limits live in the string map ext; subclasses reach it through getExtInt and
 * putExt, and the chained setters return the subclass through self().
 */
package im.actor.core.modules.form.builder.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import im.actor.core.modules.form.view.entity.FormElement;

/**
 * One element of a form. A schema is a JSON array of these objects, under the keys below; an
 * entry's data is an array of {"tag", "value"} objects merged into it by tag. Limits and flags
 * that only some types use live in the string map "ext".
 * <p>
 * Element types: 0 header, 1 single line, 2 multi line, 3 number, 4 email, 5 phone, 6 link,
 * 7 date, 8 time, 9 single pick, 10 multi pick, 11 switch, 12 location, 13 documents, 14 photo,
 * 15 note, 16 barcode, 17 video, 18 user, 19 computation, 20 table, 21 country division,
 * 22 cascade.
 *
 * @param <T> the element's own class, returned by the chained setters
 */
public class BaseFormElement<T extends BaseFormElement<T>> {

    /**
     * fromJson and toGsonJson both use these keys, so renaming one changes the wire format in both
     * directions.
     */
    public static final String KEY_TAG = "tag";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_HINT = "hint";
    public static final String KEY_VALUE = "value";
    public static final String KEY_CODE = "code";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_REQUIRED = "required";
    public static final String KEY_IN_SUMMARY = "inSummary";
    public static final String KEY_FOR_ADMIN = "forAdmin";
    public static final String KEY_READ_ONLY = "readOnly";
    public static final String KEY_READ_ONLY_FOR_NON_ADMINS = "readOnlyForNonAdmins";
    public static final String KEY_JUST_SHOW_FOR_NON_ADMIN = "justShowForNonAdmin";
    public static final String KEY_IS_PRICE = "isPrice";
    public static final String KEY_CAN_CHOOSE_FROM_GALLERY = "canChooseFromGallery";
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_COLOR = "color";
    public static final String KEY_SCHEMA = "schema";
    public static final String KEY_DISPLAY_CONDITIONS = "displayConditions";
    public static final String KEY_DEFAULT_VALUE = "defaultValue";
    public static final String KEY_PAGE_TAG = "pageTag";
    public static final String KEY_VALIDATION_URL = "validationUrl";
    public static final String KEY_VALIDATION_HEADERS = "validationHeaders";
    public static final String KEY_EXT = "ext";

    /**
     * The text fields start as "" and their setters map null to "", so toGsonJson can call isEmpty
     * on them without a null check.
     */
    private String tag = "";
    /**
     * 0, the header code, until createByType, fromJson or a createInstance sets it.
     */
    private int type;
    private String title = "";
    private String hint = "";
    private String value = "";
    private String code = "";
    /**
     * Null means the schema had no options array, and toGsonJson then writes none; an empty list
     * is written as [].
     */
    private List<String> options;
    private boolean required;
    private boolean inSummary;
    private boolean forAdmin;
    private boolean readOnly;
    private boolean readOnlyForNonAdmins;
    private boolean justShowForNonAdmin;
    private boolean price;
    private boolean chooseFromGallery;
    /**
     * These stay null when absent, and toGsonJson writes each one only when it is non-null.
     */
    private String display;
    private String color;
    private String schema;
    private String displayConditions;
    private String defaultValue = "";
    private String pageTag;
    private String validationUrl;
    private HashMap<String, String> validationHeaders;
    /**
     * Never null: fromJson replaces it only when the schema has an ext object, and setExt always
     * builds a new map.
     */
    private HashMap<String, String> ext = new HashMap<>();
    /**
     * Runtime state only: neither toGsonJson nor toFormElement carries it.
     */
    private boolean gone;

    public BaseFormElement() {
    }

    /**
     * A new element of the class that shows the given type.
     */
    public static BaseFormElement<?> createByType(int type) {
        BaseFormElement<?> e;
        // Types with no class of their own (12, 16, 19, 21 and unknown codes) fall through to the
        // plain base class. Types 4, 5 and 6 share the single line class.
        switch (type) {
            case 0: e = new FormHeader(); break;
            case 1: case 4: case 5: case 6: e = new FormElementTextSingleLine(); break;
            case 2: e = new FormElementTextMultiLine(); break;
            case 3: e = new FormElementTextNumber(); break;
            case 7: e = new FormElementPickerDate(); break;
            case 8: e = new FormElementPickerTime(); break;
            case 9: e = new FormElementPickerSingle(); break;
            case 10: e = new FormElementPickerMulti(); break;
            case 11: e = new FormElementSwitch(); break;
            case 13: e = new BaseElementDocument(); break;
            case 14: e = new FormElementPhoto(); break;
            case 15: e = new FormNote(); break;
            case 17: e = new FormElementVideo(); break;
            case 18: e = new FormElementUser(); break;
            case 20: e = new FormElementTable(); break;
            case 22: e = new FormElementCascadeComboBox(); break;
            default: e = new BaseFormElement(); break;
        }
        // Set here rather than by the constructors, which leave it at 0; the private field is
        // reachable because this is the declaring class.
        e.type = type;
        return e;
    }

    /**
     * Reads one schema object (with its value, if any).
     */
    public static BaseFormElement<?> fromJson(JSONObject o) {
        // A schema object without "type" is read as single line text (1).
        BaseFormElement<?> e = createByType(o.optInt(KEY_TYPE, 1));
        e.tag = o.optString(KEY_TAG, "");
        e.title = o.optString(KEY_TITLE, "");
        e.hint = o.optString(KEY_HINT, "");
        // isNull is true for a missing key as well as for JSON null, so both give "". A numeric
        // value such as 42 is kept as the text "42".
        e.value = o.isNull(KEY_VALUE) ? "" : o.optString(KEY_VALUE, "");
        e.code = o.optString(KEY_CODE, "");
        JSONArray opts = o.optJSONArray(KEY_OPTIONS);
        if (opts != null) {
            e.options = new ArrayList<>();
            for (int i = 0; i < opts.length(); i++) e.options.add(opts.optString(i));
        }
        // Absent flags read as false.
        e.required = o.optBoolean(KEY_REQUIRED);
        e.inSummary = o.optBoolean(KEY_IN_SUMMARY);
        e.forAdmin = o.optBoolean(KEY_FOR_ADMIN);
        e.readOnly = o.optBoolean(KEY_READ_ONLY);
        e.readOnlyForNonAdmins = o.optBoolean(KEY_READ_ONLY_FOR_NON_ADMINS);
        e.justShowForNonAdmin = o.optBoolean(KEY_JUST_SHOW_FOR_NON_ADMIN);
        e.price = o.optBoolean(KEY_IS_PRICE);
        e.chooseFromGallery = o.optBoolean(KEY_CAN_CHOOSE_FROM_GALLERY);
        e.display = optNullable(o, KEY_DISPLAY);
        e.color = optNullable(o, KEY_COLOR);
        Object schema = o.opt(KEY_SCHEMA);
        // The nested schema and the display conditions keep the JSON text of whatever value was
        // given (object, array or string). toGsonJson writes them back as a plain string property.
        // So an object that came in goes out as a string holding its JSON, and fromJson reads both
        // forms to the same text.
        e.schema = schema == null || schema == JSONObject.NULL ? null : schema.toString();
        Object conditions = o.opt(KEY_DISPLAY_CONDITIONS);
        e.displayConditions = conditions == null || conditions == JSONObject.NULL ? null : conditions.toString();
        e.defaultValue = o.optString(KEY_DEFAULT_VALUE, "");
        e.pageTag = optNullable(o, KEY_PAGE_TAG);
        e.validationUrl = optNullable(o, KEY_VALIDATION_URL);
        e.validationHeaders = readMap(o.optJSONObject(KEY_VALIDATION_HEADERS));
        HashMap<String, String> ext = readMap(o.optJSONObject(KEY_EXT));
        // Without an ext object the element keeps the empty map from its field initializer, so
        // getExt never returns null.
        if (ext != null) e.ext = ext;
        return e;
    }

    private static String optNullable(JSONObject o, String key) {
        // A missing key and JSON null both give null; any other value gives its text.
        return o.isNull(key) ? null : o.optString(key);
    }

    private static HashMap<String, String> readMap(JSONObject o) {
        // Null for an absent object, so absent validation headers stay null; the caller handles an
        // absent ext.
        if (o == null) return null;
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            // JSON null values are kept as null entries rather than dropped.
            map.put(k, o.isNull(k) ? null : o.optString(k));
        }
        return map;
    }

    /**
     * The schema object of this element, with its value when withValue is set.
     */
    public JsonObject toGsonJson(boolean withValue) {
        // Tag, type and title are always written. Every other field is written only when it
        // differs from what fromJson reads for a missing key.
        JsonObject o = new JsonObject();
        o.addProperty(KEY_TAG, tag);
        o.addProperty(KEY_TYPE, type);
        o.addProperty(KEY_TITLE, title);
        if (!hint.isEmpty()) o.addProperty(KEY_HINT, hint);
        // Without withValue only the field's description is written, even when a value is set.
        if (withValue) o.addProperty(KEY_VALUE, value);
        if (!code.isEmpty()) o.addProperty(KEY_CODE, code);
        if (options != null) {
            JsonArray a = new JsonArray();
            for (String s : options) a.add(new JsonPrimitive(s));
            o.add(KEY_OPTIONS, a);
        }
        if (required) o.addProperty(KEY_REQUIRED, true);
        if (inSummary) o.addProperty(KEY_IN_SUMMARY, true);
        if (forAdmin) o.addProperty(KEY_FOR_ADMIN, true);
        if (readOnly) o.addProperty(KEY_READ_ONLY, true);
        if (readOnlyForNonAdmins) o.addProperty(KEY_READ_ONLY_FOR_NON_ADMINS, true);
        if (justShowForNonAdmin) o.addProperty(KEY_JUST_SHOW_FOR_NON_ADMIN, true);
        if (price) o.addProperty(KEY_IS_PRICE, true);
        if (chooseFromGallery) o.addProperty(KEY_CAN_CHOOSE_FROM_GALLERY, true);
        if (display != null) o.addProperty(KEY_DISPLAY, display);
        if (color != null) o.addProperty(KEY_COLOR, color);
        if (schema != null) o.addProperty(KEY_SCHEMA, schema);
        if (displayConditions != null) o.addProperty(KEY_DISPLAY_CONDITIONS, displayConditions);
        if (!defaultValue.isEmpty()) o.addProperty(KEY_DEFAULT_VALUE, defaultValue);
        if (pageTag != null) o.addProperty(KEY_PAGE_TAG, pageTag);
        if (validationUrl != null) o.addProperty(KEY_VALIDATION_URL, validationUrl);
        // An empty headers map is still written as {}, unlike ext, which is left out when empty.
        if (validationHeaders != null) o.add(KEY_VALIDATION_HEADERS, writeMap(validationHeaders));
        if (!ext.isEmpty()) o.add(KEY_EXT, writeMap(ext));
        return o;
    }

    private static JsonObject writeMap(Map<String, String> map) {
        JsonObject o = new JsonObject();
        // A null value becomes a JSON null through Gson's addProperty.
        for (Map.Entry<String, String> en : map.entrySet()) o.addProperty(en.getKey(), en.getValue());
        return o;
    }

    /**
     * The editor's copy of this element.
     */
    public FormElement toFormElement() {
        // Options become a new array and both maps are copied, so edits to the FormElement's maps
        // do not reach this element.
        FormElement f = new FormElement();
        f.setTag(tag);
        f.setType(type);
        f.setTitle(title);
        f.setHint(hint);
        f.setValue(value);
        f.setCode(code);
        f.setOptions(options == null ? null : options.toArray(new String[0]));
        f.setRequired(required);
        f.setInSummary(inSummary);
        f.setForAdmin(forAdmin);
        f.setReadOnly(readOnly);
        f.setReadOnlyForNonAdmins(readOnlyForNonAdmins);
        f.setJustShowForNonAdmin(justShowForNonAdmin);
        f.setPrice(price);
        f.setCanChooseFromGallery(chooseFromGallery);
        f.setDisplay(display);
        f.setColor(color);
        f.setSchema(schema);
        f.setDisplayConditions(displayConditions);
        f.setDefaultValue(defaultValue);
        f.setPageTag(pageTag);
        f.setValidationUrl(validationUrl);
        f.setValidationHeaders(validationHeaders == null ? null : new HashMap<>(validationHeaders));
        f.setExt(new HashMap<String, String>(ext));
        return f;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        // The unchecked cast holds when each subclass names itself (or its parent document class)
        // as T, as the classes here do. It lets inherited setters chain into subclass setters.
        return (T) this;
    }

    // ext helpers for the typed limits of the subclasses

    protected Integer getExtInt(String key) {
        String v = ext.get(key);
        // Missing, blank and non-integer text all give null. " 7 " gives 7, while "7.5" gives
        // null.
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    protected void putExt(String key, Object v) {
        // Null removes the key, so the limit disappears from the export. Any other value is stored
        // as its text, so 5 becomes "5".
        if (v == null) ext.remove(key);
        else ext.put(key, v.toString());
    }

    // accessors

    public String getTag() { return tag; }
    /**
     * Null becomes "" here and in the setters for title, hint, value, code and defaultValue, so
     * those getters never return null.
     */
    public T setTag(String tag) { this.tag = tag == null ? "" : tag; return self(); }

    public int getType() { return type; }
    public T setType(int type) { this.type = type; return self(); }

    public String getTitle() { return title; }
    public T setTitle(String title) { this.title = title == null ? "" : title; return self(); }

    public String getHint() { return hint; }
    public T setHint(String hint) { this.hint = hint == null ? "" : hint; return self(); }

    public String getValue() { return value; }
    public T setValue(String value) { this.value = value == null ? "" : value; return self(); }

    public String getCode() { return code; }
    public T setCode(String code) { this.code = code == null ? "" : code; return self(); }

    public List<String> getOptions() { return options; }
    /**
     * Stored by reference, so later changes to the caller's list show in this element.
     */
    public T setOptions(List<String> options) { this.options = options; return self(); }

    public boolean getRequired() { return required; }
    public boolean isRequired() { return required; }
    public T setRequired(boolean required) { this.required = required; return self(); }

    public boolean getInSummary() { return inSummary; }
    public boolean inSummary() { return inSummary; }
    public T setInSummary(boolean inSummary) { this.inSummary = inSummary; return self(); }

    public boolean forAdmin() { return forAdmin; }
    public boolean getForAdmin() { return forAdmin; }
    public T setForAdmin(boolean forAdmin) { this.forAdmin = forAdmin; return self(); }

    public boolean getReadOnly() { return readOnly; }
    public T setReadOnly(boolean readOnly) { this.readOnly = readOnly; return self(); }

    public boolean getReadOnlyForNonAdmins() { return readOnlyForNonAdmins; }
    public T setReadOnlyForNonAdmins(boolean v) { this.readOnlyForNonAdmins = v; return self(); }

    public boolean getJustShowForNonAdmin() { return justShowForNonAdmin; }
    public T setJustShowForNonAdmin(boolean v) { this.justShowForNonAdmin = v; return self(); }

    public boolean isPrice() { return price; }
    public T setIsPrice(boolean price) { this.price = price; return self(); }

    public boolean canChooseFromGallery() { return chooseFromGallery; }
    public T setCanChooseFromGallery(boolean v) { this.chooseFromGallery = v; return self(); }

    public String getDisplay() { return display; }
    public T setDisplay(String display) { this.display = display; return self(); }

    public String getColor() { return color; }
    public T setColor(String color) { this.color = color; return self(); }

    public String getSchema() { return schema; }
    public T setSchema(String schema) { this.schema = schema; return self(); }

    public String getDisplayConditions() { return displayConditions; }
    public T setDisplayConditions(String v) { this.displayConditions = v; return self(); }

    public String getDefaultValue() { return defaultValue; }
    public T setDefaultValue(String v) { this.defaultValue = v == null ? "" : v; return self(); }

    public String getPageTag() { return pageTag; }
    public T setPageTag(String pageTag) { this.pageTag = pageTag; return self(); }

    public String getValidationUrl() { return validationUrl; }
    public T setValidationUrl(String v) { this.validationUrl = v; return self(); }

    public HashMap<String, String> getValidationHeaders() { return validationHeaders; }
    /**
     * Copied, unlike options, so later changes to the caller's map have no effect here.
     */
    public T setValidationHeaders(Map<String, String> v) { this.validationHeaders = v == null ? null : new HashMap<>(v); return self(); }

    /**
     * This is the live map: changing it changes what toGsonJson exports and what the subclass
     * getters read.
     */
    public HashMap<String, String> getExt() { return ext; }

    /**
     * Copies the map; values are kept as their text.
     */
    public T setExt(Map<String, ?> ext) {
        // Entries with a null key or value are dropped, and each value becomes its toString text,
        // so {maxCount=5} is stored as "5".
        this.ext = new HashMap<>();
        if (ext != null) {
            for (Map.Entry<String, ?> en : ext.entrySet()) {
                if (en.getKey() != null && en.getValue() != null) this.ext.put(en.getKey(), en.getValue().toString());
            }
        }
        return self();
    }

    /**
     * Set while filling a form when the element's display condition does not hold: the element
     * is hidden, not checked and not exported.
     */
    public boolean isGone() { return gone; }
    public void setGone(boolean gone) { this.gone = gone; }
}
