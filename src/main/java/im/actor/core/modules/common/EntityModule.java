package im.actor.core.modules.common;

import android.app.Activity;

import java.util.List;
import java.util.function.Supplier;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.rpc.RequestEditGroupExt;
import im.actor.core.api.rpc.RequestMessageSeen;
import im.actor.core.api.rpc.RequestRemoveGroupExt;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * The base of a module: the groups of its GroupType keep the module's entities as JSON messages
 * (and its settings as group ext values). The router hands every message of such a group to
 * updateMessage (ChangeType.LOAD for loaded history, ADD for a message pushed or being sent,
 * UPDATE for an edit), service messages to act, and deletes to deleteMessage; changes follows each
 * of them. A module with no GroupType gets no messages, only the pushed updates it supports.
 */
public abstract class EntityModule<S extends EntityStorage> {

    /**
     * How a message reached the module.
     */
    public enum ChangeType {
        /**
         * From loaded history: it is on the server.
         */
        LOAD,
        /**
         * Pushed by the server, or being sent (then it is not on the server yet).
         */
        ADD,
        /**
         * Its content was edited.
         */
        UPDATE,
        /**
         * It was deleted.
         */
        DELETE
    }

    /**
     * Hears the history loads of the module's groups: those of messages, and those of collection
     * data.
     */
    public interface EntityLoadCallback extends MessagesModule.LoadCallBack {

        void onCollectionProgress(Peer peer, CollectionDataLoadHistory action);

        void onCollectionComplete(Peer peer, CollectionDataLoadHistory action);

        void onCollectionCanceled(Peer peer, CollectionDataLoadHistory action);

        void onCollectionFailed(Peer peer, CollectionDataLoadHistory action);
    }

    private final ModuleContext context;
    private final GroupType groupType;
    // The Room database the module's entities are kept in
    private final Class<S> storageClass;
    private ConductorProcessor loadProcessor;

    public EntityModule(ModuleContext context, GroupType groupType, Class<S> storageClass) {
        this.context = context;
        this.groupType = groupType;
        this.storageClass = storageClass;
    }

    public ModuleContext context() {
        return context;
    }

    /**
     * The signed-in user's id.
     */
    protected int myUid() {
        return context.getMyUid();
    }

    /**
     * The type of the module's groups, null for a module without groups.
     */
    public GroupType getGroupType() {
        return groupType;
    }

    // Hooks

    /**
     * A JSON message of the peer, stored or replaced. It is confirmed when type is LOAD or the
     * message is on the server; otherwise it is still pending.
     */
    public abstract void updateMessage(Peer peer, Message message, String rawJson, ChangeType type);

    /**
     * A JSON message whose JSON is an entity's; by default handled as its raw JSON.
     */
    public void updateMessage(Peer peer, Message message, EntityContent<? extends EntityContent<?>> entityContent,
                              ChangeType type) {
        updateMessage(peer, message, entityContent.getRawJson(), type);
    }

    /**
     * The message rid, with the JSON it had, is gone.
     */
    public abstract void deleteMessage(Peer peer, long rid, String rawJson);

    /**
     * A deleted message whose JSON was an entity's; by default handled as its raw JSON.
     */
    public void deleteMessage(Peer peer, long rid, EntityContent<?> entityContent) {
        deleteMessage(peer, rid, entityContent.getRawJson());
    }

    /**
     * A service message of the peer; isLoading when it comes from loaded history.
     */
    public abstract void act(Peer peer, int senderUid, long date, long rid, ServiceContent content, boolean isLoading);

    /**
     * Follows each message handed to the module, after updateMessage, deleteMessage or act.
     */
    public abstract void changes(Peer peer, ChangeType changeType, Message message);

    /**
     * The entries the module adds to the screens of the peer.
     */
    public abstract Shortcut[] getGroupShortcuts(Activity activity, Peer peer);

