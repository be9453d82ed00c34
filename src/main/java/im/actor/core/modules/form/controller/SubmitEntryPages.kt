package im.actor.core.modules.form.controller

import im.actor.core.modules.form.builder.model.BaseFormElement

/**
 * Submits the given form elements of the entry pages.
 */
internal fun EntryPagesEditorFragment.submitEntryPages(
    dataElements: List<BaseFormElement<*>>
) = submit(dataElements)
