package im.actor.sdk.controllers.conversation.messages.content

import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter

/**
 * A forwarded form's fields read only, as an entry's are; its files are the documents that came
 * with it, not messages of a group.
 */
class ForwardedFormDetailsAdapter(
    private val content: ForwardedFormContent,
    fields: List<BaseFormElement<*>>
) : EntryDetailsAdapter(null, false, null, fields) {

    override fun document(id: Long): DocumentContent? = content.attachments[id]
}