    /**
     * Drops what the module keeps of the peer.
     */
    public void delete(Peer peer) {

    }

    /**
     * Whether handleUpdate takes this pushed update.
     */
    public boolean isSupportedUpdate(Update update) {
        return false;
    }

    public void handleUpdate(Update update) {

    }

    // Joined to the router

    /**
     * The messages of the peer (a group of the module's type), as the router has them; the
     * workspace takes the events among them.
     */
    public void onMessages(Peer peer, List<Message> messages, ChangeType type) {
        for (Message message : messages) {
            AbsContent content = message.getContent();
            if (content instanceof ServiceContent) {
                act(peer, message.getSenderId(), message.getDate(), message.getRid(), (ServiceContent) content,
                        type == ChangeType.LOAD);
            } else if (content instanceof EntityContent) {
                updateMessage(peer, message, (EntityContent<? extends EntityContent<?>>) content, type);
            } else if (content instanceof JsonContent) {
                updateMessage(peer, message, ((JsonContent) content).getRawJson(), type);
            } else {
                continue;
            }
            changes(peer, type, message);
        }
        context.getWorkspaceModule().onMessages(groupType, peer, messages);
    }

    /**
     * The message of the peer is deleted; message is what the router had of it.
     */
    public void onMessageDeleted(Peer peer, Message message) {
        context.getWorkspaceModule().onMessageDeleted(groupType, peer, message);
        AbsContent content = message.getContent();
        if (content instanceof EntityContent) {
            deleteMessage(peer, message.getRid(), (EntityContent<?>) content);
        } else if (content instanceof JsonContent) {
            deleteMessage(peer, message.getRid(), ((JsonContent) content).getRawJson());
        } else {
            return;
        }
        changes(peer, ChangeType.DELETE, message);
    }

    // Group ext values

    /**
     * The group's ext value of the key as the core last heard it, null when it has none.
     */
    public ApiRawValue getExt(Peer peer, String key) {
        Group group = context.getGroups().getValue(peer.getPeerId());
        if (group == null || group.getExt() == null) {
            return null;
        }
        for (ApiMapValueItem item : group.getExt().getItems()) {
            if (item.getKey().equals(key)) {
                return item.getValue();
            }
        }
        return null;
    }

    /**
     * Sets the group's ext value of the key on the server; the group here takes it when the
     * server pushes the change.
     */
    public Promise<Void> addExt(Peer peer, String key, ApiRawValue value) {
        return context.api(new RequestEditGroupExt(groupOutPeer(peer), key, value)).map(r -> (Void) null);
    }

    public Promise<Void> removeExt(Peer peer, String key) {
        return context.api(new RequestRemoveGroupExt(groupOutPeer(peer), key)).map(r -> (Void) null);
    }

    private ApiGroupOutPeer groupOutPeer(Peer peer) {
        return new ApiGroupOutPeer(peer.getPeerId(), context.getGroups().getApiGroup(peer.getPeerId()).getAccessHash());
    }

