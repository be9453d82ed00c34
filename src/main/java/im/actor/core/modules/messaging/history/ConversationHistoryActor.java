/*
 * Loads one peer's conversation history from the server page by page and reports progress,
 * completion, failure and cancellation to the conductor as the event objects declared at the end.
 * Commands arrive through onReceive (Start, LoadMore, LoadCollectionData,
 * LoadUntilSpecificMessage, Cancel) and onAsk (Reset, Clear). Each load is tracked by a
 * LoadHistory object. That object sits in frozenLoadHistories while its request is in flight,
 * which blocks a second request for it, and isForceFrozen blocks every load while a clear runs.
 * Pages become Message entities that are either saved through the router or buffered until
 * completion. Failed requests are retried while the history's try count is below TRY_THRESHOLD.
 */
package im.actor.core.modules.messaging.history;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.api.ApiEmptyMessage;
import im.actor.core.api.ApiListLoadMode;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiMessageState;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.rpc.RequestCollectionDataCount;
import im.actor.core.api.rpc.RequestHistoryCount;
import im.actor.core.api.rpc.RequestLoadCollectionData;
import im.actor.core.api.rpc.RequestLoadHistory;
import im.actor.core.api.rpc.ResponseInt;
import im.actor.core.api.rpc.ResponseLoadCollectionData;
import im.actor.core.api.rpc.ResponseLoadHistory;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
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
import im.actor.core.modules.api.ApiSupportConfiguration;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.LoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.util.StringUtil;
import im.actor.runtime.LoadHistoryManagerRuntime;
import im.actor.runtime.Log;
import im.actor.runtime.Storage;
import im.actor.runtime.Zip;
import im.actor.runtime.actors.ask.AskMessage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.collections.ListUtils;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.runtime.promise.Promise;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves the single peer given to its constructor, and every request and conductor
 * event below is built for that peer.
 */
public class ConversationHistoryActor extends ModuleActor {

    private static final String TAG = "HistoryActor";

    private static final Void DUMB = null;

    /**
     * Preference key that isCollectionDataLoaded reads. It is written only in
     * onLoadCollectionData, and only as true, once the server returns an empty collection page.
     */
    private static final String KEY_LOADED_COLLECTION_DATA = "collection_data_loaded";

    /**
     * Page size for ordinary chats when the history is not partial. For example, a private chat
     * with a fresh history asks for 20 messages per request.
     */
    private static final int LIMIT = 20;
    /**
     * Page size for other groups and for partially loaded histories.
     */
    private static final int LIMIT_OTHER = 500;
    /**
     * Page size for each step of handleLoadUntilSpecificMessage, which keeps paging until the
     * target date is passed.
     */
    private static final int LIMIT_LOAD_UNTIL_SPECIFIC = 500;
    /**
     * Serves both as the page size for collection data requests and as the divisor that turns the
     * item count into a page count.
     */
    private static final int LIMIT_COLLECTION_DATA = 2 * 1000;
    /**
     * Retries run while getTries() is below this value, and each retry increments the count.
     * Reaching it reports failure and resets the count.
     */
    private static final int TRY_THRESHOLD = 2;

    private final Peer peer;
    private final LoadHistoryManagerRuntime loadHistoryManager;
    /**
     * Set in preStart for group peers whose type is neither GROUP nor CHANNEL. It switches paging
     * to forward from Long.MIN_VALUE, raises the page size and fetches a history count before the
     * first page.
     */
    private boolean isOtherGroup = false;

    /**
     * Histories with a request in flight. Entry points refuse with IS_FROZEN while a history is
     * listed, and every success, failure, completion and cancellation path removes it. Membership
     * uses the list's equality checks.
     */
    private final ArrayList<LoadHistory> frozenLoadHistories = new ArrayList<>();
    /**
     * True from the start of onClear until the router finishes onChatReset. While it is set, every
     * load is refused and Reset and Clear asks are stashed.
     */
    private boolean isForceFrozen = false;

    /**
     * Collects converted pages when saveToDatabase is false. onMessageLoadCompleted hands a copy
     * to the conductor and then drops the buffer when notification is requested.
     */
    private ArrayList<Message> messageBuffer;

    public ConversationHistoryActor(Peer peer, ModuleContext context) {
        super(context);
        this.peer = peer;
        // Stores MessageLoadHistory records keyed by the peer's unique id and a filter model, so
        // paging can resume where a stored record stopped.
        this.loadHistoryManager = Storage.getLoadHistoryManagerRuntime();
    }


    @Override
    public void preStart() {
        super.preStart();
        // The group is read from the groups store. FORM and any other type besides GROUP and
        // CHANNEL make this an other group.
        if (peer.getPeerType() == PeerType.GROUP) {
            Group group = groups().getValue(peer.getPeerId());
            isOtherGroup = group.getGroupType() != GroupType.GROUP && group.getGroupType() != GroupType.CHANNEL;
        }
    }

