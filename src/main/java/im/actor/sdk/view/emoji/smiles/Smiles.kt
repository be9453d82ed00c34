package im.actor.sdk.view.emoji.smiles

import android.graphics.Paint

/**
 * Smileys in text. The app ships no emoji images: the system font draws each emoji, so the text
 * is shown as it is (no text as empty).
 */
object Smiles {

    @JvmStatic
    fun replaceSmile(text: CharSequence?, fontMetrics: Paint.FontMetricsInt?): CharSequence = text ?: ""
}
