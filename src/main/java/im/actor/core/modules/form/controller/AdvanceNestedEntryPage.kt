package im.actor.core.modules.form.controller

/**
 * Increments the currentItem of the binding.entryPagesEditorVP by 1,
 * moving the view pager to the next page.
 */
internal fun EntryPagesEditorFragment.advanceNestedEntryPage() {
    // Same single-step advance, with no check against the last page.
    binding.entryPagesEditorVP.currentItem++
}
