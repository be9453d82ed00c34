/*
 * Shows a switch element. bind sets the title and hint and turns the switch on for any non-blank
 * value. It then installs a listener that writes the on text, or an empty string, through the
 * reload listener.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A switch: on, the value is the switch's positive text ("Yes" when it has none); off, empty.
 */
class FormElementSwitchViewHolder(
    v: View,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {
    /**
     * The !! makes construction fail at once if the layout lacks any of these views.
     */
    private val title: AppCompatTextView = v.findViewById(R.id.formElementTitle)!!
    private val hint: AppCompatTextView = v.findViewById(R.id.formElementHint)!!
    private val switch: SwitchCompat = v.findViewById(R.id.formElementSwitch)!!

    init {
        title.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        title.text = formElement.title
        if (formElement.hint.isBlank()) hint.gone() else {
            hint.text = formElement.hint
            hint.visible()
        }
        // The old listener is removed before isChecked is set. Otherwise, restoring the state of a
        // recycled view would fire the previous element's listener and write a value under that
        // element's tag.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = formElement.value.isNotBlank()
        switch.isEnabled = isEnable
        // The on text is looked up at each toggle, not at bind.
        switch.setOnCheckedChangeListener { _, isChecked ->
            val on = (formElement as? FormElementSwitch)?.positiveText?.ifBlank { null }
                ?: context.getString(R.string.dialog_yes)
            reloadListener?.updateValue(formElement.tag, if (isChecked) on else "")
        }
    }
}
