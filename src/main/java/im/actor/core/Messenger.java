package im.actor.core;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import im.actor.core.api.ApiContactMessage;
import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiLocationMessage;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestArchiveMessages;
import im.actor.core.api.rpc.RequestCreateGroup;
import im.actor.core.api.rpc.RequestDeleteGroup;
import im.actor.core.api.rpc.RequestEditGroupAbout;
import im.actor.core.api.rpc.RequestEditGroupAccessInParent;
import im.actor.core.api.rpc.RequestEditGroupExt;
import im.actor.core.api.rpc.RequestEditGroupAvatar;
import im.actor.core.api.rpc.RequestEditGroupShortName;
import im.actor.core.api.rpc.RequestEditGroupTitle;
import im.actor.core.api.rpc.RequestEditParent;
import im.actor.core.api.rpc.RequestGetBrandConfigs;
import im.actor.core.api.rpc.RequestGetData;
import im.actor.core.api.rpc.RequestImportContacts;
import im.actor.core.api.rpc.RequestInviteUser;
import im.actor.core.api.rpc.RequestLeaveAndDeleteGroup;
import im.actor.core.api.rpc.RequestLoadGroupPermissions;
import im.actor.core.api.rpc.RequestLoadMembers;
import im.actor.core.api.rpc.RequestMessageRemoveReaction;
import im.actor.core.api.rpc.RequestMessageSetReaction;
import im.actor.core.api.rpc.RequestRegisterGooglePush;
import im.actor.core.api.rpc.RequestRemoveGroupExt;
import im.actor.core.api.rpc.RequestSaveGroupPermissions;
import im.actor.core.api.rpc.RequestTransferGroupOwnership;
import im.actor.core.api.rpc.RequestSearchPeers;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestSubscribeToOnline;
import im.actor.core.api.rpc.RequestUnarchiveMessages;
import im.actor.core.api.rpc.RequestUpdateMessage;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.entity.Contact;
import im.actor.core.entity.ConversationState;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupMembersSlice;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.LongPostImageContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.FileLocalSource;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.events.SettingsChanged;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.config.BrandConfigModule;
import im.actor.core.modules.file.FilesModule;
import im.actor.core.modules.file.UploadAsyncListener;
import im.actor.core.modules.file.UploadAsyncProvider;
import im.actor.core.modules.file.entity.SendFileResult;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.form.FormModule;
import im.actor.core.modules.education.EducationModule;
import im.actor.core.modules.exam.ExamModule;
import im.actor.core.modules.meeting.MeetingModule;
import im.actor.core.modules.project.ProjectModule;
import im.actor.core.modules.survey.SurveyModule;
import im.actor.core.modules.groups.GroupShortcuts;
import im.actor.core.modules.groups.GroupsCollection;
import im.actor.core.modules.messaging.DialogsFilter;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.notifications.NotificationsModule;
import im.actor.core.modules.showcase.ShowcaseModule;
import im.actor.core.modules.users.UsersCollection;
import im.actor.core.modules.web.WebModule;
import im.actor.core.util.Formatter;
import im.actor.core.utils.video.Compression;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.BrandConfig;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.core.viewmodel.UploadFileVMCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Log;
import im.actor.runtime.Runtime;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListFilter;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.controllers.conversation.attach.video.VideoInfo;
import im.actor.sdk.controllers.dialogs.PinnedDialogModel;
import im.actor.sdk.util.Files;
import kotlinx.coroutines.GlobalScope;

/**
 * The messenger core as the app uses it: sign-in, the users and groups it knows, groups made,
 * history loaded and the bus of events. It connects to the server at once, as the session kept in
 * the preferences, so a restarted messenger stays signed in.
 */
public class Messenger {

    private static final String TAG = "Messenger";

    private static final String KEY_PINNED_DIALOGS = "pinned_dialogs";
    private static final String KEY_NOTIFICATIONS = "notifications_enabled_";
    private static final String KEY_CALENDAR_SYNC = "calendar_sync_enabled";
    // The group ext key a network keeps its pinned dialogs under
    private static final String EXT_PINNED_DIALOGS = "pinned-dialogs";

    private final ModuleContext modules;
    private final ActorRef dialogsHistoryActor;
    private final FilesModule filesModule;
    private final SecureRandom random = new SecureRandom();
    private final GroupShortcuts groupShortcuts = new GroupShortcuts();
    private final Formatter formatter = new Formatter(this);
    private final ListEngine<Contact> contactsEngine = Storage.createListEngine(null, Contact::new, null);

    public Messenger(Configuration configuration) {
        modules = new ModuleContext(configuration, Storage.createPreferencesStorage());
        dialogsHistoryActor = ActorSystem.system().actorOf(modules.actorPath("dialogs_history"),
                () -> new DialogsHistoryActor(modules));
        filesModule = new FilesModule(modules);
        modules.setNotificationsModule(new NotificationsModule(this, modules));
        if (isLoggedIn()) {
            startSync();
        }
    }