    @Override
    public Promise onAsk(Object message) throws Exception {
        if (message instanceof Reset) {
            // While a clear is running, the ask is stashed and answered later. onClear's
            // completion calls unstashAll, which replays the ask once the chat reset has finished.
            if (isForceFrozen) {
                stash();
                return null;
            }

            onReset();
            return Promise.success(null);
        } else if (message instanceof Clear) {
            if (isForceFrozen) {
                stash();
                return null;
            }

            onClear();
            return Promise.success(null);
        }
        // Any other ask goes to ModuleActor's handling.
        return super.onAsk(message);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Start) {
            start();
        } else if (message instanceof LoadMore) {
            handleLoadMore(((LoadMore) message).getLoadFilterModel(), ((LoadMore) message).getConductorId(),
                    ((LoadMore) message).isSaveToDatabase(), ((LoadMore) message).isLoadFull());
        } else if (message instanceof LoadCollectionData) {
            handleLoadCollectionData(((LoadCollectionData) message).type);
        } else if (message instanceof LoadUntilSpecificMessage) {
            handleLoadUntilSpecificMessage(((LoadUntilSpecificMessage) message).getMessageRid(), ((LoadUntilSpecificMessage) message).getMessageDate());
        } else if (message instanceof Cancel) {
            // A Cancel built with a history cancels that history directly. One built with a
            // request id has a null history and falls back to a lookup by id.
            Cancel cancel = (Cancel) message;
            LoadHistory loadHistory = cancel.getLoadHistory();
            if (loadHistory != null) {
                onCancel(loadHistory);
            } else {
                onCancel(cancel.getRequestId());
            }
        } else {
            super.onReceive(message);
        }
    }

    /**
     * Other groups always start a full load saved to the database. Other peers start a one-page
     * load only when no unfiltered history is stored, so an existing record is not reloaded on
     * every start.
     */
    private void start() {
        if (this.isOtherGroup) {
            self().send(new LoadMore(null, null, true, this.isOtherGroup));
            return;
        }
        loadHistoryManager.getMessageLoadHistory(peer.getUniqueId(), null).then(loadHistory -> {
            if (loadHistory == null) {
                self().send(new LoadMore(null, null, true, this.isOtherGroup));
            }
        });
    }

    /**
     * Resolves the history for this filter from storage or creates a fresh one carrying the
     * conductor id and filter. It then chooses a page size and dispatches to the count-first path,
     * the plain path, or a collection data load that comes before either.
     */
    private void handleLoadMore(final LoadFilterModel loadFilterModel,
                                final Long conductorId, boolean saveToDatabase, boolean loadFull) {
        // Creating MessageLoadHistory
        loadHistoryManager.getMessageLoadHistory(peer.getUniqueId(), loadFilterModel).then(loadHistory -> {
            MessageLoadHistory history;
            if (loadHistory != null) {
                history = loadHistory;
            } else {
                history = new MessageLoadHistory(null, conductorId, this.peer.getUniqueId(), null,
                        null, loadFilterModel, null, false);
            }

            // In few cases we need that load from non fixed date
            if (!loadFull && loadFilterModel != null && loadFilterModel.getLastLoadedMessageDate() != null) {
                history.setLastLoadedFlag(loadFilterModel.getLastLoadedMessageDate());
            }

            int loadLimit;
            if (isOtherGroup || history.isPartialLoading()) {
                loadLimit = LIMIT_OTHER;
            } else {
                loadLimit = LIMIT;
            }
            // Collection data of type 1 is loaded first. Once it resolves, handleLoadMore runs
            // again. By then the preference flag is normally set, so needCollectionData returns
            // false and one of the branches below runs. A CANCELLED error is ignored, and any
            // other error, IS_FROZEN included, is reported as a failed message load.
            if (needCollectionData()) {
                this.handleLoadCollectionData(1).then(void_ -> {
                    this.handleLoadMore(loadFilterModel, conductorId, saveToDatabase, loadFull);
                }).failure(throwable -> {
                    if (throwable.getMessage() != null && throwable.getMessage().equals("CANCELLED")) {
                        return;
                    }
                    this.onMessageLoadFailed(history);
                });
            } else if (this.isOtherGroup) {
                this.onLoadMoreWithHistoryCount(history, saveToDatabase, loadFull, loadLimit);
            } else {
                this.onLoadMore(history, saveToDatabase, loadFull, loadLimit);
            }
        });
    }

    /**
     * Returns true only for an ordinary group peer of type FORM that has not loaded collection
     * data yet. Its ext map must have a "meta-schema" string whose JSON array holds an object with
     * type 21. When several "meta-schema" items exist, the last one wins.
     */
    private boolean needCollectionData() {
        if (peer.getPeerType() != PeerType.GROUP) {
            return false;
        }
        if (isCollectionDataLoaded()) {
            return false;
        }
        Group group = groups().getValue(peer.getPeerId());
        if (group.getGroupType() != GroupType.FORM) {
            return false;
        }
        ApiMapValue ext = group.getExt();
        if (ext == null) {
            return false;
        }
        List<ApiMapValueItem> items = ext.getItems();
        if (items.size() <= 0) {
            return false;
        }
        String metaSchema = null;
        for (ApiMapValueItem item : items) {
            if ("meta-schema".equals(item.getKey())) {
                metaSchema = ((ApiStringValue) item.getValue()).getText();
            }
        }
        if (StringUtil.isNullOrEmpty(metaSchema)) {
            return false;
        }
        // A schema that is not a JSON array, or not an array of objects, makes the method return
        // false instead of throwing.
        try {
            JSONArray array = new JSONArray(metaSchema);
            for (int i = 0; i < array.length(); i++) {
                if (21 == array.getJSONObject(i).optInt("type")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Used for other groups. It fetches the total message count once, stores it on the history,
     * and then pages with onLoadMore. When the count is already known, it goes straight to
     * onLoadMore. It uses the same lock, cancel and retry rules as the page loader.
     */
    private void onLoadMoreWithHistoryCount(final MessageLoadHistory loadHistory,
                                            final boolean saveToDatabase, final boolean loadFull, int limit) {
        if (loadHistory.isCancelled()) {
            return;
        }

        if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
            return;
        }

        if (loadHistory.getMessageCount() != null) {
            this.onLoadMore(loadHistory, saveToDatabase, loadFull, limit);
        } else if (loadHistory.isLoadCompleted()) {
            // When the record is complete but has no count, it reports completion without a
            // request. needNotify is the inverse of saveToDatabase.
            this.onMessageLoadCompleted(loadHistory, !saveToDatabase, loadFull);
        } else {
            // Locking this loading history
            final long rid = getNextRequestId();
            // The request id is recorded before locking so that a Cancel by request id can find
            // this history in frozenLoadHistories.
            loadHistory.setLastRequestId(rid);
            frozenLoadHistories.add(loadHistory);

            this.onMessageLoadProgress(loadHistory);
            // Null lists are replaced by empty ones because the request carries the same filter
            // lists as the page request.
            api(new RequestHistoryCount(
                    context().getMessagesModule().getApiOutPeer(peer),
                    null, loadHistory.getParentIds() != null ? loadHistory.getParentIds() : new ArrayList<Long>(),
                    loadHistory.getDataTypes() != null ? loadHistory.getDataTypes() : new ArrayList<String>(),
                    loadHistory.getJustArchive(),
                    loadHistory.getLoadChildren(),
                    loadHistory.getNotDataTypes() != null ? loadHistory.getNotDataTypes() : new ArrayList<String>(),
                    loadHistory.getRandomIds() != null ? loadHistory.getRandomIds() : new ArrayList<Long>()
            ), 10000L, rid).then((ResponseInt responseInt) -> {
                // The lock is released and the try count reset before the cancellation check, so a
                // cancelled history is never left locked.
                frozenLoadHistories.remove(loadHistory);
                loadHistory.resetTries();

                if (loadHistory.isCancelled()) {
                    return;
                }

                loadHistory.setMessageCount(responseInt.getValue());

                onLoadMore(loadHistory, saveToDatabase, loadFull, limit);
            }).failure(e -> {
                e.printStackTrace();
                frozenLoadHistories.remove(loadHistory);
                if (loadHistory.isCancelled()) {
                    loadHistory.resetTries();
                    return;
                }

                // A retry calls this method again, which re-checks cancellation and the lock
                // before sending a new request.
                if (loadHistory.getTries() < TRY_THRESHOLD) {
                    loadHistory.increaseTries();
                    onLoadMoreWithHistoryCount(loadHistory, saveToDatabase, loadFull, limit);
                } else {
                    loadHistory.resetTries();
                    onMessageLoadFailed(loadHistory);
                }
            });
        }
    }

    /**
     * Loads one page, or every remaining page when loadFull is set, and resolves when the last
     * page has been applied. The error messages CANCELLED and IS_FROZEN are matched as strings by
     * callers, so their text must not change.
     */
    private Promise<Void> onLoadMore(final MessageLoadHistory loadHistory,
                                     final boolean saveToDatabase, final boolean loadFull,
                                     final int limit) {

        return new Promise<>(resolver -> {
            if (loadHistory.isCancelled()) {
                resolver.error(new RuntimeException("CANCELLED"));
                return;
            }

            // Stop if locked
            if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
                resolver.error(new RuntimeException("IS_FROZEN"));
                return;
            }

            // A history already marked complete reports completion without a request. Paging past
            // the server's last page is therefore harmless.
            if (loadHistory.isLoadCompleted()) {
                ConversationHistoryActor.this.onMessageLoadCompleted(loadHistory, !saveToDatabase, loadFull);
                resolver.result(null);
                return;
            }

            // Locking this loading history
            final long rid = getNextRequestId();
            loadHistory.setLastRequestId(rid);
            frozenLoadHistories.add(loadHistory);

            ConversationHistoryActor.this.onMessageLoadProgress(loadHistory);
            // Without a stored flag, ordinary chats start from Long.MAX_VALUE, the newest end,
            // with the default mode. Other groups start from Long.MIN_VALUE in FORWARD mode and
            // page toward newer messages.
            api(new RequestLoadHistory(buidOutPeer(peer),
                    true,
                    loadHistory.getLastLoadedFlag() != null ? loadHistory.getLastLoadedFlag() : (isOtherGroup ? Long.MIN_VALUE : Long.MAX_VALUE),
                    isOtherGroup ? ApiListLoadMode.FORWARD : null,
                    limit,
                    ApiSupportConfiguration.OPTIMIZATIONS,
                    null, loadHistory.getParentIds() != null ? loadHistory.getParentIds() : new ArrayList<Long>(),
                    loadHistory.getDataTypes() != null ? loadHistory.getDataTypes() : new ArrayList<String>(),
                    loadHistory.getJustArchive(),
                    loadHistory.getLoadChildren(),
                    loadHistory.getNotDataTypes() != null ? loadHistory.getNotDataTypes() : new ArrayList<String>(),
                    loadHistory.getRandomIds() != null ? loadHistory.getRandomIds() : new ArrayList<Long>()
            ), 10000L, rid).chain(response -> {
                // Cancellation is checked again once the response arrives, so a history cancelled
                // mid-request never applies its data. The failure handler below swallows this
                // error.
                if (loadHistory.isCancelled()) {
                    return Promise.failure(new RuntimeException("CANCELLED"));
                } else {
                    return Promise.success(response);
                }
            }).map(response -> {
                // A non-empty zip field means the real response is inside the compressed bytes. If
                // decoding fails, the outer response is used as received.
                if (response.getZip() != null && response.getZip().length > 0) {
                    try {
                        return ResponseLoadHistory.fromBytes(Zip.decompressBytes(response.getZip()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return response;
                    }
                } else {
                    return response;
                }
            }).chain(response -> updates().applyRelatedData(response.getUsers(), response.getGroups()))
                    .chain(response -> updates().loadRequiredPeers(response.getUserPeers(), response.getGroupPeers()))
                    .flatMap(response -> {
                        Log.d(TAG, "Apply " + loadHistory.getLastLoadedFlag());
                        return ConversationHistoryActor.this.applyHistory(
                                removeSSOMessages(removeEmptyMessage(response.getHistory())), loadHistory, !response.needMore(), saveToDatabase
                        );
                    })
                    .then(aVoid -> {
                        Log.d(TAG, "Applied");
                        // Unlocking and resetting tries come before unstashAll and before the
                        // cancellation check, so both hold even for a history cancelled during
                        // apply.
                        frozenLoadHistories.remove(loadHistory);
                        loadHistory.resetTries();

                        unstashAll();

                        if (loadHistory.isCancelled()) {
                            return;
                        }

                        ConversationHistoryActor.this.onMessageLoadProgress(loadHistory);
                        // Three outcomes follow. When the server has no more pages, completion is
                        // reported. With loadFull set, the next page is requested and its promise
                        // is piped into this one. Otherwise the single page counts as done. For
                        // example, a full load of three pages recurses twice and reports
                        // completion once.
                        if (loadHistory.isLoadCompleted()) {
                            ConversationHistoryActor.this.onMessageLoadCompleted(loadHistory, !saveToDatabase, loadFull);
                            resolver.result(null);
                        } else if (loadFull) {
                            ConversationHistoryActor.this.onLoadMore(loadHistory, saveToDatabase, true, limit).pipeTo(resolver);
                        } else {
                            ConversationHistoryActor.this.onMessageLoadCompleted(loadHistory, !saveToDatabase, false);
                            resolver.result(null);
                        }
                    }).failure(e -> {
                        e.printStackTrace();
                        frozenLoadHistories.remove(loadHistory);

                        unstashAll();

                        // Just ignore exception for cancelled request
                        if (loadHistory.isCancelled() ||
                                (e.getMessage() != null && e.getMessage().equals("CANCELLED"))) {
                            loadHistory.resetTries();
                            return;
                        }

                        // A retry re-enters onLoadMore with the same arguments, so it starts again
                        // from the history's current flag. Once retries run out, the failure is
                        // reported and the promise rejects with the last error.
                        if (loadHistory.getTries() < TRY_THRESHOLD) {
                            loadHistory.increaseTries();
                            ConversationHistoryActor.this.onLoadMore(loadHistory, saveToDatabase, loadFull, limit).pipeTo(resolver);
                        } else {
                            loadHistory.resetTries();
                            ConversationHistoryActor.this.onMessageLoadFailed(loadHistory);
                            resolver.error(e);
                        }
                    });
        });
    }


    /**
     * Converts a page to Message entities, advances the history's flag, count and completion
     * state, and then either persists the page or buffers it. The returned promise finishes when
     * the router has taken the messages or at once when buffering.
     */
    private Promise<Void> applyHistory(final List<ApiMessageContainer> historyMessages,
                                       final MessageLoadHistory loadHistory,
                                       boolean isEnded,
                                       boolean saveToDatabase) {
        ArrayList<Message> messages = new ArrayList<Message>();
        long lastLoadedDate;
        // The flag moves in the direction of paging. Ordinary chats take the minimum date, other
        // groups the maximum. For dates 100, 90 and 80, the flag becomes 80 or 100 respectively.
        // An empty page leaves the sentinel in the flag.
        if (isOtherGroup) {
            lastLoadedDate = Long.MIN_VALUE;
        } else {
            lastLoadedDate = Long.MAX_VALUE;
        }

        // These dates are tracked only when saving. For example, a page holding RECEIVED at 50 and
        // READ at 40 gives a receive date of 50 and a read date of 40. Messages in other states
        // are ignored.
        long receiverDate = 0;
        long readDate = 0;
        for (ApiMessageContainer m : historyMessages) {
            messages.add(ConversationHistoryActor.this.createMessage(m, loadHistory.getJustArchive()));
            if (isOtherGroup) {
                lastLoadedDate = Math.max(m.getDate(), lastLoadedDate);
            } else {
                lastLoadedDate = Math.min(m.getDate(), lastLoadedDate);
            }
            if (saveToDatabase) {
                if (m.getState() == ApiMessageState.RECEIVED) {
                    receiverDate = Math.max(m.getDate(), receiverDate);
                } else if (m.getState() == ApiMessageState.READ) {
                    receiverDate = Math.max(m.getDate(), receiverDate);
                    readDate = Math.max(m.getDate(), readDate);
                }
            }
        }

        // The count grows by the raw page size, including a page of zero.
        loadHistory.appendLoadCount(historyMessages.size());
        loadHistory.setLastLoadedFlag(lastLoadedDate);
        loadHistory.setLoadCompleted(isEnded);

        // The history is saved first so that its generated id is copied back before the router
        // stores the messages and the read markers.
        if (saveToDatabase) {
            final long r = receiverDate;
            final long e = readDate;
            return loadHistoryManager.saveMessageLoadHistory(loadHistory).flatMap(history -> {
                loadHistory.setId(history.getId());
                return ConversationHistoryActor.this.context().getMessagesModule().getRouter()
                        .onChatHistoryLoaded(peer, messages, r, e, loadHistory.isLoadCompleted());
            });
        } else {
            // The buffer is created lazily and grows across pages until onMessageLoadCompleted
            // hands it over with needNotify true.
            if (messageBuffer == null) {
                messageBuffer = new ArrayList<>();
            }
            messageBuffer.addAll(messages);
            return Promise.success(null);
        }
    }

    /**
     * Builds a local Message from a server container. Reactions are copied one by one, and a
     * missing parent id becomes 0.
     */
    private Message createMessage(
            ApiMessageContainer historyMessage, boolean isArchive) {
        final AbsContent content = AbsContent.fromMessage(historyMessage.getMessage());
        final MessageState state = EntityConverter.convert(historyMessage.getState());
        final ArrayList<Reaction> reactions = new ArrayList<>();

        for (ApiMessageReaction reaction : historyMessage.getReactions()) {
            reactions.add(new Reaction(reaction.getCode(), reaction.getUsers()));
        }

        MessageQuote quote = null;
        final ApiQuotedMessage apiQuotedMessage = historyMessage.getQuotedMessage();
        // A quote without a message id becomes an empty MessageQuote. A quote with an id and a
        // peer becomes a full quote with optional content. A quote with an id but no peer leaves
        // the quote null.
        if (apiQuotedMessage != null) {
            final Long messageId = apiQuotedMessage.getMessageId();
            if (messageId == null) {
                quote = new MessageQuote();
            } else {
                final ApiMessage apiQuotedContent = apiQuotedMessage.getQuotedMessageContent();
                final AbsContent quotedContent = apiQuotedContent != null ? AbsContent.fromMessage(apiQuotedContent) : null;
                if (apiQuotedMessage.getPeer() != null) {
                    quote = new MessageQuote(
                            EntityConverter.convert(apiQuotedMessage.getPeer()),
                            messageId,
                            apiQuotedMessage.getSenderUserId(),
                            apiQuotedMessage.getSenderName(),
                            quotedContent
                    );
                }
            }
        }

        Long parentId = historyMessage.getParentId();
        // Edited means the modify date is strictly later than the send date. For example, date 100
        // with modify date 120 is edited, and equal dates are not.
        boolean isEdited = historyMessage.getModifyDate() != null && historyMessage.getModifyDate() > historyMessage.getDate();

        // The server date fills two constructor positions, and the archive flag comes from the
        // history's justArchive setting.
        return new Message(
                historyMessage.getRid(), historyMessage.getDate(), historyMessage.getDate(), historyMessage.getSenderUid(),
                state, historyMessage.getSeenAt(), historyMessage.getSeenByMeAt(),
                content, reactions, historyMessage.getExt(),
                0, quote, parentId != null ? parentId : 0, null, null, null, isEdited, isArchive);
    }

    /**
     * Splits out ApiEmptyMessage placeholders while keeping the order of the rest. Their rids go
     * to the router as one UpdateMessageDelete, so local copies of those messages are removed.
     */
    private List<ApiMessageContainer> removeEmptyMessage(List<ApiMessageContainer> messages) {
        List<Long> deleted = new ArrayList<>();
        List<ApiMessageContainer> res = new ArrayList<>();
        for (ApiMessageContainer c : messages) {
            if (c.getMessage() instanceof ApiEmptyMessage) {
                deleted.add(c.getRid());
            } else {
                res.add(c);
            }
        }
        if (!deleted.isEmpty()) {
            context().getMessagesModule().getRouter().onUpdate(new UpdateMessageDelete(buildApiPeer(peer), deleted));
        }
        return res;
    }


    /**
     * Remove sso messages messages from peer conversation
     */
    private List<ApiMessageContainer> removeSSOMessages(List<ApiMessageContainer> messages) {
        // The filter applies only to the private chat whose peer id equals the configured SSO bot
        // id. Every other peer gets the list back unchanged.
        Integer ssoBotId = context().getConfiguration().getSsoBotId();
        if (ssoBotId == null || peer.getPeerType() != PeerType.PRIVATE || peer.getPeerId() != ssoBotId) {
            return messages;
        }

        List<ApiMessageContainer> stripped = new ArrayList<>();
        List<Long> deletion = new ArrayList<>();
        for (ApiMessageContainer container : messages) {
            AbsContent content = AbsContent.fromMessage(container.getMessage());
            if (content instanceof JsonContent) {
                String rawJson = ((JsonContent) content).getRawJson();
                if (!StringUtil.isEmptyBlankOrNull(rawJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(rawJson);
                        // A JSON body with dataType "auth" is dropped and queued for deletion. A
                        // missing dataType or malformed JSON throws JSONException, which keeps the
                        // message.
                        if (jsonObject.getString("dataType").equals("auth")) {
                            deletion.add(container.getRid());
                            continue;
                        }
                    } catch (JSONException e) {
                        // IGNORE
                    }
                }
            }
            stripped.add(container);
        }

        // Dropped messages are also deleted through the messages module, so copies already stored
        // locally go away too.
        if (!deletion.isEmpty()) {
            context().getMessagesModule().deleteMessages(peer, ArrayUtils.toLongArray(deletion));
        }

        return stripped;
    }

    /**
     * Sent before each request and again after each applied page, so the conductor sees the
     * history's updated flag and counts.
     */
    private void onMessageLoadProgress(MessageLoadHistory loadHistory) {
        context().getConductor().process(peer, new ConductorLoadProgress(loadHistory));
    }


    /**
     * Resets tries and unlocks the history before telling the conductor, so a later load of the
     * same history is not refused.
     */
    private void onMessageLoadCancelled(MessageLoadHistory loadHistory) {
        loadHistory.resetTries();
        frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(peer, new ConductorLoadCancelled(loadHistory));
    }

    /**
     * needNotify is the inverse of saveToDatabase. When it is true, the event carries a copy of
     * the buffer, or an empty list, and the buffer is then discarded. When saving, the event is
     * built without a list, so getHotLoadedMessages returns null.
     */
    private void onMessageLoadCompleted(MessageLoadHistory loadHistory, boolean needNotify, boolean loadFull) {
        frozenLoadHistories.remove(loadHistory);
        ConductorLoadCompleted completed = needNotify ? new ConductorLoadCompleted(loadHistory, loadFull,
                messageBuffer != null ? new ArrayList<Message>(messageBuffer) : new ArrayList<Message>())
                : new ConductorLoadCompleted(loadHistory, loadFull);
        context().getConductor().process(peer, completed);
        if (needNotify && messageBuffer != null) {
            messageBuffer.clear();
            messageBuffer = null;
        }
    }

    /**
     * Unlocks the history before reporting, so a new load of it can start.
     */
    private void onMessageLoadFailed(MessageLoadHistory loadHistory) {
        frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(peer, new ConductorLoadFailed(loadHistory));
    }

    /**
     * Works on the unfiltered history, creating an empty one if none is stored, and pages until
     * the target message's date is covered.
     */
    private void handleLoadUntilSpecificMessage(final long messageRid, final long messageDate) {
        loadHistoryManager.getMessageLoadHistory(peer.getUniqueId(), null).then(messageLoadHistory -> {
            MessageLoadHistory loadHistory;
            if (messageLoadHistory != null) {
                loadHistory = messageLoadHistory;
            } else {
                loadHistory = new MessageLoadHistory(
                        null, null, this.peer.getUniqueId(), null,
                        null, null, null, false);
            }

            onLoadUntilSpecificMessage(loadHistory, messageRid, messageDate);
        });
    }

    private Promise<Void> onLoadUntilSpecificMessage(final MessageLoadHistory loadHistory, final long messageRid, final long messageDate) {
        // Stop once the history is complete or the flag has gone older than the target date (newer
        // for other groups, which page forward). For example, with a target date of 1000, a flag
        // of 1200 loads another page and a flag of 950 stops. The message is then looked up
        // locally and is only reported found if it was stored.
        if (loadHistory.isLoadCompleted() || (loadHistory.getLastLoadedFlag() != null
                && (isOtherGroup ? loadHistory.getLastLoadedFlag() > messageDate : loadHistory.getLastLoadedFlag() < messageDate))) {
            // The lookup uses the conversation engine by rid, so only messages already stored
            // locally count as found.
            Message message = this.context().getMessagesModule().getConversationEngine(this.peer).getValue(messageRid);
            if (message == null) {
                this.context().getConductor().process(peer, new ConductorLoadUntilSpecificNotFound());
                return Promise.failure(new RuntimeException("NOT_FOUND"));
            } else {
                this.context().getConductor().process(peer, new ConductorLoadUntilSpecificComplete());
                return Promise.success(null);
            }
        } else {
            // Each step loads one page of 500 saved to the database. When it resolves, the check
            // above runs again. CANCELLED failures are ignored, and any other error sends
            // ConductorLoadUntilSpecificFailed.
            return this.onLoadMore(loadHistory, true, false, LIMIT_LOAD_UNTIL_SPECIFIC)
                    .chain(aVoid -> onLoadUntilSpecificMessage(loadHistory, messageRid, messageDate))
                    .failure(throwable -> {
                        if (throwable.getMessage() != null && throwable.getMessage().equals("CANCELLED")) {
                            return;
                        }

                        this.context().getConductor().process(this.peer, new ConductorLoadUntilSpecificFailed());
                    });

        }
    }

    /**
     * Starts a collection data load of the given type. When the preference says the data is
     * already loaded, completion is reported at once, with loaded and total counts both set to 1
     * so progress reads as full.
     */
    private Promise<Void> handleLoadCollectionData(final int type) {
        final CollectionDataLoadHistory loadHistory = new CollectionDataLoadHistory(this.peer.getUniqueId(), type);
        if (isCollectionDataLoaded()) {
            loadHistory.setLoadedCount(1);
            loadHistory.setMessageCount(1);
            this.onLoadCollectionDataCompleted(loadHistory);
            return Promise.success(null);
        }
        // The page count becomes the history's total before paging starts, so progress events can
        // compare loaded pages with it.
        return this.getCollectionDataCount(loadHistory).flatMap(pageCount -> {
            loadHistory.setMessageCount(pageCount);
            return this.onLoadCollectionData(loadHistory);
        });
    }

    /**
     * Asks the server for the item count of this type and resolves with the number of pages. It
     * uses the same lock, cancel and retry rules as the message loaders.
     */
    private Promise<Integer> getCollectionDataCount(final CollectionDataLoadHistory loadHistory) {
        return new Promise<>(resolver -> {
            if (loadHistory.isCancelled()) {
                resolver.error(new RuntimeException("CANCELLED"));
                return;
            }

            if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
                resolver.error(new RuntimeException("IS_FROZEN"));
                return;
            }

            final long rid = getNextRequestId();
            loadHistory.setLastRequestId(rid);
            frozenLoadHistories.add(loadHistory);

            this.onLoadCollectionDataProgress(loadHistory);
            api(new RequestCollectionDataCount(loadHistory.getType()), 10000L, rid).then((ResponseInt responseInt) -> {
                frozenLoadHistories.remove(loadHistory);
                loadHistory.resetTries();

                // After a cancellation the promise is left unsettled here, since onCancel has
                // already reported it.
                if (loadHistory.isCancelled()) {
                    return;
                }

                // The item count is turned into a page count. For example, 4500 items with pages
                // of 2000 give 3, and 1999 items give 1, because the division rounds up.
                resolver.result((responseInt.getValue() + LIMIT_COLLECTION_DATA - 1) / LIMIT_COLLECTION_DATA);
            }).failure(e -> {
                frozenLoadHistories.remove(loadHistory);
                if (loadHistory.isCancelled()) {
                    loadHistory.resetTries();
                    return;
                }

                if (loadHistory.getTries() < TRY_THRESHOLD) {
                    loadHistory.increaseTries();
                    ConversationHistoryActor.this.getCollectionDataCount(loadHistory).pipeTo(resolver);
                } else {
                    loadHistory.resetTries();
                    ConversationHistoryActor.this.onLoadCollectionDataFailed(loadHistory);
                    resolver.error(e);
                }
            });
        });
    }

    /**
     * Pages through collection data using the last item's id as the cursor. It emits one
     * ConductorLoadCollectionData per non-empty page and finishes on the first empty page. For
     * example, 4500 items take pages of 2000, 2000 and 500, then one empty request.
     */
    private Promise<Void> onLoadCollectionData(final CollectionDataLoadHistory loadHistory) {
        return new Promise<>(resolver -> {
            if (loadHistory.isCancelled()) {
                resolver.error(new RuntimeException("CANCELLED"));
                return;
            }

            // Stop if locked
            if (isForceFrozen || frozenLoadHistories.contains(loadHistory)) {
                resolver.error(new RuntimeException("IS_FROZEN"));
                return;
            }

            // When another load has already set the preference, this reports completion without
            // sending a request.
            if (isCollectionDataLoaded()) {
                ConversationHistoryActor.this.onLoadCollectionDataCompleted(loadHistory);
                resolver.result(null);
                return;
            }

            // Locking this loading history
            final long rid = getNextRequestId();
            loadHistory.setLastRequestId(rid);
            frozenLoadHistories.add(loadHistory);

            ConversationHistoryActor.this.onLoadCollectionDataProgress(loadHistory);
            // The cursor is the history's flag narrowed to int, and only the flag set below from
            // the last item's id moves it.
            api(new RequestLoadCollectionData(
                    loadHistory.getLastLoadedFlag().intValue(),
                    loadHistory.getType(),
                    LIMIT_COLLECTION_DATA,
                    true
            ), 10000L, rid).chain(response -> {
                if (loadHistory.isCancelled()) {
                    return Promise.failure(new RuntimeException("CANCELLED"));
                } else {
                    return Promise.success(response);
                }
            }).map(response -> {
                if (response.getZip() != null && response.getZip().length > 0) {
                    try {
                        return ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(response.getZip()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return response;
                    }
                } else {
                    return response;
                }
            }).then(responseLoadCollectionData -> {
                frozenLoadHistories.remove(loadHistory);
                loadHistory.resetTries();

                if (loadHistory.isCancelled()) {
                    return;
                }

                List<ApiCollectionData> collectionData = responseLoadCollectionData.getData();
                if (collectionData.size() > 0) {
                    // The loaded count rises by one per page, matching the page count from
                    // getCollectionDataCount, and the method then recurses for the next page.
                    loadHistory.setLastLoadedFlag((long) collectionData.get(collectionData.size() - 1).getId());
                    context().getConductor().process(peer, new ConductorLoadCollectionData(collectionData, loadHistory.getType()));
                    loadHistory.appendLoadCount(1);
                    ConversationHistoryActor.this.onLoadCollectionDataProgress(loadHistory);
                    ConversationHistoryActor.this.onLoadCollectionData(loadHistory).pipeTo(resolver);
                } else {
                    // The empty page marks the data as loaded, which stops needCollectionData from
                    // triggering again. It also sets the loaded count to the total, so the final
                    // progress event reads as complete.
                    preferences().putBool(KEY_LOADED_COLLECTION_DATA, true);
                    loadHistory.setLoadedCount(loadHistory.getMessageCount());
                    ConversationHistoryActor.this.onLoadCollectionDataProgress(loadHistory);
                    ConversationHistoryActor.this.onLoadCollectionDataCompleted(loadHistory);
                    resolver.result(null);
                }
            }).failure(e -> {
                frozenLoadHistories.remove(loadHistory);

                // Just ignore exception for cancelled request
                if (loadHistory.isCancelled() ||
                        (e.getMessage() != null && e.getMessage().equals("CANCELLED"))) {
                    loadHistory.resetTries();
                    return;
                }

                // A retry re-sends the request from the same cursor, because the flag moves only
                // after a page succeeds.
                if (loadHistory.getTries() < TRY_THRESHOLD) {
                    loadHistory.increaseTries();
                    ConversationHistoryActor.this.onLoadCollectionData(loadHistory).pipeTo(resolver);
                } else {
                    loadHistory.resetTries();
                    ConversationHistoryActor.this.onLoadCollectionDataFailed(loadHistory);
                    resolver.error(e);
                }
            });
        });
    }

    /**
     * Reads the preference flag, which defaults to false until an empty collection page has been
     * seen.
     */
    private boolean isCollectionDataLoaded() {
        return preferences().getBool(KEY_LOADED_COLLECTION_DATA, false);
    }

    private void onLoadCollectionDataProgress(CollectionDataLoadHistory loadHistory) {
        this.context().getConductor().process(this.peer, new ConductorLoadCollectionProgress(loadHistory));
    }

    private void onLoadCollectionDataCompleted(CollectionDataLoadHistory loadHistory) {
        this.frozenLoadHistories.remove(loadHistory);
        this.context().getConductor().process(peer, new ConductorLoadCollectionComplete(loadHistory));
    }

    /**
     * Mirrors onMessageLoadCancelled for collection data: it resets tries, unlocks the history,
     * then notifies the conductor.
     */
    private void onLoadCollectionDataCancelled(CollectionDataLoadHistory loadHistory) {
        loadHistory.resetTries();
        this.frozenLoadHistories.remove(loadHistory);
        context().getConductor().process(this.peer, new ConductorLoadCollectionCanceled(loadHistory));
    }

    private void onLoadCollectionDataFailed(CollectionDataLoadHistory loadHistory) {
        this.frozenLoadHistories.remove(loadHistory);
        this.context().getConductor().process(this.peer, new ConductorLoadCollectionFailed(loadHistory));
    }

    @Deprecated
    private void onCancel(long requestId) {
        // Only locked histories are searched, so a history with no request in flight is not found
        // by its id. In that case the raw request is cancelled instead.
        LoadHistory loadHistory = ListUtils.findFirstItem(frozenLoadHistories, ll -> ll.getLastRequestId() != null && ll.getLastRequestId() == requestId);
        if (loadHistory != null) {
            onCancel(loadHistory);
        } else {
            cancelRequest(requestId);
        }
    }

    /**
     * Cancels the network request, then marks the history cancelled so callbacks still running
     * drop their results. Finally it sends the type-specific cancel event, which also unlocks the
     * history.
     */
    private void onCancel(LoadHistory loadHistory) {
        if (loadHistory.getLastRequestId() != null) {
            cancelRequest(loadHistory.getLastRequestId());
        }
        loadHistory.setCancelled(true);

        // Process every type of load history
        if (loadHistory instanceof MessageLoadHistory) {
            onMessageLoadCancelled((MessageLoadHistory) loadHistory);
        } else if (loadHistory instanceof CollectionDataLoadHistory) {
            onLoadCollectionDataCancelled((CollectionDataLoadHistory) loadHistory);
        }
    }

    /**
     * After the clear finishes, it starts a fresh unfiltered one-page load that is saved to the
     * database.
     */
    private void onReset() {
        Log.d(TAG, "Reset");
        onClear().then(aVoid -> {
            handleLoadMore(null, null, true, false);
        });
    }

    /**
     * Drops every lock, freezes all loading, deletes the stored histories for this peer and asks
     * the router to reset the chat. Loading is unfrozen, and stashed asks are replayed, only after
     * the router's promise resolves.
     */
    private Promise<Void> onClear() {
        Log.d(TAG, "Clear");
        frozenLoadHistories.clear();
        isForceFrozen = true;
        loadHistoryManager.deleteAllMessageLoadHistories(peer.getUniqueId());
        return context().getMessagesModule().getRouter().onChatReset(peer).then(aVoid -> {
            isForceFrozen = false;

            unstashAll();
        });
    }

    /**
     * Ask that clears stored history and then reloads the first page. It is stashed while a clear
     * is running.
     */
    public static class Reset implements AskMessage<Void> {

    }

    /**
     * Ask that clears stored history and the chat without reloading. It is stashed while a clear
     * is running.
     */
    public static class Clear implements AskMessage<Void> {

    }


    /**
     * Command for handleLoadMore. A null filter selects the unfiltered history, and loadFull keeps
     * paging until the server reports no more pages.
     */
    public static class LoadMore {
        private final LoadFilterModel loadFilterModel;
        private final Long conductorId;
        private final boolean saveToDatabase;
        private final boolean loadFull;

        public LoadMore(final LoadFilterModel loadFilterModel,
                        final Long conductorId,
                        final boolean saveToDatabase,
                        final boolean loadFull) {
            this.loadFilterModel = loadFilterModel;
            this.conductorId = conductorId;
            this.saveToDatabase = saveToDatabase;
            this.loadFull = loadFull;
        }

        public LoadFilterModel getLoadFilterModel() {
            return loadFilterModel;
        }

        public Long getConductorId() {
            return conductorId;
        }

        public boolean isSaveToDatabase() {
            return saveToDatabase;
        }

        public boolean isLoadFull() {
            return loadFull;
        }
    }

    /**
     * Command that loads collection data of the given type, with no check of needCollectionData.
     */
    public static class LoadCollectionData {
        public int type;

        public LoadCollectionData(int type) {
            this.type = type;
        }
    }

    public static class LoadUntilSpecificMessage {
        private final long messageDate;
        private final long messageRid;

        /**
         * The constructor takes the rid first and the date second, while the fields are declared
         * in the opposite order.
         */
        public LoadUntilSpecificMessage(final long messageRid, final long messageDate) {
            this.messageDate = messageDate;
            this.messageRid = messageRid;
        }

        public long getMessageDate() {
            return messageDate;
        }

        public long getMessageRid() {
            return messageRid;
        }
    }

    /**
     * Built either with a history or with a request id. The other field keeps its default: null
     * for the history, or 0 for the id.
     */
    public static class Cancel {

        private LoadHistory loadHistory;

        private long requestId;

        public Cancel(LoadHistory loadHistory) {
            this.loadHistory = loadHistory;
        }

        public Cancel(long requestId) {
            this.requestId = requestId;
        }

        public LoadHistory getLoadHistory() {
            return loadHistory;
        }

        public long getRequestId() {
            return requestId;
        }
    }

    public static class ConductorLoadCollectionCanceled extends ConductorLoad<CollectionDataLoadHistory> {
        public ConductorLoadCollectionCanceled(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    public static class ConductorLoadCollectionFailed extends ConductorLoad<CollectionDataLoadHistory> {
        public ConductorLoadCollectionFailed(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    public static class ConductorLoadCollectionProgress extends ConductorLoad<CollectionDataLoadHistory> {
        public ConductorLoadCollectionProgress(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    public static class ConductorLoadCollectionComplete extends ConductorLoad<CollectionDataLoadHistory> {
        public ConductorLoadCollectionComplete(CollectionDataLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Carries one non-empty page of collection items together with the type it was requested for.
     */
    public static class ConductorLoadCollectionData {
        private final List<ApiCollectionData> collectionData;
        private final int type;

        public ConductorLoadCollectionData(List<ApiCollectionData> collectionData, int type) {
            this.collectionData = collectionData;
            this.type = type;
        }

        public List<ApiCollectionData> getCollectionData() {
            return this.collectionData;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * Sent when the target message is stored locally after paging stops.
     */
    public static class ConductorLoadUntilSpecificComplete {

    }

    public static class ConductorLoadUntilSpecificFailed {

    }

    /**
     * Sent when paging stops and the target rid is not in the local conversation.
     */
    public static class ConductorLoadUntilSpecificNotFound {

    }

    public static class ConductorLoadFailed extends ConductorLoad<MessageLoadHistory> {
        public ConductorLoadFailed(MessageLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    /**
     * Completion event for a message history. hotLoadedMessages is set only when pages were
     * buffered rather than saved.
     */
    public static class ConductorLoadCompleted extends ConductorLoad<MessageLoadHistory> {
        private final boolean loadFull;
        private List<Message> hotLoadedMessages;

        public ConductorLoadCompleted(MessageLoadHistory loadHistory, boolean loadFull) {
            super(loadHistory);
            this.loadFull = loadFull;
        }

        public ConductorLoadCompleted(MessageLoadHistory loadHistory, boolean loadFull, List<Message> hotLoadedMessages) {
            this(loadHistory, loadFull);
            this.hotLoadedMessages = hotLoadedMessages;
        }

        public boolean isLoadFull() {
            return loadFull;
        }

        public List<Message> getHotLoadedMessages() {
            return hotLoadedMessages;
        }
    }

    public static class ConductorLoadCancelled extends ConductorLoad<MessageLoadHistory> {
        public ConductorLoadCancelled(MessageLoadHistory loadHistory) {
            super(loadHistory);
        }
    }

    public static class ConductorLoadProgress extends ConductorLoad<MessageLoadHistory> {
        public ConductorLoadProgress(MessageLoadHistory loadHistory) {
            super(loadHistory);
        }
    }


    /**
     * Base of the conductor events that carry the load history they describe.
     */
    public abstract static class ConductorLoad<T extends LoadHistory> {

        private final T loadHistory;

        public ConductorLoad(T loadHistory) {
            this.loadHistory = loadHistory;
        }

        public T getLoadHistory() {
            return loadHistory;
        }
    }

    /**
     * Command handled by start, which begins the initial load for this peer.
     */
    public static class Start {

    }
}
