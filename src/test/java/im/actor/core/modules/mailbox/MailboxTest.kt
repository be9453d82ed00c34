/*
 * Runs a MAILBOX group's mail flow through its screens under Robolectric: Ali makes the group and
 * invites Sara, sets the letter-ID formats, composes a mail to Sara picked from imported contacts,
 * and signIn then switches to Sara, who finds it among her received mails, reads it, replies and
 * archives it. Each list check goes through folder, which moves the home's ViewPager to a tab and
 * finds that tab's RecyclerView, and row, which polls until a row with the subject is laid out.
 * The other two tests cover drafts and the outgoing counter, calling the module directly and
 * reading results back through getMail and getCountOut.
 */
package im.actor.core.modules.mailbox

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.common.controller.EntityPickMemberForContactsFragment
import im.actor.core.modules.mailbox.controller.HomeFragment
import im.actor.core.modules.mailbox.controller.MailComposeFragment
import im.actor.core.modules.mailbox.controller.MailHistoryFragment
import im.actor.core.modules.mailbox.controller.MailboxActivity
import im.actor.core.modules.mailbox.controller.MailboxItemListTabFragment
import im.actor.core.modules.mailbox.controller.settings.IdFormatFragment
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.util.RandomUtils
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage
import im.actor.sdk.R
import im.actor.sdk.core.PhoneBookImportTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A MAILBOX group's mails, written on the compose screen with receivers from the
 * contacts' picker, numbered by the letter-ID formats, read, answered and archived by a receiver.
 */
@RunWith(RobolectricTestRunner::class)
class MailboxTest : ModuleScreens() {

    /**
     * Gives the ModuleScreens base its database through db; here that is
     * LoadHistoryStorage.database.
     */
    override val db get() = LoadHistoryStorage.database
    /**
     * A getter, so each use reads mailboxModule from whatever messenger is current at that moment
     * rather than one captured when the test starts.
     */
    private val module: MailboxModule get() = messenger.mailboxModule
    /**
     * Assigned only in the first test, to Sara's MailboxActivity built directly for the group's
     * peer.
     */
    private lateinit var mailbox: Activity

    /**
     * The folder's list (0 received, 1 sent, 2 drafts, 3 archive) of the mailbox's home.
     */
    private fun folder(home: HomeFragment, type: Int): RecyclerView {
        // The pager is moved to the page for type, and the looper is idled, so that tab's fragment
        // has been created before the child fragments are searched.
        home.requireActivity().findViewById<ViewPager>(R.id.tabsPager)!!.currentItem = type
        idle()
        // Tabs are matched by their "type" argument rather than by their place in the fragment
        // manager; first throws if no attached tab carries that type.
        return home.childFragmentManager.fragments.filterIsInstance<MailboxItemListTabFragment>()
            .first { it.requireArguments().getInt("type") == type }.requireView().find(R.id.collection)
    }

