package im.actor.core.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

object IOUtils {

    /**
     * Writes everything behind uri (a content or file uri) into file, replacing what it held.
     */
    fun copy(uri: Uri, file: File, context: Context) {
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { source ->
            FileOutputStream(file).use { target ->
                source.copyTo(target)
            }
        }
    }
}
