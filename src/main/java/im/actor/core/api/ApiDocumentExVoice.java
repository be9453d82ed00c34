/*
 * Carries only the length of a voice note; header 3 ties it to case 3 in ApiDocumentEx.fromBytes.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Document extension kind 3: a voice recording. The duration in seconds travels under tag 1.
 */
public class ApiDocumentExVoice extends ApiDocumentEx {

    private int duration;

    public ApiDocumentExVoice(int duration) {
        this.duration = duration;
    }

    public ApiDocumentExVoice() {

    }

    @Override
    public int getHeader() {
        // Changing this number without the matching case in ApiDocumentEx.fromBytes makes voice
        // documents written under the old number fail with an unknown-extension IOException.
        return 3;
    }

    public int getDuration() {
        return this.duration;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.duration = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.duration);
    }

    @Override
    public String toString() {
        String res = "struct DocumentExVoice{";
        res += "duration=" + this.duration;
        res += "}";
        return res;
    }
}
