/*
 * Shows a pick of several options and edits it in a dialog. bind shows the stored value as text.
 * While editing is on, both the value and the title open pick. pick pre-checks the options found
 * in selectedOptions and lets the user toggle them. The positive button passes the checked
 * options, joined by FormElementPickerMulti.join, to the reload listener. The negative button
 * leaves the value unchanged.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementPickerBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A pick of several options: a tap opens the options to check.
 */
class FormElementPickerMultiViewHolder(
    v: View,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {
    private val binding = FormElementPickerBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
        if (formElement.hint.isBlank()) binding.formElementHint.gone() else {
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.visible()
        }
        binding.formElementValue.text = formElement.value
        binding.formElementValue.isEnabled = isEnable
        // The cast to FormElementPickerMulti happens only on a click made while isEnable is true.
        val open = View.OnClickListener { if (isEnable) pick(context, formElement as FormElementPickerMulti) }
        binding.formElementValue.setOnClickListener(open)
        binding.formElementTitle.setOnClickListener(open)
    }

    private fun pick(context: Context, element: FormElementPickerMulti) {
        // Null options give an empty list in the dialog.
        val options = element.options ?: emptyList()
        val selected = element.selectedOptions
        // Checks follow exact string matches. A selected option that is no longer in options gets
        // no box, so the next save drops it.
        val checked = BooleanArray(options.size) { options[it] in selected }
        // A blank picker title, positive text or negative text falls back to the element title or
        // the standard OK and Cancel strings. The checked array is updated in place as boxes
        // change. The join keeps the order of the options, not the order in which they were
        // tapped.
        AlertDialog.Builder(context)
            .setTitle(element.pickerTitle.ifBlank { element.title })
            .setMultiChoiceItems(options.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(element.positiveText.ifBlank { context.getString(R.string.dialog_ok) }) { _, _ ->
                reloadListener?.updateValue(element.tag, FormElementPickerMulti.join(options.filterIndexed { i, _ -> checked[i] }))
            }
            .setNegativeButton(element.negativeText.ifBlank { context.getString(R.string.dialog_cancel) }, null)
            .show()
    }
}
