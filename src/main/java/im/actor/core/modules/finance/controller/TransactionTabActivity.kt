package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

/**
 * One transaction (PARAM_2 = its rid), opened to read, edit or delete it, in a first tab; the
 * second tab holds its comments, the chat under the transaction (parent_id), opened first when a
 * comment is to be shown (message_id_to_scroll).
 */
class TransactionTabActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.findFragmentByTag("transaction") ?: TransactionFragment()
        val comments = supportFragmentManager.findFragmentByTag("comments")
            ?: EntityChatFragment<FinanceModule>(ActorSDKMessenger.messenger().financeModule, false)
        val pages = listOf<Fragment>(transaction, comments)
        val tabs = TabLayout(this)
        tabs.addTab(tabs.newTab().setText(R.string.finance_transaction_tab))
        tabs.addTab(tabs.newTab().setText(R.string.finance_comments_tab))
        (requireViewById<View>(R.id.content_frame).parent as LinearLayout).addView(tabs, 1)
        val first = if (savedInstanceState != null) (if (comments.isHidden) 0 else 1)
            else if (intent.getLongExtra("message_id_to_scroll", 0L) != 0L) 1 else 0
        // The transaction goes last, so it stays the screen's fragment (findFragmentById)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, comments, "comments")
                .add(R.id.content_frame, transaction, "transaction")
                .hide(pages[1 - first])
                .commitNow()
        }
        tabs.getTabAt(first)!!.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                supportFragmentManager.beginTransaction()
                    .show(pages[tab.position])
                    .hide(pages[1 - tab.position])
                    .commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
