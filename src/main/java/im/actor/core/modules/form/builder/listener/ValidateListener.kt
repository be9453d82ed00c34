package im.actor.core.modules.form.builder.listener

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise

/**
 * Checks an element's new value; the promise fails when the value is not valid.
 */
interface ValidateListener {
    fun validate(element: BaseFormElement<*>): Promise<Void>
}
