/*
 * Checks the generated API classes by writing each one with toByteArray, reading it back with
 * fromBytes and comparing fields, for requests, responses and updates. The chosen values probe
 * edge cases: extreme and negative longs, nulls among optional fields, empty lists and bodies,
 * non-Latin text and nested map values. The last test feeds truncated, empty or wrongly typed
 * bytes, plus a request with a missing field, and expects IOException each time through
 * expectFailure.
 */
package im.actor.core.api;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import im.actor.core.api.rpc.RequestCheckAuthentication;
import im.actor.core.api.rpc.RequestGetData;
import im.actor.core.api.rpc.RequestLoadHistory;
import im.actor.core.api.rpc.ResponseGetData;
import im.actor.core.api.rpc.ResponseGetVoucher;
import im.actor.core.api.rpc.ResponseLoadHistory;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateWalletChanged;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataOutput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ApiBserTest {

    @Test
    public void requestsGoThroughBserAndBack() throws IOException {
        // A group peer with a negative access hash must come back unchanged.
        RequestGetData getData = RequestGetData.fromBytes(
                new RequestGetData(new ApiGroupOutPeer(42, -7L)).toByteArray());
        assertEquals(42, getData.getGroupPeer().getGroupId());
        assertEquals(-7L, getData.getGroupPeer().getAccessHash());

        // The request mixes Long.MIN_VALUE and Long.MAX_VALUE, an empty list, a null optional and
        // non-empty lists, all to be read back.
        RequestLoadHistory history = RequestLoadHistory.fromBytes(new RequestLoadHistory(
                new ApiOutPeer(ApiPeerType.GROUP, 5, 99L), true, Long.MIN_VALUE, ApiListLoadMode.FORWARD, 20,
                new ArrayList<>(), null, Arrays.asList(1L, 2L), Arrays.asList("task", "note"), true, false,
                Collections.singletonList("auth"), Collections.singletonList(Long.MAX_VALUE)).toByteArray());
        // Enum fields such as the peer type and the load mode come back as the same constants.
        assertEquals(ApiPeerType.GROUP, history.getPeer().getType());
        assertEquals(5, history.getPeer().getId());
        assertEquals(Long.MIN_VALUE, history.getDate());
        assertEquals(ApiListLoadMode.FORWARD, history.getLoadMode());
        assertEquals(20, history.getLimit());
        // An optional written as null reads back as null, not as a default value.
        assertNull(history.getParentId());
        assertEquals(Arrays.asList(1L, 2L), history.getParentIds());
        assertEquals(Arrays.asList("task", "note"), history.getDataTypes());
        // The two booleans were written true then false, so a swap would fail one of these
        // asserts.
        assertTrue(history.isJustArchive());
        assertFalse(history.isLoadChildren());
        assertEquals(Collections.singletonList(Long.MAX_VALUE), history.getRandomIds());

        // A request with no fields encodes to zero bytes, and zero bytes still parse into that
        // request.
        byte[] empty = new RequestCheckAuthentication().toByteArray();
        assertEquals(0, empty.length);
        assertEquals(RequestCheckAuthentication.HEADER, RequestCheckAuthentication.fromBytes(empty).getHeaderKey());
    }

    @Test
    public void responsesGoThroughBserAndBack() throws IOException {
        // The optional Long fields alternate between values and nulls, so each value and each null
        // must land in its own field.
        ResponseGetVoucher voucher = ResponseGetVoucher.fromBytes(new ResponseGetVoucher("n", "d", "u", "IRR", "acc",
                "t", 3L, null, 10L, null, Arrays.asList(100L, 200L), null, 5L, null, "ACTIVE", 1234L, "ref", 0L, 77)
                .toByteArray());
        assertEquals("IRR", voucher.getCurrency());
        // getMaximumUsage returns a boxed Long, which is why the expected value is Long.valueOf.
        assertEquals(Long.valueOf(3), voucher.getMaximumUsage());
        // This field stays null while its neighbours keep their values.
        assertNull(voucher.getConsumptionCount());
        assertNull(voucher.getMaxAmount());
        assertEquals(Long.valueOf(5), voucher.getMinAmount());
        assertEquals(Arrays.asList(100L, 200L), voucher.getAmounts());
        assertEquals(0L, voucher.getPayOffSumAmount());
        assertEquals(77, voucher.getUserId());

        // The ext holds four value kinds, one of them a nested map. The asserts below read the
        // items by index, so the item order must survive.
        ApiMapValue ext = new ApiMapValue(Arrays.asList(
                new ApiMapValueItem("s", new ApiStringValue("متن")),
                new ApiMapValueItem("l", new ApiLongValue(-1L)),
                new ApiMapValueItem("b", new ApiBoolValue(true)),
                new ApiMapValueItem("m", new ApiMapValue(Collections.singletonList(
                        new ApiMapValueItem("inner", new ApiLongValue(8L)))))));
        ApiQuotedMessage quote = new ApiQuotedMessage(11L, new ApiPeer(ApiPeerType.PRIVATE, 3), 3, "sender",
                new ApiEmptyMessage());
        // The container carries reactions, a quote with its own content, null optionals and the
        // ext built above.
        ApiMessageContainer container = new ApiMessageContainer(3, 12L, 1000L, new ApiEmptyMessage(),
                ApiMessageState.READ, Collections.singletonList(new ApiMessageReaction("+1", Arrays.asList(1, 2))),
                quote, null, 1001L, null, null, ext);
        ResponseLoadHistory response = ResponseLoadHistory.fromBytes(new ResponseLoadHistory(
                Collections.singletonList(container), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), true, null).toByteArray());
        // needMore was written as true, and the null zip must stay null.
        assertTrue(response.needMore());
        assertNull(response.getZip());
        ApiMessageContainer read = response.getHistory().get(0);
        assertEquals(12L, read.getRid());
        assertTrue(read.getMessage() instanceof ApiEmptyMessage);
        assertEquals(ApiMessageState.READ, read.getState());
        assertEquals("+1", read.getReactions().get(0).getCode());
        assertEquals(Arrays.asList(1, 2), read.getReactions().get(0).getUsers());
        // The quoted message id comes back boxed, and its peer and content keep their types.
        assertEquals(Long.valueOf(11), read.getQuotedMessage().getMessageId());
        assertEquals(ApiPeerType.PRIVATE, read.getQuotedMessage().getPeer().getType());
        assertTrue(read.getQuotedMessage().getQuotedMessageContent() instanceof ApiEmptyMessage);
        assertNull(read.getParentId());
        assertEquals(Long.valueOf(1001), read.getModifyDate());
        ApiMapValue readExt = read.getExt();
        // The non-Latin string must come back equal to what was written.
        assertEquals("متن", ((ApiStringValue) readExt.getItems().get(0).getValue()).getText());
        assertEquals(-1L, ((ApiLongValue) readExt.getItems().get(1).getValue()).getValue());
        assertTrue(((ApiBoolValue) readExt.getItems().get(2).getValue()).value());
        // The nested map decodes as an ApiMapValue with its own item intact.
        ApiMapValue inner = (ApiMapValue) readExt.getItems().get(3).getValue();
        assertEquals("inner", inner.getItems().get(0).getKey());
        assertEquals(8L, ((ApiLongValue) inner.getItems().get(0).getValue()).getValue());
    }

    @Test
    public void updatesGoThroughBserAndBack() throws IOException {
        UpdateMessageDelete delete = UpdateMessageDelete.fromBytes(
                new UpdateMessageDelete(new ApiPeer(ApiPeerType.GROUP, 9), Arrays.asList(5L, 6L)).toByteArray());
        // The peer id and the order of the rid list survive the round trip.
        assertEquals(9, delete.getPeer().getId());
        assertEquals(Arrays.asList(5L, 6L), delete.getRids());

        // The second account has a zero balance and an empty string, so both must survive.
        UpdateWalletChanged wallet = UpdateWalletChanged.fromBytes(new UpdateWalletChanged(Arrays.asList(
                new ApiWalletAccount("tn", "tc", "user", "0001", "IRR", "OPEN", 1500L, "main", "WALLET"),
                new ApiWalletAccount("tn", "tc", "user", "0002", "IRR", "CLOSED", 0L, "", "WALLET")))
                .toByteArray());
        // Both accounts read back, in their original order.
        assertEquals(2, wallet.getAccounts().size());
        assertEquals("0002", wallet.getAccounts().get(1).getAccountNumber());
        assertEquals(1500L, wallet.getAccounts().get(0).getBalance());
    }

    @Test
    public void malformedOrIncompleteBodiesFail() throws IOException {
        // This is a valid body, and its last byte is dropped for the cut-short case.
        byte[] full = new ResponseGetData("payload").toByteArray();
        expectParseFailure(Arrays.copyOf(full, full.length - 1));     // cut short
        expectParseFailure(new byte[0]);                               // required field absent
        expectParseFailure(new byte[]{(byte) 0x0f});                    // unknown wire type
        // a number where the peer object is expected
        expectFailure(() -> RequestGetData.fromBytes(new byte[]{0x08, 0x01}));
        // an ext value of a kind the app does not know
        DataOutput unknown = new DataOutput();
        BserWriter unknownWriter = new BserWriter(unknown);
        unknownWriter.writeInt(1, 99);
        unknownWriter.writeBytes(2, new byte[0]);
        // expectFailure passes only on IOException, so the unknown kind must be reported that way.
        expectFailure(() -> ApiRawValue.fromBytes(unknown.toByteArray()));

        // a required field left null fails before anything is written
        DataOutput out = new DataOutput();
        expectFailure(() -> {
            // The lambda returns null only to fit the Object result that Call requires.
            new RequestGetData().serialize(new BserWriter(out));
            return null;
        });
        assertEquals(0, out.toByteArray().length);
    }

    /**
     * Works like a Supplier but may throw IOException, so fromBytes and serialize calls fit in
     * lambdas.
     */
    private interface Call {
        Object run() throws IOException;
    }

    /**
     * Every truncated or malformed case here is parsed as ResponseGetData.
     */
    private static void expectParseFailure(byte[] data) {
        expectFailure(() -> ResponseGetData.fromBytes(data));
    }

    private static void expectFailure(Call call) {
        try {
            call.run();
            // fail() throws AssertionError, which this catch does not take, so a call that
            // succeeds fails the test. Exception types other than IOException also escape.
            fail("IOException expected");
        } catch (IOException expected) {
            // as the parse and serialize methods say
        }
    }
}
