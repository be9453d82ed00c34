/*
 * A raw value kind holding one required string, converted to and from BSER tag 1; serialize throws
 * IOException when the text is null.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct StringValue, the raw value kind 1. The text travels under tag 1.
 */
public class ApiStringValue extends ApiRawValue {

    private String text;

    public ApiStringValue(@NotNull String text) {
        this.text = text;
    }

    public ApiStringValue() {

    }

    public int getHeader() {
        // Header 1 is the case that ApiRawValue.fromBytes maps back to this class, so the two must
        // stay equal.
        return 1;
    }

    @NotNull
    public String getText() {
        return this.text;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.text = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
    }

    @Override
    public String toString() {
        // The text itself is kept out of the printed form.
        String res = "struct StringValue{";
        res += "}";
        return res;
    }
}
