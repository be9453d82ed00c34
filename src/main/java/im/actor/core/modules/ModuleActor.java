package im.actor.core.modules;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeer;
import im.actor.core.entity.Peer;
import im.actor.core.modules.groups.GroupsCollection;
import im.actor.core.modules.updates.UpdatesModule;
import im.actor.core.modules.users.UsersCollection;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * An actor of the messenger core: it reaches the core's parts through its ModuleContext and sends
 * requests to the server under request ids of its own, which it may cancel.
 */
public class ModuleActor extends Actor {

    private static final AtomicLong NEXT_REQUEST_ID = new AtomicLong(1);

    private final ModuleContext context;
    // The ids this actor gave its requests, to the ids of the link
    private final ConcurrentHashMap<Long, Long> requests = new ConcurrentHashMap<>();

    public ModuleActor(ModuleContext context) {
        this.context = context;
    }

    public ModuleContext context() {
        return context;
    }

    public long getNextRequestId() {
        return NEXT_REQUEST_ID.getAndIncrement();
    }

    /**
     * Sends the request under rid; the promise gets the response, or the RpcException it failed
     * with. Its callbacks run in this actor.
     */
    public <T extends Response> Promise<T> api(Request<T> request, long timeout, long rid) {
        return new Promise<>(resolver -> {
            long apiRid = context.getActorApi().request(request, new RpcCallback<T>() {
                @Override
                public void onResult(T response) {
                    requests.remove(rid);
                    resolver.result(response);
                }

                @Override
                public void onError(RpcException e) {
                    requests.remove(rid);
                    resolver.error(e);
                }
            }, timeout);
            requests.put(rid, apiRid);
        });
    }

    /**
     * Forgets the request sent under rid: its promise is not completed.
     */
    public void cancelRequest(long rid) {
        Long apiRid = requests.remove(rid);
        if (apiRid != null) {
            context.getActorApi().cancelRequest(apiRid);
        }
    }

    public GroupsCollection groups() {
        return context.getGroups();
    }

    public UsersCollection users() {
        return context.getUsers();
    }

    public UpdatesModule updates() {
        return context.getUpdatesModule();
    }

    public PreferencesStorage preferences() {
        return context.getPreferences();
    }

    public ApiOutPeer buidOutPeer(Peer peer) {
        return context.getMessagesModule().getApiOutPeer(peer);
    }

    public ApiPeer buildApiPeer(Peer peer) {
        return context.getMessagesModule().getApiPeer(peer);
    }
}
