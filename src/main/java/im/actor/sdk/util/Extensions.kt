package im.actor.sdk.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import im.actor.runtime.Log

private const val TAG = "Extensions"

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * The activity a context belongs to, or null.
 */
private fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

private fun Context.canShowWindow(): Boolean {
    val activity = findActivity() ?: return true
    return !activity.isFinishing && !activity.isDestroyed
}

/**
 * Shows the dialog unless its screen is closing or gone; returns it, or null when not shown.
 */
fun AlertDialog.Builder.showSafe(): AlertDialog? {
    if (!context.canShowWindow()) return null
    return try {
        show()
    } catch (e: Exception) {
        Log.e(TAG, e)
        null
    }
}

/**
 * Shows the dialog unless its screen is closing or gone.
 */
fun Dialog.showSafe() {
    if (!context.canShowWindow()) return
    try {
        show()
    } catch (e: Exception) {
        Log.e(TAG, e)
    }
}

@JvmName("showSafeBuilder")
fun showSafe(builder: AlertDialog.Builder): AlertDialog? = builder.showSafe()

@JvmName("showSafeDialog")
fun showSafe(dialog: Dialog) = dialog.showSafe()

@JvmName("showSafeToast")
fun showSafe(toast: Toast) = toast.showSafe()

fun Toast.showSafe() {
    try {
        show()
    } catch (e: Exception) {
        Log.e(TAG, e)
    }
}

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * The largest centred square of the bitmap.
 */
fun Bitmap.centerCrop(): Bitmap {
    val size = minOf(width, height)
    return Bitmap.createBitmap(this, (width - size) / 2, (height - size) / 2, size, size)
}

/**
 * The name with the characters file systems refuse replaced by "_".
 */
fun String?.replaceIllegalFileName(): String = (this ?: "").replace(Regex("[\\\\/:*?\"<>|\\n\\r\\t]"), "_")

/**
 * Shows text as the field's error: on its TextInputLayout when it has one, else on the field,
 * and focuses the field.
 */
fun EditText.setCustomError(text: String?) {
    val layout = parent?.parent as? TextInputLayout
    if (layout != null) {
        layout.error = text
    } else {
        error = text
    }
    requestFocus()
}

fun EditText.setCustomError(@StringRes res: Int) = setCustomError(context.getString(res))

/**
 * Shows text as the error, in the app's typeface.
 */
fun TextInputLayout.setErrorWithApplyingFont(text: String?) {
    error = text
    setTypeface(Fonts.regular())
}

/**
 * Shows text with its web addresses, e-mail addresses and phone numbers as tappable links.
 */
fun TextView.spanLinks(text: CharSequence?) {
    this.text = text
    Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Shows at most maxLines lines, ending in an ellipsis, until tapped; a tap shows the whole text,
 * another folds it again.
 */
fun TextView.makeTextViewResizable(maxLines: Int) {
    this.maxLines = maxLines
    ellipsize = TextUtils.TruncateAt.END
    setOnClickListener {
        this.maxLines = if (this.maxLines == maxLines) Int.MAX_VALUE else maxLines
    }
}
