package im.actor.core.modules.form.util

import android.media.MediaMetadataRetriever
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.util.ActorSDKMessenger
import org.json.JSONArray

/**
 * The value of a file element is a JSON array holding the ids of files already sent to the group
 * (numbers: the random ids of their messages) and the paths of files picked on this device and
 * not sent yet (strings), such as [123, "/sdcard/a.jpg"].
 */
object FilesUtil {

    /**
     * The remote ids and the local paths of a value; a blank or unreadable value has neither.
     */
    @JvmStatic
    fun getRemoteAndLocal(value: String?): Pair<List<Long>, List<String>> {
        val remote = mutableListOf<Long>()
        val local = mutableListOf<String>()
        if (value.isNullOrBlank()) return Pair(remote, local)
        try {
            val array = JSONArray(value)
            for (i in 0 until array.length()) {
                when (val item = array.get(i)) {
                    is Number -> remote.add(item.toLong())
                    is String -> item.toLongOrNull()?.let { remote.add(it) } ?: local.add(item)
                }
            }
        } catch (e: Exception) {
            // not a list: left empty
        }
        return Pair(remote, local)
    }

    @JvmStatic
    fun getRemoteFileIds(value: String?): List<Long> = getRemoteAndLocal(value).first

    @JvmStatic
    fun getLocalPaths(value: String?): List<String> = getRemoteAndLocal(value).second

    /**
     * The value of these files. With checkCount, more files than maxFileCount (null counts as 1,
     * 0 as no limit) throws an exception with the message MAX_FILE_COUNT_ERROR.
     */
    @JvmStatic
    @JvmOverloads
    fun mergeRemoteAndLocal(
        remote: List<Long>,
        local: List<String>,
        maxFileCount: Int?,
        checkCount: Boolean = true
    ): String {
        if (checkCount) checkCount(remote.size + local.size, maxFileCount)
        if (remote.isEmpty() && local.isEmpty()) return ""
        val array = JSONArray()
        remote.forEach { array.put(it) }
        local.forEach { array.put(it) }
        return array.toString()
    }

    /**
     * The value of files that are all sent; the count is checked as in mergeRemoteAndLocal.
     */
    @JvmStatic
    fun convertFileIdToString(ids: List<Long>, maxFileCount: Int?): String =
        mergeRemoteAndLocal(ids, emptyList(), maxFileCount)

    @JvmStatic
    fun isCountValid(count: Int, maxFileCount: Int?): Boolean {
        val max = maxFileCount ?: 1
        return max == 0 || count <= max
    }

    private fun checkCount(count: Int, maxFileCount: Int?) {
        if (!isCountValid(count, maxFileCount)) throw Exception("MAX_FILE_COUNT_ERROR")
    }

    /**
     * The document of the group message with this random id, when the device has it.
     */
    @JvmStatic
    fun getRemoteDocContent(id: Long, peer: Peer?): DocumentContent? {
        if (peer == null) return null
        return try {
            ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(id)?.content as? DocumentContent
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Whether the video at this path lasts at most limit seconds; no limit (null or 0) and a
     * length that can't be read pass.
     */
    @JvmStatic
    fun isVideoDurationValid(path: String, limit: Int?): Boolean {
        if (limit == null || limit == 0) return true
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            ms == null || ms <= limit * 1000L
        } catch (e: Exception) {
            true
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }
}