    /**
     * What job gives, run on a thread of its own and waited for: Room refuses the main thread.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T onDb(Supplier<T> job) {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> result[0] = job.get());
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return (T) result[0];
    }

    // JSON messages

    /**
     * The message's JSON object, null when rawJson is not one.
     */
    protected static JsonObject parseJson(String rawJson) {
        try {
            return JsonParser.parseString(rawJson).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A module message: {"dataType":dataType,"data":data}, data as Gson writes it.
     */
    protected static String wrapJson(String dataType, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("dataType", dataType);
        json.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return json.toString();
    }

    public Promise<Void> addJson(Peer peer, String json) {
        return addJson(peer, json, null, null);
    }

    public Promise<Void> addJson(Peer peer, String json, Long rid) {
        return addJson(peer, json, rid, null);
    }

    /**
     * Sends the JSON into the peer (a null rid gets a random one), under the parent message
     * parentId (null: none).
     */
    public Promise<Void> addJson(Peer peer, String json, Long rid, Long parentId) {
        return context.getMessagesModule().sendJson(peer, AbsContent.fromMessage(new ApiJsonMessage(json)), rid,
                parentId, null, null);
    }

    /**
     * Replaces the JSON of the message rid.
     */
    public Promise<Void> updateJson(Peer peer, String json, long rid) {
        return context.getMessagesModule().updateJson(peer, json, rid, null);
    }

    /**
     * Tells the server that the user has seen the message, and keeps it as seen.
     */
    public Promise<Void> seenMessage(Peer peer, Message message) {
        MessagesModule messages = context.getMessagesModule();
        return context.api(new RequestMessageSeen(messages.getApiOutPeer(peer), message.getRid())).map(r -> {
            messages.getConversationEngine(peer).addOrUpdateItems(
                    java.util.Collections.singletonList(message.changeSeenByMe(System.currentTimeMillis())));
            return (Void) null;
        });
    }

    public Promise<Void> deleteMessages(Peer peer, long[] rids) {
        return context.getMessagesModule().deleteMessages(peer, rids);
    }

    // History loads

    /**
     * From now on the callback hears the history loads of the module's groups (until destroy,
     * or the next callback set).
     */
    public void setLoadCallback(EntityLoadCallback callback) {
        if (loadProcessor != null) {
            context.getConductor().removeProcessor(loadProcessor);
        }
        loadProcessor = (peer, data) -> {
            if (!(data instanceof ConversationHistoryActor.ConductorLoad) || !isModuleGroup(peer)) {
                return;
            }
            Object history = ((ConversationHistoryActor.ConductorLoad<?>) data).getLoadHistory();
            if (history instanceof MessageLoadHistory) {
                MessageLoadHistory action = (MessageLoadHistory) history;
                if (data instanceof ConversationHistoryActor.ConductorLoadProgress) {
                    callback.onProgress(peer, action);
                } else if (data instanceof ConversationHistoryActor.ConductorLoadCompleted) {
                    ConversationHistoryActor.ConductorLoadCompleted completed =
                            (ConversationHistoryActor.ConductorLoadCompleted) data;
                    callback.onComplete(peer, action, completed.getHotLoadedMessages(), completed.isLoadFull());
                } else if (data instanceof ConversationHistoryActor.ConductorLoadCancelled) {
                    callback.onCanceled(peer, action);
                } else if (data instanceof ConversationHistoryActor.ConductorLoadFailed) {
                    callback.onFailed(peer, action);
                }
            } else if (history instanceof CollectionDataLoadHistory) {
                CollectionDataLoadHistory action = (CollectionDataLoadHistory) history;
                if (data instanceof ConversationHistoryActor.ConductorLoadCollectionProgress) {
                    callback.onCollectionProgress(peer, action);
                } else if (data instanceof ConversationHistoryActor.ConductorLoadCollectionComplete) {
                    callback.onCollectionComplete(peer, action);
                } else if (data instanceof ConversationHistoryActor.ConductorLoadCollectionCanceled) {
                    callback.onCollectionCanceled(peer, action);
                } else if (data instanceof ConversationHistoryActor.ConductorLoadCollectionFailed) {
                    callback.onCollectionFailed(peer, action);
                }
            }
        };
        context.getConductor().addProcessor(loadProcessor);
    }

    /**
     * Whether the peer is a group of the module's type.
     */
    private boolean isModuleGroup(Peer peer) {
        if (groupType == null || peer == null || peer.getPeerType() != PeerType.GROUP) {
            return false;
        }
        Group group = context.getGroups().getValue(peer.getPeerId());
        return group != null && group.getGroupType() == groupType;
    }

    /**
     * The screen that used the module is gone: its load callback stops hearing.
     */
    public void destroy() {
        if (loadProcessor != null) {
            context.getConductor().removeProcessor(loadProcessor);
            loadProcessor = null;
        }
    }
}
