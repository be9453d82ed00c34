/*
 * Each folder is a predicate over MailVM, and MODULE is the hook the list engine calls to apply
 * it, casting both the filter and the item.
 */
package im.actor.core.modules.mailbox.view.entity

import im.actor.runtime.storage.ListEngineItem
import im.actor.runtime.storage.ListFilter
import im.actor.runtime.storage.ListFilterModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A mailbox folder, as a filter of the group's mails (the module's engines decide with MODULE).
 */
class MailFilter private constructor(private val shows: (MailVM) -> Boolean) : ListFilter(FilterType.NONE) {
    companion object {
        private fun mine(m: MailVM) = m.from_uid == null

        @JvmField
        val RECEIVED = MailFilter { !it.archive && !it.draft && !mine(it) && it.mail.receivers.contains(ActorSDKMessenger.myUid()) }

        @JvmField
        val SENT = MailFilter { !it.archive && !it.draft && mine(it) }

        @JvmField
        val DRAFT = MailFilter { !it.archive && it.draft && mine(it) }

        /**
         * Archived mails of every kind, drafts and own mails included, are shown here and in no
         * other folder.
         */
        @JvmField
        val ARCHIVE = MailFilter { it.archive }

        @JvmField
        val MODULE = ListFilterModule { filter, item -> (filter as MailFilter).shows(item as MailVM) }
    }
}
