/*
 * Stand-in for the app's server, for runs and tests on loopback: it listens on 127.0.0.1 only,
 * speaks the app's frame protocol (im.actor.core.network.Frame) with one thread per connection,
 * and does the work on in-memory state: users by phone (sign-in accepts any code, like an SMS
 * code service that is not rebuilt) and their contacts imported by phone, sessions by auth id,
 * groups of every type with their members, permissions and ext values (edits of parent, short
 * name, access, title and about, invites, deletes and leaves, member pages, search by name or
 * short name, the web channel's data sealed with the group's key), each peer's messages with their history, edits,
 * deletes and archive, collection data (the country divisions) set by the admin, the brand
 * config, push tokens, the users' presence (online while a session is connected) to those who watch
 * it, and files: the parts uploaded under a key, joined on commit and kept in
 * memory, read back in ranges by their id and access hash. Changes are pushed as updates to the
 * members that are connected. A request it
 * does not serve gets the error "UNSUPPORTED".
 *
 * Run: java -cp target/classes standin.server.StandInServer [port, default 18090] [brand config JSON file]
 * Tests: new StandInServer().start(0) returns the free port it took; stop() ends it.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.actor.core.api.ApiAvatar;
import im.actor.core.api.ApiCollectionData;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiImageLocation;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiListLoadMode;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiMessageState;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestArchiveMessages;
import im.actor.core.api.rpc.RequestCollectionDataCount;
import im.actor.core.api.rpc.RequestCommitUpload;
import im.actor.core.api.rpc.RequestCreateGroup;
import im.actor.core.api.rpc.RequestDeleteGroup;
import im.actor.core.api.rpc.RequestDeleteMessage;
import im.actor.core.api.rpc.RequestDownloadPart;
import im.actor.core.api.rpc.RequestCreateThirdAccount;
import im.actor.core.api.rpc.RequestDoGroupCall;
import im.actor.core.api.rpc.RequestEditGroupAbout;
import im.actor.core.api.rpc.RequestEditGroupAccessInParent;
import im.actor.core.api.rpc.RequestTransferGroupOwnership;
import im.actor.core.api.rpc.ResponseDoCall;
import im.actor.core.api.rpc.RequestEditGroupExt;
import im.actor.core.api.rpc.RequestEditGroupAvatar;
import im.actor.core.api.rpc.RequestEditGroupShortName;
import im.actor.core.api.rpc.RequestEditGroupTitle;
import im.actor.core.api.rpc.RequestEditParent;
import im.actor.core.api.rpc.RequestGetBrandConfigs;
import im.actor.core.api.rpc.RequestGetData;
import im.actor.core.api.rpc.RequestHistoryCount;
import im.actor.core.api.rpc.RequestImportContacts;
import im.actor.core.api.rpc.RequestInviteUser;
import im.actor.core.api.rpc.RequestLeaveAndDeleteGroup;
import im.actor.core.api.rpc.RequestLoadGroupPermissions;
import im.actor.core.api.rpc.RequestLoadCollectionData;
import im.actor.core.api.rpc.RequestLoadGroups;
import im.actor.core.api.rpc.RequestLoadHistory;
import im.actor.core.api.rpc.RequestMessageRemoveReaction;
import im.actor.core.api.rpc.RequestMessageSeen;
import im.actor.core.api.rpc.RequestMessageSetReaction;
import im.actor.core.api.rpc.RequestLoadMembers;
import im.actor.core.api.rpc.RequestLoadUsers;
import im.actor.core.api.rpc.RequestRegisterGooglePush;
import im.actor.core.api.rpc.RequestRemoveGroupExt;
import im.actor.core.api.rpc.RequestSaveGroupPermissions;
import im.actor.core.api.rpc.RequestSearchPeers;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestSubscribeToOnline;
import im.actor.core.api.rpc.RequestUnarchiveMessages;
import im.actor.core.api.rpc.RequestUpdateMessage;
import im.actor.core.api.rpc.RequestUploadPart;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.api.rpc.ResponseAuth;
import im.actor.core.api.rpc.ResponseCommitUpload;
import im.actor.core.api.rpc.ResponseCreateGroup;
import im.actor.core.api.rpc.ResponseDownloadPart;
import im.actor.core.api.rpc.ResponseGetBrandConfigs;
import im.actor.core.api.rpc.ResponseGetData;
import im.actor.core.api.rpc.ResponseImportContacts;
import im.actor.core.api.rpc.ResponseInt;
import im.actor.core.api.rpc.ResponseLoadGroupPermissions;
import im.actor.core.api.rpc.ResponseLoadCollectionData;
import im.actor.core.api.rpc.ResponseLoadGroups;
import im.actor.core.api.rpc.ResponseLoadHistory;
import im.actor.core.api.rpc.ResponseLoadMembers;
import im.actor.core.api.rpc.ResponseLoadUsers;
import im.actor.core.api.rpc.ResponseSearchPeers;
import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.api.rpc.ResponseStartPhoneAuth;
import im.actor.core.api.updates.UpdateBrandConfigsChanged;
import im.actor.core.api.updates.UpdateGroupChanged;
import im.actor.core.api.updates.UpdateGroupDeleted;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageArchiveChanged;
import im.actor.core.api.updates.UpdateMessageContentChanged;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateReactionsUpdate;
import im.actor.core.api.updates.UpdateUserPresence;
import im.actor.core.network.Frame;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.sdk.BuildConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    public static final int DEFAULT_PORT = 18090;

    // The bits of ApiGroup.permissions, as im.actor.core.entity.Group names them
    private static final long PERMISSION_VIEW_MEMBERS = 1 << 2;
    private static final long PERMISSION_VIEW_ADMINS = 1 << 4;
    private static final long PERMISSION_LEAVE = 1 << 5;
    private static final long PERMISSION_DELETE = 1 << 6;
    private static final long PERMISSION_CALL = 1 << 7;
    private static final long PERMISSIONS_ADMIN = 0xFF;
    private static final long PERMISSIONS_MEMBER = PERMISSION_VIEW_MEMBERS | PERMISSION_VIEW_ADMINS
            | PERMISSION_LEAVE | PERMISSION_CALL;

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = new StandInServer();
        if (args.length > 1) {
            server.setBrandConfig(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        }
        System.out.println("Stand-in server on 127.0.0.1:" + server.start(port));
        server.acceptThread.join();
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private Thread acceptThread;

    // The state; every use holds the server's lock
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<Long, User> usersByPhone = new HashMap<>();
    private final Map<String, Transaction> transactions = new HashMap<>();
    // auth id -> uid of the session signed in under it
    private final Map<Long, Integer> sessions = new HashMap<>();
    private final Map<Integer, Group> groups = new HashMap<>();
    // "uid:rid" of RequestCreateGroup -> the group it made
    private final Map<String, Integer> createdGroups = new HashMap<>();
    // conversation key -> its messages, oldest first
    private final Map<String, List<StoredMessage>> histories = new HashMap<>();
    // "uid:uploadKey" -> the parts sent so far, by index
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private final Map<Long, StoredFile> files = new HashMap<>();
    // uid -> the uids of the user's contacts
    private final Map<Integer, Set<Integer>> contacts = new HashMap<>();
    // auth id -> "projectId:token" the session's pushes go to
    private final Map<Long, String> pushTokens = new HashMap<>();
    // uid -> the uids that watch the user's presence, and when each user was last online
    private final Map<Integer, Set<Integer>> watchers = new HashMap<>();
    private final Map<Integer, Long> lastSeen = new HashMap<>();
    // The brand's settings as its console gives them, until the admin sets others
    private String brandConfig = "{\"authenticationType\":1,\"authenticationPrice\":0,\"minJoinGroupPrice\":0,"
            + "\"maxJoinGroupPrice\":0,\"minVoucherAmount\":0,\"maxVoucherAmount\":0,\"qrReference\":\"\",\"maxFileSize\":null}";
    // type -> the items of that collection data, by id
    private final Map<Integer, List<ApiCollectionData>> collections = new HashMap<>();
    private final WalletDesk walletDesk = new WalletDesk(uid -> users.containsKey(uid) ? users.get(uid).name : null,
            () -> brandConfig);
    // call id -> the group the call is in
    private final Map<Long, Integer> calls = new HashMap<>();
    private long lastCallId = 0;
    private int nextUserId = 1;
    private int nextGroupId = 1;
    private int seq = 0;
    private long lastDate = 0;

    // The nick of the brand's personal assistant (the app's Brand.assistantName)
    static final String ASSISTANT_NAME = "???";

    {
        // The brand's personal assistant, a user the app finds by its nick
        User assistant = new User();
        assistant.id = nextUserId++;
        assistant.accessHash = random.nextLong();
        assistant.name = "Personal assistant";
        assistant.nick = ASSISTANT_NAME;
        users.put(assistant.id, assistant);
        // The brand's SSO bot, under the id the app is built with
        User sso = new User();
        sso.id = BuildConfig.SSO_BOT_ID;
        sso.accessHash = random.nextLong();
        sso.name = "SSO";
        users.put(sso.id, sso);
    }

    /**
     * Listens on 127.0.0.1:port (0 takes a free one) and returns the port.
     */
    public synchronized int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptThread = new Thread(this::acceptLoop, "StandIn-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // Already closed
        }
        for (Connection c : connections) {
            c.close();
        }
    }

    /**
     * The admin's call: the brand config JSON that RequestGetBrandConfigs answers with; every
     * connection gets UpdateBrandConfigsChanged.
     */
    public synchronized void setBrandConfig(String json) {
        brandConfig = json;
        Frame frame = updateFrame(new UpdateBrandConfigsChanged(json));
        for (Connection c : connections) {
            c.send(frame);
        }
    }

    /**
     * The admin's call: the collection data of the type (such as the country divisions, type 1),
     * as RequestLoadCollectionData pages it out by id.
     */
    public synchronized void setCollectionData(int type, List<ApiCollectionData> items) {
        collections.put(type, new ArrayList<>(items));
    }

    /**
     * The admin's call: the user joins the group as a plain member, invited by its owner.
     */
    public synchronized void addMember(int gid, int uid) {
        Group group = groups.get(gid);
        join(group, uid, group.ownerId);
    }

    private void join(Group group, int uid, int inviterUid) {
        group.members.put(uid, new ApiMember(uid, inviterUid, nextDate(), false, false));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Connection c = new Connection(socket);
                connections.add(c);
                Thread t = new Thread(c::run, "StandIn-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // Closed by stop(), or one failed accept
            }
        }
    }

    private class Connection {

        private final Socket socket;
        private final DataOutputStream out;
        private volatile long authId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                Frame frame;
                while ((frame = Frame.read(in)) != null) {
                    if (frame.getKind() == Frame.KIND_HELLO) {
                        authId = frame.getAuthId();
                        tellPresence(authId);
                    } else if (frame.getKind() == Frame.KIND_REQUEST) {
                        onRequest(this, frame);
                    }
                }
            } catch (IOException e) {
                // Dropped
            } finally {
                close();
            }
        }

        void send(Frame frame) {
            synchronized (out) {
                try {
                    frame.write(out);
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            if (connections.remove(this)) {
                tellPresence(authId);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // Already closed
            }
        }
    }

    private static class User {
        int id;
        long accessHash;
        String name;
        String nick;
        long phone;
    }

    private static class Transaction {
        long phone;
        String name;
    }

    private static class Group {
        int id;
        long accessHash;
        String title;
        ApiGroupType type;
        int ownerId;
        final LinkedHashMap<Integer, ApiMember> members = new LinkedHashMap<>();
        final LinkedHashMap<String, ApiRawValue> ext = new LinkedHashMap<>();
        String shortName;
        String about;
        ApiAvatar avatar;
        Integer parentId;
        boolean accessInParent;
        // The settings of RequestSaveGroupPermissions, in its order
        boolean[] settings = new boolean[6];
    }

    private static class StoredMessage {
        int senderUid;
        long rid;
        long date;
        ApiMessage message;
        Long parentId;
        Long modifyDate;
        boolean archived;
        ApiQuotedMessage quote;
        ApiMapValue ext;
        // Each reaction's code with the users who gave it, in the order given
        final LinkedHashMap<String, List<Integer>> reactions = new LinkedHashMap<>();
        // When each user first saw it
        final Map<Integer, Long> seenBy = new HashMap<>();

        List<ApiMessageReaction> apiReactions() {
            List<ApiMessageReaction> res = new ArrayList<>();
            for (Map.Entry<String, List<Integer>> r : reactions.entrySet()) {
                res.add(new ApiMessageReaction(r.getKey(), new ArrayList<>(r.getValue())));
            }
            return res;
        }
    }

    /**
     * A peer as one user reaches it: who takes part, and how each of them names the peer.
     */
    private static class Conversation {
        String key;
        ApiPeerType type;
        int id;
        int me;
        final Set<Integer> members = new HashSet<>();

        ApiPeer peerFor(int uid) {
            if (type == ApiPeerType.GROUP) {
                return new ApiPeer(ApiPeerType.GROUP, id);
            }
            // In a private chat each side sees the other
            return new ApiPeer(ApiPeerType.PRIVATE, uid == me ? id : me);
        }
    }

    private static class StoredFile {
        final long accessHash;
        final byte[] data;

        StoredFile(long accessHash, byte[] data) {
            this.accessHash = accessHash;
            this.data = data;
        }
    }

    private static class Push {
        final int uid;
        final Update update;

        Push(int uid, Update update) {
            this.uid = uid;
            this.update = update;
        }
    }

    private synchronized void onRequest(Connection c, Frame frame) {
        List<Push> pushes = new ArrayList<>();
        Frame answer;
        try {
            Response response = handle(c, frame.getHeader(), frame.getBody(), pushes);
            answer = Frame.response(frame.getRid(), response.getHeaderKey(), response.toByteArray());
        } catch (RpcException e) {
            pushes.clear();
            answer = Frame.error(frame.getRid(), e.getTag(), e.getCode(), e.getMessage());
        } catch (IOException e) {
            pushes.clear();
            answer = Frame.error(frame.getRid(), "BAD_REQUEST", 400, e.getMessage());
        } catch (RuntimeException e) {
            // A fault of the stand-in's own: told in the log and answered, the connection kept
            e.printStackTrace();
            pushes.clear();
            answer = Frame.error(frame.getRid(), "INTERNAL_ERROR", 500, String.valueOf(e));
        }
        // The updates go first, so that a client has applied them when its call returns
        for (Push push : pushes) {
            sendTo(push.uid, updateFrame(push.update));
        }
        c.send(answer);
    }

    /**
     * To every connection signed in as the user.
     */
    private synchronized void sendTo(int uid, Frame frame) {
        for (Connection to : connections) {
            Integer session = sessions.get(to.authId);
            if (session != null && session == uid) {
                to.send(frame);
            }
        }
    }

    private Response handle(Connection c, int header, byte[] body, List<Push> pushes) throws IOException, RpcException {
        switch (header) {
            case RequestStartPhoneAuth.HEADER:
                return startPhoneAuth(RequestStartPhoneAuth.fromBytes(body));
            case RequestValidateCode.HEADER:
                return validateCode(c, RequestValidateCode.fromBytes(body));
            case RequestGetBrandConfigs.HEADER:
                return new ResponseGetBrandConfigs(brandConfig);
            case RequestCreateGroup.HEADER:
                return createGroup(me(c), RequestCreateGroup.fromBytes(body));
            case RequestLoadGroups.HEADER:
                return loadGroups(me(c), RequestLoadGroups.fromBytes(body));
            case RequestLoadUsers.HEADER:
                return loadUsers(me(c), RequestLoadUsers.fromBytes(body));
            case RequestEditGroupExt.HEADER: {
                RequestEditGroupExt request = RequestEditGroupExt.fromBytes(body);
                Group group = memberGroup(me(c), request.getGroupPeer());
                group.ext.put(request.getKey(), request.getValue());
                return extChanged(group, pushes);
            }
            case RequestRemoveGroupExt.HEADER: {
                RequestRemoveGroupExt request = RequestRemoveGroupExt.fromBytes(body);
                Group group = memberGroup(me(c), request.getGroupPeer());
                group.ext.remove(request.getKey());
                return extChanged(group, pushes);
            }
            case RequestDeleteGroup.HEADER: {
                Group group = memberGroup(me(c), RequestDeleteGroup.fromBytes(body).getGroupPeer());
                if (group.ownerId != me(c)) {
                    throw new RpcException("FORBIDDEN", 403, "Only the owner deletes a group");
                }
                groups.remove(group.id);
                for (int uid : group.members.keySet()) {
                    pushes.add(new Push(uid, new UpdateGroupDeleted(group.id)));
                }
                return new ResponseSeq(++seq);
            }
            case RequestLeaveAndDeleteGroup.HEADER: {
                Group group = memberGroup(me(c), RequestLeaveAndDeleteGroup.fromBytes(body).getGroupPeer());
                group.members.remove(me(c));
                pushes.add(new Push(me(c), new UpdateGroupDeleted(group.id)));
                return groupChanged(group, pushes);
            }
            case RequestEditParent.HEADER: {
                RequestEditParent request = RequestEditParent.fromBytes(body);
                Group group = adminGroup(me(c), request.getGroupPeer());
                group.parentId = request.getParentId();
                return groupChanged(group, pushes);
            }
            case RequestEditGroupShortName.HEADER: {
                RequestEditGroupShortName request = RequestEditGroupShortName.fromBytes(body);
                Group group = adminGroup(me(c), request.getGroupPeer());
                if (request.getShortName() != null && request.getShortName().trim().isEmpty()) {
                    throw new RpcException("SHORT_NAME_EMPTY", 400, "The short name is empty");
                }
                for (Group other : groups.values()) {
                    if (other != group && request.getShortName() != null
                            && request.getShortName().equalsIgnoreCase(other.shortName)) {
                        throw new RpcException("SHORT_NAME_TAKEN", 400, "The short name is taken");
                    }
                }
                // A short name makes the group public, none private: neither is internal
                group.shortName = request.getShortName();
                group.accessInParent = false;
                return groupChanged(group, pushes);
            }
            case RequestEditGroupAccessInParent.HEADER: {
                RequestEditGroupAccessInParent request = RequestEditGroupAccessInParent.fromBytes(body);
                Group group = adminGroup(me(c), request.getGroupPeer());
                group.accessInParent = request.isAccessInParent();
                if (group.accessInParent) {
                    // an internal group has no public short name
                    group.shortName = null;
                }
                return groupChanged(group, pushes);
            }
            case RequestLoadMembers.HEADER:
                return loadMembers(me(c), RequestLoadMembers.fromBytes(body));
            case RequestLoadGroupPermissions.HEADER: {
                boolean[] p = memberGroup(me(c), RequestLoadGroupPermissions.fromBytes(body).getGroupPeer()).settings;
                return new ResponseLoadGroupPermissions(p[0], p[1], p[2], p[3], p[4], p[5]);
            }
            case RequestSaveGroupPermissions.HEADER: {
                RequestSaveGroupPermissions r = RequestSaveGroupPermissions.fromBytes(body);
                adminGroup(me(c), r.getGroupPeer()).settings = new boolean[]{r.isAdminsCanEditGroupInfo(),
                        r.isMembersCanEditInfo(), r.isMembersCanInvite(), r.isShowJoinLeaveMessages(),
                        r.isShowMembersToMembers(), r.isMakeMembersGuestAtJoin()};
                return new ResponseSeq(++seq);
            }
            case RequestSearchPeers.HEADER:
                return searchPeers(me(c), RequestSearchPeers.fromBytes(body).getQuery());
            case RequestGetData.HEADER:
                return getData(me(c), memberGroup(me(c), RequestGetData.fromBytes(body).getGroupPeer()));
            case RequestRegisterGooglePush.HEADER: {
                RequestRegisterGooglePush request = RequestRegisterGooglePush.fromBytes(body);
                // The token is only kept. This stub never sends a push to it, unlike a real
                // server, which delivers notifications through the push service the token was
                // registered with.
                pushTokens.put(c.authId, request.getProjectId() + ":" + request.getToken());
                return new ResponseSeq(++seq);
            }
            case RequestArchiveMessages.HEADER: {
                RequestArchiveMessages request = RequestArchiveMessages.fromBytes(body);
                return archive(me(c), request.getPeer(), request.getRids(), true, pushes);
            }
            case RequestUnarchiveMessages.HEADER: {
                RequestUnarchiveMessages request = RequestUnarchiveMessages.fromBytes(body);
                return archive(me(c), request.getPeer(), request.getRids(), false, pushes);
            }
            case RequestCollectionDataCount.HEADER:
                return new ResponseInt(collections.getOrDefault(RequestCollectionDataCount.fromBytes(body).getType(),
                        Collections.emptyList()).size());
            case RequestLoadCollectionData.HEADER: {
                RequestLoadCollectionData request = RequestLoadCollectionData.fromBytes(body);
                List<ApiCollectionData> page = new ArrayList<>();
                for (ApiCollectionData item : collections.getOrDefault(request.getType(), Collections.emptyList())) {
                    if (item.getId() > request.getLastId() && page.size() < request.getLimit()) {
                        page.add(item);
                    }
                }
                return new ResponseLoadCollectionData(page, null);
            }
            case RequestSubscribeToOnline.HEADER: {
                int me = me(c);
                int uid = RequestSubscribeToOnline.fromBytes(body).getUser().getUid();
                watchers.computeIfAbsent(uid, k -> new HashSet<>()).add(me);
                pushes.add(new Push(me, presence(uid)));
                return new ResponseSeq(seq);
            }
            case RequestImportContacts.HEADER:
                return importContacts(me(c), RequestImportContacts.fromBytes(body));
            case RequestSendMessage.HEADER:
                return sendMessage(me(c), RequestSendMessage.fromBytes(body), pushes);
            case RequestUpdateMessage.HEADER:
                return updateMessage(me(c), RequestUpdateMessage.fromBytes(body), pushes);
            case RequestDeleteMessage.HEADER:
                return deleteMessage(me(c), RequestDeleteMessage.fromBytes(body), pushes);
            case RequestLoadHistory.HEADER:
                return loadHistory(me(c), RequestLoadHistory.fromBytes(body));
            case RequestHistoryCount.HEADER: {
                RequestHistoryCount request = RequestHistoryCount.fromBytes(body);
                Conversation conversation = conversation(me(c), request.getPeer());
                int count = 0;
                for (StoredMessage m : history(conversation)) {
                    if (selected(history(conversation), m, request.getParentId(), request.getParentIds(),
                            request.getDataTypes(), request.getNotDataTypes(), request.getRandomIds())) {
                        count++;
                    }
                }
                return new ResponseInt(count);
            }
            case RequestUploadPart.HEADER: {
                RequestUploadPart request = RequestUploadPart.fromBytes(body);
                TreeMap<Integer, byte[]> parts = uploads.computeIfAbsent(me(c) + ":" + request.getUploadKey(),
                        k -> new TreeMap<>());
                parts.put(request.getPartIndex(), request.getData());
                return new ResponseInt(parts.size());
            }
            case RequestCommitUpload.HEADER:
                return commitUpload(me(c), RequestCommitUpload.fromBytes(body));
            case RequestDownloadPart.HEADER:
                return downloadPart(me(c), RequestDownloadPart.fromBytes(body));
            case RequestMessageSetReaction.HEADER: {
                RequestMessageSetReaction request = RequestMessageSetReaction.fromBytes(body);
                return react(me(c), request.getPeer(), request.getRid(), request.getCode(), true, pushes);
            }
            case RequestMessageSeen.HEADER: {
                RequestMessageSeen request = RequestMessageSeen.fromBytes(body);
                StoredMessage m = find(history(conversation(me(c), request.getPeer())), request.getRid());
                if (m == null) {
                    throw new RpcException("MESSAGE_NOT_FOUND", 404, "No such message");
                }
                m.seenBy.putIfAbsent(me(c), System.currentTimeMillis());
                return new ResponseSeq(seq);
            }
            case RequestMessageRemoveReaction.HEADER: {
                RequestMessageRemoveReaction request = RequestMessageRemoveReaction.fromBytes(body);
                return react(me(c), request.getPeer(), request.getRid(), request.getCode(), false, pushes);
            }
            case RequestEditGroupAvatar.HEADER: {
                RequestEditGroupAvatar request = RequestEditGroupAvatar.fromBytes(body);
                Group group = adminGroup(me(c), request.getGroupPeer());
                StoredFile file = files.get(request.getFileLocation().getFileId());
                java.awt.image.BufferedImage image = file == null ? null
                        : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file.data));
                if (image == null) {
                    throw new RpcException("FILE_NOT_AN_IMAGE", 400, "The avatar is not a picture");
                }
                ApiImageLocation location = new ApiImageLocation(request.getFileLocation(), image.getWidth(),
                        image.getHeight(), file.data.length, "avatar.jpg");
                group.avatar = new ApiAvatar(location, location, location);
                return groupChanged(group, pushes);
            }
            case RequestTransferGroupOwnership.HEADER: {
                RequestTransferGroupOwnership request = RequestTransferGroupOwnership.fromBytes(body);
                Group group = memberGroup(me(c), request.getGroupPeer());
                if (group.ownerId != me(c)) {
                    throw new RpcException("FORBIDDEN", 403, "Only the owner hands the group on");
                }
                ApiMember member = group.members.get(request.getNewOwnerUid());
                if (member == null) {
                    throw new RpcException("USER_NOT_MEMBER", 400, "The new owner is not a member");
                }
                group.members.put(member.getUid(), new ApiMember(member.getUid(), member.getInviterUid(),
                        member.getDate(), true, false));
                group.ownerId = member.getUid();
                return groupChanged(group, pushes);
            }
            case RequestDoGroupCall.HEADER: {
                Group group = memberGroup(me(c), RequestDoGroupCall.fromBytes(body).getGroupPeer());
                if (group.type != ApiGroupType.GROUP) {
                    throw new RpcException("CALL_NOT_SUPPORTED", 400, "Calls are for plain groups");
                }
                // Only a call id is handed out and recorded. No member is told of the call and no
                // media connection is set up, unlike a real call service.
                calls.put(++lastCallId, group.id);
                return new ResponseDoCall(lastCallId);
            }
            case RequestCreateThirdAccount.HEADER: {
                RequestCreateThirdAccount request = RequestCreateThirdAccount.fromBytes(body);
                Group group = groups.get((int) request.getGroupId());
                if (group == null || !group.members.containsKey(me(c)) || !group.members.get(me(c)).isAdmin()) {
                    throw new RpcException("FORBIDDEN", 403, "Only a group's admins open its account");
                }
                return walletDesk.createThirdAccount(me(c), request, (uid, u) -> pushes.add(new Push(uid, u)));
            }
            case RequestInviteUser.HEADER: {
                RequestInviteUser request = RequestInviteUser.fromBytes(body);
                Group group = memberGroup(me(c), request.getGroupPeer());
                if (!group.members.get(me(c)).isAdmin() && !group.settings[2]) {
                    throw new RpcException("FORBIDDEN", 403, "Only admins invite to the group");
                }
                User user = users.get(request.getUser().getUid());
                if (user == null || user.accessHash != request.getUser().getAccessHash()) {
                    throw new RpcException("USER_NOT_FOUND", 404, "No such user");
                }
                if (group.members.containsKey(user.id)) {
                    throw new RpcException("USER_ALREADY_INVITED", 400, "The user is a member already");
                }
                join(group, user.id, me(c));
                return groupChanged(group, pushes);
            }
            case RequestEditGroupTitle.HEADER: {
                RequestEditGroupTitle request = RequestEditGroupTitle.fromBytes(body);
                Group group = infoEditorGroup(me(c), request.getGroupPeer());
                if (request.getTitle().trim().isEmpty()) {
                    throw new RpcException("GROUP_TITLE_EMPTY", 400, "The title is empty");
                }
                group.title = request.getTitle();
                return groupChanged(group, pushes);
            }
            case RequestEditGroupAbout.HEADER: {
                RequestEditGroupAbout request = RequestEditGroupAbout.fromBytes(body);
                Group group = infoEditorGroup(me(c), request.getGroupPeer());
                group.about = request.getAbout();
                return groupChanged(group, pushes);
            }
            default:
                if (WalletDesk.serves(header)) {
                    return walletDesk.handle(me(c), header, body, (uid, u) -> pushes.add(new Push(uid, u)));
                }
                throw new RpcException("UNSUPPORTED", 400, "No such request #" + Integer.toHexString(header));
        }
    }

    // Sign-in

    private Response startPhoneAuth(RequestStartPhoneAuth request) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hash = new StringBuilder();
        for (byte b : bytes) {
            hash.append(String.format("%02x", b));
        }
        Transaction transaction = new Transaction();
        transaction.phone = request.getPhoneNumber();
        transaction.name = request.getName();
        // Nothing is sent to the phone here. This stub only keeps the phone and name under the
        // hash for validateCode, whereas a real phone sign-in delivers a code that the user must
        // enter.
        transactions.put(hash.toString(), transaction);
        return new ResponseStartPhoneAuth(hash.toString());
    }

    private Response validateCode(Connection c, RequestValidateCode request) throws RpcException {
        // Any code is accepted
        Transaction transaction = transactions.remove(request.getTransactionHash());
        if (transaction == null) {
            throw new RpcException("TRANSACTION_NOT_FOUND", 404, "No such sign-in transaction");
        }
        User user = usersByPhone.get(transaction.phone);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.accessHash = random.nextLong();
            user.name = transaction.name != null ? transaction.name : "+" + transaction.phone;
            user.phone = transaction.phone;
            users.put(user.id, user);
            usersByPhone.put(user.phone, user);
        }
        sessions.put(c.authId, user.id);
        tellPresence(c.authId);
        joinBrandShowcase(user.id);
        return new ResponseAuth(apiUser(user, user.id));
    }

    private int me(Connection c) throws RpcException {
        Integer uid = sessions.get(c.authId);
        if (uid == null) {
            throw new RpcException("NOT_AUTHORIZED", 401, "Sign in first");
        }
        return uid;
    }

    // Users and groups

    private Response createGroup(int me, RequestCreateGroup request) throws RpcException {
        String key = me + ":" + request.getRid();
        Integer existing = createdGroups.get(key);
        if (existing != null) {
            return new ResponseCreateGroup(apiGroup(groups.get(existing), me));
        }
        if (request.getGroupType() == ApiGroupType.UNSUPPORTED_VALUE) {
            throw new RpcException("BAD_REQUEST", 400, "Unknown group type");
        }
        Group group = new Group();
        group.id = nextGroupId++;
        group.accessHash = random.nextLong();
        group.title = request.getTitle();
        group.type = request.getGroupType();
        group.ownerId = me;
        group.members.put(me, new ApiMember(me, me, nextDate(), true, false));
        if (request.getExt() != null) {
            for (ApiMapValueItem item : request.getExt().getItems()) {
                group.ext.put(item.getKey(), item.getValue());
            }
        }
        groups.put(group.id, group);
        createdGroups.put(key, group.id);
        return new ResponseCreateGroup(apiGroup(group, me));
    }

    private Response loadGroups(int me, RequestLoadGroups request) {
        List<ApiGroup> res = new ArrayList<>();
        for (ApiGroupOutPeer peer : request.getGroups()) {
            Group group = groups.get(peer.getGroupId());
            if (group != null && group.accessHash == peer.getAccessHash()) {
                res.add(apiGroup(group, me));
            }
        }
        return new ResponseLoadGroups(res);
    }

    private Response loadUsers(int me, RequestLoadUsers request) {
        List<ApiUser> res = new ArrayList<>();
        for (ApiUserOutPeer peer : request.getUsers()) {
            User user = users.get(peer.getUid());
            // A peer that the app knows by id alone (a showcase item's user) comes with no hash
            if (user != null && (user.accessHash == peer.getAccessHash() || peer.getAccessHash() == 0L)) {
                res.add(apiUser(user, me));
            }
        }
        return new ResponseLoadUsers(res);
    }

    private Group memberGroup(int me, ApiGroupOutPeer peer) throws RpcException {
        return memberGroup(me, peer.getGroupId(), peer.getAccessHash());
    }

    private Group memberGroup(int me, int groupId, long accessHash) throws RpcException {
        Group group = groups.get(groupId);
        if (group == null || group.accessHash != accessHash) {
            throw new RpcException("GROUP_NOT_FOUND", 404, "No such group");
        }
        if (!group.members.containsKey(me)) {
            throw new RpcException("FORBIDDEN", 403, "Not a member of the group");
        }
        return group;
    }

    private Response extChanged(Group group, List<Push> pushes) {
        seq++;
        for (int uid : group.members.keySet()) {
            pushes.add(new Push(uid, new UpdateGroupExtChanged(group.id, apiExt(group))));
        }
        return new ResponseSeq(seq);
    }

    private Group adminGroup(int me, ApiGroupOutPeer peer) throws RpcException {
        Group group = memberGroup(me, peer);
        if (!group.members.get(me).isAdmin()) {
            throw new RpcException("FORBIDDEN", 403, "Only admins change the group");
        }
        return group;
    }

    /**
     * The group, when the user may edit its title and about: an admin, or any member once the
     * saved permissions let members edit the info.
     */
    private Group infoEditorGroup(int me, ApiGroupOutPeer peer) throws RpcException {
        Group group = memberGroup(me, peer);
        if (!group.members.get(me).isAdmin() && !group.settings[1]) {
            throw new RpcException("FORBIDDEN", 403, "Only admins edit the group's info");
        }
        return group;
    }

    /**
     * Each member gets the group as that member sees it.
     */
    private Response groupChanged(Group group, List<Push> pushes) {
        for (int uid : group.members.keySet()) {
            pushes.add(new Push(uid, new UpdateGroupChanged(apiGroup(group, uid))));
        }
        return new ResponseSeq(++seq);
    }

    /**
     * The members whose names hold the query, a page at a time; the cursor is the index of the
     * next one.
     */
    private Response loadMembers(int me, RequestLoadMembers request) throws RpcException {
        Group group = memberGroup(me, request.getGroupPeer());
        List<ApiMember> found = new ArrayList<>();
        for (ApiMember m : group.members.values()) {
            User user = users.get(m.getUid());
            if (request.getQuery() == null || (user != null
                    && user.name.toLowerCase().contains(request.getQuery().toLowerCase()))) {
                found.add(m);
            }
        }
        int from = request.getNext() != null ? Integer.parseInt(new String(request.getNext(), StandardCharsets.UTF_8)) : 0;
        int to = Math.min(found.size(), from + Math.max(1, request.getLimit()));
        byte[] next = to < found.size() ? String.valueOf(to).getBytes(StandardCharsets.UTF_8) : null;
        return new ResponseLoadMembers(new ArrayList<>(found.subList(Math.min(from, to), to)), next);
    }

    /**
     * The groups whose short name is the query (less a leading "@") or whose title holds it, and the
     * users whose nick is the query or whose name holds it.
     */
    private Response searchPeers(int me, String query) {
        String q = (query.startsWith("@") ? query.substring(1) : query).toLowerCase();
        List<ApiPeer> peers = new ArrayList<>();
        List<ApiUser> foundUsers = new ArrayList<>();
        List<ApiGroup> foundGroups = new ArrayList<>();
        for (Group group : groups.values()) {
            if (q.equalsIgnoreCase(group.shortName) || group.title.toLowerCase().contains(q)) {
                peers.add(new ApiPeer(ApiPeerType.GROUP, group.id));
                foundGroups.add(apiGroup(group, me));
            }
        }
        for (User user : users.values()) {
            if (q.equalsIgnoreCase(user.nick) || user.name.toLowerCase().contains(q)) {
                peers.add(new ApiPeer(ApiPeerType.PRIVATE, user.id));
                foundUsers.add(apiUser(user, me));
            }
        }
        return new ResponseSearchPeers(peers, foundUsers, foundGroups);
    }

    /**
     * The user's id and name and the group's id as JSON, sealed for the group's web channel with
     * its key (ext "temp-seckey", 32 characters): AES-256-CBC, Base64 of the IV then the cipher
     * text.
     */
    private Response getData(int me, Group group) throws RpcException {
        ApiRawValue key = group.ext.get("temp-seckey");
        if (!(key instanceof ApiStringValue) || ((ApiStringValue) key).getText().length() != 32) {
            throw new RpcException("NO_SECRET_KEY", 400, "The group has no key");
        }
        User user = users.get(me);
        String json = "{\"userId\":" + me + ",\"name\":\"" + user.name.replace("\"", "\\\"") + "\",\"groupId\":"
                + group.id + "}";
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(((ApiStringValue) key).getText()
                    .getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(iv, 0, iv.length);
            out.write(sealed, 0, sealed.length);
            return new ResponseGetData(Base64.getEncoder().encodeToString(out.toByteArray()));
        } catch (GeneralSecurityException e) {
            throw new RpcException("INTERNAL_ERROR", 500, e.getMessage());
        }
    }

    private ApiUser apiUser(User user, int viewer) {
        return new ApiUser(user.id, user.accessHash, user.name, null, user.nick, null, null,
                Collections.singletonList(user.phone), false, userExt(user.id), false,
                contacts.getOrDefault(viewer, Collections.emptySet()).contains(user.id));
    }

    /**
     * The users with the phones become the user's contacts.
     */
    private Response importContacts(int me, RequestImportContacts request) {
        List<ApiUser> found = new ArrayList<>();
        for (Long phone : request.getPhones()) {
            User user = usersByPhone.get(phone);
            if (user != null && user.id != me) {
                contacts.computeIfAbsent(me, k -> new HashSet<>()).add(user.id);
                found.add(apiUser(user, me));
            }
        }
        return new ResponseImportContacts(found);
    }

    // Presence: a user is online while one of their sessions is connected

    private boolean isOnline(int uid) {
        for (Connection c : connections) {
            Integer s = sessions.get(c.authId);
            if (s != null && s == uid) {
                return true;
            }
        }
        return false;
    }

    private UpdateUserPresence presence(int uid) {
        return isOnline(uid) ? new UpdateUserPresence(uid, true, 0)
                : new UpdateUserPresence(uid, false, lastSeen.getOrDefault(uid, 0L));
    }

    /**
     * The session's user came or went: their watchers that are connected hear of it.
     */
    private synchronized void tellPresence(long authId) {
        Integer uid = sessions.get(authId);
        if (uid == null) {
            return;
        }
        if (!isOnline(uid)) {
            lastSeen.put(uid, System.currentTimeMillis());
        }
        Frame frame = updateFrame(presence(uid));
        for (int watcher : watchers.getOrDefault(uid, Collections.emptySet())) {
            sendTo(watcher, frame);
        }
    }

    private ApiGroup apiGroup(Group group, int viewer) {
        ApiMember member = group.members.get(viewer);
        // Only the owner deletes the group
        long permissions = member == null ? 0 : !member.isAdmin() ? PERMISSIONS_MEMBER
                : viewer == group.ownerId ? PERMISSIONS_ADMIN : PERMISSIONS_ADMIN & ~PERMISSION_DELETE;
        return new ApiGroup(group.id, group.accessHash, group.title, group.avatar, group.type, apiExt(group), group.about,
                group.shortName, group.parentId, group.ownerId, group.members.size(), member != null, false, false,
                member != null && member.isGuest(), permissions, group.accessInParent,
                new ArrayList<>(group.members.values()));
    }

    private static ApiMapValue apiExt(Group group) {
        if (group.ext.isEmpty()) {
            return null;
        }
        List<ApiMapValueItem> items = new ArrayList<>();
        for (Map.Entry<String, ApiRawValue> e : group.ext.entrySet()) {
            items.add(new ApiMapValueItem(e.getKey(), e.getValue()));
        }
        return new ApiMapValue(items);
    }

    // Messages

    private Conversation conversation(int me, ApiOutPeer peer) throws RpcException {
        Conversation res = new Conversation();
        res.type = peer.getType();
        res.id = peer.getId();
        res.me = me;
        if (peer.getType() == ApiPeerType.GROUP) {
            Group group = memberGroup(me, peer.getId(), peer.getAccessHash());
            res.key = "g" + group.id;
            res.members.addAll(group.members.keySet());
        } else if (peer.getType() == ApiPeerType.PRIVATE) {
            User user = users.get(peer.getId());
            if (user == null || user.accessHash != peer.getAccessHash()) {
                throw new RpcException("USER_NOT_FOUND", 404, "No such user");
            }
            res.key = "u" + Math.min(me, user.id) + ":" + Math.max(me, user.id);
            res.members.add(me);
            res.members.add(user.id);
        } else {
            throw new RpcException("BAD_REQUEST", 400, "Unknown peer type");
        }
        return res;
    }

    private List<StoredMessage> history(Conversation conversation) {
        List<StoredMessage> res = histories.get(conversation.key);
        if (res == null) {
            res = new ArrayList<>();
            histories.put(conversation.key, res);
        }
        return res;
    }

    private static StoredMessage find(List<StoredMessage> history, long rid) {
        for (StoredMessage m : history) {
            if (m.rid == rid) {
                return m;
            }
        }
        return null;
    }

    private Response sendMessage(int me, RequestSendMessage request, List<Push> pushes) throws RpcException {
        Conversation conversation = conversation(me, request.getPeer());
        List<StoredMessage> history = history(conversation);
        StoredMessage existing = find(history, request.getRid());
        if (existing != null && existing.senderUid == me) {
            // Sent again: already there
            return new ResponseSeqDate(seq, existing.date);
        }
        if (existing != null) {
            throw new RpcException("BAD_REQUEST", 400, "Random id taken");
        }
        StoredMessage m = new StoredMessage();
        m.senderUid = me;
        m.rid = request.getRid();
        m.date = nextDate();
        m.message = request.getMessage();
        m.parentId = request.getParentId();
        m.quote = request.getQuotedMessage();
        m.ext = request.getExt();
        history.add(m);
        seq++;
        for (int uid : conversation.members) {
            pushes.add(new Push(uid, new UpdateMessage(conversation.peerFor(uid), me, m.date, m.rid, m.message,
                    m.parentId, m.quote, m.ext)));
        }
        if (conversation.type == ApiPeerType.PRIVATE && conversation.id == BuildConfig.SSO_BOT_ID
                && m.message instanceof ApiJsonMessage) {
            answerSSO(conversation, history, ((ApiJsonMessage) m.message).getRawJson(), pushes);
        }
        return new ResponseSeqDate(seq, m.date);
    }

    /**
     * The SSO bot's answer to {"dataType":"auth","data":{"url":...}}: a new token for the url, good
     * for an hour, in a message {"dataType":"auth","data":{"url","token","expiredTime"}}.
     */
    private void answerSSO(Conversation conversation, List<StoredMessage> history, String rawJson, List<Push> pushes) {
        JsonObject request;
        try {
            request = JsonParser.parseString(rawJson).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject data = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : null;
        if (!"auth".equals(topLevelString(rawJson, "dataType")) || data == null || !data.has("url")) {
            return;
        }
        byte[] token = new byte[16];
        random.nextBytes(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", data.get("url").getAsString());
        answer.addProperty("token", Base64.getUrlEncoder().withoutPadding().encodeToString(token));
        answer.addProperty("expiredTime", System.currentTimeMillis() + 60 * 60 * 1000L);
        JsonObject json = new JsonObject();
        json.addProperty("dataType", "auth");
        json.add("data", answer);
        StoredMessage m = new StoredMessage();
        m.senderUid = BuildConfig.SSO_BOT_ID;
        m.rid = random.nextLong();
        m.date = nextDate();
        m.message = new ApiJsonMessage(json.toString());
        history.add(m);
        seq++;
        for (int uid : conversation.members) {
            pushes.add(new Push(uid, new UpdateMessage(conversation.peerFor(uid), m.senderUid, m.date, m.rid, m.message,
                    null, null, null)));
        }
    }

    private Response updateMessage(int me, RequestUpdateMessage request, List<Push> pushes) throws RpcException {
        Conversation conversation = conversation(me, request.getPeer());
        StoredMessage m = find(history(conversation), request.getRid());
        if (m == null) {
            throw new RpcException("MESSAGE_NOT_FOUND", 404, "No such message");
        }
        m.message = request.getMessage();
        m.modifyDate = nextDate();
        seq++;
        for (int uid : conversation.members) {
            pushes.add(new Push(uid, new UpdateMessageContentChanged(conversation.peerFor(uid), m.rid, m.message)));
        }
        return new ResponseSeqDate(seq, m.modifyDate);
    }

    private Response deleteMessage(int me, RequestDeleteMessage request, List<Push> pushes) throws RpcException {
        Conversation conversation = conversation(me, request.getPeer());
        List<Long> removed = new ArrayList<>();
        for (StoredMessage m : new ArrayList<>(history(conversation))) {
            if (request.getRids().contains(m.rid)) {
                history(conversation).remove(m);
                removed.add(m.rid);
            }
        }
        seq++;
        if (!removed.isEmpty()) {
            for (int uid : conversation.members) {
                pushes.add(new Push(uid, new UpdateMessageDelete(conversation.peerFor(uid), removed)));
            }
        }
        return new ResponseSeq(seq);
    }

    /**
     * The user gives the reaction code to the message (add) or takes it back; the members hear of
     * the message's reactions.
     */
    private Response react(int me, ApiOutPeer peer, long rid, String code, boolean add, List<Push> pushes)
            throws RpcException {
        Conversation conversation = conversation(me, peer);
        StoredMessage m = find(history(conversation), rid);
        if (m == null) {
            throw new RpcException("MESSAGE_NOT_FOUND", 404, "No such message");
        }
        List<Integer> users = m.reactions.computeIfAbsent(code, k -> new ArrayList<>());
        users.remove(Integer.valueOf(me));
        if (add) {
            users.add(me);
        } else if (users.isEmpty()) {
            m.reactions.remove(code);
        }
        seq++;
        for (int uid : conversation.members) {
            pushes.add(new Push(uid, new UpdateReactionsUpdate(conversation.peerFor(uid), rid, m.apiReactions())));
        }
        return new ResponseSeq(seq);
    }

    /**
     * The messages move to the archive, or out of it; the members hear of those that changed.
     */
    private Response archive(int me, ApiOutPeer peer, List<Long> rids, boolean archived, List<Push> pushes)
            throws RpcException {
        Conversation conversation = conversation(me, peer);
        List<Long> changed = new ArrayList<>();
        for (StoredMessage m : history(conversation)) {
            if (rids.contains(m.rid) && m.archived != archived) {
                m.archived = archived;
                changed.add(m.rid);
            }
        }
        if (!changed.isEmpty()) {
            for (int uid : conversation.members) {
                pushes.add(new Push(uid, new UpdateMessageArchiveChanged(conversation.peerFor(uid), changed, archived)));
            }
        }
        return new ResponseSeq(++seq);
    }

    private Response loadHistory(int me, RequestLoadHistory request) throws RpcException {
        Conversation conversation = conversation(me, request.getPeer());
        boolean forward = request.getLoadMode() == ApiListLoadMode.FORWARD;
        // FORWARD pages towards newer messages from the date, otherwise towards older ones
        List<StoredMessage> candidates = new ArrayList<>();
        for (StoredMessage m : history(conversation)) {
            // A history shows the archived messages only when it asks for the archive alone
            if ((forward ? m.date > request.getDate() : m.date < request.getDate())
                    && m.archived == request.isJustArchive()
                    && selected(history(conversation), m, request.getParentId(), request.getParentIds(),
                    request.getDataTypes(), request.getNotDataTypes(), request.getRandomIds())) {
                candidates.add(m);
            }
        }
        if (!forward) {
            Collections.reverse(candidates);
        }
        int limit = request.getLimit() > 0 ? request.getLimit() : candidates.size();
        List<ApiMessageContainer> page = new ArrayList<>();
        Map<Integer, ApiUser> senders = new LinkedHashMap<>();
        for (StoredMessage m : candidates.subList(0, Math.min(limit, candidates.size()))) {
            page.add(new ApiMessageContainer(m.senderUid, m.rid, m.date, m.message,
                    m.senderUid == me ? ApiMessageState.SENT : null, m.apiReactions(), m.quote,
                    m.parentId, m.modifyDate, null, m.seenBy.get(me), m.ext));
            senders.put(m.senderUid, apiUser(users.get(m.senderUid), me));
        }
        return new ResponseLoadHistory(page, new ArrayList<>(senders.values()), new ArrayList<ApiGroup>(),
                new ArrayList<ApiUserOutPeer>(), new ArrayList<ApiGroupOutPeer>(), candidates.size() > limit, null);
    }

    /**
     * The filters of RequestLoadHistory and RequestHistoryCount; an empty list filters nothing.
     */
    private static boolean matches(StoredMessage m, Long parentId, List<Long> parentIds, List<String> dataTypes,
                                   List<String> notDataTypes, List<Long> randomIds) {
        if (parentId != null && !parentId.equals(m.parentId)) {
            return false;
        }
        if (!parentIds.isEmpty() && !parentIds.contains(m.parentId != null ? m.parentId : 0L)) {
            return false;
        }
        if (!randomIds.isEmpty() && !randomIds.contains(m.rid)) {
            return false;
        }
        String dataType = m.message instanceof ApiJsonMessage
                ? topLevelString(((ApiJsonMessage) m.message).getRawJson(), "dataType") : null;
        if (!dataTypes.isEmpty() && (dataType == null || !dataTypes.contains(dataType))) {
            return false;
        }
        return dataType == null || !notDataTypes.contains(dataType);
    }

    /**
     * The string under key in the JSON object's top level, or null.
     */
    static String topLevelString(String json, String key) {
        int depth = 0;
        boolean inValue = false;
        String lastKey = null;
        int i = 0;
        while (i < json.length()) {
            char ch = json.charAt(i);
            if (ch == '"') {
                StringBuilder s = new StringBuilder();
                i++;
                while (i < json.length() && json.charAt(i) != '"') {
                    char c = json.charAt(i);
                    if (c == '\\' && i + 1 < json.length()) {
                        char e = json.charAt(++i);
                        if (e == 'u' && i + 4 < json.length()) {
                            s.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                            i += 4;
                        } else {
                            s.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b'
                                    : e == 'f' ? '\f' : e);
                        }
                    } else {
                        s.append(c);
                    }
                    i++;
                }
                i++;
                if (depth == 1) {
                    if (!inValue) {
                        lastKey = s.toString();
                    } else if (key.equals(lastKey)) {
                        return s.toString();
                    }
                }
                continue;
            }
            if (ch == '{' || ch == '[') {
                depth++;
            } else if (ch == '}' || ch == ']') {
                depth--;
            } else if (depth == 1 && ch == ':') {
                inValue = true;
            } else if (depth == 1 && ch == ',') {
                inValue = false;
            }
            i++;
        }
        return null;
    }

    private Response commitUpload(int me, RequestCommitUpload request) throws RpcException {
        TreeMap<Integer, byte[]> parts = uploads.remove(me + ":" + request.getUploadKey());
        if (parts == null) {
            throw new RpcException("UPLOAD_NOT_FOUND", 404, "No parts were sent under this key");
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] part : parts.values()) {
            data.write(part, 0, part.length);
        }
        long fileId;
        do {
            fileId = random.nextLong();
        } while (fileId == 0 || files.containsKey(fileId));
        long accessHash = random.nextLong();
        files.put(fileId, new StoredFile(accessHash, data.toByteArray()));
        return new ResponseCommitUpload(new ApiFileLocation(fileId, accessHash));
    }

    private Response downloadPart(int me, RequestDownloadPart request) throws RpcException {
        StoredFile file = files.get(request.getFileLocation().getFileId());
        if (file == null || file.accessHash != request.getFileLocation().getAccessHash()) {
            throw new RpcException("FILE_NOT_FOUND", 404, "No such file");
        }
        int from = Math.max(0, Math.min(request.getOffset(), file.data.length));
        int to = (int) Math.min((long) from + Math.max(0, request.getLimit()), file.data.length);
        return new ResponseDownloadPart(Arrays.copyOfRange(file.data, from, to), file.data.length);
    }

    // Each message date is later than the one before, so dates page without ties
    private long nextDate() {
        lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
        return lastDate;
    }

    private static Frame updateFrame(Update update) {
        return Frame.update(update.getHeaderKey(), update.toByteArray());
    }

    // The showcase: the brand admin's showcase group, and the roles the admin gave users

    // uid -> the JSON list of the roles the user holds (the user's ext value admin__user_roles)
    private final Map<Integer, String> userRoles = new HashMap<>();
    // The group of the brand admin's showcase (addBrandShowcase), that every user joins
    private Group brandShowcase;

    /**
     * A message the filters select, or one under it: a history filtered by data type and parents
     * (a showcase) brings the messages under each message it selects (its rows and their items),
     * down to those of a selected data type (a nested showcase), which load on their own.
     */
    private static boolean selected(List<StoredMessage> history, StoredMessage m, Long parentId, List<Long> parentIds,
                                    List<String> dataTypes, List<String> notDataTypes, List<Long> randomIds) {
        if (matches(m, parentId, parentIds, dataTypes, notDataTypes, randomIds)) {
            return true;
        }
        if (dataTypes.isEmpty() || parentIds.isEmpty() || m.parentId == null || !(m.message instanceof ApiJsonMessage)
                || dataTypes.contains(topLevelString(((ApiJsonMessage) m.message).getRawJson(), "dataType"))) {
            return false;
        }
        StoredMessage parent = find(history, m.parentId);
        return parent != null && parent != m
                && selected(history, parent, parentId, parentIds, dataTypes, notDataTypes, randomIds);
    }

    /**
     * The admin's call: the roles the user holds, as the JSON list of the showcase's roles
     * ([{"id":..., "name":...}]); the user gets them at its next sign-in.
     */
    public synchronized void setUserRoles(int uid, String rolesJson) {
        userRoles.put(uid, rolesJson);
    }

    private ApiMapValue userExt(int uid) {
        String roles = userRoles.get(uid);
        return roles == null ? null : new ApiMapValue(Collections.singletonList(
                new ApiMapValueItem("admin__user_roles", new ApiStringValue(roles))));
    }

    /**
     * The admin's call: the brand's showcase, a SHOWCASE group of its admin ("Showcase admin")
     * with a root showcase and the rows the admin set (a banner, a list of the brand's users, and
     * a row of three cells: a text, a nested showcase and a page). Every user joins it, those who
     * sign in later too. Returns the group's id.
     */
    public synchronized int addBrandShowcase() {
        User admin = new User();
        admin.id = nextUserId++;
        admin.accessHash = random.nextLong();
        admin.name = "Showcase admin";
        users.put(admin.id, admin);
        Group group = new Group();
        group.id = nextGroupId++;
        group.accessHash = random.nextLong();
        group.title = "Showcase";
        group.type = ApiGroupType.SHOWCASE;
        group.ownerId = admin.id;
        group.members.put(admin.id, new ApiMember(admin.id, admin.id, nextDate(), true, false));
        groups.put(group.id, group);
        List<StoredMessage> history = histories.computeIfAbsent("g" + group.id, k -> new ArrayList<>());
        String image = seedImage();
        long root = seed(history, admin.id, null, "admin_showcase", "{\"title\":\"Showcase\"}");
        long banner = seed(history, admin.id, root, "admin_row", row(root, "ROW_TYPE_BANNER", "Welcome", "ONE", 1));
        seed(history, admin.id, banner, "admin_row_item", "{\"row_id\":" + banner + "," + image
                + ",\"url\":\"https://127.0.0.1/\",\"role_ids\":[],\"sort_key\":1}");
        long list = seed(history, admin.id, root, "admin_row", row(root, "ROW_TYPE_LIST", "Ask us", null, 2));
        seed(history, admin.id, list, "admin_row_item", "{\"row_id\":" + list + ",\"uid\":" + admin.id
                + ",\"role_ids\":[],\"sort_key\":1}");
        long cells = seed(history, admin.id, root, "admin_row", row(root, "ROW_TYPE_BANNER", "More", "THREE", 3));
        seed(history, admin.id, cells, "admin_row_item", "{\"row_id\":" + cells + "," + image
                + ",\"text\":\"Open every day from 9 to 17.\",\"role_ids\":[],\"sort_key\":1}");
        long nested = seed(history, admin.id, cells, "admin_row_item", "{\"row_id\":" + cells + "," + image
                + ",\"has_internal_showcase\":true,\"role_ids\":[],\"sort_key\":2}");
        seed(history, admin.id, cells, "admin_row_item", "{\"row_id\":" + cells + "," + image
                + ",\"url\":\"https://127.0.0.1/news\",\"role_ids\":[],\"sort_key\":3}");
        long branches = seed(history, admin.id, nested, "admin_showcase",
                "{\"parent_id\":" + nested + ",\"title\":\"Branches\"}");
        long branchList = seed(history, admin.id, branches, "admin_row", row(branches, "ROW_TYPE_LIST", "Branches", null, 1));
        seed(history, admin.id, branchList, "admin_row_item", "{\"row_id\":" + branchList + ",\"uid\":" + admin.id
                + ",\"role_ids\":[],\"sort_key\":1}");
        brandShowcase = group;
        for (int uid : new ArrayList<>(users.keySet())) {
            joinBrandShowcase(uid);
        }
        return group.id;
    }

    private long seed(List<StoredMessage> history, int sender, Long parentId, String dataType, String data) {
        StoredMessage m = new StoredMessage();
        m.senderUid = sender;
        m.rid = random.nextLong();
        m.date = nextDate();
        m.message = new ApiJsonMessage("{\"dataType\":\"" + dataType + "\",\"data\":" + data + "}");
        m.parentId = parentId;
        history.add(m);
        return m.rid;
    }

    private static String row(long showcase, String type, String title, String grid, int sortKey) {
        return "{\"showcase_id\":" + showcase + ",\"type\":\"" + type + "\",\"title\":\"" + title + "\""
                + (grid != null ? ",\"grid_type\":\"" + grid + "\"" : "") + ",\"is_enabled\":true,\"sort_key\":" + sortKey + "}";
    }

    /**
     * A placeholder picture for the showcase's cells, kept as a file: its row item fields.
     */
    private String seedImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x1E88E5));
        g.fillRect(0, 0, 300, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long fileId = random.nextLong();
        long accessHash = random.nextLong();
        files.put(fileId, new StoredFile(accessHash, out.toByteArray()));
        return "\"image_id\":" + fileId + ",\"access_hash\":" + accessHash + ",\"file_name\":\"showcase.png\",\"file_size\":"
                + out.size();
    }

    /**
     * The user joins the brand's showcase, if there is one, and hears of it.
     */
    private void joinBrandShowcase(int uid) {
        if (brandShowcase != null && !brandShowcase.members.containsKey(uid)) {
            join(brandShowcase, uid, brandShowcase.ownerId);
            sendTo(uid, updateFrame(new UpdateGroupChanged(apiGroup(brandShowcase, uid))));
        }
    }

    // The wallet

    /**
     * The wallet desk, where a test sets the stand-in gateway's and upload server's addresses
     * and, by its own call, pays a charge.
     */
    public WalletDesk walletDesk() {
        return walletDesk;
    }

    /**
     * The gateway's answer that the charge on its page (url) is paid, pushed to the account's
     * holder: a test's own call.
     */
    public synchronized void payCharge(String url) {
        List<Push> pushes = new ArrayList<>();
        walletDesk.payCharge(url, (uid, u) -> pushes.add(new Push(uid, u)));
        for (Push push : pushes) {
            sendTo(push.uid, updateFrame(push.update));
        }
    }

    // The workspace

    /**
     * The admin's call: the group's owner posts the JSON message (such as a project's task) into
     * the group, kept in its history and pushed to its members. Returns its rid.
     */
    public synchronized long post(int gid, String json) {
        Group group = groups.get(gid);
        StoredMessage m = new StoredMessage();
        m.senderUid = group.ownerId;
        m.rid = random.nextLong();
        m.date = nextDate();
        m.message = new ApiJsonMessage(json);
        histories.computeIfAbsent("g" + gid, k -> new ArrayList<>()).add(m);
        seq++;
        for (int uid : group.members.keySet()) {
            sendTo(uid, updateFrame(new UpdateMessage(new ApiPeer(ApiPeerType.GROUP, gid), m.senderUid, m.date, m.rid,
                    m.message, null, null, null)));
        }
        return m.rid;
    }
}
