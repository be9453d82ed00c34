package im.actor.core.modules.education

import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.education.controller.EducationActivity
import im.actor.core.modules.education.controller.LessonsFragment
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import kotlin.concurrent.thread

/**
 * What the education tests share: a signed-in user who opens an EDUCATION group from the main
 * screen's home list (its course, LessonsFragment), and the screens its intents open.
 */
abstract class EducationScreens : ModuleScreens() {

    protected val module: EducationModule get() = messenger.educationModule
    override val db get() = EducationStorage.getDatabase()
    protected lateinit var education: EducationActivity
    protected lateinit var course: LessonsFragment

    /**
     * Signs in as phone, makes an EDUCATION group (its owner, an admin), taps its row on the main
     * screen and waits for the course.
     */
    protected fun openEducation(phone: Long): LessonsFragment = openEducation(phone, null) {}

    /**
     * The course as the student: teacher makes the group and runs made (adding the course's
     * items), the student joins it as a plain member, signs in and opens it from the main screen.
     */
    protected fun openEducationAsStudent(teacher: Long, student: Long, made: () -> Unit): LessonsFragment =
        openEducation(teacher, student, made)

    private fun openEducation(phone: Long, student: Long?, made: () -> Unit): LessonsFragment {
        val studentUid = student?.let { signIn(it) }
        course = openGroup<LessonsFragment>(phone, GroupType.EDUCATION, "Course $phone", EducationActivity::class.java) {
            made()
            if (studentUid != null) {
                waitFor("the course's items sent") { items().isNotEmpty() && items().none { it.pending } }
                server.addMember(peer.peerId, studentUid)
                // the student's sign-in loads the groups again, as the student sees them
                messenger.preferences.putBool(DialogsHistoryActor.KEY_LOADED, false)
                signIn(student)
                val group = ActorSDKMessenger.groups()[peer.peerId.toLong()]
                waitFor("the student's view of the group") { group.isCanEditAdmins.get() == false }
            }
        }
        education = groupActivity as EducationActivity
        return course
    }

    /**
     * The course's items in the storage.
     */
    protected fun items(): List<ItemModel> {
        var list: List<ItemModel> = emptyList()
        thread {
            list = db.openHelper.readableDatabase.query("select randomId from education_items").use { c ->
                generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
            }.mapNotNull { db.itemDao().get(peer.peerId, it) }
        }.join()
        return list
    }

    /**
     * The titles of a course screen's rows, once count of them show.
     */
    protected fun rows(screen: LessonsFragment, count: Int): List<String> {
        val list = screen.requireView().find<DragListView>(R.id.lessonsItemsLV).recyclerView
        waitFor("the course's rows") { idle(); listed(list, R.id.eduHomeItemTitleTV).size == count }
        return listed(list, R.id.eduHomeItemTitleTV)
    }

    /**
     * Taps the row titled title (its edit button when edit).
     */
    protected fun tap(screen: LessonsFragment, title: String, edit: Boolean = false) {
        val list: RecyclerView = screen.requireView().find<DragListView>(R.id.lessonsItemsLV).recyclerView
        listed(list, R.id.eduHomeItemTitleTV)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.find<android.widget.TextView>(R.id.eduHomeItemTitleTV).text == title }
        (if (edit) row.find(R.id.eduHomeItemEditIV) else row).performClick()
        idle()
    }
}
