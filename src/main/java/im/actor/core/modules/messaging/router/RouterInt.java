package im.actor.core.modules.messaging.router;

import java.util.List;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * The router of a messenger core: every change to the conversations goes through its one actor,
 * in order. Each call's promise completes once the change is in the conversation engine.
 */
public class RouterInt {

    private final ActorRef routerActor;

    public RouterInt(ModuleContext context) {
        routerActor = ActorSystem.system().actorOf(context.actorPath("router"), () -> new RouterActor(context));
    }

    public Promise<Void> onUpdate(Update update) {
        return routerActor.ask(new RouterActor.RouterUpdate(update));
    }

    public Promise<Void> onChatReset(Peer peer) {
        return routerActor.ask(new RouterActor.RouterChatReset(peer));
    }

    /**
     * A loaded page of the peer's history; readDate (0: not told) is how far the user has read.
     * receiveDate and isEnded are not kept here: each message carries its own state, and the load
     * history keeps whether the history ended.
     */
    public Promise<Void> onChatHistoryLoaded(Peer peer, List<Message> messages, long receiveDate, long readDate,
                                             boolean isEnded) {
        return routerActor.ask(new RouterActor.RouterChatHistoryLoaded(peer, messages, readDate));
    }

    public Promise<Void> onOutgoingMessage(Peer peer, Message message) {
        return routerActor.ask(new RouterActor.RouterOutgoingMessage(peer, message));
    }

    public Promise<Void> onOutgoingError(Peer peer, long rid) {
        return routerActor.ask(new RouterActor.RouterOutgoingError(peer, rid));
    }
}
