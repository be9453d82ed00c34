package im.actor.core.modules.project.util

import com.google.gson.Gson
import com.google.gson.JsonParser
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList

/**
 * Reads a project message's JSON {"dataType":…,"data":…} back into its entity.
 */
object JsonProcessor {

    /**
     * The Task, TaskList or Tag the message carries; null for any other.
     */
    fun parse(rawJson: String): Any? {
        val json = JsonParser.parseString(rawJson).asJsonObject
        val type = when (json.get("dataType")?.asString) {
            Task.DATA_TYPE -> Task::class.java
            TaskList.DATA_TYPE -> TaskList::class.java
            Tag.DATA_TYPE -> Tag::class.java
            else -> return null
        }
        return Gson().fromJson(json.get("data"), type)
    }
}
