package im.actor.core.entity;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.TextContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One message of a conversation, as kept in the conversation's list engine: id (rid), the key the
 * list is sorted by, its date, sender, delivery state, when it was seen, its content, reactions,
 * ext values, the quote it carries, the message it belongs under (parentId, 0 for none) and the
 * keys the engine's filters read (JSON data type, forced publicity, quoted message id). A key left
 * null is read from the content, the ext value "is-public" or the quote.
 * <p>
 * Stored in Bser as rid 1, sortDate 2, date 3, senderId 4, state 5 (ordinal), seenAt 6,
 * seenByMeAt 7, content 8, reactions 9, ext 10, childCount 11, quote 12, parentId 13, jsonType 14,
 * forcePublic 15, quoteId 16, isEdited 17, isArchive 18.
 */
public class Message extends BserObject implements ListEngineItem {

    public static Message fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Message(), data);
    }

    private long rid;
    private long sortDate;
    private long date;
    private int senderId;
    private MessageState messageState;
    private Long seenAt;
    private Long seenByMeAt;
    private AbsContent content;
    private List<Reaction> reactions;
    private ApiMapValue ext;
    private int childCount;
    private MessageQuote quote;
    private long parentId;
    private String jsonType;
    private Boolean forcePublic;
    private Long quoteId;
    private boolean isEdited;
    private boolean isArchive;

    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState, Long seenAt,
                   Long seenByMeAt, AbsContent content, List<Reaction> reactions) {
        this(rid, sortDate, date, senderId, messageState, seenAt, seenByMeAt, content, reactions, null, 0,
                null, 0, null, null, null, false, false);
    }

    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState, Long seenAt,
                   Long seenByMeAt, AbsContent content, Long parentId, ApiMapValue ext, MessageQuote quote,
                   String jsonType, Boolean forcePublic) {
        this(rid, sortDate, date, senderId, messageState, seenAt, seenByMeAt, content, null, ext, 0,
                quote, parentId != null ? parentId : 0, jsonType, forcePublic, null, false, false);
    }

    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState, Long seenAt,
                   Long seenByMeAt, AbsContent content, List<Reaction> reactions, ApiMapValue ext,
                   int childCount, MessageQuote quote, long parentId, String jsonType, Boolean forcePublic,
                   Long quoteId, boolean isEdited, boolean isArchive) {
        this.rid = rid;
        this.sortDate = sortDate;
        this.date = date;
        this.senderId = senderId;
        this.messageState = messageState;
        this.seenAt = seenAt;
        this.seenByMeAt = seenByMeAt;
        this.content = content;
        this.reactions = reactions != null ? new ArrayList<>(reactions) : new ArrayList<Reaction>();
        this.ext = ext;
        this.childCount = childCount;
        this.quote = quote;
        this.parentId = parentId;
        this.jsonType = jsonType;
        this.forcePublic = forcePublic;
        this.quoteId = quoteId;
        this.isEdited = isEdited;
        this.isArchive = isArchive;
    }

    public Message() {

    }

    public long getRid() {
        return rid;
    }

    public long getDate() {
        return date;
    }

    public int getSenderId() {
        return senderId;
    }

    public AbsContent getContent() {
        return content;
    }

    public List<Reaction> getReactions() {
        return reactions;
    }

    public MessageQuote getQuote() {
        return quote;
    }

    /**
     * Whether its content was changed after it was sent.
     */
    public boolean isEdited() {
        return isEdited;
    }

    /**
     * Whether the message is in its conversation's archive.
     */
    public boolean isArchive() {
        return isArchive;
    }

    /**
     * Whether the current user has seen this message.
     */
    public ApiMapValue getExt() {
        return ext;
    }

    /**
     * This message as seen by the user at seenByMeAt.
     */
    public Message changeSeenByMe(long seenByMeAt) {
        return new Message(rid, sortDate, date, senderId, messageState, seenAt, seenByMeAt, content, reactions, ext,
                childCount, quote, parentId, jsonType, forcePublic, quoteId, isEdited, isArchive);
    }

    public boolean isSeenByMe() {
        return seenByMeAt != null;
    }

    /**
     * False only while the message waits to be sent.
     */
    public boolean isOnServer() {
        return messageState != MessageState.PENDING;
    }

    @Override
    public long getEngineId() {
        return rid;
    }

    @Override
    public long getEngineSort() {
        return sortDate;
    }

    @Override
    public String getEngineSearch() {
        if (content instanceof TextContent) {
            return ((TextContent) content).getText();
        }
        return null;
    }

    /**
     * The given type, or else the "dataType" of JSON content.
     */
    @Override
    public String getJsonType() {
        if (jsonType != null) {
            return jsonType;
        }
        if (content instanceof JsonContent) {
            String rawJson = ((JsonContent) content).getRawJson();
            if (rawJson != null) {
                try {
                    JSONObject json = new JSONObject(rawJson);
                    return json.has("dataType") ? json.getString("dataType") : null;
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The given flag, or else the ext value "is-public"; null when neither says.
     */
    @Override
    public Boolean getForcePublic() {
        if (forcePublic != null) {
            return forcePublic;
        }
        if (ext != null) {
            for (ApiMapValueItem item : ext.getItems()) {
                if ("is-public".equals(item.getKey()) && item.getValue() instanceof ApiBoolValue) {
                    return ((ApiBoolValue) item.getValue()).value();
                }
            }
        }
        return null;
    }

    /**
     * Null for a message that belongs under no other.
     */
    @Override
    public Long getParentId() {
        return parentId != 0 ? parentId : null;
    }

    /**
     * The given id, or else the id of the quoted message; null without a quote.
     */
    @Override
    public Long getQuoteId() {
        if (quoteId != null) {
            return quoteId;
        }
        if (quote != null && quote.getMessageId() != 0) {
            return quote.getMessageId();
        }
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        rid = values.getLong(1);
        sortDate = values.getLong(2);
        date = values.getLong(3);
        senderId = values.getInt(4);
        messageState = MessageState.values()[values.getInt(5)];
        seenAt = values.optLong(6);
        seenByMeAt = values.optLong(7);
        byte[] contentData = values.optBytes(8);
        content = contentData != null ? AbsContent.parse(contentData) : null;
        List<Reaction> blank = new ArrayList<>();
        for (int i = 0; i < values.getRepeatedCount(9); i++) {
            blank.add(new Reaction());
        }
        reactions = new ArrayList<>(values.getRepeatedObj(9, blank));
        ext = values.optObj(10, new ApiMapValue());
        childCount = values.getInt(11, 0);
        quote = values.optObj(12, new MessageQuote());
        parentId = values.getLong(13, 0);
        jsonType = values.optString(14);
        forcePublic = values.optBool(15);
        quoteId = values.optLong(16);
        isEdited = values.getBool(17, false);
        isArchive = values.getBool(18, false);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, rid);
        writer.writeLong(2, sortDate);
        writer.writeLong(3, date);
        writer.writeInt(4, senderId);
        writer.writeInt(5, messageState.ordinal());
        if (seenAt != null) {
            writer.writeLong(6, seenAt);
        }
        if (seenByMeAt != null) {
            writer.writeLong(7, seenByMeAt);
        }
        if (content != null) {
            writer.writeBytes(8, AbsContent.serialize(content));
        }
        writer.writeRepeatedObj(9, reactions);
        if (ext != null) {
            writer.writeObject(10, ext);
        }
        writer.writeInt(11, childCount);
        if (quote != null) {
            writer.writeObject(12, quote);
        }
        writer.writeLong(13, parentId);
        if (jsonType != null) {
            writer.writeString(14, jsonType);
        }
        if (forcePublic != null) {
            writer.writeBool(15, forcePublic);
        }
        if (quoteId != null) {
            writer.writeLong(16, quoteId);
        }
        writer.writeBool(17, isEdited);
        writer.writeBool(18, isArchive);
    }
}
