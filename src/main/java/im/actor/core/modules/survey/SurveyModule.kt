/*
 * Connects the survey group type to the entity-module framework through group-info shortcuts,
 * submission messages mirrored into a local table, and a survey schema kept as JSON in a group
 * ext. updateMessage and deleteMessage keep SurveyStorage in step with messages whose dataType is
 * the submission type, and submit builds those messages. Schema edits go read, change, write:
 * getSchema, then a change, then setSchema, which writes only when the JSON differs. The temp
 * lists must be set up by initTempQuestions or initTempChoice before any other temp method, and
 * updateQuestions writes tempQuestions back.
 */
package im.actor.core.modules.survey

import android.app.Activity
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Choice
import im.actor.core.modules.survey.entity.Page
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Schema
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.storage.SurveyStorage
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.util.JavaUtil
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

/**
 * Survey group module. The survey (questions, pages, limits) and the info-page form schema are
 * group ext values; submissions are the group's JSON messages, kept in SurveyStorage. The temp
 * question and choice lists carry the edits between the builder's screens until updateQuestions.
 */
class SurveyModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.SURVEY, EntityStorage::class.java) {

    /**
     * Reading this before initTempQuestions throws UninitializedPropertyAccessException;
     * isTempQuestionsInitialized reports whether it has been set.
     */
    lateinit var tempQuestions: ArrayList<Question>
    /**
     * Set only by initTempChoice; the temp choice methods throw if they run before it.
     */
    lateinit var tempChoices: ArrayList<Choice>

