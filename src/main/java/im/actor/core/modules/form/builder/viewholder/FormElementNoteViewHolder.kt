/*
 * Shows a note element. bind runs the base setup and sets the text. The text takes the element's
 * color when LayoutUtil.parseColor accepts it, and the layout's own color when the color is blank
 * or throws.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.databinding.FormElementNoteBinding
import im.actor.sdk.util.LayoutUtil

/**
 * A note: its text, in the note's color when it has one.
 */
class FormElementNoteViewHolder(v: View) : BaseViewHolder(v, null) {
    private val binding = FormElementNoteBinding.bind(v)
    /**
     * This is read before any bind recolors the view, so a recycled holder can go back to the
     * layout color.
     */
    private val defaultColor = binding.formElementTitle.currentTextColor

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
        val color = formElement.color
        binding.formElementTitle.setTextColor(
            if (color.isNullOrBlank()) defaultColor else try {
                LayoutUtil.parseColor(color)
            } catch (e: Exception) {
                defaultColor
            }
        )
    }
}
