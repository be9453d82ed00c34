/*
 * Renders one cascade-selection row of a form list: a title, an optional hint, and either an add
 * button when the value is blank or a label with the names of the chosen cascade entries. To build
 * that label, it gets a CascadeViewModel from the assigned fragment inside the fragment's
 * lifecycle scope, looks up the cascade by peer and element tag, and turns the stored ids into
 * names. Tapping the title, the add button or the label sends the raw value and tag to the
 * PickListener as a CASCADE pick. Removing the value asks the ReloadListener to set it to an empty
 * string.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.util.StringUtil
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FormElementCascadeComboBoxBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementPickerCascadeComboBoxViewHolder(
    private val v: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(
    v,
    validateListener
) {

    private val binding = FormElementCascadeComboBoxBinding.bind(v)
    /**
     * Supplies the lifecycle scope and ViewModel store used to resolve names; it must be set
     * before bind, because no lookup is launched while it is null.
     */
    var fragment: BaseFragment? = null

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
        binding.formElementTitle.text = formElement.title
        // A view that is focusable in touch mode takes focus on the first tap instead of clicking,
        // so turning that off lets one tap open the picker.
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
            // The block runs once the fragment is at least CREATED, so the label text and the
            // visibility swap happen after bind has returned.
            fragment?.lifecycleScope?.launchWhenCreated {
                val viewModel =
                    ViewModelProvider(this@FormElementPickerCascadeComboBoxViewHolder.fragment!!).get(
                        CascadeViewModel::class.java
                    )
                // Example: the value "[3, -, 7]" splits into "3", " -" and " 7"; the dash is
                // dropped, leaving ids 3 and 7, and names A and B give "[A, B]", which is stripped
                // to "A, B".
                val cascadeModel =
                    viewModel.getCascade(this@FormElementPickerCascadeComboBoxViewHolder.peer, formElement.tag)
                // The value is a bracketed list of cascade ids; "-" marks an empty level
                binding.formElementValue.text = formElement.value
                    .removeSurrounding("[", "]")
                    .split(",")
                    .filter { it.replace(" ", "") != "-" }
                    .map { it.replace(" ", "").toLong() }
                    .map { cascadeModel?.getById(it)?.name }.toString().removeSurrounding("[", "]")
                binding.formElementValue.visible()
                binding.formElementAdd.gone()
            }
        }
        // Only the value item is disabled; the title and add button keep their click listeners
        // whatever isEnable is.
        binding.formElementValue.isEnabled = isEnable
        binding.formElementTitle.setOnClickListener { selectCascade(formElement) }
        binding.formElementAdd.setOnClickListener { selectCascade(formElement) }
        binding.formElementValue.setCallBack(object : ValueItem.EventCallBack {
            override fun onRemoveClick() {
                // An update is sent only when there is something to clear.
                if (formElement.value != "") mReloadListener?.updateValue(formElement.tag, "")
            }

            override fun onContentClick() {
                selectCascade(formElement)
            }
        })
    }

    /**
     * Puts the raw stored value under "record" and the tag under "tag"; the tag is also passed to
     * pick as its own argument.
     */
    private fun selectCascade(
        formElement: BaseFormElement<*>
    ) {
        val bundle = Bundle()
        bundle.putString("record", formElement.value)
        bundle.putString("tag", formElement.tag)
        pickListener?.pick(PickType.CASCADE, formElement.tag, bundle)
    }

}
