/*
 * Collects every failure list into one message and shows it in an alert with only an OK button. It
 * returns null and shows nothing when every list is null or empty. Blocks are added in a fixed
 * order: the six local-check lists, each under a localized heading with one bullet line per item,
 * then the formElements bullets, then one block per server error headed by its code.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.validation.Error
import im.actor.sdk.R
import im.actor.sdk.util.showSafe

/**
 * Lists what keeps a form from going on: the fields of each failed local check (elements or their
 * titles), other fields to name (formElements, under additionalData's "title"), or the errors the
 * validation service sent, by code.
 */
object FormErrorDialog {

    @JvmStatic
    fun show(
        context: Context,
        emptyRequired: List<Any?>? = null,
        notValid: List<Any?>? = null,
        notAllowedType: List<Any?>? = null,
        invalidSize: List<Any?>? = null,
        invalidDuration: List<Any?>? = null,
        invalidCount: List<Any?>? = null,
        formElements: List<BaseFormElement<*>>? = null,
        errors: List<Error>? = null,
        additionalData: Bundle? = null,
    ): AlertDialog? {
        val sb = StringBuilder()
        // A null or empty list adds nothing, so a heading never appears without items. A blank
        // line goes before a heading only if something was already written.
        fun section(title: Int, items: List<Any?>?) {
            if (items.isNullOrEmpty()) return
            if (sb.isNotEmpty()) sb.append("\n\n")
            sb.append(context.getString(title)).append(':')
            items.forEach { sb.append("\n• ").append(name(it)) }
        }
        section(R.string.form_errors_required, emptyRequired)
        section(R.string.form_errors_not_valid, notValid)
        section(R.string.form_errors_file_type, notAllowedType)
        section(R.string.form_errors_file_size, invalidSize)
        section(R.string.form_errors_video_duration, invalidDuration)
        section(R.string.form_errors_file_count, invalidCount)
        // formElements get no heading of their own. Their first bullet has no leading newline when
        // the message is still empty; otherwise it follows the text before it after a single
        // newline, not a blank line.
        formElements?.forEach { sb.append(if (sb.isEmpty()) "• " else "\n• ").append(it.title) }
        errors?.forEach { error ->
            if (sb.isNotEmpty()) sb.append("\n\n")
            sb.append(error.code)
            error.messages.forEach { sb.append("\n• ").append(it) }
        }
        // Returning null tells the caller that nothing failed and no dialog was opened.
        if (sb.isEmpty()) return null
        return AlertDialog.Builder(context)
            .setTitle(additionalData?.getString("title") ?: context.getString(R.string.form_errors_title))
            .setMessage(sb.toString())
            .setPositiveButton(R.string.dialog_ok, null)
            .showSafe()
    }

    /**
     * An element shows its title and a null item shows an empty bullet. Any other value is shown
     * through toString.
     */
    private fun name(item: Any?): String = when (item) {
        is BaseFormElement<*> -> item.title
        null -> ""
        else -> item.toString()
    }
}
