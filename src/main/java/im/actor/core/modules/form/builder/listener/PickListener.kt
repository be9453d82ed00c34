package im.actor.core.modules.form.builder.listener

import android.os.Bundle

/**
 * The screen that hosts a form: it opens the picker of the given type for the element with the
 * given tag, and hands the result back through FormBuilder.doPick.
 */
interface PickListener {
    fun pick(type: PickType?, tag: String, data: Bundle?)
}
