/*
 * Represents one history message with its metadata and converts it to and from BSER. The message
 * body is nested as a kind-tagged container: it is decoded with ApiMessage.fromBytes and encoded
 * with buildContainer. Reactions, the quote and ext are nested objects. serialize writes an
 * optional field only when it is non-null, and parse reads those tags with the opt forms. The
 * message is required: serialize throws IOException when it is null, after tags 1 to 3 are already
 * written.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * struct MessageContainer: one message of a history page. Tags follow the constructor order:
 * senderUid 1, rid 2, date 3, message 4 (sent as a message container), state 5, reactions 6,
 * quotedMessage 7, parentId 8, modifyDate 9, seenAt 10, seenByMeAt 11, ext 12.
 */
public class ApiMessageContainer extends BserObject {

    private int senderUid;
    private long rid;
    private long date;
    private ApiMessage message;
    /**
     * Stays null when tag 5 is absent; any number other than 1 to 3 becomes UNSUPPORTED_VALUE
     * rather than failing the parse.
     */
    private ApiMessageState state;
    private List<ApiMessageReaction> reactions;
    private ApiQuotedMessage quotedMessage;
    private Long parentId;
    private Long modifyDate;
    private Long seenAt;
    private Long seenByMeAt;
    private ApiMapValue ext;

    public ApiMessageContainer(int senderUid, long rid, long date, @NotNull ApiMessage message,
                               @Nullable ApiMessageState state, @NotNull List<ApiMessageReaction> reactions,
                               @Nullable ApiQuotedMessage quotedMessage, @Nullable Long parentId,
                               @Nullable Long modifyDate, @Nullable Long seenAt, @Nullable Long seenByMeAt,
                               @Nullable ApiMapValue ext) {
        this.senderUid = senderUid;
        this.rid = rid;
        this.date = date;
        this.message = message;
        this.state = state;
        this.reactions = reactions;
        this.quotedMessage = quotedMessage;
        this.parentId = parentId;
        this.modifyDate = modifyDate;
        this.seenAt = seenAt;
        this.seenByMeAt = seenByMeAt;
        this.ext = ext;
    }

    public ApiMessageContainer() {

    }

    public int getSenderUid() {
        return this.senderUid;
    }

    public long getRid() {
        return this.rid;
    }

    public long getDate() {
        return this.date;
    }

    @NotNull
    public ApiMessage getMessage() {
        return this.message;
    }

    @Nullable
    public ApiMessageState getState() {
        return this.state;
    }

    @NotNull
    public List<ApiMessageReaction> getReactions() {
        return this.reactions;
    }

    @Nullable
    public ApiQuotedMessage getQuotedMessage() {
        return this.quotedMessage;
    }

    @Nullable
    public Long getParentId() {
        return this.parentId;
    }

    @Nullable
    public Long getModifyDate() {
        return this.modifyDate;
    }

    @Nullable
    public Long getSeenAt() {
        return this.seenAt;
    }

    @Nullable
    public Long getSeenByMeAt() {
        return this.seenByMeAt;
    }

    @Nullable
    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.senderUid = values.getInt(1);
        this.rid = values.getLong(2);
        this.date = values.getLong(3);
        // Tag 4 holds a container whose header selects the message class. For example, header 2
        // gives an ApiTextMessage, whose own fields are then parsed from the container body.
        this.message = ApiMessage.fromBytes(values.getBytes(4));
        Integer _state = values.optInt(5);
        this.state = _state != null ? ApiMessageState.parse(_state) : null;
        // One blank reaction per repeated entry, for getRepeatedObj to parse into.
        List<ApiMessageReaction> _reactions = new ArrayList<ApiMessageReaction>();
        // getRepeatedCount(6) sets the list size. With three stored reactions the loop adds three
        // blank objects; with none the list stays empty before getRepeatedObj is called.
        for (int i = 0; i < values.getRepeatedCount(6); i ++) {
            _reactions.add(new ApiMessageReaction());
        }
        this.reactions = values.getRepeatedObj(6, _reactions);
        // A fresh instance is handed to optObj on every parse, so parsed containers never share
        // the instance passed in.
        this.quotedMessage = values.optObj(7, new ApiQuotedMessage());
        this.parentId = values.optLong(8);
        this.modifyDate = values.optLong(9);
        this.seenAt = values.optLong(10);
        this.seenByMeAt = values.optLong(11);
        this.ext = values.optObj(12, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.senderUid);
        writer.writeLong(2, this.rid);
        writer.writeLong(3, this.date);
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(4, this.message.buildContainer());
        // The state goes out as its number, so UNSUPPORTED_VALUE would be written as -1, not the
        // number originally received.
        if (this.state != null) {
            writer.writeInt(5, this.state.getValue());
        }
        // Written without a null check, unlike the optional fields around it.
        writer.writeRepeatedObj(6, this.reactions);
        if (this.quotedMessage != null) {
            writer.writeObject(7, this.quotedMessage);
        }
        if (this.parentId != null) {
            writer.writeLong(8, this.parentId);
        }
        if (this.modifyDate != null) {
            writer.writeLong(9, this.modifyDate);
        }
        if (this.seenAt != null) {
            writer.writeLong(10, this.seenAt);
        }
        if (this.seenByMeAt != null) {
            writer.writeLong(11, this.seenByMeAt);
        }
        if (this.ext != null) {
            writer.writeObject(12, this.ext);
        }
    }

    @Override
    public String toString() {
        // The message content is reported only as set or empty, and every field after state is
        // left out.
        String res = "struct MessageContainer{";
        res += "senderUid=" + this.senderUid;
        res += ", rid=" + this.rid;
        res += ", date=" + this.date;
        res += ", message=" + (this.message != null ? "set" : "empty");
        res += ", state=" + this.state;
        res += "}";
        return res;
    }
}
