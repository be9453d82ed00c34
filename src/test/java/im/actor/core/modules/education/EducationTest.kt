/*
 * Robolectric tests of the course screen's content and roles. openEducation signs in a teacher,
 * and openEducationAsStudent adds a student who sees the teacher's items. Items are added through
 * the module or through the add and edit sheets. Each step is checked in the Room rows and in the
 * course list. add() opens the add sheet and returns the create sheet it shows, and barText()
 * finds a snackbar's text anywhere under a view.
 */
package im.actor.core.modules.education

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import com.yalantis.ucrop.UCropActivity
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.education.controller.EducationCreateFragment
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.controller.LessonsFragment
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.util.EducationConstants.EducationItemType
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.HomeAdapter
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/**
 * The education module's course from the program's start: a signed-in user opens an EDUCATION
 * group from the main screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class EducationTest : EducationScreens() {

    /**
     * A student browses the course; unregistered, a lesson is refused and a section opens;
     * registered, the lesson opens with its chat.
     */
    @Test
    fun aStudentRegistersToOpenALesson() {
        // The teacher adds a section and a lesson before the student signs in, so the student's
        // course shows both.
        val screen = openEducationAsStudent(989123100101L, 989123100102L) {
            module.addSection(peer, Section("Basics", "The first steps", null))
            module.addLesson(peer, Lesson("Welcome", null, null, null))
        }
        assertEquals(listOf("Basics", "Welcome"), rows(screen, 2))
        val register = screen.requireView().find<View>(R.id.lessonsRegisterTV)
        // The register button shows, and is enabled, for a student who has not registered.
        waitFor("the register button") { idle(); register.visibility == View.VISIBLE && register.isEnabled }

        tap(screen, "Welcome")
        assertEquals(string(R.string.education_register_error), snackbar(education))
        // A refused lesson starts no activity.
        assertNull(shadowOf(education).nextStartedActivity)
        tap(screen, "Basics")
        val section = started(education)
        // The section's randomId goes in PARAM_3.
        assertEquals(items().single { it.title == "Basics" }.randomId, section.getLongExtra("PARAM_3", 0))

        register.performClick()
        // Registering hides the register button.
        waitFor("registered") { idle(); register.visibility == View.GONE }
        tap(screen, "Welcome")
        val lesson = started(education)
        assertEquals(LessonActivity::class.java.name, lesson.component!!.className)
        // The lesson's randomId goes in the parent_id extra.
        assertEquals(items().single { it.title == "Welcome" }.randomId, lesson.getLongExtra("parent_id", 0))
    }

    /**
     * A section opens on its picture's place, title and description over its own items only;
     * the teacher opens a lesson with no registration, and manages an item from its row.
     */
    @Test
    fun aSectionShowsItsOwnItems() {
        val root = openEducation(989123100201L)
        await(module.addSection(peer, Section("Unit 1", "Numbers and shapes", null)))
        waitFor("the section") { items().any { !it.pending } }
        // Giving the lesson the section's randomId puts it inside the section, so the course's top
        // level lists only Unit 1 and Intro.
        await(module.addLesson(peer, Lesson("Counting", null, null, items().single().randomId)))
        await(module.addLesson(peer, Lesson("Intro", null, null, null)))
        assertEquals(listOf("Unit 1", "Intro"), rows(root, 2))
        // The teacher has no register button.
        assertEquals(View.GONE, root.requireView().find<View>(R.id.lessonsRegisterTV).visibility)
        // All three items exist once none is pending, including the lesson inside the section.
        waitFor("the lessons sent") { items().size == 3 && items().none { it.pending } }
        tap(root, "Intro")
        assertEquals(LessonActivity::class.java.name, started(education).component!!.className)
        val list = root.requireView().find<DragListView>(R.id.lessonsItemsLV).recyclerView
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.find<TextView>(R.id.eduHomeItemTitleTV).text == "Intro" }.find<View>(R.id.eduHomeItemManageIV).performClick()
        val manage = started(education)
        assertEquals(EducationIntents.FRAG_ITEM_MANAGEMENT, manage.getIntExtra("FRAGMENT_ID", 0))
        assertEquals(items().single { it.title == "Intro" }.randomId, manage.getLongExtra("PARAM_1", 0))
        // PARAM_2 carries the item type's ordinal.
        assertEquals(EducationItemType.LESSON.ordinal, manage.getIntExtra("PARAM_2", -1))

        tap(root, "Unit 1")
        val section = open<LessonsFragment>(started(education))
        // The section lists only its own item, Counting.
        assertEquals(listOf("Counting"), rows(section, 1))
        val view = section.requireView()
        assertEquals("Unit 1", view.find<TextView>(R.id.lessonsTitleTV).text.toString())
        assertEquals("Numbers and shapes", view.find<TextView>(R.id.lessonsDescriptionTV).text.toString())
        // The section screen hides the items info block.
        assertEquals(View.GONE, view.find<View>(R.id.lessonsItemsInfoLL).visibility)
    }

    /**
     * In edit mode the teacher adds a section (an empty title refused once; its banner from
     * the gallery, cropped and uploaded), a lesson in it and an exam, then renames the exam.
     */
    @Test
    fun theTeacherEditsTheCourse() {
        openEducation(989123100301L)
        val edit = open<LessonsFragment>(shortcut("EDUCATION_EDIT"))
        val activity = edit.requireActivity()

        // Entry 0 of this list adds a section.
        var sheet = add(edit, R.id.newDialogsTeam, 0)
        sheet.requireView().find<View>(R.id.educationEditItemDoneIV).performClick()
        // An empty title is refused with a snackbar, and the sheet stays open.
        assertEquals(string(R.string.entity_req_title), barText(sheet.requireView()))
        sheet.requireView().find<EditText>(R.id.educationEditItemTitleET).setText("Unit 1")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        sheet.requireView().find<View>(R.id.educationEditItemSectionBannerIV).performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(null, 1, 1L) // the gallery
        val picture = File.createTempFile("banner", ".png")
        // A 40 by 20 picture is written with ImageIO to serve as the picked image.
        ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture)
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picked image then goes to a crop activity, whose intent is taken next.
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop screen is built from its intent so that its done button can be pressed.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        idle()
        val bar = (cropper.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        bar.getChildAt(2).performClick() // done
        // The cropper's result code and intent are handed back to the course activity, as the
        // system would do.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // A val fixes this sheet for the wait and the later check, since sheet is reassigned
        // below.
        val created = sheet
        waitFor("the banner uploaded") { idle(); created.currentAvatarInfo != null }
        sheet.requireView().find<View>(R.id.educationEditItemDoneIV).performClick()
        waitFor("the section") { idle(); items().any { it.title == "Unit 1" && !it.pending } }
        val section = items().single { it.title == "Unit 1" }
        // The section stores the avatar that the sheet uploaded.
        assertEquals(created.currentAvatarInfo, section.avatarInfo)

        sheet = add(edit, R.id.newDialogsTeam, 1) // a lesson
        val sections = sheet.requireView().find<Spinner>(R.id.educationEditItemSectionSP)
        // The spinner is ready once it holds two entries; position 1 is chosen for the section, as
        // the check below confirms.
        waitFor("the sections") { idle(); sections.adapter?.count == 2 }
        // The selection listener is called directly rather than going through a spinner click.
        sections.onItemSelectedListener!!.onItemSelected(sections, null, 1, 1L)
        sheet.requireView().find<EditText>(R.id.educationEditItemTitleET).setText("Counting")
        sheet.requireView().find<View>(R.id.educationEditItemDoneIV).performClick()
        // Entry 0 of the other list adds an exam.
        sheet = add(edit, R.id.newDialogsChannel, 0) // an exam
        sheet.requireView().find<EditText>(R.id.educationEditItemTitleET).setText("Final")
        sheet.requireView().find<View>(R.id.educationEditItemDoneIV).performClick()
        waitFor("the lesson and the exam") { idle(); items().count { !it.pending } == 3 }
        assertEquals(section.randomId, items().single { it.title == "Counting" }.sectionId)
        assertEquals("exam", items().single { it.title == "Final" }.type)
        // The lesson sits inside the section, so the top level shows Unit 1 and Final.
        assertEquals(listOf("Unit 1", "Final"), rows(edit, 2))

        tap(edit, "Final", edit = true)
        // The edit button opens the same create sheet under the tag "EducationCreate".
        sheet = edit.childFragmentManager.findFragmentByTag("EducationCreate") as EducationCreateFragment
        val title = sheet.requireView().find<EditText>(R.id.educationEditItemTitleET)
        // The sheet loads the stored title before it is changed.
        waitFor("the exam's title") { idle(); title.text.toString() == "Final" }
        title.setText("Final exam")
        sheet.requireView().find<View>(R.id.educationEditItemDoneIV).performClick()
        waitFor("the new title") { idle(); listed(edit.requireView().find<DragListView>(R.id.lessonsItemsLV).recyclerView, R.id.eduHomeItemTitleTV) == listOf("Unit 1", "Final exam") }
    }

    /**
     * Registration states: a registration the server doesn't have yet opens no lesson; once
     * confirmed, the register button goes and the lesson opens.
     */
    @Test
    fun onlyAConfirmedRegistrationOpensLessons() {
        val screen = openEducationAsStudent(989123100401L, 989123100402L) {
            module.addLesson(peer, Lesson("Welcome", null, null, null))
        }
        rows(screen, 1)
        // A registration row is written straight into storage while still pending.
        val registration = ProfileInfoModel().apply {
            peerId = peer.peerId; userId = messenger.myUid(); randomId = 1L; pending = true
        }
        // The Room write runs on a worker thread, and the test waits for it with join.
        thread { db.profileInfoDao().insertOrUpdate(registration) }.join()
        idle()
        tap(screen, "Welcome")
        // While the registration is pending, the lesson is still refused.
        assertEquals(string(R.string.education_register_error), snackbar(education))
        assertNull(shadowOf(education).nextStartedActivity)

        registration.pending = false
        // Clearing pending and writing again confirms the registration.
        thread { db.profileInfoDao().insertOrUpdate(registration) }.join()
        waitFor("registered") { idle(); screen.requireView().find<View>(R.id.lessonsRegisterTV).visibility == View.GONE }
        tap(screen, "Welcome")
        assertEquals(LessonActivity::class.java.name, started(education).component!!.className)
    }

    /**
     * Deleting a section from its edit sheet deletes the items in it too, and only those.
     */
    @Test
    fun deletingASectionDeletesItsItems() {
        openEducation(989123100501L)
        // A section, then a lesson and an exam inside it, and a lesson outside it.
        await(module.addSection(peer, Section("Unit 1", null, null)))
        waitFor("the section") { items().any { !it.pending } }
        val section = items().single().randomId
        await(module.addLesson(peer, Lesson("Counting", null, null, section)))
        await(module.addExam(peer, Exam("Quiz", null, null, section)))
        await(module.addLesson(peer, Lesson("Intro", null, null, null)))
        val edit = open<LessonsFragment>(shortcut("EDUCATION_EDIT"))
        assertEquals(listOf("Unit 1", "Intro"), rows(edit, 2))

        tap(edit, "Unit 1", edit = true)
        val sheet = edit.childFragmentManager.findFragmentByTag("EducationCreate") as EducationCreateFragment
        val delete = sheet.requireView().find<View>(R.id.educationEditItemDeleteIV)
        // The delete button appears only once the section has loaded.
        waitFor("the section loaded") { idle(); delete.visibility == View.VISIBLE }
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting removes the section, Counting and Quiz, and leaves Intro.
        waitFor("the section and its items deleted") { idle(); items().map { it.title } == listOf("Intro") }
        assertEquals(listOf("Intro"), rows(edit, 1))
    }

    /**
     * The course's order: an item dragged in edit mode gets a sort key between its new
     * neighbours, and the course lists the new order; out of edit mode nothing is dragged.
     */
    @Test
    fun itemsKeepTheOrderTheyAreDraggedTo() {
        val root = openEducation(989123100601L)
        for (title in listOf("One", "Two", "Three")) await(module.addLesson(peer, Lesson(title, null, null, null)))
        assertEquals(listOf("One", "Two", "Three"), rows(root, 3))
        // Outside edit mode the list does not allow dragging.
        assertFalse(root.requireView().find<DragListView>(R.id.lessonsItemsLV).isDragEnabled)

        val edit = open<LessonsFragment>(shortcut("EDUCATION_EDIT"))
        rows(edit, 3)
        val list = edit.requireView().find<DragListView>(R.id.lessonsItemsLV)
        assertTrue(list.isDragEnabled)
        val adapter = list.adapter as HomeAdapter
        // Moves the item at position 2 to position 1, as a drag would.
        adapter.changeItemPosition(2, 1)
        // Ending the drag is what saves the new sort key.
        adapter.onItemDragEnded(2, 1)
        // Also waits until no item is pending, so the stored order is final.
        waitFor("the new order") { idle(); rows(root, 3) == listOf("One", "Three", "Two") && items().none { it.pending } }
        // Sorting by sort_key gives the dragged order.
        assertEquals(listOf("One", "Three", "Two"), items().sortedBy { it.sort_key }.map { it.title })
    }

    /**
     * Opens the add sheet of the course screen and picks the entry at index of its list listId;
     * gives the create sheet that opens.
     */
    private fun add(screen: LessonsFragment, listId: Int, index: Int): EducationCreateFragment {
        // The add button opens a dialog that holds the lists of entries.
        screen.requireView().find<View>(R.id.educationAddFB).performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(listId)!!
        // Measuring with unspecified sizes, then laying out at 1000 by 1000, creates the list's
        // child views.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(index).performClick()
        idle()
        // Earlier sheets may still be in the fragment manager, so the last one that is added is
        // taken.
        return screen.childFragmentManager.fragments.filterIsInstance<EducationCreateFragment>().last { it.isAdded }
    }

    /**
     * The text of the message bar shown in view.
     */
    private fun barText(view: View): String? {
        // idle() first, so that a snackbar just posted is in the view tree.
        idle()
        if (view.id == com.google.android.material.R.id.snackbar_text) return (view as TextView).text.toString()
        // Searches the children depth-first and returns the first snackbar text found.
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> barText(view.getChildAt(i))?.let { return it } }
        // Gives null when no snackbar text is found under the view.
        return null
    }
}
