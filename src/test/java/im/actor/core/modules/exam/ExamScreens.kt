package im.actor.core.modules.exam

import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.exam.controller.ExamActivity
import im.actor.core.modules.exam.controller.ExamHomeFragment
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.sdk.util.ActorSDKMessenger

/**
 * What the exam tests share: a signed-in user who opens an EXAM group from the main screen's home
 * list, and the screens its intents open.
 */
abstract class ExamScreens : ModuleScreens() {

    protected val module: ExamModule get() = messenger.examModule
    override val db get() = ExamStorage.getDatabase()
    protected lateinit var exam: ExamActivity

    /**
     * Signs in as phone, makes an EXAM group, taps its row on the main screen and waits for the
     * exam's home.
     */
    protected fun openExam(phone: Long, made: () -> Unit = {}): ExamHomeFragment {
        val start = openGroup<ExamHomeFragment>(phone, GroupType.EXAM, "Exam $phone", ExamActivity::class.java, made)
        exam = groupActivity as ExamActivity
        return start
    }

    /**
     * The exam as a plain member: admin makes the group, member joins it, signs in and opens it
     * from the main screen.
     */
    protected fun openExamAsMember(admin: Long, member: Long): ExamHomeFragment {
        val uid = signIn(member)
        return openExam(admin) {
            server.addMember(peer.peerId, uid)
            // the member's sign-in loads the groups again, as the member sees them
            messenger.preferences.putBool(DialogsHistoryActor.KEY_LOADED, false)
            signIn(member)
            waitFor("the member's view of the group") { !ActorSDKMessenger.groups()[peer.peerId.toLong()].isCanEditAdmins.get() }
        }
    }
}
