/*
 * Unit tests for the entity layer's conversion and storage rules. They check that peers survive
 * the trip through their unique id, that server groups and message states map onto the local
 * enums, and that groups, quotes and messages come back unchanged after Bser serialization. Each
 * test builds its values in memory, with no network or storage. The group test also feeds a parsed
 * Group into a GroupVM and then updates it, to check that the view model's permission values
 * follow the new bitmask. The private apiGroup helper gives one fixed server group, so only the
 * type, permissions and ext vary between cases.
 */
package im.actor.core.entity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiMessageState;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataOutput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EntityRulesTest {

    @Test
    public void peerKeepsItsIdentityThroughItsUniqueId() {
        // The set covers both peer types with the same id, negative ids and both int extremes, so
        // the unique-id encoding is checked for sign and range as well as for keeping the type.
        Peer[] peers = {Peer.user(7), Peer.group(7), Peer.user(-1), Peer.group(-5),
                Peer.user(Integer.MIN_VALUE), Peer.group(Integer.MAX_VALUE)};
        for (Peer peer : peers) {
            // fromUniqueId must exactly invert getUniqueId; equality, hash, type and id are each
            // checked, so a mismatch in any one of them fails here.
            Peer back = Peer.fromUniqueId(peer.getUniqueId());
            assertEquals(peer, back);
            assertEquals(peer.hashCode(), back.hashCode());
            assertEquals(peer.getPeerType(), back.getPeerType());
            assertEquals(peer.getPeerId(), back.getPeerId());
        }
        // the same id in a private chat and in a group are two conversations
        assertNotEquals(Peer.user(7), Peer.group(7));
        // The same numeric id with different types must give different unique ids, or the two
        // conversations could not be told apart by that id alone.
        assertNotEquals(Peer.user(7).getUniqueId(), Peer.group(7).getUniqueId());
        // A negative group id must come back both as a group and with its sign intact.
        assertEquals(PeerType.GROUP, Peer.fromUniqueId(Peer.group(-5).getUniqueId()).getPeerType());
        assertEquals(-5, Peer.fromUniqueId(Peer.group(-5).getUniqueId()).getPeerId());
        // the quoted peer of a server message
        assertEquals(Peer.group(12), EntityConverter.convert(new ApiPeer(ApiPeerType.GROUP, 12)));
        assertEquals(Peer.user(3), EntityConverter.convert(new ApiPeer(ApiPeerType.PRIVATE, 3)));
    }

    /**
     * Builds a server group with id 10, parent id 4 and two members: user 1 with the first member
     * flag set, read back as administrator, and user 2 with the second, read back as guest.
     */
    private static ApiGroup apiGroup(ApiGroupType type, long permissions, ApiMapValue ext) {
        return new ApiGroup(10, 99L, "Ledger", null, type, ext, null, null, 4, 1, 2, true, false,
                false, false, permissions, false,
                Arrays.asList(new ApiMember(1, 1, 100L, true, false), new ApiMember(2, 1, 200L, false, true)));
    }

    @Test
    public void groupTypeAndPermissionsGiveWhatCallersExpect() throws IOException {
        ApiMapValue ext = new ApiMapValue(Collections.singletonList(
                new ApiMapValueItem("meta-schema", new ApiStringValue("[{\"type\":21}]"))));
        // Permission bits are ORed into one long; this form group may edit admins and leave, and
        // nothing else.
        Group form = new Group(apiGroup(ApiGroupType.FORM,
                Group.PERMISSION_EDIT_ADMINS | Group.PERMISSION_LEAVE, ext));
        // the groups storage keeps groups in Bser: a module's type, ext and members come back
        Group stored = Bser.parse(new Group(), form.toByteArray());
        assertEquals(GroupType.FORM, stored.getGroupType());
        assertEquals(Peer.group(10), stored.peer());
        assertEquals("meta-schema", stored.getExt().getItems().get(0).getKey());
        assertEquals(Integer.valueOf(4), stored.getParentId());
        assertTrue(stored.getMembers().get(0).isAdministrator());
        assertTrue(stored.getMembers().get(1).isGuest());

        // The view model is built from the parsed copy, so what it shows is what the stored bytes
        // give back.
        GroupVM vm = new GroupVM(stored);
        assertEquals(GroupType.FORM, vm.getGroupType());
        assertEquals("Ledger", vm.getName().get());
        assertTrue(vm.isMember().get());
        assertTrue(vm.getIsCanEditAdmins().get());
        assertTrue(vm.getIsCanLeave().get());
        // Bits missing from the mask read as false: delete, view members and edit info are not in
        // EDIT_ADMINS | LEAVE.
        assertFalse(vm.getIsCanDelete().get());
        assertFalse(vm.getIsCanViewMembers().get());
        assertFalse(vm.getIsCanEditInfo().get());

        // the group is stored again with other rights: the Values follow
        vm.update(new Group(apiGroup(ApiGroupType.FORM, Group.PERMISSION_DELETE, ext)));
        // With only PERMISSION_DELETE in the new mask, the earlier bits drop to false, so the
        // values are recomputed from the mask rather than merged with the old one.
        assertTrue(vm.getIsCanDelete().get());
        assertFalse(vm.getIsCanEditAdmins().get());
        assertFalse(vm.getIsCanLeave().get());

        // a group without a type is a plain group; a kind this app does not know is OTHER
        assertEquals(GroupType.GROUP, new Group(apiGroup(null, 0, null)).getGroupType());
        // UNSUPPORTED_VALUE is a server type the api enum does not list, and it must map to OTHER
        // instead of failing.
        assertEquals(GroupType.OTHER, new Group(apiGroup(ApiGroupType.UNSUPPORTED_VALUE, 0, null)).getGroupType());
        assertEquals(GroupType.CHANNEL, new Group(apiGroup(ApiGroupType.CHANNEL, 0, null)).getGroupType());

        // screens pass the type through a bundle as its value; groups are created with its api type
        for (GroupType type : GroupType.values()) {
            // fromValue must invert getValue for each constant, so no two types can share a value.
            assertEquals(type, GroupType.fromValue(type.getValue()));
        }
        assertEquals(ApiGroupType.SHOWCASE, GroupType.SHOWCASE.getApiGroupType());
        // A value no type has falls back to OTHER rather than throwing or returning null.
        assertEquals(GroupType.OTHER, GroupType.fromValue(12345));
    }

    @Test
    public void messageStateFromTheServerIsWhatTheHistoryActorExpects() {
        // Each known server state maps to the local state of the same name.
        assertEquals(MessageState.SENT, EntityConverter.convert(ApiMessageState.SENT));
        assertEquals(MessageState.RECEIVED, EntityConverter.convert(ApiMessageState.RECEIVED));
        assertEquals(MessageState.READ, EntityConverter.convert(ApiMessageState.READ));
        // A state the api enum does not list becomes UNKNOWN.
        assertEquals(MessageState.UNKNOWN, EntityConverter.convert(ApiMessageState.UNSUPPORTED_VALUE));
        // history messages of other senders come without a state, and are on the server all the same
        MessageState none = EntityConverter.convert((ApiMessageState) null);
        assertEquals(MessageState.UNKNOWN, none);
        // Of the three states tried, only PENDING makes isOnServer false; UNKNOWN and READ both
        // count as on the server.
        assertTrue(new Message(1, 1, 1, 2, none, null, null, new TextContent("x"), null).isOnServer());
        assertTrue(new Message(1, 1, 1, 2, MessageState.READ, null, null, new TextContent("x"), null).isOnServer());
        assertFalse(new Message(1, 1, 1, 2, MessageState.PENDING, null, 1L, new TextContent("x"), null).isOnServer());
    }

    @Test
    public void messageAndQuoteGoThroughBserAndBack() throws IOException {
        // A quote with content is a reply; its peer is a negative group id, so the sign is checked
        // through the round trip.
        MessageQuote reply = new MessageQuote(Peer.group(-3), 555L, 8, "Sara", new TextContent("quoted"));
        DataOutput out = new DataOutput();
        // Serialized here through an explicit BserWriter and below through toByteArray, so
        // fromBytes reads both write paths.
        reply.serialize(new BserWriter(out));
        MessageQuote quote = MessageQuote.fromBytes(out.toByteArray());
        assertEquals(Peer.group(-3), quote.getPeer());
        assertEquals(555L, quote.getMessageId());
        assertEquals(8, quote.getSenderUserId());
        assertEquals("Sara", quote.getSenderName());
        assertEquals("quoted", ((TextContent) quote.getContent()).getText());
        // A quote that carries content is not a forward.
        assertFalse(quote.isForward());
        MessageQuote forward = MessageQuote.fromBytes(
                new MessageQuote(Peer.user(4), 9L, 4, "Ali", null).toByteArray());
        assertTrue(forward.isForward());
        // An empty quote made with the no-argument constructor still reads back as not a forward.
        assertFalse(MessageQuote.fromBytes(new MessageQuote().toByteArray()).isForward());

        ApiMapValue ext = new ApiMapValue(Collections.singletonList(
                new ApiMapValueItem("is-public", new ApiBoolValue(true))));
        ArrayList<Reaction> reactions = new ArrayList<>();
        reactions.add(new Reaction("like", Arrays.asList(5, 6)));
        Message message = new Message(77L, 2000L, 1000L, 5, MessageState.RECEIVED, 1500L, 1600L,
                new TextContent("hello"), reactions, ext, 0, quote, 66L, null, null, null, true, false);
        // fromBytes must restore every field set on the full constructor above; the asserts show
        // which getter reads each.
        Message back = Message.fromBytes(message.toByteArray());
        assertEquals(77L, back.getRid());
        // The engine accessors come from other fields: the engine id equals the rid, and the
        // search text equals the text content's text.
        assertEquals(77L, back.getEngineId());
        assertEquals(2000L, back.getEngineSort());
        assertEquals(1000L, back.getDate());
        assertEquals(5, back.getSenderId());
        assertTrue(back.isOnServer());
        assertEquals("hello", ((TextContent) back.getContent()).getText());
        assertEquals("hello", back.getEngineSearch());
        assertEquals("like", back.getReactions().get(0).getCode());
        assertEquals(Arrays.asList(5, 6), back.getReactions().get(0).getUsers());
        assertEquals(Long.valueOf(66L), back.getParentId());
        // The quote id is never set directly; it comes from the quote's message id, 555.
        assertEquals(Long.valueOf(555L), back.getQuoteId());
        assertEquals(Peer.group(-3), back.getQuote().getPeer());
        // forcePublic reads true from the ext's is-public bool value.
        assertEquals(Boolean.TRUE, back.getForcePublic());
        assertTrue(back.isSeenByMe());

        // a local message with no parent, quote, ext or seen date
        Message plain = Message.fromBytes(new Message(1L, 1L, 1L, 2, MessageState.PENDING, null, null,
                new TextContent("p"), null).toByteArray());
        // With no parent, quote or ext set, the nullable getters give null rather than zero or
        // false.
        assertNull(plain.getParentId());
        assertNull(plain.getQuoteId());
        assertNull(plain.getForcePublic());
        assertFalse(plain.isSeenByMe());
        assertFalse(plain.isOnServer());
    }
}
