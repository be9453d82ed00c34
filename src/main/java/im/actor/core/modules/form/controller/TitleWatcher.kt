/*
 * Copies every edit of the title field into the form element's title. It then asks
 * EditFieldFragment to recompute the default value, the same way the hint and options watchers do.
 */
package im.actor.core.modules.form.controller

import android.text.Editable
import android.text.TextWatcher

import im.actor.core.modules.form.view.entity.FormElement

class TitleWatcher(private val element:FormElement,
                   private val fragment: EditFieldFragment): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // A null Editable leaves the title null.
        element.title = editable?.toString()
        fragment.updateDefaultValue()
    }
}
