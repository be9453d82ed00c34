package im.actor.core.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/**
 * The name the content provider gives the file behind uri, or else the uri's last path segment;
 * null when neither is there.
 */
fun retrieveFileName(uri: Uri, contentResolver: ContentResolver): String? {
    contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && !cursor.isNull(index)) {
                return cursor.getString(index)
            }
        }
    }
    return uri.lastPathSegment
}
