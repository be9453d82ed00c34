package im.actor.core.modules.education

import android.content.Intent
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
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.TextContent
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.education.controller.EducationMembersFragment
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.controller.lesson.LessonChatFragment
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.network.ActorApi
import im.actor.core.network.RpcCallback
import im.actor.core.network.RpcException
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.promise.Promise
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.SecureRandom
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class EducationPeopleTest : ModuleScreens() {

    override val db get() = EducationStorage.getDatabase()
    private val module get() = messenger.educationModule
    private var student: ActorApi? = null

    @After
    fun closeStudent() {
        student?.close()
    }

    private fun openCourse(phone: Long) {
        signIn(phone)
        peer = Peer.group(await(messenger.createGroup("Course $phone", null, IntArray(0), GroupType.EDUCATION.apiGroupType,
            null, null, null)))
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        groupActivity = Robolectric.buildActivity(BaseFragmentActivity::class.java,
            Intent().putExtra("chat_peer", peer.uniqueId)).setup().get()
    }

    private fun <T : im.actor.core.network.parser.Response> call(api: ActorApi, request: im.actor.core.network.parser.Request<T>): T =
        await(Promise { resolver ->
            api.request(request, object : RpcCallback<T> {
                override fun onResult(response: T) = resolver.result(response)
                override fun onError(e: RpcException) = resolver.error(e)
            })
        })

    /**
     * A member on their own link registers in the course with a "profile" message, as the
     * course's register button sends it; their uid.
     */
    private fun registerStudent(phone: Long): Int {
        val api = ActorApi(BuildConfig.ENDPOINTS, SecureRandom().nextLong()) { }
        student = api
        val uid = call(api, RequestValidateCode(call(api, RequestStartPhoneAuth(phone, null)).transactionHash, "1")).user.id
        server.addMember(peer.peerId, uid)
        await(messenger.findPeers("+$phone"))
        val hash = messenger.moduleContext.groups.getApiGroup(peer.peerId.toLong()).accessHash
        call(api, RequestSendMessage(ApiOutPeer(ApiPeerType.GROUP, peer.peerId, hash), SecureRandom().nextLong(),
            ApiJsonMessage("""{"dataType":"profile","data":{"date":${System.currentTimeMillis()}}}"""), null))
        return uid
    }

    @Test
    fun theStudentsListShowsTheRegisteredAndOpensOnesProfile() {
        openCourse(989121900101L)
        val members = open<EducationMembersFragment>(im.actor.core.modules.education.util.EducationIntents.openMembers(groupActivity))
        val list = members.requireView().find<RecyclerView>(R.id.profilesMemberList)
        idle()
        assertEquals(View.VISIBLE, members.requireView().find<View>(R.id.profilesEmptyTV).visibility)

        val uid = registerStudent(989121900102L)
        waitFor("the student's row") { idle(); listed(list, R.id.eduMemberItemNameTV).isNotEmpty() }
        assertEquals(listOf("+989121900102"), listed(list, R.id.eduMemberItemNameTV))
        list.getChildAt(0).performClick()
        val intent = started(members.requireActivity())
        assertEquals(uid, intent.getIntExtra("PARAM_1", 0))
    }

    private fun children(lessonId: Long): List<Message> =
        messenger.moduleContext.messagesModule.getConversationEngine(peer).items.filter { it.parentId == lessonId }

    private fun shown(chat: LessonChatFragment): List<String?> {
        idle()
        val list = chat.requireView().find<RecyclerView>(R.id.collection)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map {
            ((list.adapter as BindedListAdapter<*, *>).getItem(it) as Message).content.let { c -> (c as? TextContent)?.text }
        }
    }

    @Test
    fun aLessonsChatShowsItsMessagesAndSendsOne() {
        openCourse(989121900401L)
        await(module.addLesson(peer, Lesson("Algebra", null, null, null)))
        var lessonId = 0L
        waitFor("the lesson") { thread { lessonId = db.itemDao().getByType(peer.peerId, "lesson").firstOrNull { !it.pending }?.randomId ?: 0L }.join(); lessonId != 0L }
        await(messenger.sendMessage(peer, "Read chapter two", null, lessonId))
        val lesson = Robolectric.buildActivity(LessonActivity::class.java,
            Intent().putExtra("chat_peer", peer.uniqueId).putExtra("parent_id", lessonId)).setup().get()
        val chat = lesson.supportFragmentManager.findFragmentById(R.id.content) as LessonChatFragment
        waitFor("the teacher's message") { shown(chat) == listOf("Read chapter two") }
        chat.requireView().find<EditText>(R.id.messageET).setText("Done")
        chat.requireView().find<View>(R.id.sendBtn).performClick()
        waitFor("the reply") { children(lessonId).any { (it.content as? TextContent)?.text == "Done" && it.isOnServer } }
        waitFor("both shown") { shown(chat) == listOf("Done", "Read chapter two") }
        assertEquals("Algebra", lesson.find<TextView>(R.id.eduLessonTitleTV).text.toString())
    }
}
