package im.actor.sdk.controllers.compose

import androidx.fragment.app.FragmentManager
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabAdapter

/**
 * The pages of a screen's tabs, each titled by its Tab.
 */
class ComposeTabAdapter(fm: FragmentManager, tabs: Array<Tab>) : TabAdapter(fm, tabs)
