/*
 * Pages through the device's MediaStore file table in batches, newest modified first, and
 * publishes the collected files to the gallery view model. A Show message starts InitScan, which
 * opens a cursor and reads the column indexes. Repeated Scan messages then consume that cursor
 * while the view is visible; Hide pauses them and the next Show resumes. A content observer
 * registered in preStart turns insert and delete notifications into messages, so listOfAll is only
 * changed from onReceive. New files are prepended by re-querying until a known file appears, and
 * deletions are matched by the numeric id at the end of the notified URI.
 */
package im.actor.core.utils

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import im.actor.core.viewmodel.GalleryVM
import im.actor.core.viewmodel.SimpleFile
import im.actor.runtime.Log
import im.actor.runtime.actors.Actor

class FileScannerActor(var context: Context, private val galleryVM: GalleryVM) : Actor() {
    lateinit var uri: Uri

    lateinit var projection: Array<String>

    /**
     * Shared by initScan and scan, so the read position carries over between Scan messages; scan
     * closes it once every row has been passed.
     */
    var cursor: Cursor? = null

    private var inited: Boolean = false
    private var visible: Boolean = false
    /**
     * Once true, Show does nothing more and scan no longer reads rows.
     */
    var scanned = false

    /**
     * Advances by SCAN_COUNT per batch and counts rows passed, not rows kept. With 45 rows it goes
     * 20, 40, 60, and scanning ends at 60 because 60 >= 45.
     */
    var offset: Int = 0
    /**
     * These indexes are read once in initScan and reused by checkNewFile on fresh cursors built
     * from the same projection.
     */
    private var column_index_data: Int = 0
    private var column_index_date: Int = 0
    private var column_index_size: Int = 0
    private var column_index_type: Int = 0
    private var column_index_id: Int = 0
    private var column_index_display_name: Int = 0

    /**
     * Scanned rows are appended here, and newly inserted files go at the front, so the list stays
     * newest first.
     */
    private val listOfAll = ArrayList<SimpleFile>()

    override fun preStart() {
        uri = MediaStore.Files.getContentUri("external")

        try {
            // Passing true for descendants means changes to individual item URIs under the
            // collection are reported too.
            context.contentResolver.registerContentObserver(uri, true, FileObserver())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no Handler, onChange can run on a thread other than the actor's, which is why it only
     * sends messages to self.
     */
    private inner class FileObserver : ContentObserver(null) {

        override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) super.onChange(selfChange, uri, flags)

            // Changes are ignored until initScan has read the column indexes. inited is never reset,
            // so once init succeeds every later change is handled.
            if (!inited) return

            // A delete needs the item URI to find the removed file; an insert or a flagless change
            // both lead to a full re-query.
            when (flags) {
                ContentResolver.NOTIFY_DELETE -> {
                    if (uri == null) return
                    self().send(CheckDeletedFile(uri))
                }
                ContentResolver.NOTIFY_INSERT -> {
                    self().send(CheckNewFile())
                }
                // change reported without any flags
                0 -> {
                    self().send(CheckNewFile())
                }
            }
        }
    }

    /**
     * Publishes a copy, so the view model does not share listOfAll while the actor keeps changing
     * it.
     */
    private fun updateGalleryVM() {
        val dataList = ArrayList<SimpleFile>()
        dataList.addAll(listOfAll)

        galleryVM.simpleFilesPath.change(dataList)
    }

    private fun initScan() {
        Log.d(TAG, "init scan")

        projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE
        )

        cursor?.close()
        cursor = getQuery()
        var initOk = false

