/*
 * Robolectric tests of a course's people: the students list, a student's profile, and a lesson's
 * chat. registerStudent signs a second user up on a separate ActorApi connection, adds them to the
 * group on the server, and sends the JSON "profile" message that marks them as registered. call()
 * turns one RpcCallback request into a Promise and blocks on it through await. The second
 * connection is kept in a field so that closeStudent can close it after each test.
 */
package im.actor.core.modules.education

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiJsonMessage
import im.actor.core.api.ApiOutPeer
import im.actor.core.api.ApiPeerType
import im.actor.core.api.rpc.RequestSendMessage
import im.actor.core.api.rpc.RequestStartPhoneAuth
import im.actor.core.api.rpc.RequestValidateCode
import im.actor.core.entity.Message
import im.actor.core.entity.content.TextContent
import im.actor.core.modules.education.controller.EducationMembersFragment
import im.actor.core.modules.education.controller.EducationProfileInfoFragment
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.controller.LessonsFragment
import im.actor.core.modules.education.controller.RouterActivity
import im.actor.core.modules.education.controller.lesson.LessonChatFragment
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.network.ActorApi
import im.actor.core.network.RpcCallback
import im.actor.core.network.RpcException
import im.actor.core.network.parser.Request
import im.actor.core.network.parser.Response
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.promise.Promise
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.security.SecureRandom

/**
 * The course's people from the program's start: the teacher opens an EDUCATION group from the
 * main screen, against the stand-in server on the build's endpoint; a student on their own link
 * registers; a lesson's chat.
 */
@RunWith(RobolectricTestRunner::class)
class EducationPeopleTest : EducationScreens() {

    private var student: ActorApi? = null

    @After
    fun closeStudent() {
        student?.close()
    }

    /**
     * await blocks until either onResult or onError resolves the promise.
     */
    private fun <T : Response> call(api: ActorApi, request: Request<T>): T = await(Promise { resolver ->
        api.request(request, object : RpcCallback<T> {
            override fun onResult(response: T) = resolver.result(response)
            override fun onError(e: RpcException) = resolver.error(e)
        })
    })

    /**
     * A member on their own link registers in the course with the "profile" message that the
     * course's register button sends; their uid.
     */
    private fun registerStudent(phone: Long): Int {
        // A separate connection on the build's endpoints, opened with a random long and an empty
        // handler, so the student acts apart from the teacher's messenger.
        val api = ActorApi(BuildConfig.ENDPOINTS, SecureRandom().nextLong()) { }
        student = api
        // Phone auth takes two calls: the transactionHash from starting it is validated with the
        // code "1", and the user id comes from the reply.
        val uid = call(api, RequestValidateCode(call(api, RequestStartPhoneAuth(phone, null)).transactionHash, "1")).user.id
        // The student joins the group on the server side; the teacher's client is not involved.
        server.addMember(peer.peerId, uid)
        // Looks the student up by phone number on the teacher's side.
        await(messenger.findPeers("+$phone"))
        // Sending to the group as the student needs the group's access hash, read here from the
        // teacher's copy.
        val hash = messenger.moduleContext.groups.getApiGroup(peer.peerId.toLong()).accessHash
        // The message's random id is a fresh random long, and its date is the current time in
        // milliseconds.
        call(api, RequestSendMessage(ApiOutPeer(ApiPeerType.GROUP, peer.peerId, hash), SecureRandom().nextLong(),
            ApiJsonMessage("""{"dataType":"profile","data":{"date":${System.currentTimeMillis()}}}"""), null))
        return uid
    }

    /**
     * The students screen says none has registered, then lists a student once registered;
     * a tap opens that student's profile.
     */
    @Test
    fun theStudentsListShowsTheRegisteredAndOpensOnesProfile() {
        openEducation(989121900101L)
        // The students screen is opened by its shortcut.
        val members = open<EducationMembersFragment>(shortcut("EDUCATION_STUDENTS"))
        val list = members.requireView().find<RecyclerView>(R.id.profilesMemberList)
        idle()
        // The empty label shows before anyone has registered.
        assertEquals(View.VISIBLE, members.requireView().find<View>(R.id.profilesEmptyTV).visibility)

        val uid = registerStudent(989121900102L)
        waitFor("the student's row") { idle(); listed(list, R.id.eduMemberItemNameTV).isNotEmpty() }
        // The student's row shows the phone number with a plus sign.
        assertEquals(listOf("+989121900102"), listed(list, R.id.eduMemberItemNameTV))
        assertEquals(View.GONE, members.requireView().find<View>(R.id.profilesEmptyTV).visibility)
        list.getChildAt(0).performClick()
        val profile = started(members.requireActivity())
        assertEquals(EducationIntents.FRAG_PROFILE_INFO, profile.getIntExtra("FRAGMENT_ID", 0))
        // The profile intent carries the student's uid in PARAM_1.
        assertEquals(uid, profile.getIntExtra("PARAM_1", 0))
    }

