package im.actor.core.modules.exam.entity

/**
 * The exam's start or finish page: a description and an optional image (f_id).
 */
data class Page(var desc: String?, var f_id: Long?)
