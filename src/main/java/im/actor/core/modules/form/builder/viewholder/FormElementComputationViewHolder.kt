/*
 * Displays a read-only computed form value. bind sets the title and the hint, and hides the hint
 * row or the value row when its text is blank, so an element with no value shows only its title
 * and hint. No validate listener is passed to the base class and no click handlers are set.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementComputationViewHolder(v: View) : BaseViewHolder(v, null) {
    private var formElementTitle: AppCompatTextView = v.findViewById(R.id.formElementTitle)!!
    private var formElementComputationValue: AppCompatTextView = v.findViewById(R.id.formElementComputationValue)!!
    private val formElementHint: AppCompatTextView = v.findViewById(R.id.formElementHint)!!

    init {
        formElementTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        formElementTitle.text = formElement.title
        // This assignment is repeated in the branch below; when the hint is blank it is set but
        // hidden.
        formElementHint.text = formElement.hint

        if (formElement.hint.isBlank()) {
            formElementHint.gone()
        } else {
            formElementHint.visible()
            formElementHint.text = formElement.hint
        }

        if (formElement.value.isBlank()) {
            formElementComputationValue.gone()
        } else {
            formElementComputationValue.visible()
            formElementComputationValue.text = formElement.value
        }
    }
}
