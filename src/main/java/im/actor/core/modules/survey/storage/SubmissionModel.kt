package im.actor.core.modules.survey.storage

import androidx.room.Entity
import androidx.room.Ignore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.survey.entity.Answer

/**
 * One member's submission of a survey group (its JSON message randomId): when it began and ended,
 * its status (0 answering, 1 finished), whether it passed, its answers (JSON array of Answer) and
 * its info-page values (JSON).
 */
@Entity(tableName = "submissions", primaryKeys = ["peerId", "randomId"])
data class SubmissionModel(
    val peerId: Int,
    val randomId: Long,
    val senderId: Int,
    var startTime: Long,
    var endTime: Long?,
    var status: Int,
    var passed: Boolean?,
    var answers: String,
    var info: String?,
) {
    @get:Ignore
    val answersList: ArrayList<Answer>
        get() = Gson().fromJson(answers, object : TypeToken<ArrayList<Answer>>() {}.type) ?: arrayListOf()
}
