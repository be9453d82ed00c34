package im.actor.sdk.util

/**
 * The kind of a file by its extension, as the codes LayoutUtil.formatFileThumb shows: -1 music,
 * -2 image, -3 document, -4 rar, -5 video, -6 apk, -7 zip, -8 spreadsheet, -9 slides, -10 csv,
 * -11 htm, -12 html, -13 pdf, 0 any other.
 */
object FileTypes {

    private val types = mapOf(
        -1 to listOf("mp3", "m4a", "aac", "ogg", "oga", "opus", "wav", "flac", "amr", "wma"),
        -2 to listOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"),
        -3 to listOf("doc", "docx", "odt", "rtf", "txt"),
        -4 to listOf("rar"),
        -5 to listOf("mp4", "3gp", "mkv", "webm", "mov", "avi"),
        -6 to listOf("apk"),
        -7 to listOf("zip", "7z", "tar", "gz"),
        -8 to listOf("xls", "xlsx", "ods"),
        -9 to listOf("ppt", "pptx", "odp"),
        -10 to listOf("csv"),
        -11 to listOf("htm"),
        -12 to listOf("html"),
        -13 to listOf("pdf"),
    )

    @JvmStatic
    fun getType(ext: String?): Int {
        val e = ext?.lowercase() ?: return 0
        return types.entries.firstOrNull { e in it.value }?.key ?: 0
    }
}
