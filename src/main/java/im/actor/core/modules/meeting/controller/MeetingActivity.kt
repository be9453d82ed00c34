package im.actor.core.modules.meeting.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.meeting.MeetingModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A meeting group's screen: loads the group's history, then shows the meeting's home
 * (HomeFragment: meetings | agendas and decisions).
 */
class MeetingActivity : EntityActivity<MeetingModule>(GroupType.MEETING) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().meetingModule, HomeFragment::class.java, true, 0, true)
    }
}
