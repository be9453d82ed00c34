/*
 * Lists users as rounded cards with an avatar and full name. The user list is fixed at
 * construction and never refreshed by the adapter. Each card opens that user's profile on tap. In
 * edit mode a remove icon appears, and its tap is handed to onRemoveClick.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormUserViewBinding
import im.actor.sdk.util.Screen

class FormDetailsUserAdapter(
    private val users: List<UserVM>,
    private val isEdit: Boolean,
    private val onRemoveClick: ((UserVM) -> Unit)? = null
) : RecyclerView.Adapter<FormDetailsUserAdapter.ViewHolder>() {

    /**
     * Indexes the list directly, so a position outside it throws.
     */
    private fun getItem(position: Int): UserVM {
        return users[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val formUserViewBinding = FormUserViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Tinted once per created view, not on every bind, since the background does not depend on
        // the user.
        formUserViewBinding.root.background = ActorStyle.tintDrawableColorRes(
            R.drawable.rounded_32dp_bg,
            R.color.material_item_background,
            parent.context
        )
        return ViewHolder(formUserViewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    inner class ViewHolder(
        private val formUserViewBinding: FormUserViewBinding
    ) : RecyclerView.ViewHolder(formUserViewBinding.root) {

        init {
            // Avatar setup happens once per holder; bind only swaps the user shown.
            formUserViewBinding.formUserAvatarAV.init(Screen.dp(32f), 16f)
        }

        fun bind(user: UserVM) {
            formUserViewBinding.apply {
                formUserRemoveIV.isVisible = isEdit

                root.setOnClickListener {
                    // go to profile
                    ActorSDKLauncher.startProfileActivity(itemView.context, user.id)
                }

                formUserAvatarAV.bind(user)
                // Reads the name once, so the text stays as is until the row is bound again.
                formUserNameTV.text = user.completeName.get()

                // Set even when the icon is hidden; with no callback the tap does nothing.
                formUserRemoveIV.setOnClickListener { onRemoveClick?.invoke(user) }
            }
        }
    }
}
