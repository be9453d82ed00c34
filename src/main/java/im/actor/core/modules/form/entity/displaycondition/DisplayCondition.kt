package im.actor.core.modules.form.entity.displaycondition

import java.io.Serializable

/**
 * When a field is shown: conditions on other fields' values, each with an id, joined by formula
 * over those ids with "and", "or" and parentheses, such as "1 and (2 or 3)". A blank formula joins
 * all conditions with "and".
 */
data class DisplayCondition(
    val conditions: ArrayList<Condition> = arrayListOf(),
    val formula: String = ""
) : Serializable {

    /**
     * The field with tag compared by operator ("=", "!=", ">", "<", ...) with value.
     */
    data class Condition(
        val id: Int,
        val tag: String,
        val operator: String,
        val value: String?
    ) : Serializable
}
