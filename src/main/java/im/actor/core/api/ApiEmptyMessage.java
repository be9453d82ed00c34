package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Message kind 1: no content. History returns it in place of a deleted message.
 */
public class ApiEmptyMessage extends ApiMessage {

    public ApiEmptyMessage() {

    }

    @Override
    public int getHeader() {
        return 1;
    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "struct EmptyMessage{";
        res += "}";
        return res;
    }
}
