package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.form.FormModule
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

/**
 * One entry (PARAM_2 = its rid) in a first tab; when the timeline may be read
 * (can_read_timeline), a second tab holds it: the thread under the entry (parent_id) with the
 * participant who sent it (rec_user_id).
 */
class EntryTabActivity : BaseFragmentActivity() {

    private var entry = EntryFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.getBooleanExtra("can_read_timeline", false)) {
            showFragment(entry, false)
            return
        }
        val restored = savedInstanceState?.let { supportFragmentManager.findFragmentByTag("timeline") }
        val timeline = restored ?: EntityChatFragment<FormModule>(ActorSDKMessenger.messenger().formModule, false)
        if (restored != null) entry = supportFragmentManager.findFragmentByTag("entry") as EntryFragment
        val pages = listOf<Fragment>(entry, timeline)
        val tabs = TabLayout(this)
        tabs.addTab(tabs.newTab().setText(R.string.form_entry_tab))
        tabs.addTab(tabs.newTab().setText(R.string.form_timeline_tab))
        (requireViewById<View>(R.id.content_frame).parent as LinearLayout).addView(tabs, 1)
        // The entry goes last, so it stays the screen's fragment (findFragmentById)
        if (restored == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, timeline, "timeline")
                .add(R.id.content_frame, entry, "entry")
                .hide(timeline)
                .commitNow()
        } else if (entry.isHidden) tabs.getTabAt(1)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                supportFragmentManager.beginTransaction()
                    .show(pages[tab.position])
                    .hide(pages[1 - tab.position])
                    .commit()
                if (tab.position == 0) entry.onActive()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * The entry is seen once its tab shows.
     */
    override fun onResume() {
        super.onResume()
        if (entry.isAdded && !entry.isHidden) entry.onActive()
    }
}
