package im.actor.core.modules.form.controller

/**
 * Advances the current page of the [EntryPagesEditorFragment] to the next page
 * by incrementing the current item of the view pager.
 */
internal fun EntryPagesEditorFragment.advanceEntryPage() {
    // Moves forward exactly one page; there is no bounds check here.
    binding.entryPagesEditorVP.currentItem++
}
