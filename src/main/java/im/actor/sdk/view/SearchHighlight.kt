/*
 * Copies text into a SpannableString and colours each case-insensitive match of query, scanning
 * left to right.
 */
package im.actor.sdk.view

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

/**
 * Colours each occurrence of a search query in a text, ignoring case.
 */
object SearchHighlight {

    fun highlightQuery(text: String, query: String, color: Int): Spannable {
        val res = SpannableString(text)
        // An empty query matches at every index without moving forward, so the loop below would
        // never end.
        if (query.isEmpty()) {
            return res
        }
        var index = text.indexOf(query, ignoreCase = true)
        while (index >= 0) {
            res.setSpan(ForegroundColorSpan(color), index, index + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Resuming just past the match keeps matches apart: in "aaa", "aa" colours only 0 to
            // 2.
            index = text.indexOf(query, index + query.length, ignoreCase = true)
        }
        return res
    }
}
