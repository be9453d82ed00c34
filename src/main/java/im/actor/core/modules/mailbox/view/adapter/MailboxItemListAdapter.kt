/*
 * Turns each MailVM into a row and passes clicks and long clicks to the EventListener; names is
 * also used by MailboxViewerAdapter.
 */
package im.actor.core.modules.mailbox.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.MailboxItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A mail folder's rows: subject, who sent it (or, for the user's own, whom to) and its id.
 */
class MailboxItemListAdapter(
    private val context: Context?,
    displayList: BindedDisplayList<MailVM>?,
    private val listener: EventListener
) : BindedListAdapter<MailVM, MailboxItemListAdapter.ViewHolder>(displayList!!) {

    interface EventListener {
        fun onClick(model: MailVM)
        fun OnLongClick(vm: MailVM): Boolean
    }

    class ViewHolder(val binding: MailboxItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MailboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder?, index: Int, item: MailVM) {
        val binding = holder!!.binding
        binding.subject.text = item.subject ?: ""
        /**
         * from_uid is null for the user's own mails, so those rows list the receivers instead of a
         * sender.
         */
        binding.name.text = names(item.from_uid?.let { listOf(it) } ?: item.mail.receivers)
        /**
         * Own mails show their outgoing id, others their incoming id; an id not given yet shows as
         * empty text.
         */
        binding.mailId.text = (if (item.from_uid == null) item.mail.out_id else item.in_id) ?: ""
        binding.root.setOnClickListener { listener.onClick(item) }
        /**
         * The listener's return value decides whether the long click is consumed.
         */
        binding.root.setOnLongClickListener { listener.OnLongClick(item) }
    }

    companion object {
        /**
         * An unknown user gives an empty name but keeps its place, so [3, 9] with 9 unknown ends
         * in ", ".
         */
        fun names(uids: List<Int>): String =
            uids.joinToString(", ") { ActorSDKMessenger.users().getOrNull(it)?.name?.get() ?: "" }
    }
}
