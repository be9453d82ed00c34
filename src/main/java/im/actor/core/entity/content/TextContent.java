/*
 * Plain message text, held unchanged and turned back into an api text message by toApiMessage with
 * nothing added.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiTextMessage;

public class TextContent extends AbsContent {

    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public ApiMessage toApiMessage() {
        return new ApiTextMessage(text);
    }
}
