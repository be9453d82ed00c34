/*
 * Rebuilds the form element's options from a multi-line field after every edit. It then asks
 * EditFieldFragment to recompute the default value against the new option list.
 */
package im.actor.core.modules.form.controller

import android.text.Editable
import android.text.TextWatcher

import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.StringUtil

class OptionsWatcher(private val element:FormElement,
                     private val fragment: EditFieldFragment): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // One option per line, duplicates dropped
        element.options = StringUtil.split(editable?.toString(), "\n").distinct().toTypedArray()
        fragment.updateDefaultValue()
    }
}
