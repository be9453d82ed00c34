package im.actor.core;

import java.security.SecureRandom;
import java.util.ArrayList;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestCreateGroup;
import im.actor.core.api.rpc.RequestGetBrandConfigs;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Peer;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.config.BrandConfigModule;
import im.actor.core.modules.file.FilesModule;
import im.actor.core.modules.file.entity.SendFileResult;
import im.actor.core.modules.groups.GroupsCollection;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.modules.users.UsersCollection;
import im.actor.core.viewmodel.BrandConfig;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.core.viewmodel.UploadFileVMCallback;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * The messenger core as the app uses it: sign-in, the users and groups it knows, groups made,
 * history loaded and the bus of events. It connects to the server at once, as the session kept in
 * the preferences, so a restarted messenger stays signed in.
 */
public class Messenger {

    private final ModuleContext modules;
    private final ActorRef dialogsHistoryActor;
    private final FilesModule filesModule;
    private final SecureRandom random = new SecureRandom();

    public Messenger(Configuration configuration) {
        modules = new ModuleContext(configuration, Storage.createPreferencesStorage());
        dialogsHistoryActor = ActorSystem.system().actorOf(modules.actorPath("dialogs_history"),
                () -> new DialogsHistoryActor(modules));
        filesModule = new FilesModule(modules);
        if (isLoggedIn()) {
            dialogsHistoryActor.send(new DialogsHistoryActor.LoadMore());
        }
    }

    public ModuleContext getModuleContext() {
        return modules;
    }

    public UsersCollection getUsers() {
        return modules.getUsers();
    }

    public UsersCollection users() {
        return modules.getUsers();
    }

    public GroupsCollection groups() {
        return modules.getGroups();
    }

    public int myUid() {
        return modules.getMyUid();
    }

    public PreferencesStorage getPreferences() {
        return modules.getPreferences();
    }

    public EventBus getEvents() {
        return modules.getEvents();
    }

    public boolean isLoggedIn() {
        return modules.getMyUid() != 0;
    }

    /**
     * Starts signing in with a phone number; resolves with the transaction the code is checked in.
     */
    public Promise<String> requestStartPhoneAuth(long phone) {
        return modules.api(new RequestStartPhoneAuth(phone, null)).map(r -> r.getTransactionHash());
    }

    /**
     * Checks the code sent for the transaction; on success the user is signed in, for this run and
     * the next ones, and the dialog list starts loading. Resolves with the user's id.
     */
    public Promise<Integer> validateCode(String transactionHash, String code) {
        return modules.api(new RequestValidateCode(transactionHash, code)).map(r -> {
            ArrayList<ApiUser> users = new ArrayList<>();
            users.add(r.getUser());
            modules.getUsers().addOrUpdate(users);
            modules.setMyUid(r.getUser().getId());
            dialogsHistoryActor.send(new DialogsHistoryActor.LoadMore());
            return r.getUser().getId();
        });
    }

    /**
     * Makes a group of the type with the title and ext values, the user its owner and only
     * member; resolves with its id. The avatar, the members to invite, the organ and the group to
     * copy from are not carried by the create request.
     */
    public Promise<Integer> createGroup(String title, String avatarPath, int[] uids, ApiGroupType groupType,
                                        Integer organId, ApiMapValue ext, ApiCopyGroup copyGroup) {
        return modules.api(new RequestCreateGroup(random.nextLong(), title, groupType, ext)).map(r -> {
            ArrayList<ApiGroup> groups = new ArrayList<>();
            groups.add(r.getGroup());
            modules.getGroups().addOrUpdate(groups);
            return r.getGroup().getId();
        });
    }

    public BrandConfigModule getBrandConfigModule() {
        return modules.getBrandConfigModule();
    }

    /**
     * Loads the brand config from the server into the configuration and the brand config module's
     * storage; resolves with it (null when the server's JSON can't be read, and what was loaded
     * before stays).
     */
    public Promise<BrandConfig> loadBrandConfig() {
        return modules.api(new RequestGetBrandConfigs(modules.getConfiguration().getAppId())).map(r -> {
            BrandConfig brandConfig = BrandConfig.fromJson(r.getJsConfig());
            if (brandConfig != null) {
                modules.getConfiguration().setBrandConfig(brandConfig);
                modules.getBrandConfigModule().updateBrandConfig(brandConfig);
            }
            return brandConfig;
        });
    }

    /**
     * Loads the peer's history; see MessagesModule.loadHistory.
     */
    public void loadHistory(Peer peer, LoadFilterModel filter, Long conductorId, boolean saveToDatabase,
                            boolean loadFull, MessagesModule.LoadCallBack callback) {
        modules.getMessagesModule().loadHistory(peer, filter, conductorId, saveToDatabase, loadFull, callback);
    }

    /**
     * Binds the file to the callback; see FilesModule.bindFile.
     */
    public FileVM bindFile(FileReference fileReference, boolean autoStart, FileVMCallback callback) {
        return filesModule.bindFile(fileReference, autoStart, callback);
    }

    public void requestState(long fileId, FileCallback callback) {
        filesModule.requestState(fileId, callback);
    }

    public void startDownloading(FileReference fileReference) {
        filesModule.startDownloading(fileReference);
    }

    public void cancelDownloading(long fileId) {
        filesModule.cancelDownloading(fileId);
    }

    public UploadFileVM bindUpload(long rid, UploadFileVMCallback callback) {
        return filesModule.bindUpload(rid, callback);
    }

    public UploadFileVM bindRawUploadFile(long rid, UploadFileCallback callback) {
        return filesModule.bindRawUploadFile(rid, callback);
    }

    /**
     * Starts uploading the file under rid; see FilesModule.uploadFile.
     */
    public SendFileResult uploadFile(long rid, String path, String fileName) {
        return filesModule.uploadFile(rid, path, fileName);
    }

    /**
     * Stops the upload of the peer's message rid.
     */
    public void stopUpload(Peer peer, long rid) {
        filesModule.stopUpload(rid);
    }

    /**
     * Whether the file is within the brand config's size limit.
     */
    public boolean checkFileSizeLimit(String path) {
        return filesModule.checkFileSizeLimit(path);
    }

    /**
     * Drops the link to the server; the messenger is not used after.
     */
    public void close() {
        modules.close();
    }
}
