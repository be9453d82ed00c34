package im.actor.core.modules.form.controller

import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

/**
 * Updates the visibility of a set of buttons on a given EntryPagesEditorFragment.
 *
 * The updateEntryPageButtons() extension function sets the "Finish" button to visible,
 * and the "Next" and "Previous" page buttons to gone and invisible, respectively.
 */
internal fun EntryPagesEditorFragment.updateEntryPageButtons() {
    binding.entryPagesEditorFinishBT.visible()
    binding.entryPagesEditorNextPageBT.gone()
    // Invisible rather than gone, so Previous keeps its layout space and the remaining buttons do
    // not shift.
    binding.entryPagesEditorPreviousPageBT.invisible()
}
