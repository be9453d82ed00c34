package im.actor.core.modules.project.view

import android.content.Context
import android.util.AttributeSet

/**
 * The floating action button with a label that the module screens place in their layouts; it is
 * the Material extended FAB, so text, icon and click handling come from it.
 */
class ExtendedFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.extendedFloatingActionButtonStyle
) : com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton(context, attrs, defStyleAttr)
