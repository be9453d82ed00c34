package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * One form element in the builder's list. The base marks required elements, hides the editor's
 * own controls (drag handle, edit button, selection box) and checks new values through the
 * builder.
 */
open class BaseViewHolder(
    itemView: View,
    private val validateListener: ValidateListener?
) : RecyclerView.ViewHolder(itemView) {

    var peer: Peer? = null

    init {
        // An add button that its layout leaves without a picture gets the plus sign.
        (itemView.findViewById<View>(R.id.formElementAdd) as? ImageView)?.let {
            if (it.drawable == null) it.setImageResource(R.drawable.form_add)
        }
        (itemView.findViewById<View>(R.id.formElementReq) as? TextView)?.let {
            if (it.text.isNullOrEmpty()) it.text = "*"
        }
    }

    open fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        itemView.findViewById<View>(R.id.formElementReq)?.let {
            if (formElement.required && isEnable) it.visible() else it.gone()
        }
        itemView.findViewById<View>(R.id.formEditRowHandle)?.gone()
        itemView.findViewById<View>(R.id.formElementEditFAB)?.gone()
        itemView.findViewById<View>(R.id.formElementSelectItemCB)?.gone()
        itemView.findViewById<View>(R.id.formElementAdd)?.isEnabled = isEnable
        itemView.findViewById<View>(R.id.formElementTitle)?.isEnabled = isEnable
    }

    /**
     * Fails when the element's value does not pass its checks.
     */
    fun onValidate(formElement: BaseFormElement<*>?): Promise<Void> {
        if (formElement == null || validateListener == null) return Promise.success(null)
        return validateListener.validate(formElement)
    }
}
