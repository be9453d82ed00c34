package im.actor.core.modules.project.controller

import com.google.android.material.tabs.TabLayout
import im.actor.sdk.controllers.fragment.tabs.Tab

/**
 * The shared-content tabs of the project info page. Each tab's fragment loads its own list, so a
 * change of tab needs nothing more.
 */
class SharedContentTabSelectedListener(val tabs: List<Tab>) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
