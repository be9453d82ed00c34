/*
 * Wraps a single long as a raw value; parse and serialize move it under tag 1, and getHeader
 * supplies the kind number that marks it among raw values.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * struct LongValue, the raw value kind 2. The value travels under tag 1.
 */
public class ApiLongValue extends ApiRawValue {

    private long value;

    public ApiLongValue(long value) {
        this.value = value;
    }

    public ApiLongValue() {

    }

    public int getHeader() {
        return 2;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.value);
    }

    @Override
    public String toString() {
        // The value itself is not printed.
        String res = "struct LongValue{";
        res += "}";
        return res;
    }
}
