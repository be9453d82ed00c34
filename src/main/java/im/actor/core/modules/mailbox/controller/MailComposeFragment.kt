/*
 * Reads its launch extras in onCreate, fills the form from a stored mail in onViewCreated, keeps
 * its own receivers list in step with the picker's result, and hands the form to the module's send
 * from the menu. rid and ref both come from the same PARAM_1 extra, and which one is set depends
 * on whether PARAM_2 carried a type, so onCreate must run before onViewCreated reads them. save
 * copies the receivers into a new list, so later picks do not change a Mail already built.
 */
package im.actor.core.modules.mailbox.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxComposeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Writes a mail (PARAM_1: the draft it edits; with PARAM_2, the mail it replies to or forwards):
 * its receivers, picked among the contacts or by network positions, subject and body. It is sent, or
 * kept as a draft; a mail with no receiver is not sent.
 */
class MailComposeFragment : EntityFragment<MailboxModule, MailboxComposeFragmentBinding>(
    ActorSDKMessenger.messenger().mailboxModule, false
) {
    /**
     * The draft being edited, set only when PARAM_1 came without a type; send is given it so that
     * a draft still stored is updated rather than added again.
     */
    private var rid: Long? = null
    /**
     * The mail replied to or forwarded; for an edited draft it is read from the draft itself in
     * onViewCreated.
     */
    private var ref: Long? = null
    private var type: Mail.Type? = null
    /**
     * The receivers' user ids, replaced whole by each picker result.
     */
    private val receivers = arrayListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.mailbox_compose)
        val intent = requireActivity().intent
        // valueOf throws for a name that is neither REPLY nor FORWARD; MailboxIntents.compose
        // writes the enum's name, so the two must stay in step.
        type = intent.getStringExtra("PARAM_2")?.let { Mail.Type.valueOf(it) }
        if (intent.hasExtra("PARAM_1")) {
            val given = intent.getLongExtra("PARAM_1", 0)
            // With no type the id is a draft; with PARAM_1 = 42 and PARAM_2 = "REPLY", 42 is the
            // replied mail (ref) and rid stays null, so saving adds a new message.
            if (type == null) rid = given else ref = given
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        MailboxComposeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A mail that is no longer stored leaves the form empty.
        val source = (rid ?: ref)?.let { module.getMail(peer, it) }
        if (source != null) {
            val mail = source.mail
            when (type) {
                // Editing a draft restores its own ref and type too, so saving it again keeps the
                // link to the mail it answers or forwards.
                null -> {
                    binding.subject.setText(mail.subject)
                    binding.body.setText(mail.body)
                    receivers.addAll(mail.receivers)
                    ref = mail.ref
                    type = mail.type
                }
                // A reply goes to the source's sender only and starts with an empty body.
                Mail.Type.REPLY -> {
                    binding.subject.setText(getString(R.string.mailbox_reply_subject, mail.subject))
                    receivers.add(source.sender_uid)
                }
                // A forward keeps the body but no receivers, which are picked anew.
                Mail.Type.FORWARD -> {
                    binding.subject.setText(getString(R.string.mailbox_forward_subject, mail.subject))
                    binding.body.setText(mail.body)
                }
            }
        }
        showReceivers()
        // Both pickers start from the current list and return under the same PICK code; the second
        // picks by network positions.
        binding.receivers.setOnClickListener {
            startActivityForResult(MailboxIntents.selectReceivers(activity, receivers, false), PICK)
        }
        binding.positions.setOnClickListener {
            startActivityForResult(MailboxIntents.selectReceivers(activity, receivers, true), PICK)
        }
    }

    private fun showReceivers() {
        binding.receivers.text = receivers.joinToString(", ") { ActorSDKMessenger.users()[it.toLong()].name.get() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing list in the result clears all receivers.
        if (requestCode == PICK && resultCode == Activity.RESULT_OK) {
            receivers.clear()
            receivers.addAll(data?.getIntegerArrayListExtra("PARAM_1") ?: arrayListOf())
            showReceivers()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mailbox_compose, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only a sent mail needs a receiver; a draft may have none.
            R.id.mailbox_send -> if (receivers.isEmpty()) toast(R.string.mailbox_error_no_receiver) else save(false)
            R.id.mailbox_save_draft -> save(true)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun save(draft: Boolean) {
        val mail = Mail(binding.subject.text.toString(), binding.body.text.toString(), ArrayList(receivers), draft,
            ref = ref, type = type)
        // The screen closes only once the send promise resolves, which for a sent mail is after
        // the outgoing counter has been raised and the mail posted.
        execute(module.send(peer, rid, mail)).then { finishActivity() }
    }

    companion object {
        private const val PICK = 1
    }
}
