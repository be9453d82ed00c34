package im.actor.core;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PhoneBookContact;
import im.actor.core.entity.PhoneBookPhone;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.utils.FileScannerActor;
import im.actor.core.viewmodel.GalleryVM;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.runtime.Log;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel;
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage;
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

    private static final String TAG = "AndroidMessenger";

    // The collection data type of the country divisions
    private static final int COLLECTION_COUNTRY_DIVISION = 1;

    private final GalleryVM galleryVM = new GalleryVM();
    private final ActorRef fileScannerActor;

    public AndroidMessenger(Context context, Configuration configuration) {
        super(withContext(context, configuration));
        fileScannerActor = ActorSystem.system().actorOf(getModuleContext().actorPath("file_scanner"),
                () -> new FileScannerActor(AndroidContext.getContext(), galleryVM));
        getModuleContext().getConductor().addProcessor(this::storeDivisions);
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

    /**
     * Hears how a collection data load goes.
     */
    public interface LoadCollectionCallback {

        void onProgress(CollectionDataLoadHistory loadHistory);

        void onComplete(CollectionDataLoadHistory loadHistory);

        void onCanceled(CollectionDataLoadHistory loadHistory);

        void onFailed(CollectionDataLoadHistory loadHistory);
    }

    /**
     * Loads the country divisions (provinces, cities, ...) into DivisionsStorage through the
     * peer's history actor, once per install; callback hears how it goes until it ends.
     */
    public void loadCountryDivision(Peer peer, LoadCollectionCallback callback) {
        getModuleContext().getConductor().addProcessor(new ConductorProcessor() {
            @Override
            public void conductorProcess(Peer p, Object data) {
                if (!peer.equals(p) || !(data instanceof ConversationHistoryActor.ConductorLoad)
                        || !(((ConversationHistoryActor.ConductorLoad<?>) data).getLoadHistory()
                        instanceof CollectionDataLoadHistory)) {
                    return;
                }
                CollectionDataLoadHistory history = (CollectionDataLoadHistory)
                        ((ConversationHistoryActor.ConductorLoad<?>) data).getLoadHistory();
                if (history.getType() != COLLECTION_COUNTRY_DIVISION) {
                    return;
                }
                if (data instanceof ConversationHistoryActor.ConductorLoadCollectionProgress) {
                    callback.onProgress(history);
                    return;
                }
                getModuleContext().getConductor().removeProcessor(this);
                if (data instanceof ConversationHistoryActor.ConductorLoadCollectionComplete) {
                    callback.onComplete(history);
                } else if (data instanceof ConversationHistoryActor.ConductorLoadCollectionCanceled) {
                    callback.onCanceled(history);
                } else {
                    callback.onFailed(history);
                }
            }
        });
        getModuleContext().getMessagesModule().getHistoryActor(peer)
                .send(new ConversationHistoryActor.LoadCollectionData(COLLECTION_COUNTRY_DIVISION));
    }

    /**
     * Keeps each page of country divisions: every item's value is the JSON of a division, with
     * its parentId (0: a country), type and title.
     */
    private void storeDivisions(Peer peer, Object data) {
        if (!(data instanceof ConversationHistoryActor.ConductorLoadCollectionData)
                || ((ConversationHistoryActor.ConductorLoadCollectionData) data).getType() != COLLECTION_COUNTRY_DIVISION) {
            return;
        }
        ArrayList<DivisionModel> divisions = new ArrayList<>();
        for (ApiCollectionData item : ((ConversationHistoryActor.ConductorLoadCollectionData) data).getCollectionData()) {
            try {
                JSONObject json = new JSONObject(item.getValue());
                divisions.add(new DivisionModel(item.getId(), json.optInt("parentId"), json.optInt("type"),
                        json.optString("title")));
            } catch (JSONException e) {
                Log.e(TAG, e);
            }
        }
        DivisionsStorage.Companion.getDatabase().addDivisions(divisions);
    }

    private GlobalStateVM globalState;

    /**
     * Whether the device is still connecting, as screens bind to it (the project board's headers).
     */
    public synchronized GlobalStateVM getGlobalState() {
        if (globalState == null) {
            globalState = new GlobalStateVM(AndroidContext.getContext());
        }
        return globalState;
    }

    public static class FileSizeLimitException extends Exception {

    }
}
