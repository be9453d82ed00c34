package im.actor.sdk.controllers.compose

import androidx.fragment.app.FragmentManager
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabAdapter

/**
 * The tabs of a screen that composes several lists (shared media, files, ...) in one TabsFragment.
 */
class ComposeTabAdapter(fm: FragmentManager, tabs: Array<Tab>) : TabAdapter(fm, tabs)
