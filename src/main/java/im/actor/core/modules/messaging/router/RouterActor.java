package im.actor.core.modules.messaging.router;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageArchiveChanged;
import im.actor.core.api.updates.UpdateMessageContentChanged;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateReactionsUpdate;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.Group;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.Reaction;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.common.EntityModule.ChangeType;
import im.actor.core.network.parser.Update;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.ask.AskMessage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;

/**
 * Writes every change to the conversations: messages pushed by the server, edited or deleted,
 * pages of loaded history, messages being sent, and chat resets. It keeps each peer's dialog
 * entry on its latest message and counts the messages of others as unread. The messages of a group
 * whose type a module takes go on to that module: history as ChangeType.LOAD, new and sent ones
 * as ADD, edits as UPDATE, and deletes to its deleteMessage. A new pushed message is offered to the
 * notifications.
 */
public class RouterActor extends ModuleActor {

    // A pushed message waits until its sender and its peer are loaded; what comes after it waits too
    private boolean isLoadingPeers;

    public RouterActor(ModuleContext context) {
        super(context);
    }

    @Override
    public Promise onAsk(Object message) throws Exception {
        if (isLoadingPeers) {
            stash();
            return null;
        }
        if (message instanceof RouterUpdate && ((RouterUpdate) message).update instanceof UpdateMessage) {
            UpdateMessage u = (UpdateMessage) ((RouterUpdate) message).update;
            isLoadingPeers = true;
            return new Promise<Void>(resolver -> updates().loadRequiredPeers(new Long[]{
                    Peer.user(u.getSenderUid()).getUniqueId(), EntityConverter.convert(u.getPeer()).getUniqueId()})
                    .after((loaded, e) -> {
                        isLoadingPeers = false;
                        unstashAll();
                        onUpdate(u);
                        resolver.result(null);
                    }));
        } else if (message instanceof RouterUpdate) {
            onUpdate(((RouterUpdate) message).update);
        } else if (message instanceof RouterChatReset) {
            engine(((RouterChatReset) message).peer).clear();
        } else if (message instanceof RouterChatHistoryLoaded) {
            RouterChatHistoryLoaded loaded = (RouterChatHistoryLoaded) message;
            onMessages(loaded.peer, loaded.messages, ChangeType.LOAD);
            if (loaded.readDate > 0) {
                onReadDate(loaded.peer, loaded.readDate);
            }
        } else if (message instanceof RouterOutgoingMessage) {
            RouterOutgoingMessage outgoing = (RouterOutgoingMessage) message;
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(outgoing.message);
            onMessages(outgoing.peer, messages, ChangeType.ADD);
        } else if (message instanceof RouterOutgoingError) {
            RouterOutgoingError error = (RouterOutgoingError) message;
            onDeleted(error.peer, new long[]{error.rid});
        } else {
            return super.onAsk(message);
        }
        return Promise.success(null);
    }

