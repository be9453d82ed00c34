package im.actor.core.modules.meeting

import androidx.fragment.app.Fragment
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.meeting.controller.HomeFragment
import im.actor.core.modules.meeting.controller.MeetingActivity
import im.actor.core.modules.meeting.storage.MeetingStorage

/**
 * What the meeting tests share: a signed-in user who opens a MEETING group from the main screen's
 * home list, and the screens its intents open.
 */
abstract class MeetingScreens : ModuleScreens() {

    protected val module: MeetingModule get() = messenger.meetingModule
    override val db get() = MeetingStorage.getDatabase()
    protected lateinit var meeting: MeetingActivity
    protected lateinit var home: HomeFragment

    /**
     * Signs in as phone, makes a MEETING group, taps its row on the main screen and waits for the
     * meeting's home.
     */
    protected fun openMeeting(phone: Long): HomeFragment {
        home = openGroup<HomeFragment>(phone, GroupType.MEETING, "Meeting $phone", MeetingActivity::class.java)
        meeting = groupActivity as MeetingActivity
        return home
    }

    /**
     * The home's tab page of class F (meetings, or agendas and decisions).
     */
    protected inline fun <reified F : Fragment> tab(): F {
        idle()
        return home.childFragmentManager.fragments.filterIsInstance<F>().single()
    }
}
