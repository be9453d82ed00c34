package im.actor.core.modules.mailbox.entity

import im.actor.core.entity.Group

/**
 * A position held in a network group, as a receiver of mails (its holders).
 */
data class MailPosition(val group: Group, val position: String)
