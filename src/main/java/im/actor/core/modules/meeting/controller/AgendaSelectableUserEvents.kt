package im.actor.core.modules.meeting.controller

import im.actor.sdk.ActorSDKLauncher
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.viewmodel.UserVM

/**
 * The agenda item's attendees: a removal drops the member or guest from the item, an avatar opens
 * the user's profile, the add button opens the member picker.
 */
class AgendaSelectableUserEvents(private val fragment: MeetingEditAgendaFragment) : MeetingSelectableUsersAdapter.SelectableUserEvents {
    override fun onRemoveClick(user: Any) {
        val model = fragment.model
        when (user) {
            is UserVM -> model.memberUserIds = model.memberUserIds.filter { it != user.id }
            is GuestUserModel -> model.guestUserIds = model.guestUserIds.filter { it != user.randomId }
        }
        fragment.bindMember()
    }

    override fun onAvatarClick(userVM: UserVM) = ActorSDKLauncher.startProfileActivity(fragment.activity, userVM.id)

    override fun addMember() = fragment.pickMember()
}
