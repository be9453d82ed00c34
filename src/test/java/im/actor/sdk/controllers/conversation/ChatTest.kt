/*
 * Exercises the conversation screen through the UI against a StandInServer on the build endpoint's
 * port. The server is started once for the class. Each test signs in with its own number, makes
 * groups through the messenger and opens the chat. It opens from a row in the home list
 * (openMainScreen, openFromHome, openChat) or from a built intent. send types and taps send, then
 * polls the peer's conversation engine until the server has the text. rowOf lays the message list
 * out until the text's row exists. menu long-presses that row and picks an action whose menu id is
 * the action's ordinal. Message lookup goes by exact text, so each test keeps its texts distinct
 * within a chat.
 */
package im.actor.sdk.controllers.conversation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.finance.controller.TransactionTabActivity
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction
import im.actor.sdk.controllers.conversation.messages.MessageReactionsListFragment
import im.actor.sdk.controllers.conversation.pin.PinnedContainer
import im.actor.sdk.controllers.dialogs.HomeDialogsFragment
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu
import standin.server.StandInServer
import java.net.URI

/**
 * The conversation screen from the program's start: a signed-in user opens a private chat or a
 * group from the main screen's home list and sends, replies, edits, deletes, reacts and pins,
 * against the stand-in server on the build's endpoint; the drawer's chats, the finance comments
 * tab; then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * A getter, so every use reads the messenger that ActorSDKMessenger currently holds.
     */
    private val messenger: AndroidMessenger get() = ActorSDKMessenger.messenger()

    /**
     * The Int returned is the signed-in user's id; the last signIn call decides who is acting,
     * which the multi-user tests rely on.
     */
    private fun signIn(phone: Long): Int =
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"))

    /**
     * Throws on a missing view instead of returning null, so a lost id fails at the lookup itself.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * The main screen with its home tab, once the dialogs are loaded.
     */
    private fun openMainScreen(): RootActivity {
        // The main screen is built only after the dialogs' history flag is set and the brand
        // config has loaded.
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<ViewPager2>(R.id.rootPager)!!.setCurrentItem(0, false)
        // Pops every started activity queued during setup, so nextStartedActivity later returns
        // only the one the test triggers.
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        return root
    }

    /**
     * Taps the dialog titled title in the home list; the chat it opens.
     */
    private fun openFromHome(title: String): ChatFragment {
        val root = openMainScreen()
        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        // Exactly one HomeDialogsFragment is expected among RootFragment's children; its list is
        // the one searched for rows.
        val home = tabs.childFragmentManager.fragments.filterIsInstance<HomeDialogsFragment>().single()
            .requireView().find<RecyclerView>(R.id.collection)
        waitFor("the row $title") { row(home, title) != null }
        row(home, title)!!.performClick()
        // The row tap's started intent is turned into a live ChatActivity and its ChatFragment.
        return openChat(shadowOf(root).nextStartedActivity)
    }

    private fun openChat(intent: Intent): ChatFragment {
        // Fails the test if the tap opened any screen other than ChatActivity.
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as ChatFragment
    }

    /**
     * Looks only at the list's current children, so an unlaid or scrolled-off row gives null; the
     * first row whose title matches exactly wins.
     */
    private fun row(list: RecyclerView, title: String): View? {
        for (i in 0 until list.childCount) {
            val text = list.getChildAt(i).findViewById<TextView>(R.id.title)
            if (text != null && title == text.text.toString()) {
                return list.getChildAt(i)
            }
        }
        return null
    }

    /**
     * The stored message list for one peer, read straight from the messages module; tests poll it
     * for server state.
     */
    private fun engine(peer: Peer): ListEngine<Message> = messenger.moduleContext.messagesModule.getConversationEngine(peer)

    /**
     * Null for any non-text content, so such messages never match a text lookup.
     */
    private fun textOf(m: Message) = (m.content as? TextContent)?.text

    /**
     * The first message with exactly this text, or null; a repeated text would be ambiguous here.
     */
    private fun message(peer: Peer, text: String): Message? = engine(peer).items.firstOrNull { textOf(it) == text }

    /**
     * Types the text in the composer and taps send; the message once the server has it.
     */
    private fun send(chat: ChatFragment, text: String): Message {
        chat.requireView().find<EditText>(R.id.messageET).setText(text)
        chat.requireView().find<View>(R.id.sendBtn).performClick()
        // The message must exist and be flagged as on the server before send returns it; a pending
        // copy is not enough.
        waitFor("the sent $text") { message(chat.peer, text)?.isOnServer == true }
        return message(chat.peer, text)!!
    }

    /**
     * The row showing the message's text, once the list shows it.
     */
    private fun rowOf(chat: ChatFragment, text: String): View {
        val list = chat.requireView().find<RecyclerView>(R.id.collection)
        var found: View? = null
        waitFor("the row of $text") {
            // Each poll drains the main looper and lays the list out at 1080x1920, so rows added
            // since the last poll become children.
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text)?.text?.toString() == text }
            found != null
        }
        return found!!
    }

    /**
     * Long-presses the message's row and picks the action from its menu.
     */
    private fun menu(chat: ChatFragment, text: String, action: MessageMenuItemAction) {
        rowOf(chat, text).find<View>(R.id.fl_bubble).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Menu item ids are the action's ordinal; performIdentifierAction is false when the item
        // is missing, which fails the assertion.
        assertTrue(popup.menu.performIdentifierAction(action.ordinal, 0))
    }

    private fun menuHas(chat: ChatFragment, text: String, action: MessageMenuItemAction): Boolean {
        rowOf(chat, text).find<View>(R.id.fl_bubble).performLongClick()
        // True only if the long-press menu offers this action; unlike menu, it does not trigger
        // it.
        return ShadowPopupMenu.getLatestPopupMenu().menu.findItem(action.ordinal) != null
    }

    /**
     * Makes a group with no invited members; its type defaults to GROUP, and only the id from the
     * server is kept as the peer.
     */
    private fun group(title: String, type: GroupType = GroupType.GROUP): Peer =
        Peer.group(await(messenger.createGroup(title, null, IntArray(0), type.apiGroupType, null, null, null)))

    /**
     * A private chat opens from the home list; its text shows pending, then sent once the
     * server confirms it.
     */
    @Test
    fun privateChatSendsText() {
        signIn(989120003001L)
        signIn(989120003002L)
        // The peer of the first number, found by phone search while signed in as the second; only
        // a PRIVATE result is accepted.
        val sara = messenger.findPeers("+989120003001").let { await(it) }.first { it.peer.peerType.name == "PRIVATE" }.peer
        // Sending first puts this dialog into the home list, where openFromHome looks for it by
        // the number's title.
        await(messenger.sendMessage(sara, "Hello", null, null))
        val chat = openFromHome("+989120003001")
        assertEquals(sara, chat.peer)

        val states = mutableListOf<Boolean>()
        // Records isOnServer on every engine update of the new text, so the pending-then-sent
        // sequence can be checked exactly.
        engine(sara).subscribe(object : ListEngine.Listener<Message> {
            override fun onItemsAddedOrUpdated(items: List<Message>) {
                items.filter { textOf(it) == "How are you?" }.forEach { states.add(it.isOnServer) }
            }

            override fun onItemsRemoved(ids: LongArray) {}

            override fun onCleared() {}
        })
        send(chat, "How are you?")
        // Exactly two updates: first pending (false), then confirmed (true).
        assertEquals(listOf(false, true), states)
        rowOf(chat, "Hello")
        // After a send the composer must be empty.
        assertEquals("", chat.requireView().find<EditText>(R.id.messageET).text.toString())
    }

    /**
     * In a group from the home list, a reply carries the quote shown above the composer.
     */
    @Test
    fun groupReply() {
        signIn(989120003011L)
        val peer = group("Friends")
        val chat = openFromHome("Friends")
        val first = send(chat, "First")
        menu(chat, "First", MessageMenuItemAction.REPLY)
        assertTrue(chat.requireView().find<View>(R.id.chatHeader).isShown)
        assertEquals("First", chat.requireView().find<TextView>(R.id.chatHeaderMessageTV).text.toString())
        val answer = send(chat, "Answer")
        // The reply's quote points at the rid of the message chosen for reply.
        assertEquals(first.rid, answer.quote.messageId)
        // Sending a reply clears the reply header.
        assertFalse(chat.requireView().find<View>(R.id.chatHeader).isShown)
        val quote = rowOf(chat, "Answer").find<View>(R.id.quote)
        assertTrue(quote.isShown)
        assertEquals(peer, chat.peer)

        // Back drops a reply before it leaves the chat
        menu(chat, "Answer", MessageMenuItemAction.REPLY)
        // The first back press only drops the pending reply; the activity must not start
        // finishing.
        chat.requireActivity().onBackPressed()
        assertFalse(chat.requireView().find<View>(R.id.chatHeader).isShown)
        assertFalse(chat.requireActivity().isFinishing)
        // With the reply dropped, the next message goes out with no quote.
        assertNull(send(chat, "Plain").quote)
    }

    /**
     * One's own message is edited in place and deleted.
     */
    @Test
    fun editAndDelete() {
        signIn(989120003021L)
        val peer = group("Edits")
        val chat = openFromHome("Edits")
        val sent = send(chat, "Draft")
        menu(chat, "Draft", MessageMenuItemAction.EDIT)
        assertEquals("Draft", chat.requireView().find<EditText>(R.id.messageET).text.toString())
        chat.requireView().find<EditText>(R.id.messageET).setText("Final")
        chat.requireView().find<View>(R.id.sendBtn).performClick()
        // An edit keeps the same rid; the test polls that rid until its text changes, then checks
        // the edited flag.
        waitFor("the edit") { textOf(engine(peer).getValue(sent.rid)) == "Final" }
        assertTrue(engine(peer).getValue(sent.rid).isEdited)
        rowOf(chat, "Final")

        menu(chat, "Final", MessageMenuItemAction.DELETE)
        // A delete removes the rid from the engine, so getValue returns null.
        waitFor("the delete") { engine(peer).getValue(sent.rid) == null }
    }

    /**
     * A like shows on the message, and its sheet lists who reacted.
     */
    @Test
    fun reactAndSeeWhoReacted() {
        val me = signIn(989120003031L)
        val peer = group("Reactions")
        val chat = openFromHome("Reactions")
        val sent = send(chat, "Vote")
        menu(chat, "Vote", MessageMenuItemAction.LIKE)
        // Polls until some reaction's user list is exactly the signed-in user.
        waitFor("the like") { engine(peer).getValue(sent.rid).reactions.any { it.users == listOf(me) } }
        menu(chat, "Vote", MessageMenuItemAction.REACTIONS)
        shadowOf(Looper.getMainLooper()).idle()
        // The reactions sheet is looked up in the chat's child manager under the "reactions" tag.
        val sheet = chat.childFragmentManager.findFragmentByTag("reactions") as MessageReactionsListFragment
        val list = sheet.requireView().find<RecyclerView>(R.id.messageReactionsListRV)
        assertEquals(1, list.adapter!!.itemCount)
        // Binds position 0 by hand instead of laying the sheet out, so the row's views can be read
        // directly.
        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, 0)
        // The reacting user has no other name, so the row shows the phone form of the number.
        assertEquals("+989120003031", holder.itemView.find<TextView>(R.id.messageReactionsListItemNameTV).text.toString())
        assertEquals(ChatFragment.LIKE, holder.itemView.find<TextView>(R.id.messageReactionsListItemTV).text.toString())
    }

    /**
     * A message forwarded from the sheet reaches the chosen dialog, marked as forwarded.
     */
    @Test
    fun forwardMessage() {
        signIn(989120003081L)
        val other = group("Archive")
        // A message in the other group gives it a dialog, so it appears in the forward list.
        await(messenger.sendMessage(other, "Start", null, null))
        val from = group("News")
        val chat = openFromHome("News")
        val sent = send(chat, "Headline")
        menu(chat, "Headline", MessageMenuItemAction.FORWARD)
        val sheet = chat.requireView().find<View>(R.id.forwardSheet)
        assertTrue(sheet.isShown)
        val list = sheet.find<RecyclerView>(R.id.forwardList)
        var target: View? = null
        waitFor("the dialog to forward to") {
            shadowOf(Looper.getMainLooper()).idle()
            // Laid out very wide and at most 400 high, so the dialog names fit and the forward
            // targets become children.
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 4000, 400)
            target = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.find<TextView>(R.id.txtItemName).text.toString() == "Archive" }
            target != null
        }
        target!!.performClick()
        sheet.find<View>(R.id.forwardSend).performClick()
        // Sending hides the forward sheet right away; the forwarded copy is then polled for in the
        // target group.
        assertFalse(sheet.isShown)
        waitFor("the forward") { message(other, "Headline")?.isOnServer == true }
        val forwarded = message(other, "Headline")!!
        // The copy's quote is marked as a forward and records the source peer and the source
        // message's rid.
        assertTrue(forwarded.quote.isForward)
        assertEquals(from, forwarded.quote.peer)
        assertEquals(sent.rid, forwarded.quote.messageId)
    }

    /**
     * A rotation restores the chat's forward and attach sheets: one of each, not doubled.
     */
    @Test
    fun recreatedChatKeepsOneSheetEach() {
        signIn(989120003091L)
        val peer = group("Turned")
        val controller = Robolectric.buildActivity(ChatActivity::class.java,
            Intent().putExtra(Intents.EXTRA_CHAT_PEER, peer.uniqueId)).setup()
        // Recreation restores the fragment state; each sheet fragment must appear exactly once in
        // the new chat's child manager.
        controller.recreate()
        val chat = controller.get().supportFragmentManager.findFragmentById(R.id.content_frame) as ChatFragment
        assertEquals(1, chat.childFragmentManager.fragments.count { it is ForwardFragment })
        assertEquals(1, chat.childFragmentManager.fragments.count { it is AttachFragment })
    }

    /**
     * A pinned message shows above the list for the group, until it is unpinned.
     */
    @Test
    fun pinMessage() {
        signIn(989120003041L)
        group("Pins")
        val chat = openFromHome("Pins")
        send(chat, "Rules")
        menu(chat, "Rules", MessageMenuItemAction.PIN)
        val pinned = chat.requireView().find<PinnedContainer>(R.id.pinnedContainer)
        // The pin reaches the view asynchronously, so each poll drains the main looper before
        // checking visibility.
        waitFor("the pin") { shadowOf(Looper.getMainLooper()).idle(); pinned.isShown }
        assertEquals("Rules", pinned.find<TextView>(R.id.message).text.toString())
        menu(chat, "Rules", MessageMenuItemAction.UNPIN)
        waitFor("the unpin") { shadowOf(Looper.getMainLooper()).idle(); !pinned.isShown }
    }

    /**
     * The drawer's Saved messages is the chat with oneself, titled so; the personal assistant's the
     * chat with the user the server holds under the brand's nick for it, titled with its own name.
     */
    @Test
    fun savedMessagesAndAssistant() {
        val me = signIn(989120003051L)
        val root = openMainScreen()
        // Selecting the drawer item starts the chat; openChat takes it from the started-activity
        // queue.
        root.onNavigationItemSelected(RoboMenuItem(R.id.nav_saved_message))
        val chat = openChat(shadowOf(root).nextStartedActivity)
        assertEquals(Peer.user(me), chat.peer)
        val bar = (chat.requireActivity() as AppCompatActivity).supportActionBar!!.customView!!
        assertEquals(root.getString(R.string.saved_message), bar.find<TextView>(R.id.title).text.toString())
        send(chat, "Note to self")

        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        // prepareAssistant starts the chat asynchronously; peek waits for it without removing it
        // from the queue, so openChat can still take it.
        tabs.prepareAssistant()
        waitFor("the assistant's chat") { shadowOf(Looper.getMainLooper()).idle(); shadowOf(root).peekNextStartedActivity() != null }
        val assistant = openChat(shadowOf(root).nextStartedActivity)
        // isBalome must hold for the assistant's user id, and that user's complete name must be
        // the assistant's own name.
        assertTrue(im.actor.sdk.util.GlobalUtils.isBalome(assistant.peer.peerId))
        assertEquals("Personal assistant", messenger.getUser(assistant.peer.peerId).completeName.get())
    }

    /**
     * A finance transaction's comments tab is the chat under the transaction.
     */
    @Test
    fun financeTransactionComments() {
        signIn(989120003061L)
        val peer = group("Ledger", GroupType.FINANCE)
        // This activity is never set up; it only supplies a context and the peer extra when the
        // edit intent is built.
        val hostActivity = Robolectric.buildActivity(Activity::class.java, Intent().putExtra(Intents.EXTRA_CHAT_PEER, peer.uniqueId)).get()
        // Adds an outgoing transaction of 12.0 titled "Lunch" to the finance group; it shows up as
        // TransactionContent in the group's engine.
        messenger.financeModule.addTransaction(peer, Transaction(System.currentTimeMillis(), TransactionContent.Type.OUT,
            "Lunch", 12.0, null, null, null, null, null))
        waitFor("the transaction") { engine(peer).items.any { it.content is TransactionContent } }
        val transaction = engine(peer).items.first { it.content is TransactionContent }
        val intent = FinanceIntents.openEditTransaction(hostActivity, transaction.rid)
        val screen = Robolectric.buildActivity(TransactionTabActivity::class.java, intent).setup().get()
        // The TabLayout is found among the siblings of content_frame, and exactly one is expected.
        val tabs = screen.findViewById<View>(R.id.content_frame)!!.let { (it.parent as View) }
            .let { parent -> (0 until (parent as android.view.ViewGroup).childCount).map { parent.getChildAt(it) } }
            .filterIsInstance<TabLayout>().single()
        // Tab index 1 is the comments tab; idling lets the fragment switch run before it is looked
        // up.
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val comments = screen.supportFragmentManager.fragments.filterIsInstance<EntityChatFragment<*>>().single()
        assertTrue(comments.isVisible)
        val comment = send(comments, "Paid by card")
        // A comment sent from that tab is stored with the transaction's rid as its parentId.
        assertEquals(transaction.rid, comment.parentId)
        rowOf(comments, "Paid by card")
    }

    /**
     * Rules: only one's own text can be edited or deleted (editAndDelete); another member's
     * message offers neither.
     */
    @Test
    fun editOnlyOwnMessage() {
        val me = signIn(989120003071L)
        signIn(989120003072L)
        // Created while signed in as the second user, with the first user's uid as the only
        // invited member.
        val peer = Peer.group(await(messenger.createGroup("Shared", null, intArrayOf(me),
            GroupType.GROUP.apiGroupType, null, null, null)))
        await(messenger.sendMessage(peer, "From Reza", null, null))
        // Signing in again with the first number makes the first user the one who opens the chat.
        signIn(989120003071L)
        val chat = openFromHome("Shared")
        rowOf(chat, "From Reza")
        // Another member's message must not offer edit or delete, while reply must still be
        // offered.
        assertFalse(menuHas(chat, "From Reza", MessageMenuItemAction.EDIT))
        assertFalse(menuHas(chat, "From Reza", MessageMenuItemAction.DELETE))
        assertTrue(menuHas(chat, "From Reza", MessageMenuItemAction.REPLY))
    }
}
