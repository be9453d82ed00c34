package im.actor.sdk.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import im.actor.core.utils.IOUtils
import java.io.File

/**
 * Files behind the uris that pickers hand back.
 */
object FilePath {

    /**
     * The path of the file behind uri: a file uri's own path; for a content uri, a copy of its
     * content in the app's cache, under the name the provider gives. Null when it can't be read,
     * or for no uri.
     */
    fun getRealPath(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        var name = "picked_" + System.currentTimeMillis()
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    name = File(it.getString(0)).name
                }
            }
            val dir = File(context.cacheDir, "picked").apply { mkdirs() }
            val file = File(dir, name)
            IOUtils.copy(uri, file, context)
            return file.path
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The name the provider gives the file behind uri, else the uri's last segment.
     */
    fun getRealFileName(context: Context, uri: Uri): String? {
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    return File(it.getString(0)).name
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri.lastPathSegment?.let { File(it).name }
    }
}
