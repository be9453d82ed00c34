package im.actor.core.modules.form

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.controller.EntriesFragment
import im.actor.core.modules.form.controller.EntryFragment
import im.actor.core.modules.form.controller.PickSenderMemberFragment
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.conversation.ChatFragment
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormFragment
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormHolder
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A form's submissions from the program's start: all of them on one screen, one entry, a
 * forwarded form in a chat, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class FormEntriesTest : FormScreens() {

    private val schema = """[{"tag":"name","type":1,"title":"Name"},{"tag":"secret","type":1,"title":"Secret","forAdmin":true}]"""
    private var owner = 0L

    private fun entries() = runBlocking { db.entryDao().getList(peer.peerId) }

    private fun send(name: String): Long {
        val rid = RandomUtils.nextRid()
        module.submit(peer, rid, FormContent.create(JSONArray("""[{"tag":"name","value":"$name"},{"tag":"secret","value":"s-$name"}]""")))
        waitFor("the entry $name") { entries().any { it.randomId == rid && !it.isPending } }
        return rid
    }

    /**
     * The owner's form (signed in as owner) with the member: the member signed in first, then
     * invited.
     */
    private fun formWith(ownerPhone: Long, memberPhone: Long): Int {
        val member = signIn(memberPhone)
        owner = ownerPhone
        openForm(ownerPhone, schema)
        await(messenger.inviteMember(peer.peerId, member))
        return member
    }

    /**
     * Signs in as phone; the form group is then seen as that user sees it (found by its title).
     */
    private fun become(phone: Long) {
        signIn(phone)
        await(messenger.findPeers("Form $owner"))
        val admin = phone == owner
        waitFor("the group as $phone sees it") { ActorSDKMessenger.groups()[peer.peerId.toLong()].isCanEditAdmins.get() == admin }
    }

    private fun shown(screen: EntriesFragment) = screen.formEntriesPagingAdapter.snapshot().items.map { it.randomId }.toSet()

    private fun waitShown(screen: EntriesFragment, vararg rids: Long) =
        waitFor("the entries ${rids.toList()}") { idle(); shown(screen) == rids.toSet() }

    private fun laidOut(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun rowOf(screen: EntriesFragment, rid: Long): View {
        val list = screen.requireView().find<RecyclerView>(R.id.formEntryCollectionRV)
        return laidOut(list).single { screen.formEntriesPagingAdapter.snapshot()[list.getChildViewHolder(it).bindingAdapterPosition]!!.randomId == rid }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Picks the item at index of the context menu sheet that is open.
     */
    private fun pick(index: Int) {
        idle()
        val list = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().single()
        list.performItemClick(null, index, index.toLong())
        idle()
    }

    private fun confirm() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun menuVisible(fragment: Fragment, id: Int): Boolean {
        val menu = MenuBuilder(fragment.requireContext())
        fragment.onCreateOptionsMenu(menu, fragment.requireActivity().menuInflater)
        return menu.findItem(id).isVisible
    }

    /**
     * A chat group that has a message, so the forward sheet lists it.
     */
    private fun chat(title: String): Peer {
        val chat = Peer.group(await(messenger.createGroup(title, null, IntArray(0), GroupType.GROUP.apiGroupType, null, null, null)))
        await(messenger.sendMessage(chat, "Start", null, null))
        return chat
    }

    private fun forwarded(chat: Peer): Message? =
        messenger.moduleContext.messagesModule.getConversationEngine(chat).items.firstOrNull { it.content is ForwardedFormContent }

    /**
     * Taps the chat titled title in the forward sheet in host, then send; the forwarded form.
     */
    private fun forwardTo(host: View, chat: Peer, title: String): ForwardedFormContent {
        val sheet = host.find<View>(R.id.forwardSheet)
        waitFor("the forward sheet") { idle(); sheet.visibility == View.VISIBLE }
        val list = sheet.find<RecyclerView>(R.id.forwardList)
        var target: View? = null
        waitFor("the chat to forward to") {
            idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 4000, 400)
            target = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.find<TextView>(R.id.txtItemName).text.toString() == title }
            target != null
        }
        target!!.performClick()
        sheet.find<View>(R.id.forwardSend).performClick()
        assertEquals(View.GONE, sheet.visibility)
        waitFor("the forwarded form") { forwarded(chat)?.isOnServer == true }
        return forwarded(chat)!!.content as ForwardedFormContent
    }

    private fun titles(screen: Fragment): List<String> {
        idle()
        return laidOut(screen.requireView().find(R.id.collection)).map { it.find<TextView>(R.id.formEntryDetailTitleTV).text.toString() }
    }

    private fun openEntry(from: Activity, rid: Long, isPending: Boolean = false): EntryFragment =
        open(FormIntents.openEntry(from, rid, isPending, false, 0))

    /**
     * The admin's submissions screen lists both users' entries; New keeps the other's unseen
     * one, a search the matching one, the sender filter the picked sender's; an entry forwarded
     * with its sender reaches a chat; selected entries are deleted once confirmed.
     */
    @Test
    fun allSubmissions() {
        val bahram = formWith(989121301001L, 989121301002L)
        val inbox = chat("Inbox 1")
        val sara = send("Sara")
        become(989121301002L)
        val other = send("Bahram")
        become(989121301001L)

        val screen = open<EntriesFragment>(shortcut("FORM_ENTRIES"))
        waitShown(screen, sara, other)
        assertEquals("2", screen.requireView().find<TextView>(R.id.count).text.toString())

        screen.requireView().find<View>(R.id.formEntryFilterNewTV).performClick()
        waitShown(screen, other)
        screen.requireView().find<View>(R.id.formEntryFilterAllTV).performClick()
        waitShown(screen, sara, other)

        val menu = MenuBuilder(screen.requireContext())
        screen.onCreateOptionsMenu(menu, screen.requireActivity().menuInflater)
        val search = menu.findItem(R.id.search_item).actionView as SearchView
        search.setQuery("Sara", false)
        waitShown(screen, sara)
        search.setQuery("", false)
        waitShown(screen, sara, other)

        // The sender filter: the picker lists the two senders; Bahram picked
        menu(screen, R.id.filter_senders)
        idle()
        val picker = screen.childFragmentManager.findFragmentByTag("PickGroupMembersFragment") as PickSenderMemberFragment
        val members = picker.binding.memberList
        waitFor("the senders") { idle(); members.adapter!!.itemCount == 2 }
        val name = messenger.getUser(bahram).completeName.get()
        laidOut(members).single { it.find<TextView>(R.id.name).text.toString() == name }.performClick()
        picker.binding.nextBtn.performClick()
        waitShown(screen, other)

        // Forwarded with its sender
        assertTrue(rowOf(screen, other).performLongClick())
        pick(0)
        val content = forwardTo(screen.requireView(), inbox, "Inbox 1")
        assertEquals(bahram, content.senderId)
        assertTrue(content.formData.contains("Bahram"))

        // Selected, then deleted once confirmed
        assertTrue(rowOf(screen, other).performLongClick())
        pick(2)
        assertEquals(setOf(other), screen.formEntriesPagingAdapter.selection.map { it.randomId }.toSet())
        menu(screen, R.id.delete)
        confirm()
        waitFor("the delete") { entries().map { it.randomId } == listOf(sara) }
        assertFalse(screen.formEntriesPagingAdapter.isInSelectionMode)
    }

    /**
     * The submissions screen, recreated (as on rotation, its view model kept), lists the
     * entries again.
     */
    @Test
    fun submissionsListedAfterRecreate() {
        openForm(989121306001L, schema)
        val sara = send("Sara")
        val controller = Robolectric.buildActivity(RouterActivity::class.java, shortcut("FORM_ENTRIES")).setup()
        fun screen() = controller.get().supportFragmentManager.findFragmentById(R.id.content_frame) as EntriesFragment
        waitShown(screen(), sara)
        idle()
        controller.recreate()
        waitShown(screen(), sara)
    }

    /**
     * One entry shows its fields; edit opens the entry editor on it; PDF lays out the
     * entry for its page; forward without the sender reaches a chat; delete, once confirmed,
     * removes it.
     */
    @Test
    fun oneEntry() {
        val home = openForm(989121302001L, schema)
        val inbox = chat("Inbox 2")
        val rid = send("Sara")
        val list = home.requireView().find<RecyclerView>(R.id.formEntryCollectionRV)
        waitFor("the entry's row") { idle(); laidOut(list).isNotEmpty() }
        laidOut(list).single().performClick()
        val entry = open<EntryFragment>(started(form))
        assertEquals(listOf("Name", "Secret"), titles(entry))
        val values = laidOut(entry.requireView().find(R.id.collection)).map { it.find<TextView>(R.id.formEntryDetailValueTV).text.toString() }
        assertEquals(listOf("Sara", "s-Sara"), values)

        menu(entry, R.id.edit)
        val edit = started(entry.requireActivity())
        assertEquals(FormIntents.FRAG_ENTRY_PAGES_EDITOR, edit.getIntExtra("FRAGMENT_ID", 0))
        assertEquals(rid, edit.getLongExtra("PARAM_1", 0))

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        entry.requireActivity().window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Robolectric's PdfDocument holds no native document, so it refuses the page that makePdf
        // starts; it gets there only with the permission and the entry's content measured
        assertEquals("document is closed!", runCatching { menu(entry, R.id.pdf) }.exceptionOrNull()?.message)

        menu(entry, R.id.forward)
        pick(1)
        val content = forwardTo(entry.requireView(), inbox, "Inbox 2")
        assertNull(content.senderId)
        assertNull(content.date)

        menu(entry, R.id.delete)
        confirm()
        waitFor("the delete") { entries().isEmpty() }
        assertTrue(entry.requireActivity().isFinishing)
    }

    /**
     * A form forwarded into a chat shows there; a tap opens it with its sender and only its
     * fields that are not for admins.
     */
    @Test
    fun forwardedFormInAChat() {
        openForm(989121303001L, schema)
        val inbox = chat("Inbox 3")
        val rid = send("Sara")
        val entry = openEntry(form, rid)
        menu(entry, R.id.forward)
        pick(0)
        forwardTo(entry.requireView(), inbox, "Inbox 3")

        val activity = Robolectric.buildActivity(ChatActivity::class.java,
            Intents.openDialog(inbox, false, RuntimeEnvironment.getApplication())).setup().get()
        val chat = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as ChatFragment
        val list = chat.requireView().find<RecyclerView>(R.id.collection)
        var row: View? = null
        waitFor("the forwarded form's row") {
            idle()
            row = laidOut(list).firstOrNull { list.getChildViewHolder(it) is ForwardedFormHolder }
            row != null
        }
        row!!.find<View>(R.id.fl_bubble).performClick()
        val opened = open<ForwardedFormFragment>(started(activity))
        assertEquals(listOf("Name"), titles(opened))
        assertTrue(opened.requireView().find<View>(R.id.formEntrySenderInfoLL).isShown)
        assertEquals(messenger.getUser(messenger.myUid()).completeName.get(),
            opened.requireView().find<TextView>(R.id.owner).text.toString())
    }

    /**
     * A member who is not an admin never sees the admin-only fields, and edits or deletes only
     * an own entry, and only as the form's settings let users; the admin edits and deletes any
     * entry, but no pending one is edited.
     */
    @Test
    fun whoSeesAndChangesAnEntry() {
        formWith(989121304001L, 989121304002L)
        val mine = send("Sara")
        become(989121304002L)
        val theirs = send("Bahram")

        var entry = openEntry(form, theirs)
        assertEquals(listOf("Name"), titles(entry))
        assertFalse(menuVisible(entry, R.id.edit))
        assertFalse(menuVisible(entry, R.id.delete))

        become(989121304001L)
        await(module.setSettings(peer, FormSettings(editable_by_users = true, deletable_by_users = true)))
        become(989121304002L)
        entry = openEntry(form, theirs)
        assertTrue(menuVisible(entry, R.id.edit))
        assertTrue(menuVisible(entry, R.id.delete))
        entry = openEntry(form, mine)
        assertEquals(listOf("Name"), titles(entry))
        assertFalse(menuVisible(entry, R.id.edit))
        assertFalse(menuVisible(entry, R.id.delete))

        become(989121304001L)
        entry = openEntry(form, theirs)
        assertEquals(listOf("Name", "Secret"), titles(entry))
        assertTrue(menuVisible(entry, R.id.edit))
        assertTrue(menuVisible(entry, R.id.delete))
        entry = openEntry(form, theirs, isPending = true)
        assertFalse(menuVisible(entry, R.id.edit))
    }

    /**
     * The submissions shortcut's badge counts the entries of others not seen yet; opening one
     * marks it seen (on the server too), and the badge clears.
     */
    @Test
    fun unseenBadgeClearsOnceSeen() {
        formWith(989121305001L, 989121305002L)
        send("Sara")
        become(989121305002L)
        val theirs = send("Bahram")
        become(989121305001L)
        val badge = messenger.groupShortcuts.getShortcuts(form, ActorSDKMessenger.groups()[peer.peerId.toLong()], "GROUP_INFO")
            .single { it.key == "FORM_ENTRIES" }
        fun unseen() = messenger.moduleContext.messagesModule.getConversationEngine(peer).items
            .count { badge.filter.apply(android.util.Pair(peer, it)) }
        assertEquals(1, unseen())

        openEntry(form, theirs)
        waitFor("the seen mark") { idle(); unseen() == 0 }
    }
}
