/*
 * Wraps a JSON text as a message body; the text is kept as a string, not parsed or checked here,
 * and only read from and written to tag 1.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * Message kind 5: a JSON document, usually {"dataType": ..., "data": {...}}. The JSON text
 * travels under tag 1.
 */
public class ApiJsonMessage extends ApiMessage {

    private String rawJson;

    public ApiJsonMessage(@NotNull String rawJson) {
        this.rawJson = rawJson;
    }

    public ApiJsonMessage() {

    }

    @Override
    public int getHeader() {
        return 5;
    }

    @NotNull
    public String getRawJson() {
        return this.rawJson;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.rawJson = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The text is required: a blank message that was never parsed throws here.
        if (this.rawJson == null) {
            throw new IOException();
        }
        writer.writeString(1, this.rawJson);
    }

    @Override
    public String toString() {
        // The JSON text is left out of the printed form.
        String res = "struct JsonMessage{";
        res += "}";
        return res;
    }
}
