/*
 * A message kind holding one required text string under BSER tag 1; serialize throws IOException
 * when the text was never set.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * Message kind 2: plain text. The text travels under tag 1.
 */
public class ApiTextMessage extends ApiMessage {

    private String text;

    public ApiTextMessage(@NotNull String text) {
        this.text = text;
    }

    public ApiTextMessage() {

    }

    @Override
    public int getHeader() {
        // Matches case 2 in ApiMessage.fromBytes, which creates this class for that header.
        return 2;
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
        // The text is kept out of the printed form.
        String res = "struct TextMessage{";
        res += "}";
        return res;
    }
}
