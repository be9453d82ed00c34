package im.actor.sdk.util

import android.view.View

/**
 * The view's visibility set, in the form that takes the view as an argument.
 */
fun visible(view: View) = view.visible()

fun gone(view: View) = view.gone()

fun invisible(view: View) = view.invisible()
