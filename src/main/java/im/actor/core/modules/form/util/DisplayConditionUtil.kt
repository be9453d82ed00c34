package im.actor.core.modules.form.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R

/**
 * Reads a field's display conditions against the form's fields: checks the formula, writes it out
 * for the field editor, and finds the fields whose conditions name a field.
 */
object DisplayConditionUtil {

    private val TOKEN = Regex("""\(|\)|[^\s()]+""")

    /**
     * Whether every condition names a field of items and the formula joins condition ids with
     * "and"/"or" (or the words the app shows for them) and balanced parentheses, naming only ids
     * of the conditions. A blank formula joins them all with "and".
     */
    fun isFormulaValid(conditions: DisplayCondition, items: List<FormElement>, context: Context): Boolean {
        if (conditions.conditions.any { c -> items.none { it.tag == c.tag } }) return false
        if (conditions.formula.isBlank()) return true
        val ids = conditions.conditions.map { it.id.toString() }.toSet()
        val joins = setOf("and", "or", context.getString(R.string.form_condition_and), context.getString(R.string.form_condition_or))
        val tokens = TOKEN.findAll(conditions.formula).map { it.value }.toList()
        var position = 0

        // term := id | "(" expression ")"; expression := term (join term)*
        fun expression(): Boolean {
            fun term(): Boolean {
                val token = tokens.getOrNull(position++) ?: return false
                if (token == "(") return expression() && tokens.getOrNull(position++) == ")"
                return token in ids
            }
            if (!term()) return false
            while (tokens.getOrNull(position)?.lowercase() in joins) {
                position++
                if (!term()) return false
            }
            return true
        }
        return expression() && position == tokens.size
    }

    /**
     * The conditions as the editor shows them, each with its field's title in bold; empty when
     * there are none.
     */
    fun getConditionSpan(conditions: DisplayCondition?, items: List<FormElement>, context: Context): CharSequence {
        val text = SpannableStringBuilder()
        if (conditions == null || conditions.conditions.isEmpty()) return text
        val byId = conditions.conditions.associateBy { it.id.toString() }
        val tokens = if (conditions.formula.isBlank()) {
            conditions.conditions.flatMap { listOf("and", it.id.toString()) }.drop(1)
        } else {
            TOKEN.findAll(conditions.formula).map { it.value }.toList()
        }
        for (token in tokens) {
            val condition = byId[token]
            when {
                condition != null -> {
                    val title = items.firstOrNull { it.tag == condition.tag }?.title ?: condition.tag
                    text.append(title, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text.append(" ${condition.operator} ${condition.value ?: ""}".trimEnd())
                }
                token.lowercase() == "and" -> text.append(context.getString(R.string.form_condition_and))
                token.lowercase() == "or" -> text.append(context.getString(R.string.form_condition_or))
                else -> text.append(token)
            }
            text.append(' ')
        }
        return text.trimEnd()
    }

    /**
     * The fields of items whose display conditions name the field with tag, once for each such
     * condition.
     */
    fun getRelatedConditionElements(tag: String, items: List<FormElement>): List<FormElement> {
        return items.flatMap { item ->
            val conditions = JsonProcessor.getDisplayConditionsFromJson(item.displayConditions)?.conditions ?: emptyList()
            conditions.filter { it.tag == tag }.map { item }
        }
    }
}
