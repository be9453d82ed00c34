package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * struct BoolValue, the raw value kind 3. The value travels under tag 1.
 */
public class ApiBoolValue extends ApiRawValue {

    private boolean value;

    public ApiBoolValue(boolean value) {
        this.value = value;
    }

    public ApiBoolValue() {

    }

    public int getHeader() {
        return 3;
    }

    /**
     * Named value() rather than getValue(), as its readers call it.
     */
    public boolean value() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.value);
    }

    @Override
    public String toString() {
        String res = "struct BoolValue{";
        res += "}";
        return res;
    }
}
