package im.actor.sdk.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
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
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.google.android.material.textfield.TextInputLayout
import im.actor.core.Messenger
import im.actor.core.entity.Avatar
import im.actor.core.entity.AvatarImage
import im.actor.core.entity.FileReference
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.runtime.Log
import android.graphics.Paint
import im.actor.sdk.view.emoji.smiles.Smiles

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

/**
 * The forms of visible, gone and invisible that take the view (named apart for the JVM from the
 * extensions, which compile to the same signature).
 */
@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("invisibleView")
fun invisible(view: View) = view.invisible()

/**
 * Where the file is on the device once downloaded; null while it is not.
 */
@JvmOverloads
fun FileReference.getDownloadedPath(messenger: Messenger = ActorSDKMessenger.messenger()): String? =
    messenger.getDownloadedPath(this)

/**
 * The avatar image a small round picture is made from: the small one, else a larger one.
 */
fun getAdjustedAvatarImage(avatar: Avatar?): AvatarImage? =
    avatar?.smallImage ?: avatar?.largeImage ?: avatar?.fullImage

/**
 * The picture at path, cut to a size × size circle.
 */
fun Context.getRoundedBitmapDrawable(path: String, size: Int): RoundedBitmapDrawable {
    val bitmap = BitmapFactory.decodeFile(path)
    val square = bitmap?.let { Bitmap.createScaledBitmap(it.centerCrop(), size, size, true) }
    return RoundedBitmapDrawableFactory.create(resources, square).apply { isCircular = true }
}

/**
 * The drawable drawn on a size × size bitmap.
 */
fun Drawable.getSquaredBitmap(size: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, size, size)
    draw(canvas)
    return bitmap
}

/**
 * The peer's avatar as a round size × size bitmap, when it is on the device; else null.
 */
fun Peer.getAvatarBitmap(context: Context, messenger: Messenger, size: Int): Bitmap? {
    val avatar = if (peerType == PeerType.GROUP) messenger.getGroup(peerId).avatar.get()
    else messenger.getUser(peerId).avatar.get()
    val path = getAdjustedAvatarImage(avatar)?.fileReference?.getDownloadedPath(messenger) ?: return null
    val drawable = context.getRoundedBitmapDrawable(path, size)
    if (drawable.bitmap == null) return null
    return drawable.getSquaredBitmap(size)
}

/**
 * The text with its emoji codes as smiles, sized for fontMetrics (null: the default size).
 */
fun CharSequence.replaceSmiles(fontMetrics: Paint.FontMetricsInt? = null): CharSequence =
    Smiles.replaceSmile(this, fontMetrics)

