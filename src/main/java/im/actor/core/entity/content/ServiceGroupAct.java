package im.actor.core.entity.content;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiServiceExGroupAct;
import im.actor.core.api.ApiServiceMessage;

/**
 * The group acted on one of its messages; where is that message's random id.
 */
public class ServiceGroupAct extends ServiceContent {

    private final long where;

    ServiceGroupAct(String compatText, long where) {
        super(compatText);
        this.where = where;
    }

    public long getWhere() {
        return where;
    }

    @Override
    public ApiMessage toApiMessage() {
        return new ApiServiceMessage(getCompatText(), new ApiServiceExGroupAct(where));
    }
}
