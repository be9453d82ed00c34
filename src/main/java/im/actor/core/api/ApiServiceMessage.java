/*
 * A message kind carrying a notice text plus an optional extension that says what happened. parse
 * and serialize mirror each other. The text under tag 1 is required and is checked before anything
 * is written. The extension is nested as a kind-tagged container and decoded only when tag 2
 * exists.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * Message kind 3: a service notice. Tags: text 1 (the notice as plain text), ext 2 (what
 * happened, sent as a service extension container; absent for a plain notice).
 */
public class ApiServiceMessage extends ApiMessage {

    private String text;
    private ApiServiceEx ext;

    public ApiServiceMessage(@NotNull String text, @Nullable ApiServiceEx ext) {
        this.text = text;
        this.ext = ext;
    }

    public ApiServiceMessage() {

    }

    @Override
    public int getHeader() {
        // Header 3 is the case that ApiMessage.fromBytes maps back to this class, so the two
        // numbers must change together.
        return 3;
    }

    @NotNull
    public String getText() {
        return this.text;
    }

    @Nullable
    public ApiServiceEx getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.text = values.getString(1);
        byte[] _ext = values.optBytes(2);
        // For example, a tag 2 container with header 1 yields an ApiServiceExGroupAct.
        this.ext = _ext != null ? ApiServiceEx.fromBytes(_ext) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
        if (this.ext != null) {
            writer.writeBytes(2, this.ext.buildContainer());
        }
    }

    @Override
    public String toString() {
        String res = "struct ServiceMessage{";
        res += "text=" + this.text;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }
}
