/*
 * Registers a ContentProvider under the contacts authority that answers fixed rows. It then starts
 * a StandInServer on a free port, signs two users into a new messenger bound to it, and runs the
 * phone book import. The contacts list is expected to settle on the one device contact whose
 * number belongs to a signed-up user other than the signed-in one. The messenger and the server
 * are closed after the test.
 */
package im.actor.sdk.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.core.AndroidMessenger;
import im.actor.core.Configuration;
import im.actor.core.entity.Contact;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The phone book import: the device's contacts whose numbers belong to users become contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookImportTest {

    /**
     * A phone book of two people, one of them (Sara, +98 912 000 0002) a user of the app.
     */
    public static class PhoneBook extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are the caller's projection; addRow throws unless the
            // projection has exactly two columns, one for each value in a row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Contacts answer an id and a name; the phone rows reuse ids 1 and 2, which links each
            // number to its contact.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                cursor.addRow(new Object[]{1L, "Sara"});
                cursor.addRow(new Object[]{2L, "Ali"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{1L, "+98 912 000-0002"});
                cursor.addRow(new Object[]{2L, "+98 912 000-0009"});
            }
            // Any other URI gets an empty cursor with the requested columns.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StandInServer server;
    private AndroidMessenger messenger;

    @After
    public void stop() {
        messenger.close();
        server.stop();
    }

    @Test
    public void phoneBookUsersBecomeContacts() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        server = new StandInServer();
        // Port 0 lets the server pick a free port; start returns the port bound, which the
        // messenger's configuration then points to.
        int port = server.start(0);
        messenger = new AndroidMessenger(RuntimeEnvironment.getApplication(),
                new Configuration(new String[]{"tcp://127.0.0.1:" + port}, null));
        // Sara signs up first; then the user signs in on this device
        signIn(989120000002L);
        // The second sign-in leaves the messenger signed in as the device's user; me is that
        // user's id.
        int me = signIn(989120000001L);

        BindedDisplayList<Contact> contacts = messenger.buildContactsDisplayList();
        messenger.startImport();
        // Waits for one contact: the number that belongs to the user signed up first.
        waitFor("the contact", () -> contacts.getSize() == 1);
        // The contact's name is the user's number in + form, not the name in the phone book.
        assertEquals("+989120000002", contacts.getItem(0).getName());
        assertEquals(true, messenger.getUser(contacts.getItem(0).getUid()).isContact());
        // The device's own user is not among its contacts.
        assertEquals(false, contacts.getItem(0).getUid() == me);
    }

    private int signIn(long phone) {
        // Returns the user id that validateCode yields for code "1".
        return await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"));
    }

}
