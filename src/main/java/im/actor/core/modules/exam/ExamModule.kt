package im.actor.core.modules.exam

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.JsonObject
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.exam.entity.Page
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.QuestionModel
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.RandomUtils
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Date
import kotlin.concurrent.thread

/**
 * Exam group module. The schema and the info page's form schema are group ext values; questions
 * and submissions are the group's JSON messages {"dataType":"question"|"submission","data":…},
 * kept in ExamStorage per peer id.
 */
class ExamModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.EXAM, EntityStorage::class.java) {

    private val gson = Gson()

    private val db get() = ExamStorage.getDatabase()

    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        return arrayOf(
            Shortcut("EXAM_SETTINGS", 0, R.string.exam_settings, ExamIntents.openSettings(activity), "GROUP_INFO", true),
            Shortcut("EXAM_RESULTS", 1, R.string.exam_results, ExamIntents.openSubmissions(activity, false), "GROUP_INFO", true),
            Shortcut("EXAM_INFO_PAGE", 2, R.string.exam_settings_info_page, ExamIntents.openInfoPage(activity), "GROUP_INFO", true),
            Shortcut("EXAM_START_PAGE", 3, R.string.exam_settings_start_page, ExamIntents.openPage(activity, false), "GROUP_INFO", true),
            Shortcut("EXAM_FINISH_PAGE", 4, R.string.exam_settings_finish_page, ExamIntents.openPage(activity, true), "GROUP_INFO", true),
            Shortcut("EXAM_EXPORT", 5, R.string.settings_export, ExamIntents.openExport(activity), "GROUP_INFO", true)
        )
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        val data = json.get("data")
        // a message on its way to the server is pending until it comes back
        val pending = !(type == ChangeType.LOAD || message.isOnServer)
        when (json.get("dataType")?.asString) {
            "question" -> db.questionDao().insertOrUpdate(QuestionModel(peer.peerId, message.rid, data.toString()))
            "submission" -> {
                val model = gson.fromJson(data, SubmissionModel::class.java)
                model.peerId = peer.peerId
                model.randomId = message.rid
                model.senderId = message.senderId
                model.answersList = model.answersList ?: ArrayList()
                model.pending = pending
                db.submissionDao().insertOrUpdate(model)
            }
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        when (parseJson(rawJson)?.get("dataType")?.asString) {
            "question" -> db.questionDao().delete(peer.peerId, rid)
            "submission" -> db.submissionDao().delete(peer.peerId, rid)
        }
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun delete(peer: Peer?) {
        if (peer != null) {
            db.delete(peer.peerId)
        }
    }

    // Schema

    fun getSchema(peer: Peer): Schema {
        val text = (getExt(peer, "meta-schema") as ApiStringValue?)?.text
        return if (text.isNullOrBlank()) Schema() else gson.fromJson(text, Schema::class.java)
    }

    fun setSchema(peer: Peer, schema: Schema): Promise<Void> {
        return addExt(peer, "meta-schema", ApiStringValue(gson.toJson(schema)))
    }

    fun updateStartPage(peer: Peer, page: Page?): Promise<Void> {
        return setSchema(peer, getSchema(peer).also { it.start_page = page })
    }

    fun updateFinishPage(peer: Peer, page: Page?): Promise<Void> {
        return setSchema(peer, getSchema(peer).also { it.finish_page = page })
    }

    fun getInfoPageJsonSchema(peer: Peer): String? {
        return (getExt(peer, "meta-info-page") as ApiStringValue?)?.text
    }

    fun getInfoPageSchema(peer: Peer): List<BaseFormElement<*>> {
        return FormBuilder.extractElementFromJson(getInfoPageJsonSchema(peer))
    }

    /**
     * fields null clears the info page.
     */
    fun setInfoPageSchema(peer: Peer, fields: com.google.gson.JsonArray?): Promise<Void> {
        return if (fields == null) removeExt(peer, "meta-info-page")
        else addExt(peer, "meta-info-page", ApiStringValue(fields.toString()))
    }

    /**
     * -1 when no pass score is set.
     */
    fun getMinPassScore(peer: Peer): BigDecimal {
        return BigDecimal(getSchema(peer).min_pass_score ?: -1.0)
    }

    fun getStartTime(peer: Peer): Long = getSchema(peer).start_time ?: 0L

    /**
     * What is left of the submission's time in milliseconds: the duration limit from its start,
     * cut at the exam's end; negative before the exam starts; null when no limit applies.
     */
    fun getRemainingTimeForSubmission(peer: Peer, submission: SubmissionModel): Long? {
        val schema = getSchema(peer)
        return remainingTime(schema.start_time, schema.end_time, schema.duration_limit, submission.startTime)
    }

    companion object {
        /**
         * What is left in milliseconds of a submission started at submissionStart: durationLimit
         * minutes from its start, cut at endTime; negative before startTime; null when neither
         * limit is set (0 counts as not set).
         */
        fun remainingTime(startTime: Long?, endTime: Long?, durationLimit: Int?, submissionStart: Long): Long? {
            val now = Date().time
            if (startTime != null && startTime != 0L && now < startTime) {
                return now - startTime
            }
            var end: Long? = durationLimit?.takeIf { it > 0 }?.let { submissionStart + it * 60_000L }
            endTime?.takeIf { it > 0 }?.let { end = if (end == null) it else minOf(end!!, it) }
            return end?.let { maxOf(it - now, 0L) }
        }
    }

    // Questions

    /**
     * The questions by sort key. Read on a worker thread: the screens ask from the main thread.
     */
    fun getQuestions(peer: Peer): ArrayList<Question> {
        var models: List<QuestionModel> = emptyList()
        thread { models = db.questionDao().getAll(peer.peerId) }.join()
        return ArrayList(models.map { gson.fromJson(it.data, Question::class.java) }.sortedBy { it.sort_key })
    }

    fun getQuestion(peer: Peer, id: String?): Question? = getQuestions(peer).firstOrNull { it.id == id }

    fun isAllQuestionsMultipleChoices(peer: Peer): Boolean {
        val questions = getQuestions(peer)
        return questions.isNotEmpty() && questions.all { it.q_type == 1 }
    }

    /**
     * Whether the finish page shows the submission's score: unless the schema denies it, for an
     * all-multiple-choice exam.
     */
    fun isFinishResultShown(peer: Peer): Boolean =
        getSchema(peer).deny_finish_result != true && isAllQuestionsMultipleChoices(peer)

    /**
     * Whether a finished submission opens the finish page: it has a text, or shows the score.
     */
    fun isFinishPageShown(peer: Peer): Boolean =
        !getSchema(peer).finish_page?.desc.isNullOrBlank() || isFinishResultShown(peer)

    /**
     * Whether the submissions show their results (passed or failed, the scores): to admins always,
     * to the others unless the schema denies it.
     */
    fun isSubmissionResultShown(peer: Peer, isAdmin: Boolean): Boolean =
        isAdmin || getSchema(peer).deny_submission_result != true

    fun addQuestion(peer: Peer, question: Question): Promise<Void> = addJson(peer, wrapJson("question", question))

    // Submissions

    suspend fun getSubmission(peer: Peer, randomId: Long): SubmissionModel = withContext(Dispatchers.IO) {
        db.submissionDao().get(peer.peerId, randomId)
    }

    /**
     * A new submission of mine, started now; gives its id. Refused with SubmissionLimitException
     * once I have as many submissions as the schema's submission limit (none when null or 0).
     */
    fun startSubmission(peer: Peer): Promise<Long> {
        val limit = getSchema(peer).submission_limit ?: 0
        if (limit > 0 && getMySubmissions(peer).size >= limit) {
            return Promise.failure(SubmissionLimitException())
        }
        val model = SubmissionModel()
        model.startTime = Date().time
        val rid = RandomUtils.nextRid()
        return addJson(peer, wrapJson("submission", model), rid).map { rid }
    }

    /**
     * Sends the edited submission over its own message; isLocal also writes it to the storage at
     * once, so the screens read the new answers before the server's echo.
     */
    fun updateSubmission(peer: Peer, submission: SubmissionModel, isLocal: Boolean): Promise<Void> {
        if (isLocal) {
            thread { db.submissionDao().insertOrUpdate(submission) }.join()
        }
        val data = gson.toJsonTree(submission).asJsonObject
        listOf("peerId", "randomId", "senderId", "pending").forEach { data.remove(it) }
        return updateJson(peer, wrapJson("submission", data), submission.randomId)
    }

    // exam-answer: taking the exam

    class SubmissionLimitException : Exception("submission limit reached")

    /**
     * My submissions, newest first. Read on a worker thread: the screens ask from the main thread.
     */
    fun getMySubmissions(peer: Peer): List<SubmissionModel> {
        var models: List<SubmissionModel> = emptyList()
        thread { models = db.submissionDao().getAll(peer.peerId) }.join()
        return models.filter { it.senderId == ActorSDKMessenger.myUid() }
    }

    /**
     * Whether my submission still waits for its info page: the exam has one, not yet filled in,
     * and asks for it first (before the questions) or the submission is finished.
     */
    fun needsInfoPage(peer: Peer, submission: SubmissionModel): Boolean =
        !getInfoPageJsonSchema(peer).isNullOrBlank() && submission.info == null &&
            (getSchema(peer).is_info_first || submission.status != 0)
}
