package im.actor.core.modules.education.controller

import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.controllers.compose.ItemListEntry

/**
 * A choice in the course's add sheet: closes the sheet and opens the create sheet of that item
 * type (the entry's id is an EducationItemType ordinal).
 */
class BottomSheetItemCallback(
    private val dialog: BottomSheetDialog,
    private val fragment: LessonsFragment
) : (ItemListEntry) -> Unit {

    override fun invoke(item: ItemListEntry) {
        dialog.dismiss()
        fragment.showCreateBottomSheetFragment(fragment.getItemType(item.id))
    }
}
