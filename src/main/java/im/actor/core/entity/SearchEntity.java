package im.actor.core.entity;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * A user or group the local search finds: its peer, title and avatar, kept in the search list
 * engine under the peer's unique id and matched by title. Stored in Bser as peer 1 (unique id),
 * order 2, title 3, avatar 4.
 */
public class SearchEntity extends BserObject implements ListEngineItem {

    private Peer peer;
    private long order;
    private String title;
    private Avatar avatar;

    public SearchEntity(Peer peer, long order, String title, Avatar avatar) {
        this.peer = peer;
        this.order = order;
        this.title = title;
        this.avatar = avatar;
    }

    public SearchEntity() {

    }

    public Peer getPeer() {
        return peer;
    }

    public String getTitle() {
        return title;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    @Override
    public long getEngineId() {
        return peer.getUniqueId();
    }

    @Override
    public long getEngineSort() {
        return order;
    }

    @Override
    public String getEngineSearch() {
        return title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peer = Peer.fromUniqueId(values.getLong(1));
        order = values.getLong(2);
        title = values.getString(3);
        avatar = values.optObj(4, new Avatar());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, peer.getUniqueId());
        writer.writeLong(2, order);
        writer.writeString(3, title);
        if (avatar != null) {
            writer.writeObject(4, avatar);
        }
    }
}