    /**
     * No work is done here on changes or service content; submissions arrive through
     * updateMessage.
     */
    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent, isLoading: Boolean) {}

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        // Six shortcuts on the group info page, ordered by the second argument from 0 to 5. The
        // start-page and finish-page entries open the same screen, told apart by the boolean
        // passed to openPage.
        return arrayOf(
            Shortcut("SURVEY_QUESTIONS", 0, R.string.survey_settings_questions, SurveyIntents.openQuestions(activity), "GROUP_INFO", true),
            Shortcut("SURVEY_SETTINGS", 1, R.string.survey_settings, SurveyIntents.openSettings(activity), "GROUP_INFO", true),
            Shortcut("SURVEY_RESULTS", 2, R.string.survey_results, SurveyIntents.openResults(activity), "GROUP_INFO", true),
            Shortcut("SURVEY_START_PAGE", 3, R.string.survey_settings_start_page, SurveyIntents.openPage(activity, false), "GROUP_INFO", true),
            Shortcut("SURVEY_FINISH_PAGE", 4, R.string.survey_settings_finish_page, SurveyIntents.openPage(activity, true), "GROUP_INFO", true),
            Shortcut("SURVEY_EXPORT", 5, R.string.settings_export, SurveyIntents.openExport(activity), "GROUP_INFO", true),
        )
    }

    internal fun db() = SurveyStorage.getDatabase()

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        // A message that is not a submission returns early and leaves the table untouched.
        val obj = parse(rawJson) ?: return
        val data = obj.getAsJsonObject(JSON_DATA)
        // The row takes the message rid as randomId, the same key that deleteMessage removes by.
        // Missing fields fall back as follows: start_time to the message date, status to 0,
        // answers to "[]". end_time, passed and info stay null when they are absent or JSON null.
        // info stores a JSON string as its text and any other JSON in its serialized form, so
        // {"a":1} is stored as that text.
        db().submissionDao().insertOrUpdate(
            SubmissionModel(
                peerId = peer.peerId,
                randomId = message.rid,
                senderId = message.senderId,
                startTime = data.get("start_time")?.asLong ?: message.date,
                endTime = data.get("end_time")?.takeUnless { it.isJsonNull }?.asLong,
                status = data.get("status")?.asInt ?: 0,
                passed = data.get("passed")?.takeUnless { it.isJsonNull }?.asBoolean,
                answers = data.get("answers")?.toString() ?: "[]",
                info = data.get("info")?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() },
            )
        )
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        // Only submission messages are removed from the table; parse rejects all others.
        if (parse(rawJson) != null) {
            db().submissionDao().delete(peer.peerId, rid)
        }
    }

    override fun delete(peer: Peer?) {
        // A null peer deletes nothing.
        peer?.let { db().submissionDao().deleteByPeer(it.peerId) }
    }

    /**
     * The submission message that json carries, or null for any other message.
     */
    private fun parse(json: String): JsonObject? =
        parseJson(json)?.takeIf { it.get(JSON_DATA_TYPE)?.asString == TYPE_SUBMISSION }

    /**
     * Sends a submission (or, with rid of an earlier one, its update) as a JSON message.
     */
    fun submit(peer: Peer, rid: Long, startTime: Long, endTime: Long?, status: Int, answers: List<Answer>, info: String?, isUpdate: Boolean): Promise<Void> {
        // The data object carries exactly the keys that updateMessage reads back. end_time and
        // info are left out when null, and updateMessage then stores them as null.
        val data = JsonObject()
        data.addProperty("start_time", startTime)
        endTime?.let { data.addProperty("end_time", it) }
        data.addProperty("status", status)
        data.add("answers", Gson().toJsonTree(answers))
        info?.let { data.addProperty("info", it) }
        val obj = JsonObject()
        // Wrapping the data under dataType and data lets parse accept the message when it comes
        // back.
        obj.addProperty(JSON_DATA_TYPE, TYPE_SUBMISSION)
        obj.add(JSON_DATA, data)
        // With isUpdate the message with this rid is edited in place; otherwise a new message is
        // added with this rid.
        return if (isUpdate) updateJson(peer, obj.toString(), rid) else addJson(peer, obj.toString(), rid)
    }

    suspend fun getSubmissions(peer: Peer): List<SubmissionModel> = db().submissionDao().getList(peer.peerId)

    /**
     * The !! throws NullPointerException when no submission with that randomId is stored for the
     * peer.
     */
    suspend fun getSubmission(peer: Peer, randomId: Long): SubmissionModel = db().submissionDao().get(peer.peerId, randomId)!!

    fun getSubmissionsLive(peer: Peer): LiveData<List<SubmissionModel>> = db().submissionDao().getListLive(peer.peerId)

    fun getSubmissionsCount(peer: Peer): LiveData<Int> = db().submissionDao().getCountLive(peer.peerId)

    // Schema

    /**
     * A fresh copy on each call, so a screen may edit it and compare it with the stored one.
     */
    fun getSchema(peer: Peer): Schema {
        // A missing ext, a blank text, or JSON that Gson reads as null all give an empty Schema().
        val str = (getExt(peer, EXT_SCHEMA) as ApiStringValue?)?.text
        return (if (str.isNullOrBlank()) null else Gson().fromJson(str, Schema::class.java)) ?: Schema()
    }

    fun setSchema(peer: Peer, schema: Schema): Promise<Void> {
        val str = Gson().toJson(schema)
        // When JavaUtil.equalsE finds the stored text equal to the new JSON, no ext update is sent
        // and an already resolved promise is returned.
        return if (!JavaUtil.equalsE((getExt(peer, EXT_SCHEMA) as ApiStringValue?)?.text, str)) {
            addExt(peer, EXT_SCHEMA, ApiStringValue(str))
        } else {
            Promise.success(null)
        }
    }

    /**
     * The info page's form schema (a FormBuilder JSON array); "[]" when there is none.
     */
    fun getInfoPageJsonSchema(peer: Peer): String {
        return (getExt(peer, EXT_INFO_SCHEMA) as ApiStringValue?)?.text ?: "[]"
    }

    /**
     * Returns a new list sorted by sort_key; for example, keys 30, 10, 20 come back as 10, 20, 30.
     * The schema's own list is not reordered.
     */
    fun getQuestions(peer: Peer): ArrayList<Question> = ArrayList(getSchema(peer).questions.sortedBy { it.sort_key })

    /**
     * Looks in the stored schema rather than tempQuestions, so unsaved temp edits are not seen
     * here.
     */
    fun getQuestion(peer: Peer, id: String): Question? = getSchema(peer).questions.find { it.id == id }

    fun updateQuestions(peer: Peer): Promise<Void> {
        // The stored schema is read afresh so that only the questions change; the start and finish
        // pages stay as stored.
        val schema = getSchema(peer)
        // The list is copied, so later temp edits do not reach this schema object.
        schema.questions = ArrayList(tempQuestions)
        return setSchema(peer, schema)
    }

    fun updateStartPage(peer: Peer, page: Page?): Promise<Void> {
        val schema = getSchema(peer)
        schema.start_page = page
        return setSchema(peer, schema)
    }

    fun updateFinishPage(peer: Peer, page: Page?): Promise<Void> {
        val schema = getSchema(peer)
        schema.finish_page = page
        return setSchema(peer, schema)
    }

    fun getDocumentContent(peer: Peer, fileId: Long): DocumentContent? = FilesUtil.getRemoteDocContent(fileId, peer)

    /**
     * A new question ("q…") or choice ("c…") id: the prefix and a number no earlier id has.
     */
    fun generateId(prefix: String = "q"): String = prefix + JavaUtil.getSortKey(0L)

    // Temp questions

    /**
     * The stored questions, copied (with their choices) so the edits stay apart until saved.
     */
    fun initTempQuestions(peer: Peer) {
        // Each question is copied, and its choices list is rebuilt from copied choices, so editing
        // a temp choice leaves the schema's lists alone. A question whose choices are null keeps
        // null.
        tempQuestions = ArrayList(getQuestions(peer).map { q -> q.copy(choices = q.choices?.map { it.copy() }?.let { ArrayList(it) }) })
    }

    fun isTempQuestionsInitialized() = this::tempQuestions.isInitialized

    fun getTempQuestionByReference(id: String): Question? = tempQuestions.find { it.id == id }

    /**
     * A question without a sort key goes to the end of the list.
     */
    fun addTempQuestion(question: Question) {
        if (question.sort_key == 0L) {
            // The largest key in the list, or null when the list is empty, is passed to
            // JavaUtil.getSortKey. A question whose sort_key is already set keeps it.
            question.sort_key = JavaUtil.getSortKey(tempQuestions.maxOfOrNull { it.sort_key })
        }
        tempQuestions.add(question)
        // The list is re-sorted after each add, so it stays in sort_key order for the builder
        // screens.
        tempQuestions.sortBy { it.sort_key }
    }

    fun updateTempQuestion(question: Question) {
        val index = tempQuestions.indexOfFirst { it.id == question.id }
        // An id that is not in the list is ignored; nothing is added.
        if (index >= 0) {
            tempQuestions[index] = question
            tempQuestions.sortBy { it.sort_key }
        }
    }

    fun deleteTempQuestion(id: String?) {
        // Removes every question with this id; an unknown id leaves the list unchanged.
        tempQuestions.removeAll { it.id == id }
    }

    // Temp choices

    /**
     * The choices of the temp question questionId, copied; none for a new question.
     */
    fun initTempChoice(questionId: String?) {
        // Before initTempQuestions has run, or for an id that is not in tempQuestions (as for a
        // new question), the choices start empty.
        val question = if (isTempQuestionsInitialized()) tempQuestions.find { it.id == questionId } else null
        // The choices are copied, so edits stay out of the temp question until it is updated.
        tempChoices = ArrayList(question?.choices?.map { it.copy() } ?: emptyList())
    }

    fun isTempChoicesInitialized() = this::tempChoices.isInitialized

    fun getTempChoice(id: String): Choice? = tempChoices.find { it.id == id }

    fun addTempChoice(choice: Choice) {
        tempChoices.add(choice)
    }

    fun updateTempChoice(choice: Choice) {
        val index = tempChoices.indexOfFirst { it.id == choice.id }
        // A choice with an unknown id is ignored.
        if (index >= 0) tempChoices[index] = choice
    }

    fun deleteTempChoice(id: String) {
        tempChoices.removeAll { it.id == id }
    }

    companion object {
        /**
         * These strings are the stored ext keys and the message JSON keys; changing one stops
         * existing schemas and submissions from being read.
         */
        private const val EXT_SCHEMA = "survey-schema"
        private const val EXT_INFO_SCHEMA = "survey-info-schema"
        private const val JSON_DATA_TYPE = "dataType"
        private const val JSON_DATA = "data"
        private const val TYPE_SUBMISSION = "survey_submission"
    }
}
