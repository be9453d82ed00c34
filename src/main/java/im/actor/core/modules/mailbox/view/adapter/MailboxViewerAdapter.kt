/*
 * Builds a fixed list once, at construction, by following ref links from the opened mail, and
 * binds each mail to a row; later changes in storage are not shown.
 */
package im.actor.core.modules.mailbox.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.sdk.databinding.MailboxItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A mail and, under it, the mails it answers or forwards, each with its sender, receivers, body
 * and id (the incoming one of a received mail, the outgoing one of the user's own).
 */
class MailboxViewerAdapter(context: Context?, peer: Peer, mailId: Long) :
    RecyclerView.Adapter<MailboxViewerAdapter.ViewHolder>() {

    private val mails = ArrayList<MailVM>()

    init {
        val module = ActorSDKMessenger.messenger().mailboxModule
        // The walk ends at a mail with no ref or one that is not stored, and the contains check
        // ends it when a mail already listed comes up again.
        var mail = module.getMail(peer, mailId)
        while (mail != null && !mails.contains(mail)) {
            mails.add(mail)
            mail = mail.mail.ref?.let { module.getMail(peer, it) }
        }
    }

    class ViewHolder(val binding: MailboxItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val id: TextView get() = binding.mailId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MailboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = mails.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mails[position]
        holder.binding.subject.text = item.subject ?: ""
        // Shows the sender, then an arrow, then every receiver.
        holder.binding.name.text = MailboxItemListAdapter.names(listOf(item.sender_uid)) + " → " +
                MailboxItemListAdapter.names(item.mail.receivers)
        holder.binding.body.text = item.mail.body ?: ""
        // Same id rule as the folder rows: outgoing for the user's own mail, incoming otherwise.
        holder.id.text = (if (item.from_uid == null) item.mail.out_id else item.in_id) ?: ""
    }
}
