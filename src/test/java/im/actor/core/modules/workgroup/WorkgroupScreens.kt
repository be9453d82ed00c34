package im.actor.core.modules.workgroup

import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.workgroup.controller.HomeFragment
import im.actor.core.modules.workgroup.controller.WorkgroupActivity
import java.util.Calendar

/**
 * What the workgroup tests share: a signed-in user who opens a WORKGROUP group from the main
 * screen's home list (its chat), and the screens its group info's shortcuts open.
 */
abstract class WorkgroupScreens : ModuleScreens() {

    protected val module: WorkgroupModule get() = messenger.workgroupModule

    /**
     * The workgroup keeps nothing in Room (its lists are read from the conversation); the base
     * clears a storage between tests, here one that a workgroup never fills.
     */
    override val db get() = MeetingStorage.getDatabase()

    protected lateinit var workgroup: WorkgroupActivity

    protected fun openWorkgroup(phone: Long): HomeFragment {
        val home = openGroup<HomeFragment>(phone, GroupType.WORKGROUP, "Workgroup $phone", WorkgroupActivity::class.java)
        workgroup = groupActivity as WorkgroupActivity
        return home
    }

    protected fun messages(): List<Message> = messenger.moduleContext.messagesModule.getConversationEngine(peer).items

    /**
     * Posts a time-track entry of the day daysAgo, from the hour entrance to the hour exit, with
     * misc minutes of miscellaneous work, and waits until the conversation has it.
     */
    protected fun postTimeTrack(daysAgo: Int, entrance: Int, exit: Int, misc: Long?): TimeTrackContent {
        val day = Calendar.getInstance().apply {
            add(Calendar.DATE, -daysAgo)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        fun at(hour: Int) = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour) }.timeInMillis
        val content = TimeTrackContent.create(at(12), at(entrance), at(exit), misc, "Day $daysAgo")
        val count = messages().size
        await(module.addTimeTrack(peer, content, null))
        waitFor("the entry") { messages().size > count }
        return content
    }
}
