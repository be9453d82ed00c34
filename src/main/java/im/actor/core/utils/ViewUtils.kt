package im.actor.core.utils

import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/**
 * Shows the fields under this view as read-only text: edit boxes lose their underline and keep
 * their normal text colour even when disabled. With disable (the default) every view of the tree
 * also stops taking input; without it the caller enables or disables each field itself.
 */
fun View.readOnlyTheme(disable: Boolean = true) {
    if (this is EditText) {
        background = null
        setTextColor(currentTextColor)
    }
    if (disable) {
        isEnabled = false
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).readOnlyTheme(disable)
        }
    }
}