        if (cursor != null) {
            // On a failed or empty query, inited stays false and no Scan is sent, so the next Show
            // retries InitScan.
            if (cursor!!.count > 0) {
                column_index_id = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                column_index_data = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                column_index_display_name = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                column_index_date = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                column_index_size = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                column_index_type = cursor!!.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)

                initOk = true
                inited = true
                Log.d(TAG, "init scan ok - starting scan iterations")
            }
        }

        if (initOk) {
            self().send(Scan())
        }
    }

    /**
     * Returns only rows that have a MIME type, newest modified first, or null if the query throws.
     */
    private fun getQuery(): Cursor? {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                uri,
                projection,
                MediaStore.Files.FileColumns.MIME_TYPE + " IS NOT NULL",
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cursor
    }

    private fun scan() {
        Log.d(TAG, "scan")
        if (!scanned) {
            // Each Scan reads up to SCAN_COUNT rows. Rows with a blank path or name, or a size of
            // zero, are dropped but still count toward offset.
            for (i in 1..SCAN_COUNT) {
                if (cursor!!.moveToNext()) {
                    var id: Long = 0
                    var path: String? = null
                    var size: Long = 0
                    var name: String? = null
                    var type: String? = null

                    try {
                        id = cursor!!.getLong(column_index_id)
                        path = cursor!!.getString(column_index_data)
                        name = cursor!!.getString(column_index_display_name)
                        type = cursor!!.getString(column_index_type)
                        size = cursor!!.getLong(column_index_size)

                        if (!path.isNullOrBlank() && !name.isNullOrBlank() && size != 0L) {
                            listOfAll.add(SimpleFile(id, path, name, type, size))
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                } else {
                    break
                }
            }

            offset += SCAN_COUNT
            scanned = offset >= cursor!!.count
        }

        // Publishes after the first batch, after every fifth batch (offsets 100, 200 and so on),
        // and after the last one.
        if (offset == SCAN_COUNT || offset % 100 == 0 || scanned) {
            Log.d(TAG, "scan - update vm, offset - $offset")
            updateGalleryVM()
        }

        if (scanned) {
            if (!cursor!!.isClosed) cursor!!.close()
        }

        // Further batches follow every SCAN_DELAY ms, but only while visible; Hide stops the chain
        // until Show.
        if (!scanned && visible) schedule(Scan(), SCAN_DELAY.toLong())
    }

    /**
     * Walks the newest rows and adds each one not yet in the published list. It stops at the first
     * known file, relying on SimpleFile equality.
     */
    private fun checkNewFile() {
        Log.d(TAG, "checkNewFile")
        var found = false
        var inserted = 0

        val cursor = getQuery()
        while (cursor != null && cursor.moveToNext()) {
            var id: Long = 0
            var path: String? = null
            var size: Long = 0
            var name: String? = null
            var type: String? = null

            try {
                id = cursor.getLong(column_index_id)
                path = cursor.getString(column_index_data)
                name = cursor.getString(column_index_display_name)
                type = cursor.getString(column_index_type)
                size = cursor.getLong(column_index_size)

                val tmpMedia = SimpleFile(id, path, name, type, size)

                if (!galleryVM.simpleFilesPath.get().contains(tmpMedia)) {
                    found = true
                    // The rising index keeps newest-first order: the first new file goes to
                    // position 0, the next to 1.
                    listOfAll.add(inserted++, tmpMedia)
                    Log.d(TAG, "checkNew - new file")
                } else {
                    Log.d(TAG, "checkNew - found old file, break")
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
                continue
            }
        }
        cursor?.close()

        if (found) {
            updateGalleryVM()
            Log.d(TAG, "checkNew - new image add - ")
        }
    }

    override fun onReceive(message: Any) {
        when (message) {
            is Scan -> {
                scan()
            }
            is InitScan -> {
                initScan()
            }
            is CheckNewFile -> {
                checkNewFile()
            }
            is Show -> {
                visible = true
                if (scanned) return
                if (!inited) self().send(InitScan()) else self().send(Scan())
            }
            is Hide -> {
                visible = false
            }
            is CheckDeletedFile -> {
                removeDeletedFile(message)
            }
        }
    }

    private fun removeDeletedFile(message: CheckDeletedFile) {
        Log.d(TAG, "removeDeletedMedia")

        // The URI's last segment is parsed as an id. If it is not numeric, the result is null and
        // no file matches.
        var deletedMedia = galleryVM.simpleFilesPath.get().find { it.id == message.uri.lastPathSegment?.toLongOrNull() }

        val found = deletedMedia != null
        if (found) {
            Log.d(TAG, "removeDeletedMedia - removed media with path= ${deletedMedia?.path}")
            listOfAll.remove(deletedMedia)
        }

        if (found) {
            updateGalleryVM()
            Log.d(TAG, "removeDeletedMedia - media removed - ")
        }
    }

    private class Scan

    private class InitScan

    private class CheckNewFile

    private data class CheckDeletedFile(val uri: Uri)

    /**
     * Show and Hide are the only public messages; the others are private, so only this actor sends
     * them.
     */
    class Show

    class Hide

    companion object {
        const val TAG = "FILE_SCANNER"
        const val SCAN_COUNT = 20
        const val SCAN_DELAY = 100
    }

}
