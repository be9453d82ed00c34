/*
 * Renders one country-division row of a form list: a title, an optional hint, and either an add
 * button or a label listing the division titles that DivisionsStorage resolves for the stored
 * value. The lookup is asynchronous and the holder can be rebound to another row, so bind records
 * the value in boundValue, and the callback writes text only if that value is still the one shown.
 * Clicks send a COUNTRY pick carrying the value and display string, and removing the value clears
 * it through the ReloadListener.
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
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.databinding.FormElementCountryDivisionBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementPickerCountryDivisionViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(
    v,
    validateListener
) {

    val binding = FormElementCountryDivisionBinding.bind(v)

    /**
     * Holds the value from the latest bind, so a lookup that finishes late can tell whether its
     * row is still shown.
     */
    private var boundValue: String? = null

    init {
        binding.formElementTitle.typeface = Fonts.bold()
    }

    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean
    ) {
        super.bind(position, formElement, context, isEnable)
        boundValue = formElement.value
        binding.formElementTitle.text = formElement.title
        binding.formElementTitle.isFocusableInTouchMode = false
        binding.formElementAdd.isFocusableInTouchMode = false
        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            binding.formElementHint.gone()
        } else {
            binding.formElementHint.visible()
            binding.formElementHint.text = formElement.hint
        }
        if (formElement.value.isBlank()) {
            binding.formElementValue.gone()
            binding.formElementAdd.visible()

        } else {
            val requestedValue = formElement.value
            // The label is made visible straight away, and its text is filled in when the lookup
            // completes; for divisions titled X and Y, the list prints as "[X, Y]", which becomes
            // "X, Y".
            DivisionsStorage.database.getDivisions(requestedValue).then {
                // A rebind to a different value, including a blank one, changes boundValue, so the
                // older result is discarded.
                if (boundValue == requestedValue) {
                    binding.formElementValue.setText(it.map { it.title }
                        .toString().removeSurrounding("[", "]"))
                }
            }
            binding.formElementValue.visible()
            binding.formElementAdd.gone()
        }
        binding.formElementValue.isEnabled = isEnable
        binding.formElementTitle.setOnClickListener { selectCountry(formElement) }
        binding.formElementAdd.setOnClickListener { selectCountry(formElement) }
        binding.formElementValue.setCallBack(object : ValueItem.EventCallBack {
            override fun onRemoveClick() {
                // An update is sent only when a value is present.
                if (formElement.value != "") mReloadListener?.updateValue(formElement.tag, "")
            }

            override fun onContentClick() {
                selectCountry(formElement)
            }
        })
    }

    /**
     * Unlike the cascade row, this pick carries the element's display string under "display"
     * instead of the tag.
     */
    private fun selectCountry(formElement: BaseFormElement<*>) {
        val bundle = Bundle()
        bundle.putString("record", formElement.value)
        bundle.putString("display", formElement.display)
        pickListener?.pick(PickType.COUNTRY, formElement.tag, bundle)
    }

}
