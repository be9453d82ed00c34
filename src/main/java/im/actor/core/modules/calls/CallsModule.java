package im.actor.core.modules.calls;

import im.actor.core.entity.Peer;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.CallViewModels;
import im.actor.runtime.promise.Promise;

/**
 * Calls: the calls this device has started. The server's api in this build holds no call request
 * and the call's media is a host that is not here, so a call is kept on this side only.
 */
public class CallsModule {

    private final CallViewModels callViewModels = new CallViewModels();

    public CallViewModels getCallViewModels() {
        return callViewModels;
    }

    /**
     * Starts a voice call in the group gid: the id of the new call.
     */
    public Promise<Long> doGroupCall(int gid) {
        long callId = RandomUtils.nextRid();
        callViewModels.start(callId, Peer.group(gid));
        return Promise.success(callId);
    }
}
