package im.actor.core.modules.calls;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.rpc.RequestDoGroupCall;
import im.actor.core.entity.Peer;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.CallViewModels;
import im.actor.runtime.promise.Promise;

/**
 * Calls: the calls this device has started, each asked of the server. The call's media is a host
 * that is not here.
 */
public class CallsModule {

    private final ModuleContext context;
    private final CallViewModels callViewModels = new CallViewModels();

    public CallsModule(ModuleContext context) {
        this.context = context;
    }

    public CallViewModels getCallViewModels() {
        return callViewModels;
    }

    /**
     * Starts a voice call in the group gid: the id of the new call.
     */
    public Promise<Long> doGroupCall(int gid) {
        return context.api(new RequestDoGroupCall(new ApiGroupOutPeer(gid,
                context.getGroups().getApiGroup(gid).getAccessHash()))).map(r -> {
            callViewModels.start(r.getCallId(), Peer.group(gid));
            return r.getCallId();
        });
    }
}
