package im.actor.core.modules.education

import android.view.View
import im.actor.Waiting.waitFor
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The education module's course from the program's start: a signed-in user opens an EDUCATION
 * group from the main screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class EducationTest : EducationScreens() {

    /**
     * Ed1: a student browses the course; unregistered, a lesson is refused and a section opens;
     * registered, the lesson opens with its chat.
     */
    @Test
    fun aStudentRegistersToOpenALesson() {
        val screen = openEducationAsStudent(989123100101L, 989123100102L) {
            module.addSection(peer, Section("Basics", "The first steps", null))
            module.addLesson(peer, Lesson("Welcome", null, null, null))
        }
        assertEquals(listOf("Basics", "Welcome"), rows(screen, 2))
        val register = screen.requireView().find<View>(R.id.lessonsRegisterTV)
        waitFor("the register button") { idle(); register.visibility == View.VISIBLE && register.isEnabled }

        tap(screen, "Welcome")
        assertEquals(string(R.string.education_register_error), snackbar(education))
        assertNull(shadowOf(education).nextStartedActivity)
        tap(screen, "Basics")
        val section = started(education)
        assertEquals(items().single { it.title == "Basics" }.randomId, section.getLongExtra("PARAM_3", 0))

        register.performClick()
        waitFor("registered") { idle(); register.visibility == View.GONE }
        tap(screen, "Welcome")
        val lesson = started(education)
        assertEquals(LessonActivity::class.java.name, lesson.component!!.className)
        assertEquals(items().single { it.title == "Welcome" }.randomId, lesson.getLongExtra("parent_id", 0))
    }
}
