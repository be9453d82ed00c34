/*
 * Binds the typed text elements to mAutoCompleteText and mAutoCompleteInputLayout, the base
 * holder's fields, which init fills from this layout. Each bind detaches the value watcher,
 * records the element, chooses the input type and sets the text only when it differs. It then
 * reattaches the watcher, so later edits reach the reload listener under the tag of the element
 * now shown. The base textWatcher is added only when auto-complete requests are wanted and the
 * field is enabled.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The typed text fields: 1 single line, 2 multi line, 3 number, 4 email, 5 phone, 6 link. What is
 * typed goes to the builder at once; the auto-complete suggestions come from BaseTextViewHolder.
 */
class FormElementTextViewHolder(
    v: View,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?,
    needExecuteAutoCompleteRequest: Boolean
) : BaseTextViewHolder(v, validateListener, needExecuteAutoCompleteRequest) {

    private val title: AppCompatTextView = v.findViewById(R.id.formElementTitle)!!
    private val hint: AppCompatTextView = v.findViewById(R.id.formElementHint)!!
    /**
     * The element from the latest bind. The single shared watcher reads it, so edits are reported
     * for whatever element the holder currently shows.
     */
    private var element: BaseFormElement<*>? = null

    private val valueWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is saved as an empty string.
            element?.let { reloadListener?.updateValue(it.tag, s?.toString() ?: "") }
        }
    }

    init {
        // These base fields are set in init, before any bind reads them.
        mAutoCompleteText = v.findViewById(R.id.formElementValue)!!
        mAutoCompleteInputLayout = v.findViewById(R.id.formElementValueTIL)!!
        title.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        val text: AutoCompleteTextView = mAutoCompleteText!!
        // Detaching first keeps the setText below from sending the bound value back as an edit, or
        // from sending it under the previous element's tag.
        text.removeTextChangedListener(valueWatcher)
        element = formElement
        title.text = formElement.title
        if (formElement.hint.isBlank()) hint.gone() else {
            hint.text = formElement.hint
            hint.visible()
        }
        // Masking the characters affects only type 3 and the default branch. Types 2, 4, 5 and 6
        // ignore it.
        val hideChar = (formElement as BaseElementText).isHideChar
        text.inputType = when (formElement.type) {
            2 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // Unmasked numbers accept a sign and a decimal point, as in -2.5.
            3 -> if (hideChar) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            4 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            5 -> InputType.TYPE_CLASS_PHONE
            6 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            else -> if (hideChar) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else InputType.TYPE_CLASS_TEXT
        }
        // Comparing first avoids resetting the text and cursor when the field already shows the
        // value, such as when the user's own edit comes back through a rebind.
        if (text.text.toString() != formElement.value) text.setText(formElement.value)
        text.isEnabled = isEnable
        text.addTextChangedListener(valueWatcher)
        if (needExecuteAutoCompleteRequest && isEnable) text.addTextChangedListener(textWatcher)
    }
}
