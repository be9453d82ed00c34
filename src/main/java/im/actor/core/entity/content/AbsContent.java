package im.actor.core.entity.content;

import im.actor.core.api.ApiContactMessage;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiLocationMessage;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiStickerMessage;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.ApiUserMessage;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

/**
 * The content of a message. It is read from the message's api form and turned back into it.
 * <p>
 * The stored form (parse/serialize) is the kind of storage under tag 1 and the body under tag 2.
 * A content is stored as its api message, except a document whose file is not uploaded yet: it
 * has no api form, so it is stored with its local file.
 */
public abstract class AbsContent {

    private static final int STORED_REMOTE = 1;
    private static final int STORED_LOCAL = 2;

    /**
     * The content of an api message, or null for an empty (deleted) message. A JSON message is
     * read by its dataType; JSON that no content kind can read stays a plain JsonContent.
     */
    public static AbsContent fromMessage(ApiMessage message) {
        if (message instanceof ApiTextMessage) {
            return new TextContent(((ApiTextMessage) message).getText());
        } else if (message instanceof ApiServiceMessage) {
            return ServiceContent.fromApi((ApiServiceMessage) message);
        } else if (message instanceof ApiDocumentMessage) {
            return DocumentContent.fromApi((ApiDocumentMessage) message);
        } else if (message instanceof ApiJsonMessage) {
            return JsonContent.fromJson(((ApiJsonMessage) message).getRawJson());
        } else if (message instanceof ApiStickerMessage) {
            return new StickerContent((ApiStickerMessage) message);
        } else if (message instanceof ApiContactMessage) {
            return new ContactContent((ApiContactMessage) message);
        } else if (message instanceof ApiUserMessage) {
            return new UserContent((ApiUserMessage) message);
        } else if (message instanceof ApiLocationMessage) {
            return new LocationContent((ApiLocationMessage) message);
        }
        return null;
    }

    public static AbsContent parse(byte[] data) throws IOException {
        BserValues values = new BserValues(Bser.deserialize(new DataInput(data)));
        int kind = values.getInt(1);
        byte[] body = values.getBytes(2);
        switch (kind) {
            case STORED_REMOTE:
                return fromMessage(ApiMessage.fromBytes(body));
            case STORED_LOCAL:
                return DocumentContent.parseLocal(body);
            default:
                throw new IOException("Unknown stored content #" + kind);
        }
    }

    public static byte[] serialize(AbsContent content) throws IOException {
        DataOutput res = new DataOutput();
        BserWriter writer = new BserWriter(res);
        if (content instanceof DocumentContent && ((DocumentContent) content).getSource() instanceof FileLocalSource) {
            writer.writeInt(1, STORED_LOCAL);
            writer.writeBytes(2, ((DocumentContent) content).serializeLocal());
        } else {
            writer.writeInt(1, STORED_REMOTE);
            writer.writeBytes(2, content.toApiMessage().buildContainer());
        }
        return res.toByteArray();
    }

    /**
     * The api message that carries this content.
     */
    public abstract ApiMessage toApiMessage();

    /**
     * The kind of this content, for the texts that stand for a message.
     */
    public ContentType getContentType() {
        if (this instanceof PhotoContent) {
            return ContentType.DOCUMENT_PHOTO;
        } else if (this instanceof VideoContent) {
            return ContentType.DOCUMENT_VIDEO;
        } else if (this instanceof VoiceContent) {
            return ContentType.DOCUMENT_AUDIO;
        } else if (this instanceof DocumentContent) {
            return ContentType.DOCUMENT;
        } else if (this instanceof TextContent) {
            return ContentType.TEXT;
        } else if (this instanceof ContactContent) {
            return ContentType.CONTACT;
        } else if (this instanceof UserContent) {
            return ContentType.USER;
        } else if (this instanceof LocationContent) {
            return ContentType.LOCATION;
        } else if (this instanceof StickerContent) {
            return ContentType.STICKER;
        } else if (this instanceof ServiceGroupAct) {
            return ContentType.SERVICE_ACT;
        } else if (this instanceof ServiceContent) {
            return ContentType.SERVICE;
        } else if (this instanceof LongPostContent) {
            return ContentType.LONG_POST;
        } else if (this instanceof VoucherContent) {
            return ContentType.VOUCHER;
        } else if (this instanceof ForwardedFormContent) {
            return ContentType.FORWARDED_FORM;
        } else if (this instanceof TaskContent) {
            return ContentType.TASK;
        } else if (this instanceof AdminTaskListContent) {
            return ContentType.ADMIN_LIST;
        } else if (this instanceof TimeTrackContent) {
            return ContentType.TIME_TRACK;
        } else if (this instanceof TransactionContent) {
            return ContentType.TRANSACTION;
        } else if (this instanceof JsonContent) {
            return ContentType.JSON;
        }
        return ContentType.UNKNOWN_CONTENT;
    }
}
