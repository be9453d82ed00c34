/*
 * A shared user's uid and complete name, copied from the api user message; toApiMessage rebuilds
 * that message from both, though only the name has a getter.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiUserMessage;

/**
 * A shared user of the messenger.
 */
public class UserContent extends AbsContent {

    private final int uid;
    private final String completeName;

    UserContent(ApiUserMessage message) {
        this.uid = message.getUid();
        this.completeName = message.getCompleteName();
    }

    public String getCompleteName() {
        return completeName;
    }

    @Override
    public ApiMessage toApiMessage() {
        return new ApiUserMessage(uid, completeName);
    }
}
