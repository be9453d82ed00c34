/*
 * Shows the users picked for a user element in a flexbox list and starts the user picker. bind
 * parses the uids and shows the users already known. For any unknown uids it shows a spinner, asks
 * the updates module to load them, and redraws this item when the load is done. Removing a user
 * through the adapter saves the remaining uids. The add button and the title send the current
 * value and the user limit to the pick listener.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.view.adapter.FormDetailsUserAdapter
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * Users of the group: the value lists their uids, such as "[1, 2]". Users not loaded yet are
 * loaded, then shown.
 */
class FormElementUserViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {
    private val binding = im.actor.sdk.databinding.FormElementUserBinding.bind(v)

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        binding.formElementLimitationHint.gone()
        binding.formElementProgress.gone()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
        if (formElement.hint.isBlank()) binding.formElementHint.gone() else {
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.visible()
        }
        val uids = parse(formElement.value)
        // Uids for which getOrNull gives no user are loaded together in one request.
        val missing = uids.filter { ActorSDKMessenger.users().getOrNull(it) == null }
        if (missing.isNotEmpty()) {
            binding.formElementProgress.visible()
            // When loading ends, the spinner is hidden and the item is redrawn, so bind runs again
            // and finds the users. If the holder is no longer bound, bindingAdapter is null and no
            // redraw happens.
            ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(missing.toTypedArray()).then {
                binding.formElementProgress.gone()
                bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
            }
        } else {
            binding.formElementProgress.gone()
        }
        // Users still unknown are left out of the list until that redraw.
        val users = uids.mapNotNull { ActorSDKMessenger.users().getOrNull(it) }
        if (users.isEmpty()) binding.formElementValue.gone() else binding.formElementValue.visible()
        binding.formElementValue.layoutManager = FlexboxLayoutManager(context)
        binding.formElementValue.adapter = FormDetailsUserAdapter(users, isEnable) { user ->
            reloadListener?.updateValue(formElement.tag, uids.filter { it != user.id.toLong() }.let {
                if (it.isEmpty()) "" else it.toString()
            })
        }
        if (isEnable) binding.formElementAdd.visible() else binding.formElementAdd.gone()
        binding.formElementAdd.setOnClickListener { if (isEnable) pick(formElement) }
        binding.formElementTitle.setOnClickListener { if (isEnable) pick(formElement) }
    }

    private fun pick(formElement: BaseFormElement<*>) {
        val bundle = Bundle()
        // The raw value, such as "[1, 2]", is passed as it is.
        bundle.putString("SELECTED_USERS_ID", formElement.value)
        (formElement as? FormElementUser)?.maxUserCount?.let { bundle.putInt("MAX_USER_COUNT", it) }
        pickListener?.pick(PickType.USER, formElement.tag, bundle)
    }

    /**
     * The brackets are stripped only when both are present, and pieces that are not whole numbers
     * are dropped. So "" or "[]" gives an empty list, and "[1, x, 3]" gives [1, 3].
     */
    private fun parse(value: String): List<Long> = value.removeSurrounding("[", "]").split(",")
        .mapNotNull { it.trim().toLongOrNull() }
}
