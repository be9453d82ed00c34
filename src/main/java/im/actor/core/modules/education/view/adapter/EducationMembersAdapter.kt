/*
 * Turns lists of ProfileInfoModel into rows through ListAdapter, which diffs each submitted list
 * with COMPARATOR and binds only the rows that changed. Each ViewHolder looks up the student's
 * UserVM by userId on every bind, so the name and avatar come from the users store, not from the
 * profile itself.
 */
package im.actor.core.modules.education.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationMembersItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

/**
 * The course's registered students, a row each: the student's avatar and name and the date of the
 * registration. A tap hands on the student's uid, a long tap the student and the profile.
 */
class EducationMembersAdapter(
    val peer: Peer,
    val onProfileClick: (Int) -> Unit,
    val onProfileLongClick: (UserVM, ProfileInfoModel) -> Boolean,
    val viewModel: EducationViewModel,
) : ListAdapter<ProfileInfoModel, EducationMembersAdapter.ViewHolder>(COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EducationMembersItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: EducationMembersItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The avatar view is set up once, when the holder is created, because holders are
            // reused for many rows and bind only fills it in.
            binding.eduMemberItemAV.init(Screen.dp(40f), 18f)
        }

        fun bind(profile: ProfileInfoModel) {
            // The UserVM looked up here is also what a later long tap hands to onProfileLongClick.
            val user = ActorSDKMessenger.users().get(profile.userId)
            binding.eduMemberItemAV.bind(user)
            binding.eduMemberItemNameTV.text = user.completeName.get()
            binding.eduMemberItemDateTV.text = binding.root.context.getString(
                R.string.education_members_registered,
                ActorSDKMessenger.messenger().formatter.formatDateFull(profile.date)
            )
            // Listeners are set again on each bind so they capture this row's profile; a recycled
            // holder would otherwise report the student it showed before.
            binding.root.setOnClickListener { onProfileClick(profile.userId) }
            // The callback's Boolean becomes the long-click result, so it decides whether the long
            // tap is consumed.
            binding.root.setOnLongClickListener { onProfileLongClick(user, profile) }
        }
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<ProfileInfoModel>() {
            // Rows are matched by randomId, so a profile whose other fields change is rebound in
            // place instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: ProfileInfoModel, newItem: ProfileInfoModel) =
                oldItem.randomId == newItem.randomId

            // Uses ProfileInfoModel's equals; when it returns false, the row is bound again.
            override fun areContentsTheSame(oldItem: ProfileInfoModel, newItem: ProfileInfoModel) =
                oldItem == newItem
        }
    }
}
