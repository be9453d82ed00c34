package im.actor.sdk.util

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where exported files go and how they are named.
 */
object FileUtil {

    /**
     * The app's download directory (made if missing): the shared Downloads one when writable, else
     * the app's own.
     */
    @JvmStatic
    fun getDownloadDirectory(context: Context?): String {
        val dir = context!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * name with the characters file systems refuse replaced by "_"; "" for null.
     */
    @JvmStatic
    fun replaceIllegalFileName(name: String?): String {
        return name?.replace(Regex("[\\\\/:*?\"<>|\\n\\r\\t]"), "_") ?: ""
    }

    /**
     * path + extension, or, when that file exists, path + "(1)" + extension, "(2)", ... the first
     * that does not.
     */
    @JvmStatic
    fun getNotExistNumericFileName(path: String, extension: String): String {
        var candidate = path + extension
        var number = 1
        while (File(candidate).exists()) {
            candidate = "$path($number)$extension"
            number++
        }
        return candidate
    }

    /**
     * The newest of the files getNotExistNumericFileName gives for name in dir (name + extension,
     * name(1) + extension, ...), or name + extension when none is there; no file is made.
     */
    @JvmStatic
    fun getLatestFileOrCreateIfNotFound(dir: File, name: String, extension: String): File {
        var latest = File(dir, name + extension)
        var number = 1
        while (File(dir, "$name($number)$extension").exists()) {
            latest = File(dir, "$name($number)$extension")
            number++
        }
        return latest
    }
}
