/*
 * Shows a header element using the note layout. The title is made bold and 18sp once when the
 * holder is created, and each bind runs the base setup and then sets the title text.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.util.TypedValue
import android.view.View
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.databinding.FormElementNoteBinding
import im.actor.sdk.util.Fonts

/**
 * A header: its title in bold, larger than the fields' titles.
 */
class FormElementHeaderViewHolder(v: View) : BaseViewHolder(v, null) {
    private val binding = FormElementNoteBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        // The size is given in sp so it follows the user's font scale.
        binding.formElementTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
    }
}
