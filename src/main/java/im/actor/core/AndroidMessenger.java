package im.actor.core;

import android.content.Context;

import java.util.ArrayList;

import im.actor.core.entity.PhoneBookContact;
import im.actor.core.entity.PhoneBookPhone;
import im.actor.core.utils.FileScannerActor;
import im.actor.core.viewmodel.GalleryVM;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.core.AndroidPhoneBook;
import kotlin.Unit;

/**
 * The messenger core on Android: the application's Context is what the runtime's storages and
 * preferences are made from.
 */
public class AndroidMessenger extends Messenger {

    private static Configuration withContext(Context context, Configuration configuration) {
        AndroidContext.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return configuration;
    }

    private final GalleryVM galleryVM = new GalleryVM();
    private final ActorRef fileScannerActor;

    public AndroidMessenger(Context context, Configuration configuration) {
        super(withContext(context, configuration));
        fileScannerActor = ActorSystem.system().actorOf(getModuleContext().actorPath("file_scanner"),
                () -> new FileScannerActor(AndroidContext.getContext(), galleryVM));
    }

    /**
     * The device's files that the file scanner found.
     */
    public GalleryVM getGalleryVM() {
        return galleryVM;
    }

    /**
     * Scans the device's files into galleryVM while it is shown (FileScannerActor.Show / Hide).
     */
    public ActorRef getFileScannerActor() {
        return fileScannerActor;
    }

    /**
     * A file is over the size the app may send.
     */
    /**
     * Imports the device's phone book: the users with its phone numbers become contacts.
     */
    public void startImport() {
        new AndroidPhoneBook().loadPhoneBook(contacts -> {
            ArrayList<Long> phones = new ArrayList<>();
            for (PhoneBookContact contact : contacts) {
                for (PhoneBookPhone phone : contact.getPhones()) {
                    phones.add(phone.getNumber());
                }
            }
            importPhones(phones);
            return Unit.INSTANCE;
        });
    }

    public static class FileSizeLimitException extends Exception {

    }
}
