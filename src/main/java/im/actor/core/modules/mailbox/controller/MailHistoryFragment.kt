/*
 * Shows a single mail in a list, with a menu to reply to it, forward it, archive it or restore it.
 * onCreate reads the mail id and a read-only flag from the activity intent. If the mail is not
 * found, it closes the activity. Otherwise it subscribes to one of the home model's lists, chosen
 * by whether the mail has a sender uid. Each list change calls onCollectionChanged, which reloads
 * the mail and fills in the first row's id. onDestroy unsubscribes from both lists.
 */
package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.adapter.MailboxViewerAdapter
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxHistoryFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class MailHistoryFragment() : EntityFragment<MailboxModule, MailboxHistoryFragmentBinding>(ActorSDKMessenger.messenger().getMailboxModule(), false), DisplayList.Listener {
    /**
     * Stays 0 when PARAM_1 is missing. The lookup below may then return null, which closes the
     * activity.
     */
    private var mailId: Long = 0
    private var readOnly = false
    private var model: MailVM? = null
    private var homeVM: HomeVM? = null
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        mailId = requireActivity().getIntent().getLongExtra("PARAM_1", 0)
        readOnly = requireActivity().getIntent().getBooleanExtra("PARAM_2", false)
        // In read-only mode no options menu is requested, so reply, forward and archive cannot be
        // reached.
        if (!readOnly) {
            setHasOptionsMenu(true)
        }
        model = module.getMail(peer, mailId)
        if (model == null) {
            // The early return means the listener and title steps never run with a null model.
            finishActivity()
            return
        }
        homeVM = module.getHome(peer)
        // A null from_uid is treated as a sent mail. In that case the sent list is watched, and
        // the menu hides reply. Any other value watches the received list.
        if (model!!.from_uid == null) {
            if (homeVM != null) if (homeVM!!.getSentMails() != null) homeVM!!.getSentMails().addListener(this)
        } else {
            if (homeVM != null) if (homeVM!!.getReceivedMails() != null) homeVM!!.getReceivedMails().addListener(this)
        }
        setTitle(model!!.subject)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MailboxHistoryFragmentBinding {
        return MailboxHistoryFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mails.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        // The adapter takes peer and mailId and loads the mail rows itself.
        val adapter = MailboxViewerAdapter(context, peer, mailId)
        binding.mails.setAdapter(adapter)
    }

    override fun onCollectionChanged() {
        // Skips the update when the view is not bound, because binding is used below.
        if (isViewBounded) {
            // Reload the mail and show its incoming id in the first item once it is known
            binding.mails.post {
                val h = binding.mails.findViewHolderForAdapterPosition(0) as MailboxViewerAdapter.ViewHolder?
                model = module.getMail(peer, model!!.random_id)
                if (model?.from_uid != null) h?.id?.setText(model?.in_id)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mail_menu, menu)
        // For an archived mail, forward and reply are hidden and the archive item is retitled as
        // restore.
        if (model!!.archive) {
            menu.findItem(R.id.forward).setVisible(false)
            menu.findItem(R.id.reply).setVisible(false)
            menu.findItem(R.id.archive).setTitle(R.string.mailbox_restore)
        } else {
            if (model!!.from_uid == null) menu.findItem(R.id.reply).setVisible(false)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.forward) {
            forward(model)
            // Finishing right after starting compose means Back from the compose screen does not
            // return to this mail.
            finishActivity()
            return true
        }
        if (item.itemId == R.id.reply) {
            reply(model)
            finishActivity()
            return true
        }
        if (item.itemId == R.id.archive) {
            // The same menu item toggles the archive flag in either direction.
            if (model!!.archive) restore(model) else archive(model)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun reply(model: MailVM?) {
        startActivity(MailboxIntents.compose(activity, model!!.random_id, Mail.Type.REPLY))
    }

    fun forward(model: MailVM?) {
        startActivity(MailboxIntents.compose(activity, model!!.random_id, Mail.Type.FORWARD))
    }

    fun archive(model: MailVM?) {
        // The flag is set on the view model before the update is sent. The screen closes only when
        // the update's promise completes.
        model!!.archive = true
        execute(module.update(peer, model)).then {
            finishActivity()
        }
    }

    fun restore(model: MailVM?) {
        model!!.archive = false
        execute(module.update(peer, model)).then {
            finishActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed from both lists because the one that was subscribed is not
        // recorded. The ?. calls also cover the early-return path, where homeVM was never
        // assigned.
        homeVM?.getSentMails()?.removeListener(this)
        homeVM?.getReceivedMails()?.removeListener(this)
    }
}
