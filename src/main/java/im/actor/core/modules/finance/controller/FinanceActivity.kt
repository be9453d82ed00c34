/*
 * Sets up a finance group's screen by handing EntityActivity's initialize the messenger's finance
 * module, HomeFragment as the first page and the finance menu, together with two true flags.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.finance.FinanceModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A finance group's screen: loads the group's history, then shows the ledger (HomeFragment).
 */
class FinanceActivity : EntityActivity<FinanceModule>(GroupType.FINANCE) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity is already created when the entity
        // screen is set up.
        initialize(
            ActorSDKMessenger.messenger().financeModule,
            HomeFragment::class.java,
            true,
            R.menu.finance,
            true
        )
    }
}
