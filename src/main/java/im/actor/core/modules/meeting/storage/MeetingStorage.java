/*
 * Room database over five tables of per-group meeting data, with one DAO for each table and one
 * lazily built instance for the process. The two delete helpers call all five DAOs in turn, so a
 * rid or a whole group is removed from whichever tables hold it.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import im.actor.runtime.android.AndroidContext;

/**
 * The meeting groups' meetings, agenda items, decisions, tags and guests, keyed by group.
 */
@Database(entities = {MeetingModel.class, AgendaModel.class, DecisionModel.class, TagModel.class, GuestUserModel.class},
        version = 1, exportSchema = false)
@TypeConverters(MeetingTypeConverters.class)
public abstract class MeetingStorage extends RoomDatabase {
    // Volatile so that the double-checked locking in getDatabase hands other threads a fully built
    // instance.
    private static volatile MeetingStorage INSTANCE;

    public abstract MeetingDao meetingDao();

    public abstract AgendaDao agendaDao();

    public abstract DecisionDao decisionDao();

    public abstract TagDao tagDao();

    public abstract GuestUserDao guestUserDao();

    /**
     * Drops the message rid of the group, whichever kind it is.
     */
    public void delete(int peerId, long rid) {
        meetingDao().delete(peerId, rid);
        agendaDao().delete(peerId, rid);
        decisionDao().delete(peerId, rid);
        tagDao().delete(peerId, rid);
        guestUserDao().delete(peerId, rid);
    }

    /**
     * Drops every row of the group.
     */
    public void delete(int peerId) {
        meetingDao().deleteByPeer(peerId);
        agendaDao().deleteByPeer(peerId);
        decisionDao().deleteByPeer(peerId);
        tagDao().deleteByPeer(peerId);
        guestUserDao().deleteByPeer(peerId);
    }

    // Checks INSTANCE once without the lock and again inside it, so only one database is ever
    // built. A schema version change drops all tables instead of migrating them, because of
    // fallbackToDestructiveMigration.
    public static MeetingStorage getDatabase() {
        if (INSTANCE == null) {
            synchronized (MeetingStorage.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            MeetingStorage.class, "meeting").fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }
}
