/*
 * Tests drive ActorApi against an in-process server over loopback. Each test starts a fresh server
 * on a free port and opens one or more connections whose pushed updates go into a queue. It signs
 * in by phone and sends real requests. call and failure turn the callback API into blocking calls
 * through await, which waits on a latch released by onResult or onError. next takes the next
 * pushed update within 10 seconds and checks its type, so updates must arrive in the order the
 * requests were made. Each connection is kept in apis, so stopAll can close all of them before
 * stopping the server.
 */
package im.actor.core.network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiListLoadMode;
import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestCreateGroup;
import im.actor.core.api.rpc.RequestDeleteMessage;
import im.actor.core.api.rpc.RequestEditGroupExt;
import im.actor.core.api.rpc.RequestLoadGroups;
import im.actor.core.api.rpc.RequestLoadHistory;
import im.actor.core.api.rpc.RequestRemoveGroupExt;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.api.rpc.ResponseLoadHistory;
import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.entity.GroupType;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The app's link to the stand-in server: requests, responses, errors and pushed updates through
 * ActorApi over loopback.
 */
public class ActorApiTest {

    /**
     * The one phone the tests sign in with; a second user signs in as PHONE + 1.
     */
    private static final long PHONE = 989121234567L;

    private StandInServer server;
    /**
     * Stays 0 until a bind succeeds; the loop below tests it to decide whether to try the next
     * port.
     */
    private int port;
    /**
     * Every connection opened through connect(), kept so stopAll closes them.
     */
    private final List<ActorApi> apis = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = new StandInServer();
        // Below the ephemeral range, where a reconnect can't connect to itself and keep the port
        // that the server is restarted on: the first free one from 18093
        for (int free = 18093; port == 0; free++) {
            try {
                // start returns the bound port, and its nonzero value ends the loop; a
                // BindException leaves port at 0 and moves on to the next number.
                port = server.start(free);
            } catch (BindException e) {
                // Ports from 18093 to 19000 are tried; the BindException from 19000 is rethrown.
                // Other IOExceptions are not caught and fail the setup at once.
                if (free > 18999) {
                    throw e;
                }
            }
        }
    }

    @After
    public void stopAll() {
        // Closes every connection first, then stops the server.
        for (ActorApi api : apis) {
            api.close();
        }
        server.stop();
    }

    @Test
    public void moduleGroupCarriesJsonMessagesThroughHistoryAndDeletes() throws Exception {
        BlockingQueue<Update> updates = new LinkedBlockingQueue<>();
        ActorApi api = connect(1L, updates);
        ApiUser me = signIn(api, PHONE);
        // A new user's name is their phone number with a leading plus sign.
        assertEquals("+" + PHONE, me.getName());
        assertEquals(Collections.singletonList(PHONE), me.getPhones());
        // The same phone is the same user
        assertEquals(me.getId(), signIn(connect(2L, new LinkedBlockingQueue<>()), PHONE).getId());

        ApiGroup created = call(api, new RequestCreateGroup(7L, "Budget", GroupType.FINANCE.getApiGroupType(), null))
                .getGroup();
        assertEquals(GroupType.FINANCE, GroupType.fromApi(created.getGroupType()));
        // Boxed with Integer.valueOf so the comparison matches the type getOwnerId returns.
        assertEquals(Integer.valueOf(me.getId()), created.getOwnerId());
        assertTrue(created.isMember());
        assertEquals(1, created.getMembers().size());
        assertTrue(created.getMembers().get(0).isAdmin());
        ApiGroup loaded = call(api, new RequestLoadGroups(Collections.singletonList(
                new ApiGroupOutPeer(created.getId(), created.getAccessHash())))).getGroups().get(0);
        assertEquals("Budget", loaded.getTitle());
        assertEquals(GroupType.FINANCE, GroupType.fromApi(loaded.getGroupType()));

        ApiOutPeer peer = new ApiOutPeer(ApiPeerType.GROUP, created.getId(), created.getAccessHash());
        // json1 carries "dataType":"tag" only inside data, while its top-level type is
        // transaction; the filter check below depends on that.
        String json1 = "{\"data\":{\"dataType\":\"tag\",\"amount\":5},\"dataType\":\"transaction\"}";
        String json2 = "{\"data\":{\"name\":\"food\"},\"dataType\":\"tag\"}";
        // The send is answered with a date, and the same connection's queue receives the matching
        // UpdateMessage.
        ResponseSeqDate sent1 = call(api, new RequestSendMessage(peer, 101L, new ApiJsonMessage(json1), null));
        UpdateMessage pushed = next(updates, UpdateMessage.class);
        assertEquals(ApiPeerType.GROUP, pushed.getPeer().getType());
        assertEquals(created.getId(), pushed.getPeer().getId());
        assertEquals(me.getId(), pushed.getSenderUid());
        assertEquals(101L, pushed.getRid());
        assertEquals(sent1.getDate(), pushed.getDate());
        assertEquals(json1, ((ApiJsonMessage) pushed.getMessage()).getRawJson());
        // Sent as a reply to rid 101, and the pushed update carries 101 as its parent id.
        ResponseSeqDate sent2 = call(api, new RequestSendMessage(peer, 102L, new ApiJsonMessage(json2), 101L));
        assertEquals(Long.valueOf(101L), next(updates, UpdateMessage.class).getParentId());
        assertTrue(sent2.getDate() > sent1.getDate());

        // Chats page backward from the newest, by the date of the last page's oldest message
        ResponseLoadHistory page = call(api, history(peer, Long.MAX_VALUE, null, 1, new ArrayList<>()));
        assertEquals(Collections.singletonList(102L), rids(page));
        assertTrue(page.needMore());
        // The second page is anchored at the date of the message already seen. With limit 1 it
        // returns 101 and reports that nothing older remains.
        page = call(api, history(peer, sent2.getDate(), null, 1, new ArrayList<>()));
        assertEquals(Collections.singletonList(101L), rids(page));
        assertFalse(page.needMore());
        assertEquals(json1, ((ApiJsonMessage) page.getHistory().get(0).getMessage()).getRawJson());
        assertEquals(me.getId(), page.getUsers().get(0).getId());
        // Module groups page forward from the oldest; a data type filter reads the top level only
        assertEquals(Arrays.asList(101L, 102L),
                rids(call(api, history(peer, Long.MIN_VALUE, ApiListLoadMode.FORWARD, 500, new ArrayList<>()))));
        // Filtering on "tag" returns only json2, whose top-level dataType is tag; json1's nested
        // tag is not matched.
        assertEquals(Collections.singletonList(102L), rids(call(api, history(peer, Long.MIN_VALUE,
                ApiListLoadMode.FORWARD, 500, Collections.singletonList("tag")))));

        call(api, new RequestDeleteMessage(peer, Collections.singletonList(101L)));
        // The deletion is pushed with the group's peer and the deleted rids; history then holds
        // only 102.
        UpdateMessageDelete deleted = next(updates, UpdateMessageDelete.class);
        assertEquals(created.getId(), deleted.getPeer().getId());
        assertEquals(Collections.singletonList(101L), deleted.getRids());
        assertEquals(Collections.singletonList(102L),
                rids(call(api, history(peer, Long.MAX_VALUE, null, 20, new ArrayList<>()))));
    }

    @Test
    public void extValuesAreSetReadBackAndRemoved() throws Exception {
        BlockingQueue<Update> updates = new LinkedBlockingQueue<>();
        ActorApi api = connect(1L, updates);
        signIn(api, PHONE);
        // The group starts with one ext entry, meta-currency set to 2.
        ApiGroup group = call(api, new RequestCreateGroup(8L, "Forms", GroupType.FORM.getApiGroupType(),
                new ApiMapValue(Collections.singletonList(new ApiMapValueItem("meta-currency", new ApiLongValue(2L))))))
                .getGroup();
        ApiGroupOutPeer peer = new ApiGroupOutPeer(group.getId(), group.getAccessHash());

        // The seq is kept so the removal below can be checked to move it forward.
        ResponseSeq seq = call(api, new RequestEditGroupExt(peer, "meta-schema", new ApiStringValue("[{\"type\":21}]")));
        UpdateGroupExtChanged changed = next(updates, UpdateGroupExtChanged.class);
        assertEquals(group.getId(), changed.getGroupId());
        assertEquals("[{\"type\":21}]", ((ApiStringValue) ext(changed.getExt(), "meta-schema")).getText());
        ApiMapValue ext = call(api, new RequestLoadGroups(Collections.singletonList(peer))).getGroups().get(0).getExt();
        // Both keys come back: editing one ext key leaves the others in place.
        assertEquals(2L, ((ApiLongValue) ext(ext, "meta-currency")).getValue());
        assertEquals("[{\"type\":21}]", ((ApiStringValue) ext(ext, "meta-schema")).getText());

        assertTrue(call(api, new RequestRemoveGroupExt(peer, "meta-schema")).getSeq() > seq.getSeq());
        // After removal the key is missing from the pushed ext and from a fresh load; ext()
        // returns null either way.
        assertNull(ext(next(updates, UpdateGroupExtChanged.class).getExt(), "meta-schema"));
        assertNull(ext(call(api, new RequestLoadGroups(Collections.singletonList(peer))).getGroups().get(0).getExt(),
                "meta-schema"));
    }

    @Test
    public void failuresReachTheCallbackWithTheServersTag() throws Exception {
        ActorApi api = connect(1L, new LinkedBlockingQueue<>());
        RequestCreateGroup create = new RequestCreateGroup(9L, "Shop", GroupType.SHOP.getApiGroupType(), null);
        // Before sign-in the create is refused; the same request object is sent again after
        // signing in.
        assertEquals("NOT_AUTHORIZED", failure(api, create, 10000).getTag());
        signIn(api, PHONE);
        ApiGroup group = call(api, create).getGroup();

        // An id 100 above the created one names no group; the server answers with tag
        // GROUP_NOT_FOUND and code 404.
        RpcException missing = failure(api, new RequestEditGroupExt(new ApiGroupOutPeer(group.getId() + 100, 1L),
                "k", new ApiStringValue("v")), 10000);
        assertEquals("GROUP_NOT_FOUND", missing.getTag());
        assertEquals(404, missing.getCode());
        ActorApi other = connect(2L, new LinkedBlockingQueue<>());
        signIn(other, PHONE + 1);
        // A signed-in user who is not a member may not send to the group.
        assertEquals("FORBIDDEN", failure(other, new RequestSendMessage(new ApiOutPeer(ApiPeerType.GROUP,
                group.getId(), group.getAccessHash()), 1L, new ApiJsonMessage("{}"), null), 10000).getTag());
        // A request whose header key the server does not handle is answered with UNSUPPORTED.
        assertEquals("UNSUPPORTED", failure(api, new UnknownRequest(), 10000).getTag());

        // Server gone: the request fails, as sent on the dying link or as waiting in vain for a new
        // one; back on the same port, the reconnected link goes on as the same user
        server.stop();
        RequestLoadGroups load = new RequestLoadGroups(Collections.singletonList(
                new ApiGroupOutPeer(group.getId(), group.getAccessHash())));
        // A 500 ms timeout keeps the wait short. Either tag passes, depending on whether the
        // request went out on the dying link or waited for a new one.
        String tag = failure(api, load, 500).getTag();
        assertTrue(tag, tag.equals("NETWORK_ERROR") || tag.equals("TIMEOUT"));
        // Restarted on the same port, because each connection's endpoint URL is fixed when it is
        // built.
        server.start(port);
        // Succeeds without signing in again, so the reconnected link keeps the user's
        // authorization.
        assertTrue(call(api, load).getGroups().get(0).isMember());
    }

    private ActorApi connect(long authId, BlockingQueue<Update> updates) {
        // The endpoint uses the port bound in startServer, and every pushed update is appended to
        // the given queue.
        ActorApi api = new ActorApi(new String[]{"tcp://127.0.0.1:" + port}, authId, updates::add);
        apis.add(api);
        return api;
    }

    private ApiUser signIn(ActorApi api, long phone) throws Exception {
        String hash = call(api, new RequestStartPhoneAuth(phone, null)).getTransactionHash();
        // The transaction hash from the first step is confirmed with the fixed code 12345, and the
        // response gives the signed-in user.
        return call(api, new RequestValidateCode(hash, "12345")).getUser();
    }

    private static RequestLoadHistory history(ApiOutPeer peer, long date, ApiListLoadMode mode, int limit,
                                              List<String> dataTypes) {
        // Only the peer, date, load mode, limit and data-type filter vary between calls; every
        // other argument is the same for each history request.
        return new RequestLoadHistory(peer, true, date, mode, limit, new ArrayList<>(), null, new ArrayList<>(),
                dataTypes, false, false, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * The rids in the order the response lists them, so assertions check order as well as content.
     */
    private static List<Long> rids(ResponseLoadHistory response) {
        List<Long> res = new ArrayList<>();
        for (ApiMessageContainer m : response.getHistory()) {
            res.add(m.getRid());
        }
        return res;
    }

    /**
     * A null ext and an absent key both give null, so the assertNull checks cover a map that is
     * missing entirely.
     */
    private static Object ext(ApiMapValue ext, String key) {
        if (ext != null) {
            for (ApiMapValueItem item : ext.getItems()) {
                if (item.getKey().equals(key)) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    private static <T extends Update> T next(BlockingQueue<Update> updates, Class<T> type) throws InterruptedException {
        // Waits up to 10 seconds; a timeout fails with the expected type's name. A different
        // update fails too, so any unexpected update in between breaks the test.
        Update update = updates.poll(10, TimeUnit.SECONDS);
        assertNotNull("no " + type.getSimpleName() + " pushed", update);
        assertTrue("pushed " + update + " instead of " + type.getSimpleName(), type.isInstance(update));
        return type.cast(update);
    }

    /**
     * A server error is rethrown as the RpcException, so the test fails with the server's tag
     * instead of a null response.
     */
    private static <T extends Response> T call(ActorApi api, Request<T> request) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        await(api, request, outcome, 10000);
        if (outcome.get() instanceof RpcException) {
            throw (RpcException) outcome.get();
        }
        @SuppressWarnings("unchecked")
        T response = (T) outcome.get();
        return response;
    }

    /**
     * The counterpart of call: it fails the test if the request is answered successfully and
     * returns the error otherwise.
     */
    private static <T extends Response> RpcException failure(ActorApi api, Request<T> request, long timeout)
            throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        await(api, request, outcome, timeout);
        if (!(outcome.get() instanceof RpcException)) {
            fail(request + " was answered with " + outcome.get());
        }
        return (RpcException) outcome.get();
    }

    private static <T extends Response> void await(ActorApi api, Request<T> request, AtomicReference<Object> outcome,
                                                   long timeout) throws InterruptedException {
        // The latch is released by whichever callback fires, and the AtomicReference hands the
        // outcome to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        api.request(request, new RpcCallback<T>() {
            @Override
            public void onResult(T response) {
                outcome.set(response);
                done.countDown();
            }

            @Override
            public void onError(RpcException e) {
                outcome.set(e);
                done.countDown();
            }
        }, timeout);
        // Waits 10 seconds beyond the request's own timeout, so ActorApi's timeout reaches onError
        // first. For example, a 500 ms request is waited on for up to 10.5 seconds.
        assertTrue("no answer to " + request, done.await(timeout + 10000, TimeUnit.MILLISECONDS));
    }

    private static class UnknownRequest extends Request<ResponseSeq> {

        @Override
        public int getHeaderKey() {
            // The failure test expects the server to answer this header key with UNSUPPORTED; the
            // request has no body to write or read.
            return 0x7fff;
        }

        @Override
        public void parse(BserValues values) {
        }

        @Override
        public void serialize(BserWriter writer) {
        }
    }
}
