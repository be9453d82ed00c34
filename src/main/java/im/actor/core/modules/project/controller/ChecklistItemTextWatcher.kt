package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.core.widget.ImageViewCompat

/**
 * Tints the task form's add-checklist-item button: activeColor while the new item's text holds
 * more than blanks, inactiveColor otherwise.
 */
class ChecklistItemTextWatcher(
    private val fragment: TaskEditFragment,
    private val activeColor: ColorStateList,
    private val inactiveColor: ColorStateList
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (!fragment.isViewBounded()) return
        ImageViewCompat.setImageTintList(
            fragment.binding.addChecklistItem,
            if (s.isNullOrBlank()) inactiveColor else activeColor
        )
    }
}
