package im.actor.core.modules.meeting.controller

import im.actor.sdk.ActorSDKLauncher
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.viewmodel.UserVM

/**
 * The edited meeting's attendees: a removal asks the editor, an avatar opens the user's profile,
 * the add button opens the member picker.
 */
class SelectableUsersEvents(private val fragment: MeetingEditFragment) : MeetingSelectableUsersAdapter.SelectableUserEvents {
    override fun onRemoveClick(user: Any) = fragment.removeMember(user)

    override fun onAvatarClick(userVM: UserVM) = ActorSDKLauncher.startProfileActivity(fragment.activity, userVM.id)

    override fun addMember() = fragment.pickMember()
}