    /**
     * A student's profile shows the course as that student went through it: an exam opens
     * the student's submissions to it. Without a student the screen closes.
     */
    @Test
    fun aStudentsProfileOpensTheirSubmissions() {
        openEducation(989121900201L)
        // The exam is added before the student registers, so the profile lists it.
        await(module.addExam(peer, Exam("Midterm", null, null, null)))
        val uid = registerStudent(989121900202L)

        val profile = open<EducationProfileInfoFragment>(EducationIntents.openProfileInfo(education, uid))
        // The profile embeds a LessonsFragment in eduProInfoContent, and the tap works on its
        // rows.
        val lessons = profile.childFragmentManager.findFragmentById(R.id.eduProInfoContent) as LessonsFragment
        assertEquals(listOf("Midterm"), rows(lessons, 1))
        tap(lessons, "Midterm")
        val submissions = started(profile.requireActivity())
        assertEquals(EducationIntents.FRAG_EXAM_SUBMISSIONS, submissions.getIntExtra("FRAGMENT_ID", 0))
        assertEquals(uid, submissions.getIntExtra("PARAM_1", 0))
        // PARAM_2 carries the exam's randomId, and the course's only item is that exam.
        assertEquals(items().single().randomId, submissions.getLongExtra("PARAM_2", 0))

        // A uid of 0 means no student, so the screen finishes at once.
        val none = Robolectric.buildActivity(RouterActivity::class.java, EducationIntents.openProfileInfo(education, 0)).setup().get()
        idle()
        assertTrue(none.isFinishing)
    }

    /**
     * Returns the conversation's messages whose parentId is the lesson's randomId.
     */
    private fun children(lessonId: Long): List<Message> =
        messenger.moduleContext.messagesModule.getConversationEngine(peer).items.filter { it.parentId == lessonId }

    /**
     * The texts the chat's list shows, newest first, once laid out.
     */
    private fun shown(chat: LessonChatFragment): List<String?> {
        idle()
        val list = chat.requireView().find<RecyclerView>(R.id.collection)
        // The list is measured and laid out at 1080 by 1920 so that its adapter binds before the
        // items are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val adapter = list.adapter as BindedListAdapter<*, *>
        // Messages without text content give null in their place.
        return (0 until adapter.itemCount).map { ((adapter.getItem(it) as Message).content as? TextContent)?.text }
    }

    /**
     * A lesson opened from the course shows its title and the messages under it, and sends a
     * typed one under it.
     */
    @Test
    fun aLessonsChatShowsItsMessagesAndSendsOne() {
        val course = openEducation(989121900401L)
        // The lesson has no section, so it is a top-level row.
        await(module.addLesson(peer, Lesson("Algebra", null, null, null)))
        rows(course, 1)
        val lessonId = items().single().randomId
        // The message is sent with the lesson's randomId as its parent, putting it under the
        // lesson.
        await(messenger.sendMessage(peer, "Read chapter two", null, lessonId))
        tap(course, "Algebra")
        // The LessonActivity is built from the intent that the tap started.
        val lesson = Robolectric.buildActivity(LessonActivity::class.java, started(education)).setup().get()
        val chat = lesson.supportFragmentManager.findFragmentById(R.id.content) as LessonChatFragment
        waitFor("the lesson's title") { idle(); lesson.find<TextView>(R.id.eduLessonTitleTV).text == "Algebra" }
        waitFor("the message under the lesson") { shown(chat) == listOf("Read chapter two") }

        chat.requireView().find<EditText>(R.id.messageET).setText("Done")
        chat.requireView().find<View>(R.id.sendBtn).performClick()
        // The reply counts only once it is on the server and sits under the lesson.
        waitFor("the reply on the server") { children(lessonId).any { (it.content as? TextContent)?.text == "Done" && it.isOnServer } }
        // The newest message comes first, so "Done" leads the list.
        waitFor("both shown") { shown(chat) == listOf("Done", "Read chapter two") }
    }
}
