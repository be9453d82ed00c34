package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A mailbox group's screen: loads the group's mails, then shows its folders (HomeFragment).
 */
class MailboxActivity : EntityActivity<MailboxModule>(GroupType.MAILBOX) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().mailboxModule, HomeFragment::class.java, true, 0, true)
    }
}
