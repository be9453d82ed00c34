/*
 * Submits nested entry-page elements through the fragment's shared submit path.
 */
package im.actor.core.modules.form.controller

import im.actor.core.modules.form.builder.model.BaseFormElement

internal fun EntryPagesEditorFragment.submitNestedEntryPages(dataElements: List<BaseFormElement<*>>) =
    submit(dataElements)
