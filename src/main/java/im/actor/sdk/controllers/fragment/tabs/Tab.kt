package im.actor.sdk.controllers.fragment.tabs

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/**
 * One page of a tabbed screen: its title, its icon (0: none) and the fragment it shows.
 */
class Tab(
    val title: String,
    @DrawableRes val icon: Int,
    val fragment: Fragment
) {
    constructor(title: String, fragment: Fragment) : this(title, 0, fragment)
}
