package im.actor.sdk.controllers.fragment.tabs

import androidx.fragment.app.FragmentManager

/**
 * A TabsFragment's pages as they are given: each tab's fragment under its title.
 */
class SimpleTabAdapter(fm: FragmentManager, tabs: Array<Tab>) : TabAdapter(fm, tabs)
