/*
 * Shows a pick of one option. bind displays the stored value, and while editing is on both the
 * value and the title open pick. pick lists the options in a single-choice dialog with the current
 * value marked. A tap saves that option at once through the reload listener and closes the dialog.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementPickerBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A pick of one option: a tap opens the list of options.
 */
class FormElementPickerSingleViewHolder(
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
        val open = View.OnClickListener { if (isEnable) pick(context, formElement) }
        binding.formElementValue.setOnClickListener(open)
        binding.formElementTitle.setOnClickListener(open)
    }

    private fun pick(context: Context, formElement: BaseFormElement<*>) {
        // Null options give an empty list in the dialog.
        val options = formElement.options ?: emptyList()
        // The picker title is used only for a FormElementPickerSingle whose title is not blank;
        // otherwise the element title is used. indexOf gives -1 for an empty value or one not
        // among the options, so no item starts checked.
        val builder = AlertDialog.Builder(context)
            .setTitle((formElement as? FormElementPickerSingle)?.pickerTitle?.ifBlank { null } ?: formElement.title)
            .setSingleChoiceItems(options.toTypedArray(), options.indexOf(formElement.value)) { dialog, which ->
                reloadListener?.updateValue(formElement.tag, options[which])
                dialog.dismiss()
            }
        // The neutral button is offered only when there is a value to clear, and it saves an empty
        // string.
        if (formElement.value.isNotEmpty()) {
            builder.setNeutralButton(R.string.form_switch_none) { _, _ -> reloadListener?.updateValue(formElement.tag, "") }
        }
        builder.show()
    }
}
