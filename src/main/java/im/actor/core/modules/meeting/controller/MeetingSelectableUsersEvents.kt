package im.actor.core.modules.meeting.controller

import im.actor.sdk.ActorSDKLauncher
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.viewmodel.UserVM

/**
 * The read-only meeting's attendees: an avatar opens the user's profile; nothing is removed or
 * added here.
 */
class MeetingSelectableUsersEvents(private val fragment: MeetingReadOnlyFragment) : MeetingSelectableUsersAdapter.SelectableUserEvents {
    override fun onRemoveClick(user: Any) {}

    override fun onAvatarClick(userVM: UserVM) = ActorSDKLauncher.startProfileActivity(fragment.activity, userVM.id)

    override fun addMember() {}
}
