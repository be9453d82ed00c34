package im.actor.core.modules.messaging;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.api.rpc.RequestDeleteMessage;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestUpdateMessage;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Group;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.messaging.actions.entity.LoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.modules.messaging.router.RouterInt;
import im.actor.runtime.Runtime;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;

/**
 * The conversations of the core: each peer's messages, the dialog list and the conversation
 * states, kept in memory for this run and filled by the router from pushed updates, loaded
 * history and messages being sent. History loads through one ConversationHistoryActor per peer.
 */
public class MessagesModule {

    /**
     * Hears how a history load started with loadHistory goes, until it completes, is cancelled
     * or fails.
     */
    public interface LoadCallBack {

        void onProgress(Peer peer, MessageLoadHistory loadHistory);

        void onComplete(Peer peer, MessageLoadHistory loadHistory, List<Message> hotLoadedMessages,
                        boolean loadFull);

        void onCanceled(Peer peer, MessageLoadHistory loadHistory);

        void onFailed(Peer peer, MessageLoadHistory loadHistory);
    }

    private final ModuleContext context;
    private final RouterInt router;
    private final SecureRandom random = new SecureRandom();
    private final HashMap<Long, ListEngine<Message>> conversationEngines = new HashMap<>();
    private final HashMap<Long, ActorRef> historyActors = new HashMap<>();
    private final HashMap<String, ListEngine<Message>> childEngines = new HashMap<>();
    private final ListEngine<Dialog> dialogsEngine = Storage.createListEngine(null, Dialog::new,
            (filter, item) -> !(filter instanceof DialogsFilter) || ((DialogsFilter) filter).isMatch((Dialog) item));
    private final ConversationStates conversationStates = new ConversationStates();

    public MessagesModule(ModuleContext context) {
        this.context = context;
        this.router = new RouterInt(context);
    }

    public RouterInt getRouter() {
        return router;
    }

    public synchronized ListEngine<Message> getConversationEngine(Peer peer) {
        ListEngine<Message> engine = conversationEngines.get(peer.getUniqueId());
        if (engine == null) {
            engine = Storage.createListEngine(null, Message::new, null);
            conversationEngines.put(peer.getUniqueId(), engine);
        }
        return engine;
    }

    /**
     * The peer's messages under the message parentId, following the peer's conversation: what it
     * gains, changes or loses under that parent, it does too. Its holder may also take items out.
     */
    public synchronized ListEngine<Message> getConversationChildEngine(Peer peer, long parentId) {
        String key = peer.getUniqueId() + ":" + parentId;
        ListEngine<Message> child = childEngines.get(key);
        if (child == null) {
            ListEngine<Message> engine = Storage.createListEngine(null, Message::new, null);
            child = engine;
            childEngines.put(key, engine);
            ListEngine<Message> conversation = getConversationEngine(peer);
            conversation.getChildren(parentId, (list, top, bottom) -> engine.addOrUpdateItems(list));
            conversation.subscribe(new ListEngine.Listener<Message>() {
                @Override
                public void onItemsAddedOrUpdated(List<Message> items) {
                    ArrayList<Message> children = new ArrayList<>();
                    for (Message m : items) {
                        if (m.getParentId() != null && m.getParentId() == parentId) {
                            children.add(m);
                        }
                    }
                    if (!children.isEmpty()) {
                        engine.addOrUpdateItems(children);
                    }
                }

                @Override
                public void onItemsRemoved(long[] ids) {
                    engine.removeItems(ids);
                }

                @Override
                public void onCleared() {
                    engine.clear();
                }
            });
        }
        return child;
    }

    public ListEngine<Dialog> getDialogsEngine() {
        return dialogsEngine;
    }

    /**
     * Puts the peer's dialog again, so the dialog lists test it again after a change they filter
     * on (its group, its unread count); a group's dialog takes the group's current title.
     */
    public void touchDialog(Peer peer) {
        Dialog dialog = dialogsEngine.getValue(peer.getUniqueId());
        if (dialog != null) {
            Group group = peer.getPeerType() == PeerType.GROUP ? context.getGroups().getValue(peer.getPeerId()) : null;
            ArrayList<Dialog> changed = new ArrayList<>();
            changed.add(group == null ? dialog
                    : new Dialog(peer, dialog.getEngineSort(), group.getTitle(), dialog.getSenderId()));
            dialogsEngine.addOrUpdateItems(changed);
        }
    }

    public ConversationStates getConversationStates() {
        return conversationStates;
    }

    /**
     * The peer with the access hash the server gave for it; the user or group must be known.
     */
    public ApiOutPeer getApiOutPeer(Peer peer) {
        if (peer.getPeerType() == PeerType.GROUP) {
            return new ApiOutPeer(ApiPeerType.GROUP, peer.getPeerId(),
                    context.getGroups().getApiGroup(peer.getPeerId()).getAccessHash());
        }
        return new ApiOutPeer(ApiPeerType.PRIVATE, peer.getPeerId(),
                context.getUsers().getApiUser(peer.getPeerId()).getAccessHash());
    }

    public ApiPeer getApiPeer(Peer peer) {
        return new ApiPeer(peer.getPeerType() == PeerType.GROUP ? ApiPeerType.GROUP : ApiPeerType.PRIVATE,
                peer.getPeerId());
    }