    private void onUpdate(Update update) {
        if (update instanceof UpdateMessage) {
            UpdateMessage u = (UpdateMessage) update;
            Peer peer = EntityConverter.convert(u.getPeer());
            MessageState state = u.getSenderUid() == context().getMyUid() ? MessageState.SENT : MessageState.UNKNOWN;
            Message old = engine(peer).getValue(u.getRid());
            MessageQuote quote = quote(u.getQuotedMessage());
            Message m = new Message(u.getRid(), u.getDate(), u.getDate(), u.getSenderUid(), state, null, null,
                    AbsContent.fromMessage(u.getMessage()), u.getParentId(), u.getExt(),
                    quote == null && old != null ? old.getQuote() : quote, null,
                    old != null ? old.getForcePublic() : null);
            // The unread count goes first, so the dialog lists see it when the dialog changes
            if (old == null && u.getSenderUid() != context().getMyUid()) {
                ListEngine<ConversationState> states = context().getMessagesModule().getConversationStates().getEngine();
                ConversationState s = states.getValue(peer.getUniqueId());
                ArrayList<ConversationState> changed = new ArrayList<>();
                changed.add(new ConversationState(peer, (s != null ? s.getUnreadCount() : 0) + 1));
                states.addOrUpdateItems(changed);
            }
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(m);
            onMessages(peer, messages, ChangeType.ADD);
            Integer ssoBot = context().getConfiguration().getSsoBotId();
            if (ssoBot != null && peer.equals(Peer.user(ssoBot)) && u.getSenderUid() == ssoBot
                    && m.getContent() instanceof JsonContent) {
                onSSOAnswer(peer, ((JsonContent) m.getContent()).getRawJson());
            }
            if (old == null && context().getNotificationsModule() != null) {
                context().getNotificationsModule().onInMessage(peer, u.getSenderUid(), u.getRid(), m.getContent());
            }
        } else if (update instanceof UpdateMessageContentChanged) {
            UpdateMessageContentChanged u = (UpdateMessageContentChanged) update;
            Peer peer = EntityConverter.convert(u.getPeer());
            Message old = engine(peer).getValue(u.getRid());
            if (old == null) {
                return;
            }
            Message m = new Message(old.getRid(), old.getEngineSort(), old.getDate(), old.getSenderId(),
                    old.isOnServer() ? MessageState.SENT : MessageState.PENDING, null, null,
                    AbsContent.fromMessage(u.getMessage()), old.getReactions(), old.getExt(), 0, old.getQuote(),
                    old.getParentId() != null ? old.getParentId() : 0, null, old.getForcePublic(), null, true, false);
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(m);
            engine(peer).addOrUpdateItems(messages);
            EntityModule<?> module = module(peer);
            if (module != null) {
                module.onMessages(peer, messages, ChangeType.UPDATE);
            }
        } else if (update instanceof UpdateMessageArchiveChanged) {
            UpdateMessageArchiveChanged u = (UpdateMessageArchiveChanged) update;
            Peer peer = EntityConverter.convert(u.getPeer());
            ArrayList<Message> messages = new ArrayList<>();
            for (long rid : u.getRids()) {
                Message old = engine(peer).getValue(rid);
                if (old != null) {
                    messages.add(new Message(old.getRid(), old.getEngineSort(), old.getDate(), old.getSenderId(),
                            old.isOnServer() ? MessageState.SENT : MessageState.PENDING, null, null,
                            old.getContent(), old.getReactions(), old.getExt(), 0, old.getQuote(),
                            old.getParentId() != null ? old.getParentId() : 0, null, old.getForcePublic(), null,
                            false, u.isArchived()));
                }
            }
            if (messages.isEmpty()) {
                return;
            }
            engine(peer).addOrUpdateItems(messages);
            EntityModule<?> module = module(peer);
            if (module != null) {
                module.onMessages(peer, messages, ChangeType.UPDATE);
            }
        } else if (update instanceof UpdateReactionsUpdate) {
            UpdateReactionsUpdate u = (UpdateReactionsUpdate) update;
            Peer peer = EntityConverter.convert(u.getPeer());
            Message old = engine(peer).getValue(u.getRid());
            if (old == null) {
                return;
            }
            ArrayList<Reaction> reactions = new ArrayList<>();
            for (ApiMessageReaction r : u.getReactions()) {
                reactions.add(new Reaction(r.getCode(), r.getUsers()));
            }
            ArrayList<Message> messages = new ArrayList<>();
            messages.add(new Message(old.getRid(), old.getEngineSort(), old.getDate(), old.getSenderId(),
                    old.isOnServer() ? MessageState.SENT : MessageState.PENDING, null, null, old.getContent(),
                    reactions, old.getExt(), 0, old.getQuote(), old.getParentId() != null ? old.getParentId() : 0, null,
                    old.getForcePublic(), null, old.isEdited(), false));
            engine(peer).addOrUpdateItems(messages);
        } else if (update instanceof UpdateMessageDelete) {
            UpdateMessageDelete u = (UpdateMessageDelete) update;
            onDeleted(EntityConverter.convert(u.getPeer()), ArrayUtils.toLongArray(u.getRids()));
        }
    }

    /**
     * The message a pushed message replies to; null when it replies to none.
     */
    private static MessageQuote quote(ApiQuotedMessage q) {
        if (q == null || q.getMessageId() == null || q.getPeer() == null) {
            return null;
        }
        return new MessageQuote(EntityConverter.convert(q.getPeer()), q.getMessageId(), q.getSenderUserId(),
                q.getSenderName(), q.getQuotedMessageContent() != null
                ? AbsContent.fromMessage(q.getQuotedMessageContent()) : null);
    }

    /**
     * The messages leave the conversation; the module of the peer's group hears of each one it
     * had.
     */
    /**
     * The SSO bot's answer to an auth request, {"dataType":"auth","data":{"url","token","expiredTime"}},
     * goes to whoever waits for the url's token.
     */
    private void onSSOAnswer(Peer peer, String rawJson) {
        try {
            JSONObject json = new JSONObject(rawJson);
            JSONObject data = (JSONObject) json.optJSONObject("data");
            if (!"auth".equals(json.optString("dataType")) || data == null || !data.has("token")) {
                return;
            }
            context().getConductor().process(peer, new ConductorSSOMessageReceive(data.getString("url"),
                    data.optString("token", null), data.has("expiredTime") ? data.optLong("expiredTime") : null));
        } catch (JSONException e) {
            // Not an answer
        }
    }

