package im.actor.core.entity;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * One entry of the dialog list: the conversation's peer and title, and the sender of its last
 * message (0 when there is none). Kept in the dialogs list engine under the peer's unique id,
 * latest first by sortDate. Stored in Bser as peer 1 (unique id), sortDate 2, dialogTitle 3,
 * senderId 4.
 */
public class Dialog extends BserObject implements ListEngineItem {

    private Peer peer;
    private long sortDate;
    private String dialogTitle;
    private int senderId;

    public Dialog(Peer peer, long sortDate, String dialogTitle, int senderId) {
        this.peer = peer;
        this.sortDate = sortDate;
        this.dialogTitle = dialogTitle;
        this.senderId = senderId;
    }

    public Dialog() {

    }

    public Peer getPeer() {
        return peer;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public int getSenderId() {
        return senderId;
    }

    @Override
    public long getEngineId() {
        return peer.getUniqueId();
    }

    @Override
    public long getEngineSort() {
        return sortDate;
    }

    @Override
    public String getEngineSearch() {
        return dialogTitle;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peer = Peer.fromUniqueId(values.getLong(1));
        sortDate = values.getLong(2);
        dialogTitle = values.getString(3);
        senderId = values.getInt(4, 0);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, peer.getUniqueId());
        writer.writeLong(2, sortDate);
        writer.writeString(3, dialogTitle);
        writer.writeInt(4, senderId);
    }
}
