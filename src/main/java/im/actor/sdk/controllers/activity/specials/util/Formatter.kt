package im.actor.sdk.controllers.activity.specials.util

import im.actor.core.entity.content.system.EntityContent

object Formatter {

    /**
     * The entity content of an act's JSON (a task, a transaction...); null for no JSON.
     */
    fun getContent(json: String?): EntityContent<*>? = json?.let { EntityContent.fromJson(it) }
}