    /**
     * Sends a JSON message (a null rid gets a random one). It shows in the conversation at once as
     * pending, with its parent, ext and publicity; the server's echo replaces it, and a failed
     * send removes it again. The promise completes once the server took it.
     */
    public Promise<Void> sendJson(Peer peer, AbsContent content, Long rid, Long parentId, ApiMapValue ext,
                                  Boolean forcePublic) {
        return sendJson(peer, content, rid, parentId, ext, forcePublic, null);
    }

    /**
     * As sendJson, replying to the quoted message (null: none).
     */
    public Promise<Void> sendJson(Peer peer, AbsContent content, Long rid, Long parentId, ApiMapValue ext,
                                  Boolean forcePublic, MessageQuote quote) {
        long messageRid = rid != null ? rid : random.nextLong();
        long date = Runtime.getCurrentSyncedTime();
        Message pending = new Message(messageRid, date, date, context.getMyUid(), MessageState.PENDING, null, null,
                content, parentId, ext, quote, null, forcePublic);
        ApiOutPeer outPeer = getApiOutPeer(peer);
        ApiQuotedMessage apiQuote = quote == null ? null : new ApiQuotedMessage(quote.getMessageId(),
                getApiPeer(quote.getPeer()), quote.getSenderUserId(), quote.getSenderName(),
                quote.getContent() != null ? quote.getContent().toApiMessage() : null);
        return router.onOutgoingMessage(peer, pending)
                .flatMap(v -> context.api(new RequestSendMessage(outPeer, messageRid, content.toApiMessage(), parentId,
                        apiQuote, ext)))
                .map(r -> (Void) null)
                .failure(e -> router.onOutgoingError(peer, messageRid));
    }

    /**
     * Replaces the JSON of the message rid; the change reaches the conversation when the server
     * pushes it. parentId is the parent the message stays under (null: none), as the caller knows
     * it; the server keeps the message where it is.
     */
    public Promise<Void> updateJson(Peer peer, String json, long rid, Long parentId) {
        return context.api(new RequestUpdateMessage(getApiOutPeer(peer), rid, new ApiJsonMessage(json)))
                .map(r -> (Void) null);
    }

    /**
     * Deletes the messages on the server; they leave the conversation when the server pushes the
     * delete.
     */
    public Promise<Void> deleteMessages(Peer peer, long[] rids) {
        return context.api(new RequestDeleteMessage(getApiOutPeer(peer), ArrayUtils.toList(rids)))
                .map(r -> (Void) null);
    }

    /**
     * Loads the peer's history through its ConversationHistoryActor and reports to callback how
     * it goes (null: no report). A null filter loads the whole conversation.
     */
    public void loadHistory(Peer peer, LoadFilterModel filter, Long conductorId, boolean saveToDatabase,
                            boolean loadFull, LoadCallBack callback) {
        if (callback != null) {
            context.getConductor().addProcessor(new LoadProcessor(peer, conductorId, callback));
        }
        getHistoryActor(peer).send(new ConversationHistoryActor.LoadMore(filter, conductorId, saveToDatabase, loadFull));
    }

    public void cancelLoadHistory(Peer peer, LoadHistory loadHistory) {
        getHistoryActor(peer).send(new ConversationHistoryActor.Cancel(loadHistory));
    }

    /**
     * The peer's history actor; a group must be known before it starts.
     */
    public synchronized ActorRef getHistoryActor(Peer peer) {
        ActorRef ref = historyActors.get(peer.getUniqueId());
        if (ref == null) {
            ref = ActorSystem.system().actorOf(context.actorPath("history/" + peer.getUniqueId()),
                    () -> new ConversationHistoryActor(peer, context));
            historyActors.put(peer.getUniqueId(), ref);
        }
        return ref;
    }

    /**
     * Turns what the history actor tells the conductor about one load into callback calls, and
     * goes away when the load ends.
     */
    private class LoadProcessor implements ConductorProcessor {

        private final Peer peer;
        private final Long conductorId;
        private final LoadCallBack callback;

        private LoadProcessor(Peer peer, Long conductorId, LoadCallBack callback) {
            this.peer = peer;
            this.conductorId = conductorId;
            this.callback = callback;
        }

        @Override
        public void conductorProcess(Peer peer, Object data) {
            if (!this.peer.equals(peer) || !(data instanceof ConversationHistoryActor.ConductorLoad)) {
                return;
            }
            Object history = ((ConversationHistoryActor.ConductorLoad<?>) data).getLoadHistory();
            if (!(history instanceof MessageLoadHistory)) {
                return;
            }
            MessageLoadHistory loadHistory = (MessageLoadHistory) history;
            if (conductorId != null && !conductorId.equals(loadHistory.getConductorId())) {
                return;
            }
            if (data instanceof ConversationHistoryActor.ConductorLoadProgress) {
                callback.onProgress(peer, loadHistory);
            } else if (data instanceof ConversationHistoryActor.ConductorLoadCompleted) {
                context.getConductor().removeProcessor(this);
                ConversationHistoryActor.ConductorLoadCompleted completed = (ConversationHistoryActor.ConductorLoadCompleted) data;
                callback.onComplete(peer, loadHistory, completed.getHotLoadedMessages(), completed.isLoadFull());
            } else if (data instanceof ConversationHistoryActor.ConductorLoadCancelled) {
                context.getConductor().removeProcessor(this);
                callback.onCanceled(peer, loadHistory);
            } else if (data instanceof ConversationHistoryActor.ConductorLoadFailed) {
                context.getConductor().removeProcessor(this);
                callback.onFailed(peer, loadHistory);
            }
        }
    }
}
