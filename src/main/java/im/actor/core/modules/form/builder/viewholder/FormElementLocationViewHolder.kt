/*
 * Shows a location element and starts a pick for it. bind sets the title and a hint line. It shows
 * the add button only while editing is on, and the remove button only when a value exists as well.
 * pick either asks for the current location or opens the location picker, passing the stored
 * coordinates as its starting point.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementLocationBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A location: the value is "latitude,longitude". With ext "current" the
 * user may only send where they are.
 */
class FormElementLocationViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {
    private val binding = FormElementLocationBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        binding.addBtn.setImageResource(R.drawable.form_add)
        binding.removeBtn.setImageResource(R.drawable.ic_close)
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
        val value = formElement.value
        // The hint line also shows the picked coordinates.
        val hint = listOf(formElement.hint, value).filter { it.isNotBlank() }.joinToString("\n")
        // A blank hint and a blank value leave an empty join, so the line is hidden instead of
        // shown empty.
        if (hint.isBlank()) binding.formElementHint.gone() else {
            binding.formElementHint.text = hint
            binding.formElementHint.visible()
        }
        // The map card is hidden on every bind.
        binding.formLocationContainerCV.gone()
        if (isEnable) binding.addBtn.visible() else binding.addBtn.gone()
        if (isEnable && value.isNotBlank()) binding.removeBtn.visible() else binding.removeBtn.gone()
        binding.addBtn.setOnClickListener { if (isEnable) pick(formElement) }
        // An empty string clears the value for the element's tag.
        binding.removeBtn.setOnClickListener { if (isEnable) reloadListener?.updateValue(formElement.tag, "") }
    }

    private fun pick(formElement: BaseFormElement<*>) {
        // Only the exact string "true" counts. A missing or other value falls through to the
        // normal picker.
        if (formElement.ext["current"] == "true") {
            pickListener?.pick(PickType.CURRENT_LOCATION, formElement.tag, null)
            return
        }
        val bundle = Bundle()
        // For example "35.7, 51.4" gives latitude 35.7 and longitude 51.4. A blank value, a value
        // without exactly one comma, or a part that is not a number leaves that key out, and the
        // picker gets an empty bundle or a partial one.
        val parts = formElement.value.split(",")
        if (parts.size == 2) {
            parts[0].trim().toDoubleOrNull()?.let { bundle.putDouble("latitude", it) }
            parts[1].trim().toDoubleOrNull()?.let { bundle.putDouble("longitude", it) }
        }
        pickListener?.pick(PickType.LOCATION, formElement.tag, bundle)
    }
}
