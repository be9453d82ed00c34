/*
 * Answers typed lookups over the id-to-values map that Bser.deserialize builds. Each single-value
 * getter reads the last value stored under an id, so a field sent twice yields its later value;
 * the repeated getters walk every value in arrival order. Numbers, booleans and ints all come from
 * var-int values, and strings and nested objects from byte values. A value of the wrong wire type
 * raises IOException rather than ClassCastException.
 */
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The fields of one parsed Bser body. A get without a default is for a required field and
 * throws IOException when the field is absent; an opt returns null instead.
 */
public class BserValues {

    private final Map<Integer, List<Object>> fields;

    public BserValues(Map<Integer, List<Object>> fields) {
        this.fields = fields;
    }

    private List<Object> all(int id) {
        List<Object> res = fields.get(id);
        // An absent id acts like a field with zero entries, so the repeated getters return empty
        // lists and getRepeatedCount returns 0.
        return res != null ? res : Collections.emptyList();
    }

    private Object last(int id) {
        List<Object> list = all(id);
        // The last entry wins: with entries 5 and then 9 under one id, getLong returns 9.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static long asLong(int id, Object v) throws IOException {
        if (!(v instanceof Long)) {
            throw new IOException("Field #" + id + " is not a number");
        }
        return (Long) v;
    }

    private static byte[] asBytes(int id, Object v) throws IOException {
        if (!(v instanceof byte[])) {
            throw new IOException("Field #" + id + " is not bytes");
        }
        return (byte[]) v;
    }

    /**
     * Shared by the required getters: an id with no entries is an IOException that names the id.
     */
    private Object required(int id) throws IOException {
        Object v = last(id);
        if (v == null) {
            throw new IOException("Unable to find field #" + id);
        }
        return v;
    }

    public Long optLong(int id) throws IOException {
        Object v = last(id);
        return v == null ? null : asLong(id, v);
    }

    public long getLong(int id) throws IOException {
        return asLong(id, required(id));
    }

    public long getLong(int id, long defValue) throws IOException {
        Long v = optLong(id);
        return v != null ? v : defValue;
    }

    public Integer optInt(int id) throws IOException {
        Long v = optLong(id);
        // Narrowing keeps the low 32 bits, so a stored 4294967297 (2^32 + 1) reads as 1.
        return v == null ? null : (int) (long) v;
    }

    public int getInt(int id) throws IOException {
        return (int) getLong(id);
    }

    public int getInt(int id, int defValue) throws IOException {
        return (int) getLong(id, defValue);
    }

    public Boolean optBool(int id) throws IOException {
        Long v = optLong(id);
        // Any nonzero number reads as true, not only 1.
        return v == null ? null : v != 0;
    }

    public boolean getBool(int id) throws IOException {
        // Like getLong, this throws when the field is absent instead of defaulting to false.
        return getLong(id) != 0;
    }

    public boolean getBool(int id, boolean defValue) throws IOException {
        Boolean v = optBool(id);
        return v != null ? v : defValue;
    }

    public double getDouble(int id) throws IOException {
        Object v = required(id);
        if (!(v instanceof Double)) {
            throw new IOException("Field #" + id + " is not a double");
        }
        return (Double) v;
    }

    public byte[] optBytes(int id) throws IOException {
        Object v = last(id);
        return v == null ? null : asBytes(id, v);
    }

    public byte[] getBytes(int id) throws IOException {
        return asBytes(id, required(id));
    }

    public String optString(int id) throws IOException {
        byte[] v = optBytes(id);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }

    public String getString(int id) throws IOException {
        // The bytes are decoded as UTF-8, the same charset BserWriter.writeString encodes with.
        return new String(getBytes(id), StandardCharsets.UTF_8);
    }

    public <T extends BserObject> T optObj(int id, T obj) throws IOException {
        byte[] v = optBytes(id);
        // Bser.parse fills obj in place and returns it, so the caller supplies a blank instance
        // for each call.
        return v == null ? null : Bser.parse(obj, v);
    }

    public <T extends BserObject> T getObj(int id, T obj) throws IOException {
        return Bser.parse(obj, getBytes(id));
    }

    public int getRepeatedCount(int id) {
        return all(id).size();
    }

    public List<Long> getRepeatedLong(int id) throws IOException {
        ArrayList<Long> res = new ArrayList<>();
        for (Object v : all(id)) {
            res.add(asLong(id, v));
        }
        return res;
    }

    public List<Integer> getRepeatedInt(int id) throws IOException {
        ArrayList<Integer> res = new ArrayList<>();
        for (Object v : all(id)) {
            res.add((int) asLong(id, v));
        }
        return res;
    }

    public List<String> getRepeatedString(int id) throws IOException {
        ArrayList<String> res = new ArrayList<>();
        for (Object v : all(id)) {
            res.add(new String(asBytes(id, v), StandardCharsets.UTF_8));
        }
        return res;
    }

    /**
     * Parses each repeated entry into the blank object at the same place in values.
     */
    public <T extends BserObject> List<T> getRepeatedObj(int id, List<T> values) throws IOException {
        List<Object> entries = all(id);
        // The caller must pass exactly one blank object per entry; a count mismatch fails before
        // any entry is parsed.
        if (entries.size() != values.size()) {
            throw new IOException("Field #" + id + " has " + entries.size() + " entries, not " + values.size());
        }
        ArrayList<T> res = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            // Entries are paired with blanks by position, so values.get(0) receives the first
            // entry that arrived.
            res.add(Bser.parse(values.get(i), asBytes(id, entries.get(i))));
        }
        return res;
    }
}