    /**
     * The signed-in user's settings (the preferences) and contacts (kept in memory, filled by the
     * phone book's import) are there at once; the dialog list starts loading.
     */
    private void startSync() {
        modules.getAppStateVM().onSettingsLoaded();
        modules.getAppStateVM().onContactsLoaded();
        dialogsHistoryActor.send(new DialogsHistoryActor.LoadMore());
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
            startSync();
            return r.getUser().getId();
        });
    }

    /**
     * Makes a group of the type with the title and ext values, the user its owner and only
     * member; resolves with its id. A picture at avatarPath is then uploaded and made the group's
     * avatar. The members to invite and the group to copy from are not carried by the create
     * request; the organ (or network) organId, when given, is then made the group's parent.
     */
    public Promise<Integer> createGroup(String title, String avatarPath, int[] uids, ApiGroupType groupType,
                                        Integer organId, ApiMapValue ext, ApiCopyGroup copyGroup) {
        return modules.api(new RequestCreateGroup(random.nextLong(), title, groupType, ext)).map(r -> {
            ArrayList<ApiGroup> groups = new ArrayList<>();
            groups.add(r.getGroup());
            modules.getGroups().addOrUpdate(groups);
            ArrayList<Dialog> dialogs = new ArrayList<>();
            dialogs.add(new Dialog(Peer.group(r.getGroup().getId()), Runtime.getCurrentSyncedTime(), title, 0));
            modules.getMessagesModule().getDialogsEngine().addOrUpdateItems(dialogs);
            if (avatarPath != null) {
                editGroupAvatar(r.getGroup().getId(), avatarPath);
            }
            return r.getGroup().getId();
        }).chain(gid -> organId != null ? editGroupParent(gid, organId) : Promise.success(null));
    }

    public BrandConfigModule getBrandConfigModule() {
        return modules.getBrandConfigModule();
    }

    public WebModule getWebModule() {
        return modules.getWebModule();
    }

    public FinanceModule getFinanceModule() {
        return modules.getFinanceModule();
    }

    public FormModule getFormModule() {
        return modules.getFormModule();
    }

    public ExamModule getExamModule() {
        return modules.getExamModule();
    }

    public EducationModule getEducationModule() {
        return modules.getEducationModule();
    }

    public SurveyModule getSurveyModule() {
        return modules.getSurveyModule();
    }

    public MeetingModule getMeetingModule() {
        return modules.getMeetingModule();
    }

    public ProjectModule getProjectModule() {
        return modules.getProjectModule();
    }

    public NetworkModule getNetworkModule() {
        return modules.getNetworkModule();
    }

    public ShowcaseModule getShowcaseModule() {
        return modules.getShowcaseModule();
    }

    public im.actor.core.modules.workgroup.WorkgroupModule getWorkgroupModule() {
        return modules.getWorkgroupModule();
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

    public GroupVM getGroup(int gid) {
        return modules.getGroups().get(gid);
    }

    public UserVM getUser(int uid) {
        return modules.getUsers().get(uid);
    }

    public Formatter getFormatter() {
        return formatter;
    }

    public AppStateVM getAppStateVM() {
        return modules.getAppStateVM();
    }

    public GroupShortcuts getGroupShortcuts() {
        return groupShortcuts;
    }

    // Dialog lists: each shows the dialogs that pass its test, latest first, less the pinned ones

    private BindedDisplayList<Dialog> dialogs(long[] pinned, Predicate<Dialog> test) {
        return Storage.createDisplayList(modules.getMessagesModule().getDialogsEngine(), false,
                new DialogsFilter(pinned, test), Dialog.class.getName());
    }

    private Group group(Dialog dialog) {
        return dialog.getPeer().getPeerType() == PeerType.GROUP
                ? modules.getGroups().getValue(dialog.getPeer().getPeerId()) : null;
    }

    private boolean isOfType(Dialog dialog, GroupType groupType) {
        Group group = group(dialog);
        return group != null && group.getGroupType() == groupType;
    }

    private boolean isUnder(Dialog dialog, int parentId) {
        Group group = group(dialog);
        return group != null && group.getParentId() != null && group.getParentId() == parentId;
    }

    /**
     * Every dialog.
     */
    public BindedDisplayList<Dialog> getHomeDialogsDisplayList(long[] pinned) {
        return dialogs(pinned, d -> true);
    }

    /**
     * The dialogs something can be shared to: every dialog.
     */
    public BindedDisplayList<Dialog> getShareDialogsDisplayList(long[] pinned) {
        return getHomeDialogsDisplayList(pinned);
    }

    /**
     * The dialogs of the groups in the network.
     */
    public BindedDisplayList<Dialog> getNetworkDialogsDisplayList(int networkId, long[] pinned) {
        return dialogs(pinned, d -> isUnder(d, networkId));
    }

    /**
     * The dialogs with messages not read yet, of the network's groups (0: of all).
     */
    public BindedDisplayList<Dialog> getUnreadDialogsDisplayList(int networkId, long[] pinned) {
        ListEngine<ConversationState> states = modules.getMessagesModule().getConversationStates().getEngine();
        return dialogs(pinned, d -> {
            ConversationState state = states.getValue(d.getEngineId());
            return state != null && state.getUnreadCount() > 0 && (networkId == 0 || isUnder(d, networkId));
        });
    }

    public BindedDisplayList<Dialog> getNetworksDialogsDisplayList(long[] pinned) {
        return dialogs(pinned, d -> isOfType(d, GroupType.NETWORK));
    }

    /**
     * The private chats.
     */
    public BindedDisplayList<Dialog> getPrivateDialogsDisplayList(long[] pinned) {
        return dialogs(pinned, d -> d.getPeer().getPeerType() == PeerType.PRIVATE);
    }

    /**
     * The dialogs of the groups of the type, in the network (0: anywhere).
     */
    public BindedDisplayList<Dialog> getGroupsDialogsDisplayList(GroupType groupType, int networkId, long[] pinned) {
        return dialogs(pinned, d -> isOfType(d, groupType) && (networkId == 0 || isUnder(d, networkId)));
    }

    public BindedDisplayList<Dialog> getSharedGroupsDialogsDisplayList(GroupType groupType, int networkId,
                                                                      long[] pinned) {
        return getGroupsDialogsDisplayList(groupType, networkId, pinned);
    }

    /**
     * The dialogs of a custom filter: those of its peers (unique ids), in the network (0:
     * anywhere). The list is made anew on each call, so needRecreateList changes nothing here.
     */
    public BindedDisplayList<Dialog> getCustomFiltersDialogsDisplayList(long filterId, Long[] peerIds, int networkId,
                                                                       long[] pinned, boolean needRecreateList) {
        HashSet<Long> ids = new HashSet<>();
        if (peerIds != null) {
            Collections.addAll(ids, peerIds);
        }
        return dialogs(pinned, d -> ids.contains(d.getEngineId()) && (networkId == 0 || isUnder(d, networkId)));
    }

    public BindedDisplayList<Dialog> getOrgansDialogsDisplayList() {
        return dialogs(null, d -> isOfType(d, GroupType.ORGAN));
    }

    /**
     * The dialogs of the groups under the organ.
     */
    public BindedDisplayList<Dialog> getOrganDialogsDisplayList(int organId) {
        return dialogs(null, d -> isUnder(d, organId));
    }

    /**
     * The dialog list is shown: the dialogs load if they have not yet.
     */
    public void onDialogsOpen() {
        if (isLoggedIn()) {
            dialogsHistoryActor.send(new DialogsHistoryActor.LoadMore());
        }
    }

    /**
     * The dialog list is hidden; the lists keep following the dialogs, so nothing stops.
     */
    public void onDialogsClosed() {

    }

    /**
     * The conversation is shown: its messages count as read, its notification goes, and its
     * history loads (a module's load callback hears it).
     */
    public void onConversationOpen(Peer peer) {
        markRead(peer);
        modules.getNotificationsModule().onConversationOpen(peer);
        loadHistory(peer, null, null, true, true, null);
    }

    /**
     * As onConversationOpen, without loading the history.
     */
    public void onConversationOpenWithoutStartLoading(Peer peer) {
        markRead(peer);
        modules.getNotificationsModule().onConversationOpen(peer);
    }

    /**
     * The conversation is hidden: what came while it was shown is read.
     */
    public void onConversationClosed(Peer peer) {
        markRead(peer);
        modules.getNotificationsModule().onConversationClosed(peer);
    }

    // The conversation screen: its messages, sending, edits, deletes, reactions and the pin

    // The group ext key a group keeps its pinned message's rid under
    private static final String EXT_PINNED_MESSAGE = "pinned-message";

    /**
     * The peer's messages, latest first.
     */
    public BindedDisplayList<Message> getMessageDisplayList(Peer peer) {
        return Storage.createDisplayList(modules.getMessagesModule().getConversationEngine(peer), false,
                new ListFilter(ListFilter.FilterType.NONE), Message.class.getName());
    }

    /**
     * The peer's messages under the message parentId, latest first.
     */
    public BindedDisplayList<Message> getChildMessageDisplayList(Peer peer, long parentId) {
        return Storage.createDisplayList(modules.getMessagesModule().getConversationChildEngine(peer, parentId),
                false, new ListFilter(ListFilter.FilterType.NONE), Message.class.getName());
    }

    /**
     * The attachments posted under the message parentId (a meeting's or a task's): the messages
     * that its screen keeps under it, service messages left out, latest first.
     */
    public BindedDisplayList<Message> getAttachmentDisplayList(Peer peer, long parentId) {
        return getChildMessageDisplayList(peer, parentId);
    }

    /**
     * Sends the text, replying to quote (null: none), under parentId (null: none); it shows as
     * pending until the server has it.
     */
    public Promise<Void> sendMessage(Peer peer, String text, MessageQuote quote, Long parentId) {
        return modules.getMessagesModule().sendJson(peer, new TextContent(text), null, parentId, null, null, quote);
    }

    /**
     * Replaces the text of the message rid; the change shows when the server pushes it.
     */
    public Promise<Void> editMessage(Peer peer, long rid, String text) {
        return modules.api(new RequestUpdateMessage(modules.getMessagesModule().getApiOutPeer(peer), rid,
                new TextContent(text).toApiMessage())).map(r -> (Void) null);
    }

    public Promise<Void> deleteMessages(Peer peer, long[] rids) {
        return modules.getMessagesModule().deleteMessages(peer, rids);
    }

    /**
     * Sends the message's content to peer, as forwarded from the conversation from when it is
     * one of its messages (a message made on the spot, rid 0, goes as it is).
     */
    public Promise<Void> forwardMessage(Peer peer, Message message, Peer from) {
        MessageQuote quote = message.getRid() != 0 && from != null
                ? new MessageQuote(from, message.getRid(), message.getSenderId(), null, null) : null;
        return modules.getMessagesModule().sendJson(peer, message.getContent(), null, null, null, null, quote);
    }

    /**
     * The user reacts to the message rid with code, or takes the reaction back (add false).
     */
    public Promise<Void> reactMessage(Peer peer, long rid, String code, boolean add) {
        ApiOutPeer outPeer = modules.getMessagesModule().getApiOutPeer(peer);
        return (add ? modules.api(new RequestMessageSetReaction(outPeer, rid, code))
                : modules.api(new RequestMessageRemoveReaction(outPeer, rid, code))).map(r -> (Void) null);
    }

    /**
     * Pins the message rid in the group for all its members (null: unpins), in the group's ext.
     */
    public Promise<Void> pinMessage(int gid, Long rid) {
        if (rid == null) {
            return modules.api(new RequestRemoveGroupExt(groupPeer(gid), EXT_PINNED_MESSAGE)).map(r -> (Void) null);
        }
        return modules.api(new RequestEditGroupExt(groupPeer(gid), EXT_PINNED_MESSAGE, new ApiLongValue(rid)))
                .map(r -> (Void) null);
    }

    /**
     * The group's pinned message, null when none is pinned or it is not loaded.
     */
    public Message getPinnedMessage(int gid) {
        Group group = modules.getGroups().getValue(gid);
        if (group == null || group.getExt() == null) {
            return null;
        }
        for (ApiMapValueItem item : group.getExt().getItems()) {
            if (EXT_PINNED_MESSAGE.equals(item.getKey()) && item.getValue() instanceof ApiLongValue) {
                return modules.getMessagesModule().getConversationEngine(Peer.group(gid))
                        .getValue(((ApiLongValue) item.getValue()).getValue());
            }
        }
        return null;
    }

    private void markRead(Peer peer) {
        ArrayList<ConversationState> states = new ArrayList<>();
        states.add(new ConversationState(peer, 0));
        modules.getMessagesModule().getConversationStates().getEngine().addOrUpdateItems(states);
        modules.getMessagesModule().touchDialog(peer);
    }

    // Pinned dialogs: the user's own (Home) in the preferences, a network's in the network's ext

    /**
     * The pins of the network (0: the user's own).
     */
    public ArrayList<PinnedDialogModel> getPinnedDialogs(int networkId) {
        String rawJson = networkId != 0 ? getNetworkPinnedDialogsRawJson(networkId) : getPinnedDialogsRawJson();
        ArrayList<PinnedDialogModel> res = null;
        if (rawJson != null && !rawJson.isEmpty()) {
            try {
                res = new Gson().fromJson(rawJson, new TypeToken<ArrayList<PinnedDialogModel>>() {
                }.getType());
            } catch (JsonParseException e) {
                Log.e(TAG, e);
            }
        }
        return res != null ? res : new ArrayList<>();
    }

    public String getPinnedDialogsRawJson() {
        return modules.getPreferences().getString(KEY_PINNED_DIALOGS);
    }

    /**
     * Keeps the user's pins; SettingsChanged tells it on the bus.
     */
    public void setPinnedDialogsRawJson(String rawJson) {
        modules.getPreferences().putString(KEY_PINNED_DIALOGS, rawJson);
        modules.getEvents().post(new SettingsChanged());
    }

    public String getNetworkPinnedDialogsRawJson(int networkId) {
        Group network = modules.getGroups().getValue(networkId);
        if (network == null || network.getExt() == null) {
            return null;
        }
        for (ApiMapValueItem item : network.getExt().getItems()) {
            if (EXT_PINNED_DIALOGS.equals(item.getKey()) && item.getValue() instanceof ApiStringValue) {
                return ((ApiStringValue) item.getValue()).getText();
            }
        }
        return null;
    }

    /**
     * Keeps the network's pins in its ext, for all its members (an empty value removes them).
     */
    public Promise<Void> setNetworkPinnedDialogsRawJson(int networkId, String rawJson) {
        ApiGroupOutPeer peer = groupPeer(networkId);
        if (rawJson == null || rawJson.isEmpty()) {
            return modules.api(new RequestRemoveGroupExt(peer, EXT_PINNED_DIALOGS)).map(r -> (Void) null);
        }
        return modules.api(new RequestEditGroupExt(peer, EXT_PINNED_DIALOGS, new ApiStringValue(rawJson)))
                .map(r -> (Void) null);
    }

    // Groups

    private ApiGroupOutPeer groupPeer(int gid) {
        return new ApiGroupOutPeer(gid, modules.getGroups().getApiGroup(gid).getAccessHash());
    }

    /**
     * A page of the group's members whose names hold query (null: all), after the cursor next
     * (null: from the first).
     */
    public Promise<GroupMembersSlice> loadMembers(int gid, int limit, byte[] next, String query) {
        return modules.api(new RequestLoadMembers(groupPeer(gid), limit, next, query)).map(r -> {
            ArrayList<GroupMember> members = new ArrayList<>();
            for (ApiMember m : r.getMembers()) {
                members.add(new GroupMember(m.getUid(), m.getInviterUid(), m.getDate(), m.isAdmin(), m.isGuest()));
            }
            return new GroupMembersSlice(members, r.getNext());
        });
    }

    public Promise<GroupPermissions> loadGroupPermissions(int gid) {
        return modules.api(new RequestLoadGroupPermissions(groupPeer(gid))).map(r -> new GroupPermissions(
                r.isAdminsCanEditGroupInfo(), r.isMembersCanEditInfo(), r.isMembersCanInvite(),
                r.isShowJoinLeaveMessages(), r.isShowMembersToMembers(), r.isMakeMembersGuestAtJoin()));
    }

    public Promise<Void> saveGroupPermissions(int gid, GroupPermissions p) {
        return modules.api(new RequestSaveGroupPermissions(groupPeer(gid), p.isAdminsCanEditGroupInfo(),
                p.isMembersCanEditInfo(), p.isMembersCanInvite(), p.isShowJoinLeaveMessages(),
                p.isShowMembersToMembers(), p.isMakeMembersGuestAtJoin())).map(r -> (Void) null);
    }

    /**
     * Deletes the group for all its members; its dialog goes when the server tells it.
     */
    public Promise<Void> deleteGroup(int gid) {
        return modules.api(new RequestDeleteGroup(groupPeer(gid))).map(r -> (Void) null);
    }

    /**
     * Deletes the chat with peer from this device: its messages and its row in the dialog list.
     */
    public Promise<java.lang.Void> deleteChat(Peer peer) {
        modules.getMessagesModule().getConversationEngine(peer).clear();
        modules.getMessagesModule().getDialogsEngine().removeItems(new long[]{peer.getUniqueId()});
        return Promise.success(null);
    }

    // Long posts

    /**
     * The peer's conversation as the core keeps it, by message rid.
     */
    public ListEngine<Message> getConversationEngine(Peer peer) {
        return modules.getMessagesModule().getConversationEngine(peer);
    }

    /**
     * Sends a long post (its images uploaded already) to the peer as a JSON message, under
     * parentId and with ext (which carries the receiver and publicity values); see
     * MessagesModule.sendJson, replying to quote (null: none). Throws when the content can't be made.
     */
    public Promise<Void> sendLongpost(Peer peer, String title, String body, String sourceTitle, String sourceLink,
                                      String preview, Map<Long, LongPostImageContent> imageMap, Long parentId,
                                      ApiMapValue ext, Boolean forcePublic, Integer receiverUserId,
                                      MessageQuote quote) throws JSONException {
        LongPostContent content = LongPostContent.create(title, body, sourceTitle, sourceLink, preview, imageMap);
        return modules.getMessagesModule().sendJson(peer, content, null, parentId, ext, forcePublic, quote);
    }

    /**
     * Leaves the group; its dialog goes when the server tells it.
     */
    public Promise<Void> leaveAndDeleteGroup(int gid) {
        return modules.api(new RequestLeaveAndDeleteGroup(groupPeer(gid))).map(r -> (Void) null);
    }

    /**
     * The user joins the group as a member invited by the caller; the members get the group.
     */
    public Promise<Void> inviteMember(int gid, int uid) {
        ApiUserOutPeer user = new ApiUserOutPeer(uid, modules.getUsers().getApiUser(uid).getAccessHash());
        return modules.api(new RequestInviteUser(groupPeer(gid), user)).map(r -> (Void) null);
    }

    /**
     * Uploads the picture at path and then makes it the group's avatar.
     */
    public void editGroupAvatar(int gid, String path) {
        long rid = random.nextLong();
        filesModule.onUploaded(rid, location -> modules.api(new RequestEditGroupAvatar(groupPeer(gid), location)));
        filesModule.uploadFile(rid, path, "avatar.jpg");
    }

    public Promise<Void> editGroupTitle(int gid, String title) {
        return modules.api(new RequestEditGroupTitle(groupPeer(gid), title)).map(r -> (Void) null);
    }

    /**
     * Sets the group's about text (null or empty: none).
     */
    public Promise<Void> editGroupAbout(int gid, String about) {
        return modules.api(new RequestEditGroupAbout(groupPeer(gid), about == null || about.isEmpty() ? null : about))
                .map(r -> (Void) null);
    }

    /**
     * Puts the group under the parent (null: under none).
     */
    public Promise<Void> editParentId(int gid, Integer parentId) {
        return modules.api(new RequestEditParent(groupPeer(gid), parentId)).map(r -> (Void) null);
    }

    /**
     * Makes the member uid the group's owner.
     */
    public Promise<Void> transferGroupOwnership(int gid, int uid) {
        return modules.api(new RequestTransferGroupOwnership(groupPeer(gid), uid)).map(r -> (Void) null);
    }

    public Promise<Void> editGroupShortName(int gid, String shortName) {
        return modules.api(new RequestEditGroupShortName(groupPeer(gid), shortName)).map(r -> (Void) null);
    }

    public Promise<Void> editGroupAccessInParent(int gid, boolean accessInParent) {
        return modules.api(new RequestEditGroupAccessInParent(groupPeer(gid), accessInParent)).map(r -> (Void) null);
    }

    /**
     * Starts a voice call in the group (see CallsModule): the id of the call.
     */
    public Promise<Long> doGroupCall(int gid) {
        return modules.getCallsModule().doGroupCall(gid);
    }

    /**
     * The users and groups whose short name is the query (less its "@"), or whose names hold it.
     */
    public Promise<List<PeerSearchEntity>> findPeers(String query) {
        return modules.api(new RequestSearchPeers(query)).map(r -> {
            modules.getUpdatesModule().applyRelatedData(r.getUsers(), r.getGroups());
            List<PeerSearchEntity> res = new ArrayList<>();
            for (ApiPeer peer : r.getPeers()) {
                res.add(new PeerSearchEntity(EntityConverter.convert(peer)));
            }
            return res;
        });
    }

    /**
     * What the group's web channel may know of the user, sealed with the channel's key by the
     * server.
     */
    public Promise<String> getData(int gid) {
        return modules.api(new RequestGetData(groupPeer(gid))).map(r -> r.getData());
    }

    // Archive

    /**
     * The peer's messages move to its archive (a history loaded with justArchive shows them).
     */
    public Promise<Void> archiveMessages(Peer peer, long[] rids) {
        return modules.api(new RequestArchiveMessages(modules.getMessagesModule().getApiOutPeer(peer),
                ArrayUtils.toList(rids)))
                .map(r -> (Void) null);
    }

    // Message media and notifications

    /**
     * Where the file is on the device once downloaded; null while it is not.
     */
    public String getDownloadedPath(FileReference fileReference) {
        return filesModule.getDownloadedPath(fileReference.getFileId());
    }

    /**
     * Uploads the file of the peer's message rid again, after its upload stopped, and sends the
     * message with it once it is up; the result tells at once whether the upload could start.
     */
    public SendFileResult resendFile(Peer peer, long rid, DocumentContent content) {
        FileLocalSource local = (FileLocalSource) content.getSource();
        filesModule.onUploaded(rid, location -> modules.getMessagesModule().sendJson(peer,
                content.toRemote(new FileReference(location, local.getFileName(), local.getSize())), rid, null, null,
                null));
        SendFileResult result = filesModule.uploadFile(rid, local.getFileDescriptor(), local.getFileName());
        if (!result.isSuccess()) {
            filesModule.onUploaded(rid, null);
        }
        return result;
    }

    /**
     * The peer's notification was marked read: its messages count as read, and it goes.
     */
    public void onNotificationRead(Peer peer) {
        markRead(peer);
        modules.getNotificationsModule().onRead(peer);
    }

    public Promise<Void> unarchiveMessages(Peer peer, long[] rids) {
        return modules.api(new RequestUnarchiveMessages(modules.getMessagesModule().getApiOutPeer(peer),
                ArrayUtils.toList(rids)))
                .map(r -> (Void) null);
    }

    // Contacts

    /**
     * The user's contacts, by name.
     */
    public BindedDisplayList<Contact> buildContactsDisplayList() {
        return Storage.createDisplayList(contactsEngine, false, new ListFilter(ListFilter.FilterType.NONE),
                Contact.class.getName());
    }

    /**
     * The users with these phone numbers become contacts; resolves with their ids.
     */
    protected Promise<List<Integer>> importPhones(List<Long> phones) {
        return modules.api(new RequestImportContacts(phones)).map(r -> {
            modules.getUsers().addOrUpdate(r.getUsers());
            ArrayList<Integer> uids = new ArrayList<>();
            for (ApiUser user : r.getUsers()) {
                uids.add(user.getId());
            }
            HashSet<Integer> all = new HashSet<>(uids);
            for (Contact c : contactsEngine.getItems()) {
                all.add(c.getUid());
            }
            ArrayList<ApiUser> users = new ArrayList<>();
            for (int uid : all) {
                users.add(modules.getUsers().getApiUser(uid));
            }
            // The list shows the larger sort key first: A comes first
            users.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            ArrayList<Contact> sorted = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                ApiUser u = users.get(i);
                sorted.add(new Contact(u.getId(), users.size() - i, u.getName(), u.getSurname()));
            }
            contactsEngine.addOrUpdateItems(sorted);
            modules.getAppStateVM().onContactsLoaded();
            return uids;
        });
    }

    // Settings

    public boolean isNotificationsEnabled(Peer peer) {
        return modules.getPreferences().getBool(KEY_NOTIFICATIONS + peer.getUniqueId(), true);
    }

    public void changeNotificationsEnabled(Peer peer, boolean enabled) {
        modules.getPreferences().putBool(KEY_NOTIFICATIONS + peer.getUniqueId(), enabled);
        modules.getEvents().post(new SettingsChanged());
    }

    public boolean getIsCalendarSyncEnabled() {
        return modules.getPreferences().getBool(KEY_CALENDAR_SYNC, false);
    }

    /**
     * The workspace module: the device calendar's sync (see setIsCalendarSyncEnabled).
     */
    public im.actor.core.modules.workspace.WorkspaceModule getWorkspaceModule() {
        return modules.getWorkspaceModule();
    }

    public void setIsCalendarSyncEnabled(boolean enabled) {
        modules.getPreferences().putBool(KEY_CALENDAR_SYNC, enabled);
    }

    // Push

    /**
     * This session's pushes are to reach the device token through the sender projectId.
     */
    public void registerGooglePush(long projectId, String token) {
        modules.api(new RequestRegisterGooglePush(projectId, token)).failure(e -> Log.e(TAG, e));
    }

    /**
     * A push came for the session authId: the link to the server is made again if it dropped, so
     * the updates behind it arrive.
     */
    public void onPushReceived(int seq, long authId) {
        modules.getActorApi().connect();
    }

    /**
     * A call's media is a device that this build doesn't have: a call that a push announces is
     * only logged.
     */
    public void checkCall(long callId, int attempt) {
        Log.d(TAG, "Call " + callId + " (attempt " + attempt + ") announced; no call media here");
    }

    /**
     * The user is on screen: the server tells of their presence from now on.
     */
    public void onUserVisible(int uid) {
        ApiUser user = modules.getUsers().getApiUser(uid);
        if (user != null) {
            modules.api(new RequestSubscribeToOnline(new ApiUserOutPeer(uid, user.getAccessHash())))
                    .failure(e -> Log.e(TAG, e));
        }
    }

    /**
     * Uploads the file under rid and then sends it to the peer as a document, under parentId and
     * with ext; the result tells at once whether the upload could start.
     */
    public SendFileResult sendDocument(Peer peer, String path, long rid, Long parentId, ApiMapValue ext,
                                       Boolean forcePublic, String mimeType) {
        String fileName = new File(path).getName();
        filesModule.onUploaded(rid, location -> modules.getMessagesModule().sendJson(peer,
                DocumentContent.createRemoteDocument(new FileReference(location, fileName,
                        (int) new File(path).length()), mimeType, null), rid, parentId, ext, forcePublic));
        SendFileResult result = filesModule.uploadFile(rid, path, fileName);
        if (!result.isSuccess()) {
            filesModule.onUploaded(rid, null);
        }
        return result;
    }

    // Attachments: photos, videos, contacts and locations (the attach sheet and its screens). The
    // receiver of a message travels in its ext values, so receiverUserId is not sent apart.

    /**
     * Uploads the file under rid and then sends content, turned to its file on the server, to the
     * peer, replying to quote (null: none); the result tells at once whether the upload could start.
     */
    private SendFileResult sendMedia(Peer peer, String path, long rid, DocumentContent content, Long parentId,
                                     ApiMapValue ext, Boolean forcePublic, MessageQuote quote) {
        String fileName = new File(path).getName();
        filesModule.onUploaded(rid, location -> modules.getMessagesModule().sendJson(peer,
                content.toRemote(new FileReference(location, fileName, (int) new File(path).length())),
                rid, parentId, ext, forcePublic, quote));
        SendFileResult result = filesModule.uploadFile(rid, path, fileName);
        if (!result.isSuccess()) {
            filesModule.onUploaded(rid, null);
        }
        return result;
    }

    /**
     * Uploads the photo and then sends it to the peer with its caption (null: none).
     */
    public SendFileResult sendPhoto(Peer peer, String path, Long parentId, String caption, Boolean forcePublic,
                                    ApiMapValue ext, Integer receiverUserId, MessageQuote quote) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        PhotoContent content = PhotoContent.createLocalPhoto(path, new File(path).getName(), (int) new File(path).length(),
                "image/jpeg", Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0), null, caption(caption));
        return sendMedia(peer, path, random.nextLong(), content, parentId, ext, forcePublic, quote);
    }

    /**
     * Sends the video to the peer with its caption: as it is when info is null, else first cut to
     * info's part (Compression), in the background; a cut video over the size limit is not sent.
     */
    public SendFileResult sendVideo(Peer peer, String path, Long parentId, String caption, Boolean forcePublic,
                                    ApiMapValue ext, Integer receiverUserId, VideoInfo info, MessageQuote quote) {
        long rid = random.nextLong();
        int[] meta = videoMetadata(path);
        if (info == null) {
            return sendMedia(peer, path, rid, VideoContent.createLocalVideo(path, new File(path).getName(),
                    (int) new File(path).length(), "video/mp4", meta[0], meta[1], meta[2], null, caption(caption)),
                    parentId, ext, forcePublic, quote);
        }
        String output = Files.getExternalTempFile("video", "mp4");
        if (output == null) {
            return new SendFileResult(false, SendFileResult.ERROR_NOT_READABLE);
        }
        UploadAsyncProvider provider = Compression.INSTANCE.convertVideo(path, new File(output), info.getWidth(),
                info.getHeight(), info.getStart() * 1000L, info.getEnd() * 1000L, info.getBitrate(),
                GlobalScope.INSTANCE);
        provider.addObserver(new UploadAsyncListener() {
            @Override
            public void didWriteData(long availableSize) {
            }

            @Override
            public void completed(long fileSize) {
                SendFileResult result = sendMedia(peer, output, rid, VideoContent.createLocalVideo(output,
                        new File(path).getName(), (int) fileSize, "video/mp4", meta[0], meta[1],
                        (int) ((info.getEnd() - info.getStart()) / 1000), null, caption(caption)),
                        parentId, ext, forcePublic, quote);
                if (!result.isSuccess()) {
                    Log.d(TAG, "The converted video was not sent: error " + result.getErrorCode());
                }
            }

            @Override
            public void failed() {
                Log.d(TAG, "The video could not be converted: " + path);
            }
        });
        return new SendFileResult(true, 0);
    }

    private static TextContent caption(String caption) {
        return caption != null && !caption.isEmpty() ? new TextContent(caption) : null;
    }

    /**
     * The video's width, height and duration in seconds (0 where the file doesn't tell).
     */
    private static int[] videoMetadata(String path) {
        int[] meta = new int[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String[] values = {
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)};
            for (int i = 0; i < values.length; i++) {
                meta[i] = values[i] != null ? Integer.parseInt(values[i]) : 0;
            }
            meta[2] /= 1000;
        } catch (Exception e) {
            Log.d(TAG, "No metadata in " + path);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.d(TAG, "Retriever not released for " + path);
            }
        }
        return meta;
    }

    /**
     * Sends a contact card to the peer; a contact's avatar is not part of the card.
     */
    public Promise<Void> sendContact(Peer peer, String name, List<String> phones, List<String> emails,
                                     String avatarPath, Long parentId, ApiMapValue ext, Boolean forcePublic) {
        return modules.getMessagesModule().sendJson(peer,
                AbsContent.fromMessage(new ApiContactMessage(name, phones, emails)), null, parentId, ext, forcePublic);
    }

    /**
     * Sends a point on the map to the peer; its street and place names are not part of it.
     */
    public Promise<Void> sendLocation(Peer peer, double longitude, double latitude, String street, String place,
                                      Long parentId, ApiMapValue ext, Boolean forcePublic) {
        return modules.getMessagesModule().sendJson(peer,
                AbsContent.fromMessage(new ApiLocationMessage(longitude, latitude)), null, parentId, ext, forcePublic);
    }

    /**
     * Drops the link to the server; the messenger is not used after.
     */
    public void close() {
        modules.close();
    }

    public im.actor.core.modules.shop.ShopModule getShopModule() {
        return modules.getShopModule();
    }

    /**
     * Sends a wallet voucher into the peer's chat (as a reply to quote when given); the receiver
     * and the rest travel in ext.
     */
    public Promise<Void> sendVoucher(Peer peer, String name, String description, String reference, String username,
                                     int userId, String accountNumber, String tenant, Long maximumUsage,
                                     Long fromEffectiveDate, Long toEffectiveDate, Long sumAmountTarget,
                                     List<Long> amounts, Long maxAmount, Long minAmount, String currency,
                                     long createDate, Long parentId, ApiMapValue ext, Boolean forcePublic,
                                     Integer receiverUserId, MessageQuote quote) {
        try {
            return modules.getMessagesModule().sendJson(peer, VoucherContent.create(name, description, reference,
                    username, userId, accountNumber, tenant, maximumUsage, fromEffectiveDate, toEffectiveDate,
                    sumAmountTarget, amounts, maxAmount, minAmount, currency, createDate), null, parentId, ext,
                    forcePublic, quote);
        } catch (JSONException e) {
            return Promise.failure(e);
        }
    }

    /**
     * Puts the group gid under the organ or network parentId (null: under none).
     */
    public Promise<Void> editGroupParent(int gid, Integer parentId) {
        return modules.api(new im.actor.core.api.rpc.RequestEditParent(new im.actor.core.api.ApiGroupOutPeer(gid,
                modules.getGroups().getApiGroup(gid).getAccessHash()), parentId)).map(r -> (Void) null);
    }

    public im.actor.core.modules.forum.ForumModule getForumModule() {
        return modules.getForumModule();
    }

    public im.actor.core.modules.organ.OrganModule getOrganModule() {
        return modules.getOrganModule();
    }

    public im.actor.core.modules.mailbox.MailboxModule getMailboxModule() {
        return modules.getMailboxModule();
    }
}
