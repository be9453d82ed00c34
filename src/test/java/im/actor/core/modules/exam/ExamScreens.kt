package im.actor.core.modules.exam

import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.exam.controller.ExamActivity
import im.actor.core.modules.exam.controller.ExamHomeFragment
import im.actor.core.modules.exam.storage.ExamStorage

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
    protected fun openExam(phone: Long): ExamHomeFragment {
        val start = openGroup<ExamHomeFragment>(phone, GroupType.EXAM, "Exam $phone", ExamActivity::class.java)
        exam = groupActivity as ExamActivity
        return start
    }
}
