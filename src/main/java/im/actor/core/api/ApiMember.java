/*
 * Carries one group member and maps its five fields to BSER tags 1 to 5 in both directions. parse
 * and serialize use the same tags, so an object built either way round-trips. Every field is a
 * primitive, so nothing is null-checked and every tag is written on each serialize, including
 * false flags.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * struct Member: one member of a group. Tags: uid 1, inviterUid 2, date 3 (when invited),
 * isAdmin 4, isGuest 5; the last two read as false when absent.
 */
public class ApiMember extends BserObject {

    private int uid;
    private int inviterUid;
    private long date;
    private boolean isAdmin;
    private boolean isGuest;

    public ApiMember(int uid, int inviterUid, long date, boolean isAdmin, boolean isGuest) {
        this.uid = uid;
        this.inviterUid = inviterUid;
        this.date = date;
        this.isAdmin = isAdmin;
        this.isGuest = isGuest;
    }

    public ApiMember() {

    }

    public int getUid() {
        return this.uid;
    }

    public int getInviterUid() {
        return this.inviterUid;
    }

    public long getDate() {
        return this.date;
    }

    public boolean isAdmin() {
        return this.isAdmin;
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.inviterUid = values.getInt(2);
        this.date = values.getLong(3);
        // The default false applies when tag 4 is absent, so data without the flags still parses
        // as a non-admin, non-guest member.
        this.isAdmin = values.getBool(4, false);
        this.isGuest = values.getBool(5, false);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // No field is optional here: all five are written unconditionally.
        writer.writeInt(1, this.uid);
        writer.writeInt(2, this.inviterUid);
        writer.writeLong(3, this.date);
        writer.writeBool(4, this.isAdmin);
        writer.writeBool(5, this.isGuest);
    }

    @Override
    public String toString() {
        // date and isGuest are not included in the printed form.
        String res = "struct Member{";
        res += "uid=" + this.uid;
        res += ", inviterUid=" + this.inviterUid;
        res += ", isAdmin=" + this.isAdmin;
        res += "}";
        return res;
    }
}
