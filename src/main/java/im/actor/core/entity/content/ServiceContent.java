/*
 * Service messages: fromApi picks ServiceGroupAct when the api message's extension is a group act,
 * and plain ServiceContent for any other extension or none, keeping the text either way.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiServiceExGroupAct;
import im.actor.core.api.ApiServiceMessage;

/**
 * A service notice. The kinds that report an action (such as ServiceGroupAct) extend it.
 */
public class ServiceContent extends AbsContent {

    static ServiceContent fromApi(ApiServiceMessage message) {
        if (message.getExt() instanceof ApiServiceExGroupAct) {
            return new ServiceGroupAct(message.getText(), ((ApiServiceExGroupAct) message.getExt()).getWhere());
        }
        return new ServiceContent(message.getText());
    }

    private final String compatText;

    ServiceContent(String compatText) {
        this.compatText = compatText;
    }

    protected String getCompatText() {
        return compatText;
    }

    @Override
    public ApiMessage toApiMessage() {
        // A plain notice goes back with a null extension, so only its text survives the round
        // trip.
        return new ApiServiceMessage(compatText, null);
    }
}