    private void onDeleted(Peer peer, long[] rids) {
        ArrayList<Message> deleted = new ArrayList<>();
        for (long rid : rids) {
            Message m = engine(peer).getValue(rid);
            if (m != null) {
                deleted.add(m);
            }
        }
        engine(peer).removeItems(rids);
        EntityModule<?> module = module(peer);
        if (module != null) {
            for (Message m : deleted) {
                module.onMessageDeleted(peer, m);
            }
        }
    }

    private void onMessages(Peer peer, List<Message> messages, ChangeType type) {
        if (messages.isEmpty()) {
            return;
        }
        engine(peer).addOrUpdateItems(messages);
        EntityModule<?> module = module(peer);
        if (module != null) {
            module.onMessages(peer, messages, type);
        }
        Message latest = messages.get(0);
        for (Message m : messages) {
            if (m.getEngineSort() > latest.getEngineSort()) {
                latest = m;
            }
        }
        ListEngine<Dialog> dialogs = context().getMessagesModule().getDialogsEngine();
        Dialog dialog = dialogs.getValue(peer.getUniqueId());
        if (dialog == null || dialog.getEngineSort() <= latest.getEngineSort()) {
            ArrayList<Dialog> changed = new ArrayList<>();
            changed.add(new Dialog(peer, latest.getEngineSort(), title(peer), latest.getSenderId()));
            dialogs.addOrUpdateItems(changed);
        }
    }

    /**
     * The messages of others up to readDate are read: the unread count is what is left after it.
     */
    private void onReadDate(Peer peer, long readDate) {
        int unread = 0;
        for (Message m : engine(peer).getItems()) {
            if (m.getSenderId() != context().getMyUid() && m.getDate() > readDate) {
                unread++;
            }
        }
        ArrayList<ConversationState> changed = new ArrayList<>();
        changed.add(new ConversationState(peer, unread));
        context().getMessagesModule().getConversationStates().getEngine().addOrUpdateItems(changed);
    }

    private String title(Peer peer) {
        if (peer.getPeerType() == PeerType.GROUP) {
            Group group = groups().getValue(peer.getPeerId());
            return group != null ? group.getTitle() : null;
        }
        UserVM user = users().getOrNull(peer.getPeerId());
        return user != null ? user.getCompleteName().get() : null;
    }

    /**
     * The module of the peer's group type, null for a user or a group no module takes.
     */
    private EntityModule<?> module(Peer peer) {
        if (peer.getPeerType() != PeerType.GROUP) {
            return null;
        }
        Group group = groups().getValue(peer.getPeerId());
        return group != null ? context().getEntityModule(group.getGroupType()) : null;
    }

    private ListEngine<Message> engine(Peer peer) {
        return context().getMessagesModule().getConversationEngine(peer);
    }

    public static class RouterUpdate implements AskMessage<Void> {
        private final Update update;

        public RouterUpdate(Update update) {
            this.update = update;
        }
    }

    public static class RouterChatReset implements AskMessage<Void> {
        private final Peer peer;

        public RouterChatReset(Peer peer) {
            this.peer = peer;
        }
    }

    public static class RouterChatHistoryLoaded implements AskMessage<Void> {
        private final Peer peer;
        private final List<Message> messages;
        private final long readDate;

        public RouterChatHistoryLoaded(Peer peer, List<Message> messages, long readDate) {
            this.peer = peer;
            this.messages = messages;
            this.readDate = readDate;
        }
    }

    public static class RouterOutgoingMessage implements AskMessage<Void> {
        private final Peer peer;
        private final Message message;

        public RouterOutgoingMessage(Peer peer, Message message) {
            this.peer = peer;
            this.message = message;
        }
    }

    public static class RouterOutgoingError implements AskMessage<Void> {
        private final Peer peer;
        private final long rid;

        public RouterOutgoingError(Peer peer, long rid) {
            this.peer = peer;
            this.rid = rid;
        }
    }

    /**
     * The SSO bot's answer to an auth request for url: the token and when it expires (ms), null
     * when the bot gave none.
     */
    public static class ConductorSSOMessageReceive {
        private final String url;
        private final String token;
        private final Long expiredTime;

        public ConductorSSOMessageReceive(String url, String token, Long expiredTime) {
            this.url = url;
            this.token = token;
            this.expiredTime = expiredTime;
        }

        public String getUrl() {
            return url;
        }

        public String getToken() {
            return token;
        }

        public Long getExpiredTime() {
            return expiredTime;
        }
    }
}
