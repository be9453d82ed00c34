/*
 * Exercises the load-history storage through Storage.getLoadHistoryManagerRuntime. Message-load
 * histories are saved, found by peer and filter, updated and deleted; after that, file download
 * records and their parts are saved, read back as a status and cleared. Every storage call runs on
 * one background thread through offMain. await collects promise results by idling the main looper
 * after the promise is made.
 */
package im.actor.core.utils.loadhistory

import android.os.Looper
import im.actor.core.modules.file.entity.FileDownloadedPart
import im.actor.core.modules.file.entity.FileDownloadingHistory
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.runtime.Storage
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The load-history storage as the program reaches it: Storage's LoadHistoryManagerRuntime over the
 * Room database "load_history". Its calls are made off the main thread, as the actors make them;
 * the promises resolve on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class LoadHistoryStorageTest {

    /**
     * A single thread, so the storage calls run one at a time, in the order they are submitted.
     */
    private val background = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        // Shutting down lets the worker thread end once the test is over.
        background.shutdown()
    }

    /**
     * get() blocks the test thread until the block has run, so every call has finished before the
     * next line. An exception thrown in the block reaches the test wrapped in an
     * ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = background.submit(Callable { block() }).get()

    private fun <T> await(promise: () -> Promise<T>): T? {
        val results = ArrayList<T?>()
        // The promise is made and its callback attached off the main thread. The callback only
        // runs once the main looper is idled on the next line.
        offMain { promise().then { results.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one result must have arrived, so a rejected promise (which adds nothing) fails
        // here instead of passing silently.
        assertEquals(1, results.size)
        // The single result may itself be null; lookups rely on that to mean "not found".
        return results[0]
    }

    @Test
    fun historiesAndDownloadsAreKeptUntilCleared() {
        // The runtime storage needs the application context before the manager is fetched.
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val manager = Storage.getLoadHistoryManagerRuntime()
        val peer = 4_000_000_042L

        // Both lists are given out of order on purpose; the lookup further down passes them
        // sorted.
        val filter = LoadFilterModel(null, true, listOf(30L, 10L), listOf("task", "note"), null, false, null)
        val history = MessageLoadHistory(null, 7L, peer, 120, null, filter, null, false)
        history.appendLoadCount(20)
        history.setLastLoadedFlag(1_000L)

        // Saving hands back the stored history, which carries a newly given id.
        val saved = await { manager.saveMessageLoadHistory(history) }!!
        assertNotNull(saved.id)
        assertEquals(120, saved.messageCount)
        assertEquals(20, saved.loadedCount)
        assertEquals(1_000L, saved.lastLoadedFlag)
        // The parent ids come back sorted ascending, 10 then 30, although they were given as 30
        // then 10.
        assertEquals(listOf(10L, 30L), saved.parentIds)
        assertEquals(history, saved)

        // The same filter with its lists in another order finds it; another filter doesn't.
        val sameFilter = LoadFilterModel(null, true, listOf(10L, 30L), listOf("note", "task"), null, false, null)
        val found = await { manager.getMessageLoadHistory(peer, sameFilter) }!!
        assertEquals(saved.id, found.id)
        assertEquals(7L, found.conductorId)
        // A null filter and a different peer both miss the saved record, so a lookup needs both to
        // match.
        assertNull(await { manager.getMessageLoadHistory(peer, null) })
        assertNull(await { manager.getMessageLoadHistory(peer + 1, sameFilter) })

        // Saving again under its id updates the same record.
        found.appendLoadCount(100)
        found.setLoadCompleted(true)
        val updated = await { manager.saveMessageLoadHistory(found) }!!
        assertEquals(saved.id, updated.id)
        assertEquals(120, updated.loadedCount)
        assertEquals(true, updated.isLoadCompleted)

        // Deleting everything for the peer is a plain call rather than a promise, so it runs
        // through offMain directly.
        offMain { manager.deleteAllMessageLoadHistories(peer) }
        assertNull(await { manager.getMessageLoadHistory(peer, sameFilter) })

        // A download with two parts comes back as its status, until it is cleared.
        offMain {
            manager.saveFileDownloadHistory(FileDownloadingHistory(55L, "file-55", 3))
            // Parts are saved out of order (2, then 0). They are sorted before comparing because
            // the order they come back in is not fixed.
            manager.saveFileDownloadedPart(FileDownloadedPart(55L, 2))
            manager.saveFileDownloadedPart(FileDownloadedPart(55L, 0))
        }
        val status = offMain { manager.getFileDownloadStatus(55L) }!!
        assertEquals(FileDownloadingHistory(55L, "file-55", 3), status.fileDownloadingHistory)
        assertEquals(listOf(0, 2), status.downloadedParts.map { it.blockIndex }.sorted())
        // A file with no download record has a null status, not an empty one.
        assertNull(offMain { manager.getFileDownloadStatus(56L) })

        offMain { manager.clearFileDownloadHistory(55L) }
        assertNull(offMain { manager.getFileDownloadStatus(55L) })
        // After clearing, saving the history again yields no parts, which shows that clearing
        // removed the parts as well as the history.
        offMain { manager.saveFileDownloadHistory(FileDownloadingHistory(55L, "file-55", 3)) }
        assertEquals(emptyList<FileDownloadedPart>(), offMain { manager.getFileDownloadStatus(55L) }!!.downloadedParts)
    }
}