    private fun row(list: RecyclerView, subject: String): View {
        // Polls, idling each time, until the subject appears among the listed subjects; the row is
        // then chosen from the RecyclerView's current child views by exact subject text.
        waitFor("the mail $subject") { idle(); listed(list, R.id.subject).contains(subject) }
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.find<TextView>(R.id.subject).text.toString() == subject }
    }

    /**
     * Opens the compose screen from intent and types into it; a null subject leaves the subject
     * field as the screen filled it, which the reply check uses to read the prefilled "Re:"
     * subject.
     */
    private fun compose(intent: Intent, subject: String?, body: String): MailComposeFragment {
        val compose = open<MailComposeFragment>(intent)
        subject?.let { compose.requireView().find<EditText>(R.id.subject).setText(it) }
        compose.requireView().find<EditText>(R.id.body).setText(body)
        return compose
    }

    @Test
    fun mailSentReceivedRepliedAndArchived() {
        // Registers PhoneBookImportTest's PhoneBook as the provider for the contacts authority, so
        // that startImport below has a phone book to read; the waitFor after it checks that the
        // import made Sara a contact.
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        // Sara's account is made first so that her uid exists to be invited while Ali's group is
        // being made.
        val sara = signIn(SARA)
        // The lambda runs once the group exists and invites Sara, so she is a member before any
        // mail is addressed to her.
        val home = openGroup<HomeFragment>(ALI, GroupType.MAILBOX, "Mailbox", MailboxActivity::class.java) {
            await(messenger.inviteMember(peer.peerId, sara))
        }
        // Ali's uid, kept for the check that Sara's reply is addressed to him after the account
        // has switched.
        val ali = messenger.myUid()
        messenger.startImport()
        waitFor("the contact") { messenger.getUser(sara).isContact }

        // The letter-ID formats and where their counters start
        val format = open<IdFormatFragment>(shortcut("MAILBOX_ID_FORMAT"))
        // Each format's placeholder is replaced by its counter; incoming ids start at 5 and
        // outgoing ids at 20, which gives OUT-20 for the first mail sent and IN-5 then IN-6 for
        // Sara's two received mails.
        format.requireView().find<EditText>(R.id.inFormat).setText("IN-\${in}")
        format.requireView().find<EditText>(R.id.inCountStart).setText("5")
        format.requireView().find<EditText>(R.id.outFormat).setText("OUT-\${out}")
        format.requireView().find<EditText>(R.id.outCountStart).setText("20")
        // The next menu item saves the formats and closes the screen, which the wait detects
        // through isFinishing.
        menu(format, R.id.next)
        waitFor("the formats") { idle(); format.requireActivity().isFinishing }
        // Before any mail is sent, the outgoing counter holds the start typed above, 20.
        assertEquals(20L, module.getCountOut(peer))

        // No receiver is refused; then Sara picked among the contacts
        home.requireView().find<View>(R.id.fab).performClick()
        // The home's fab started the compose activity on groupActivity; this mail has a subject
        // and a body but no receiver yet.
        val compose = compose(started(groupActivity), "Budget", "Please send the budget")
        menu(compose, R.id.mailbox_send)
        // Sending with no receiver shows the no-receiver snackbar and leaves the compose screen
        // open.
        assertEquals(string(R.string.mailbox_error_no_receiver), snackbar(compose.requireActivity()))
        assertFalse(compose.requireActivity().isFinishing)
        compose.requireView().find<View>(R.id.receivers).performClick()
        // Clicking the receivers field starts the contacts picker for a result; the test takes
        // that request from the shadow and opens the picker itself from its intent.
        val asked = shadowOf(compose.requireActivity()).nextStartedActivityForResult
        val picker = open<EntityPickMemberForContactsFragment>(asked.intent)
        val name = messenger.getUser(sara).name.get()
        // The picker lists display names, so Sara's row is found by her name as the messenger
        // reports it, then clicked to tick her.
        waitFor("Sara in the contacts") { idle(); listed(picker.collection, R.id.name).contains(name) }
        (0 until picker.collection.childCount).map { picker.collection.getChildAt(it) }
            .first { it.find<TextView>(R.id.name).text.toString() == name }.performClick()
        // The picker's next sets its activity result; receiveResult hands that code and intent
        // back to the compose activity under the original request intent, which is how the compose
        // screen gets the pick.
        menu(picker, R.id.next)
        val pickerActivity = picker.requireActivity()
        shadowOf(compose.requireActivity()).receiveResult(asked.intent, shadowOf(pickerActivity).resultCode,
            shadowOf(pickerActivity).resultIntent)
        idle()
        // The receivers field now shows Sara's display name.
        assertEquals(name, compose.requireView().find<TextView>(R.id.receivers).text.toString())
        menu(compose, R.id.mailbox_send)
        waitFor("the mail sent") { idle(); compose.requireActivity().isFinishing }
        // The first mail sent takes the outgoing counter's start: it shows OUT-20 in the sent tab,
        // index 1.
        assertEquals("OUT-20", row(folder(home, 1), "Budget").find<TextView>(R.id.mailId).text.toString())
        // A second mail to Sara is sent through the module without the UI, with null for the rid;
        // the last argument is the draft flag that the numbering test sets to true for a draft.
        await(module.send(peer, null, Mail("Plan", "The plan", arrayListOf(sara), false)))

        // Sara has both in her received mails, each with its own incoming id in order,
        // and reads the first
        signIn(SARA)
        // As Sara, the group is looked up by its title before her MailboxActivity is built for
        // peer.uniqueId.
        await(messenger.findPeers("Mailbox"))
        mailbox = Robolectric.buildActivity(MailboxActivity::class.java,
            Intent().putExtra("chat_peer", peer.uniqueId)).setup().get()
        val frames = (mailbox as MailboxActivity).supportFragmentManager
        // The activity fills content_frame with its HomeFragment after setup, so the frame is
        // polled until it holds one.
        waitFor("Sara's mailbox") { idle(); frames.findFragmentById(R.id.content_frame) is HomeFragment }
        val hers = frames.findFragmentById(R.id.content_frame) as HomeFragment
        val received = folder(hers, 0)
        // Reads the ids of both mails in sending order, Budget then Plan, so the comparison below
        // checks that the first mail sent got the first incoming number.
        fun inIds() = listOf("Budget", "Plan").map { row(received, it).find<TextView>(R.id.mailId).text.toString() }
        // Waits until both rows show an id beginning with IN-, before the exact values are
        // compared.
        waitFor("the incoming ids") { idle(); inIds().all { it.startsWith("IN-") } }
        assertEquals(listOf("IN-5", "IN-6"), inIds())
        // Two mails from a start of 5 take 5 and 6 and leave the incoming counter at 7, the number
        // the next received mail takes.
        waitFor("the counter") { module.getCountIn(peer) == 7L }
        // Clicking the received row starts the mail history activity on mailbox, which is opened
        // to read the mail's body.
        row(received, "Budget").performClick()
        val viewer = open<MailHistoryFragment>(started(mailbox))
        val shown = viewer.requireView().find<RecyclerView>(R.id.mails)
        assertEquals(listOf("Please send the budget"), listed(shown, R.id.body))

        // Her reply goes to Ali, under "Re:"
        menu(viewer, R.id.reply)
        // Reply starts a compose screen; no subject is typed, so the subject and receiver checked
        // next are what the reply filled in: "Re: " before the original subject, and Ali as
        // receiver.
        val reply = compose(started(viewer.requireActivity()), null, "Here it is")
        assertEquals("Re: Budget", reply.requireView().find<EditText>(R.id.subject).text.toString())
        assertEquals(messenger.getUser(ali).name.get(), reply.requireView().find<TextView>(R.id.receivers).text.toString())
        menu(reply, R.id.mailbox_send)
        waitFor("the reply sent") { idle(); reply.requireActivity().isFinishing }
        // The reply appears in Sara's sent tab.
        row(folder(hers, 1), "Re: Budget")

        // Archived, it leaves the received mails for the archive
        row(folder(hers, 0), "Budget").performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 2, 2) }
        // The long click opened an options dialog, and clicking its item at position 2 archives
        // the mail, which then appears in the archive tab, index 3.
        row(folder(hers, 3), "Budget")
        // The received tab is re-read on each poll until Budget has left it, which can happen
        // after the mail shows in the archive.
        waitFor("the received mails emptied") { idle(); !listed(folder(hers, 0), R.id.subject).contains("Budget") }
    }

    /**
     * A draft is kept, reopens with what it holds in the compose screen, and is deleted
     * once confirmed.
     */
    @Test
    fun aDraftReopensAndIsDeleted() {
        // A fresh group for Ali alone, made with no invite lambda.
        val home = openGroup<HomeFragment>(ALI, GroupType.MAILBOX, "Drafts", MailboxActivity::class.java)
        home.requireView().find<View>(R.id.fab).performClick()
        val compose = compose(started(groupActivity), "Plan", "First lines")
        // Saving as a draft closes the compose screen as sending does, but the mail goes to the
        // drafts tab, index 2.
        menu(compose, R.id.mailbox_save_draft)
        waitFor("the draft kept") { idle(); compose.requireActivity().isFinishing }
        row(folder(home, 2), "Plan").performClick()
        // Clicking the draft starts the compose screen again, filled with the draft's body.
        val again = open<MailComposeFragment>(started(groupActivity))
        assertEquals("First lines", again.requireView().find<EditText>(R.id.body).text.toString())
        // The sent tab has no subjects, so keeping the draft sent nothing.
        assertEquals(emptyList<String>(), listed(folder(home, 1), R.id.subject))

        // Delete is the long-click dialog's first item, position 0, and the confirmation dialog
        // that follows is accepted with its positive button.
        row(folder(home, 2), "Plan").performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polled until the drafts tab lists no subjects.
        waitFor("the draft deleted") { idle(); listed(folder(home, 2), R.id.subject).isEmpty() }
    }

    /**
     * The letter ids: the format's placeholder stands for the counter, which goes on by one with
     * each mail sent (a draft takes none), also for mails sent one right after the other; with no
     * format the id is the counter alone.
     */
    @Test
    fun lettersAreNumberedFromTheCounters() {
        // This test works through the module; the opened home is not read afterwards.
        openGroup<HomeFragment>(ALI, GroupType.MAILBOX, "Numbers", MailboxActivity::class.java)
        // Sends one mail under a fresh rid, polls until getMail finds it by that rid and returns
        // its out_id, which is null for a draft.
        fun outId(draft: Boolean = false): String? {
            val rid = RandomUtils.nextRid()
            await(module.send(peer, rid, Mail("Mail", "", arrayListOf(), draft)))
            waitFor("the mail") { module.getMail(peer, rid) != null }
            return module.getMail(peer, rid)!!.mail.out_id
        }
        // With no format set and no counter set, the first id is the bare counter, 1.
        assertEquals("1", outId())
        // The format wraps the counter: with the counter at 41 the id reads L/41/A.
        await(module.setOutIdFormat(peer, "L/\${out}/A"))
        await(module.setCountOut(peer, 41))
        // The counter is polled until it reads 41, since the next send's id depends on it.
        waitFor("the counter set") { module.getCountOut(peer) == 41L }
        assertEquals("L/41/A", outId())
        // A draft gets no out id and does not advance the counter, so the next mail still takes
        // 42.
        assertEquals(null, outId(true))
        assertEquals("L/42/A", outId())
        // After 42 is taken the counter stands at 43, the number the next mail uses.
        assertEquals(43L, module.getCountOut(peer))
        // two mails sent one right after the other take a number each
        val rids = listOf(RandomUtils.nextRid(), RandomUtils.nextRid())
        // Both sends are started before either is awaited, so they overlap; each still takes its
        // own number, 43 and 44, in the order of the rids.
        rids.map { module.send(peer, it, Mail("Mail", "", arrayListOf(), false)) }.forEach { await(it) }
        waitFor("both mails") { rids.all { module.getMail(peer, it) != null } }
        assertEquals(listOf("L/43/A", "L/44/A"), rids.map { module.getMail(peer, it)!!.mail.out_id })
        // Two mails from 43 leave the counter at 45.
        waitFor("the counter raised twice") { module.getCountOut(peer) == 45L }
    }

    /**
     * Numbers passed to signIn and openGroup for the two accounts.
     */
    companion object {
        private const val ALI = 989124000001L
        private const val SARA = 989120000002L
    }
}
