/*
 * Keeps a local copy of a group's course in EducationStorage and sends each change to it as a
 * group message. Incoming changes reach updateMessage and deleteMessage, which switch on the
 * JSON's dataType and write or delete rows keyed by the peer id and the message rid. Outgoing
 * changes build a data object, wrap it with its type and send it through addJson, updateJson or
 * deleteMessages. Questions and submissions are sent with the exam's rid as their parent, so they
 * come back with it as examId. The checks on registration and submissions read the storage off the
 * caller's thread.
 */
package im.actor.core.modules.education

import android.app.Activity
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.concurrent.thread

/**
 * Education group module: a course of sections, lessons, exams, surveys and forms. Each item is a
 * group JSON message {"dataType":type,"data":…}; an exam's questions and submissions are its child
 * messages ("question", "submission"); a student registers with a "profile" message. All of them
 * are kept in EducationStorage per peer id, pending until the server has them.
 */
class EducationModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.EDUCATION, EntityStorage::class.java) {

    /**
     * One Gson both parses incoming data and builds outgoing data.
     */
    private val gson = Gson()

    /**
     * A getter, so the database is asked for on every use.
     */
    private val db get() = EducationStorage.getDatabase()

    /**
     * Both shortcuts go under GROUP_INFO. The edit shortcut opens openSection with section id 0
     * and true.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        return arrayOf(
            Shortcut("EDUCATION_EDIT", 0, R.string.education_edit_course, EducationIntents.openSection(activity, 0L, true), "GROUP_INFO", true),
            Shortcut("EDUCATION_STUDENTS", 1, R.string.education_students, EducationIntents.openMembers(activity), "GROUP_INFO", true)
        )
    }

    /**
     * A message that isn't JSON or has no data object is ignored.
     */
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return
        // A row is pending only when the change isn't a load and the server doesn't have the
        // message yet. A message just sent by me is pending; the same message loaded from history
        // is not.
        val pending = !(type == ChangeType.LOAD || message.isOnServer)
        // An unknown or missing dataType stores nothing.
        when (val dataType = json.get("dataType")?.asString) {
            "section", "lesson", "exam", "survey", "form" -> {
                val model = ItemModel()
                model.peerId = peer.peerId
                model.randomId = message.rid
                model.type = dataType
                model.title = data.get("title")?.asString ?: ""
                // A JSON null description is stored as null rather than failing.
                model.description = data.get("desc")?.takeIf { !it.isJsonNull }?.asString
                model.avatarInfo = data.get("avatarInfo")?.let { gson.fromJson(it, AvatarInfo::class.java) }
                model.sectionId = data.get("sectionId")?.takeIf { !it.isJsonNull }?.asLong
                // Without a sort_key the item is placed by its message's date.
                model.sort_key = data.get("sort_key")?.asLong ?: message.date
                // An exam without ext gets "{}", so it always has an object to parse as Exam.Ext;
                // the other types keep null.
                model.ext = data.get("ext")?.takeIf { !it.isJsonNull }?.asString ?: if (dataType == "exam") "{}" else null
                model.senderId = message.senderId
                model.pending = pending
                db.itemDao().insertOrUpdate(model)
            }
            "profile" -> {
                val model = ProfileInfoModel()
                model.peerId = peer.peerId
                model.userId = message.senderId
                model.randomId = message.rid
                // Only the date of the profile data is kept; the user comes from the message's
                // sender.
                model.date = gson.fromJson(data, ProfileInfo::class.java).date
                model.pending = pending
                db.profileInfoDao().insertOrUpdate(model)
            }
            "question" -> {
                val model = gson.fromJson(data, EduExamQuestionModel::class.java)
                model.peerId = peer.peerId
                model.randomId = message.rid
                // A question whose message has no parent stops here and nothing is stored.
                model.examId = message.parentId ?: return
                model.isPending = pending
                db.examDao().insertOrUpdateQuestion(model)
            }
            "submission" -> {
                val model = gson.fromJson(data, EduExamSubmissionModel::class.java)
                model.peerId = peer.peerId
                model.randomId = message.rid
                model.examId = message.parentId ?: return
                model.senderId = message.senderId
                // A submission without answers is stored with an empty list.
                model.answers = model.answers ?: ArrayList()
                model.pending = pending
                db.examDao().insertOrUpdateSubmission(model)
            }
        }
    }

    /**
     * Deletes by peer id and rid. Non-JSON messages and unknown types delete nothing.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        when (parseJson(rawJson)?.get("dataType")?.asString) {
            "section", "lesson", "exam", "survey", "form" -> db.itemDao().delete(peer.peerId, rid)
            "profile" -> db.profileInfoDao().delete(peer.peerId, rid)
            "question" -> db.examDao().deleteQuestion(peer.peerId, rid)
            "submission" -> db.examDao().deleteSubmission(peer.peerId, rid)
        }
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    /**
     * Drops everything stored for the peer; a null peer changes nothing.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db.delete(peer.peerId)
        }
    }

    // Course items

    private fun item(title: String, desc: String?, avatarInfo: AvatarInfo?, sectionId: Long?, sortKey: Long, ext: String?): JsonObject {
        // Null arguments are written as JSON nulls, which updateMessage reads back as null. For
        // example, desc null gives "desc":null and a null description.
        val data = JsonObject()
        data.addProperty("title", title)
        data.addProperty("desc", desc)
        data.add("avatarInfo", avatarInfo?.let { gson.toJsonTree(it) })
        data.addProperty("sectionId", sectionId)
        data.addProperty("sort_key", sortKey)
        data.addProperty("ext", ext)
        return data
    }

    /**
     * New lessons, surveys, exams and forms take the given section; each gets its sort key from
     * JavaUtil.getSortKey(0L).
     */
    fun addLesson(peer: Peer, lesson: Lesson): Promise<Void> =
        addJson(peer, wrapJson("lesson", item(lesson.title, lesson.desc, lesson.avatarInfo, lesson.sectionId, JavaUtil.getSortKey(0L), null)))

    fun addSurvey(peer: Peer, survey: Survey): Promise<Void> =
        addJson(peer, wrapJson("survey", item(survey.title, survey.desc, survey.avatarInfo, survey.sectionId, JavaUtil.getSortKey(0L), null)))

    /**
     * An exam starts with a default Exam.Ext serialized into ext.
     */
    fun addExam(peer: Peer, exam: Exam): Promise<Void> =
        addJson(peer, wrapJson("exam", item(exam.title, exam.desc, exam.avatarInfo, exam.sectionId, JavaUtil.getSortKey(0L), gson.toJson(Exam.Ext()))))

    fun addForm(peer: Peer, form: Form): Promise<Void> =
        addJson(peer, wrapJson("form", item(form.title, form.desc, form.avatarInfo, form.sectionId, JavaUtil.getSortKey(0L), null)))

    /**
     * A section is sent with a null sectionId.
     */
    fun addSection(peer: Peer, section: Section): Promise<Void> =
        addJson(peer, wrapJson("section", item(section.title, section.desc, section.avatarInfo, null, JavaUtil.getSortKey(0L), null)))

    /**
     * Sends the item's title, description, picture, section, place and settings over its message.
     */
    fun updateItem(peer: Peer, model: ItemModel): Promise<Void> =
        updateJson(peer, wrapJson(model.type, item(model.title, model.description, model.avatarInfo, model.sectionId, model.sort_key, model.ext)), model.randomId)

    /**
     * Deletes the messages rids: course items, questions or submissions.
     */
    fun deleteItem(peer: Peer, rids: LongArray): Promise<Void> = deleteMessages(peer, rids)

    // Registration

    fun registerUser(peer: Peer, profileInfo: ProfileInfo): Promise<Void> =
        addJson(peer, wrapJson("profile", gson.toJsonTree(profileInfo).asJsonObject))

    /**
     * The user's registration once the server has it, null before.
     */
    fun isRegisteredLive(peer: Peer, uid: Int): LiveData<ProfileInfoModel?> =
        db.profileInfoDao().getConfirmedLive(peer.peerId, uid)

    /**
     * True only when a row exists and isn't pending; no row gives false.
     */
    suspend fun isRegistered(peer: Peer, uid: Int): Boolean = withContext(Dispatchers.IO) {
        db.profileInfoDao().get(peer.peerId, uid)?.pending == false
    }

    /**
     * Whether the user's registration is sent and the server doesn't have it yet.
     */
    suspend fun isRegisterPending(peer: Peer, uid: Int): Boolean = withContext(Dispatchers.IO) {
        // No row gives false, like a confirmed one.
        db.profileInfoDao().get(peer.peerId, uid)?.pending == true
    }

    // Exams

    fun getExamStartTime(ext: Exam.Ext): Long = ext.start_time ?: 0L

    /**
     * What is left of the submission's time in milliseconds: the duration limit from its start,
     * cut at the exam's end; negative before the exam starts; null when no limit applies.
     */
    fun getExamRemainingTimeForSubmission(ext: Exam.Ext, submission: EduExamSubmissionModel): Long? =
        ExamModule.remainingTime(ext.start_time, ext.end_time, ext.duration_limit, submission.startTime)

    /**
     * The caller's model is changed before sending, so it holds the new ext even if the send
     * fails.
     */
    fun updateExamExt(peer: Peer, model: ItemModel, ext: Exam.Ext): Promise<Void> {
        model.ext = gson.toJson(ext)
        return updateItem(peer, model)
    }

    class SubmissionLimitException : Exception("submission limit reached")

    /**
     * A new submission of mine to the exam, started now; gives its id. Refused with
     * SubmissionLimitException once I have as many as the exam's submission limit (none when null
     * or 0).
     */
    fun startExamSubmission(peer: Peer, examId: Long): Promise<Long> {
        /**
         * The two reads run on a new thread while the caller waits on join; after join the caller
         * sees both values.
         */
        var ext: String? = null
        var mine = 0
        thread {
            ext = db.itemDao().get(peer.peerId, examId)?.ext
            mine = db.examDao().getUserSubmissions(peer.peerId, examId, ActorSDKMessenger.myUid()).size
        }.join()
        /**
         * The limit is 0 when there is no exam row, no ext, or no submission_limit.
         */
        val limit = ext?.let { gson.fromJson(it, Exam.Ext::class.java) }?.submission_limit ?: 0
        /**
         * With limit 3 and 3 submissions of mine, 3 is in 1..3 and the call is refused; with 2 it
         * goes on. With limit 0 the range 1..0 is empty, so it is never refused.
         */
        if (limit in 1..mine) {
            return Promise.failure(SubmissionLimitException())
        }
        val data = JsonObject()
        data.addProperty("startTime", Date().time)
        data.addProperty("status", 0)
        /**
         * The rid is chosen here so that the promise can give it back: it is the submission
         * message's rid, which updateMessage stores as randomId.
         */
        val rid = RandomUtils.nextRid()
        /**
         * The exam id goes as the parent, and updateMessage takes it back from parentId as examId.
         */
        return addJson(peer, wrapJson("submission", data), rid, examId).map { rid }
    }

    /**
     * Sends the edited submission over its own message; isLocal also writes it to the storage at
     * once, so the screens read the new answers before the server's echo.
     */
    fun updateExamSubmissionPromise(peer: Peer, submission: EduExamSubmissionModel, isLocal: Boolean): Promise<Void> {
        if (isLocal) {
            // The caller waits until the local write is done, and only then is the update sent.
            thread { db.examDao().insertOrUpdateSubmission(submission) }.join()
        }
        // The message's own rid carries the update, so it replaces the same submission row when it
        // comes back.
        return updateJson(peer, wrapJson("submission", childData(gson.toJsonTree(submission).asJsonObject)), submission.randomId)
    }

    /**
     * Each question gets a new rid and the exam as its parent.
     */
    fun addExamQuestion(peer: Peer, examId: Long, question: EduExamQuestionModel): Promise<Void> =
        addJson(peer, wrapJson("question", childData(gson.toJsonTree(question).asJsonObject)), RandomUtils.nextRid(), examId)

    fun updateExamQuestion(peer: Peer, question: EduExamQuestionModel): Promise<Void> =
        updateJson(peer, wrapJson("question", childData(gson.toJsonTree(question).asJsonObject)), question.randomId)

    /**
     * A child's data without what its message already says (group, id, parent, sender, state).
     */
    private fun childData(data: JsonObject): JsonObject {
        // Both flags are removed because questions keep isPending and submissions keep pending;
        // updateMessage sets them, and the ids, from the message itself.
        listOf("peerId", "randomId", "examId", "senderId", "pending", "isPending").forEach { data.remove(it) }
        return data
    }
}
