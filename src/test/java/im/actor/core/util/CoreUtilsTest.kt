/*
 * Robolectric tests check the core's small helpers one by one against sample inputs, including
 * sort keys, JSON config parsing and list comparison. The upload test also runs the main looper's
 * queued tasks, because UploadFileVM hands its callbacks to the main thread.
 */
package im.actor.core.util

import android.os.Looper
import im.actor.core.utils.deepEqualToIgnoreOrder
import im.actor.core.viewmodel.BrandConfig
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.core.viewmodel.UploadFileVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the app rests on in the core's small utilities: text checks and splitting, sort keys,
 * list comparison, the brand config's JSON and the raw upload callback.
 */
@RunWith(RobolectricTestRunner::class)
class CoreUtilsTest {

    @Test
    fun textChecksSplitAndJoin() {
        assertTrue(StringUtil.isNullOrEmpty(null))
        assertTrue(StringUtil.isNullOrEmpty(""))
        // A single space is not empty here: isNullOrEmpty does not trim, unlike isEmptyBlankOrNull
        // below.
        assertFalse(StringUtil.isNullOrEmpty(" "))
        assertTrue(StringUtil.isEmptyBlankOrNull(" \n\t"))
        assertFalse(StringUtil.isEmptyBlankOrNull(" a "))

        // Form options: one per line, the separator taken literally, a trailing newline adds none.
        assertEquals(listOf("a", "", "b.c", "a"), StringUtil.split("a\n\nb.c\na\n", "\n"))
        assertEquals(listOf("x", "y"), StringUtil.split("x||y", "||"))
        // A null input gives an empty list, not null.
        assertTrue(StringUtil.split(null, "\n").isEmpty())

        assertEquals("Tehran, Karaj", StringUtil.joinString(", ", listOf("Tehran", "Karaj")))
        // An empty list joins to an empty string.
        assertEquals("", StringUtil.joinString(", ", emptyList()))
    }

    @Test
    fun sortKeysAppendAndPrependInCallOrder() {
        val first = JavaUtil.getSortKey(0L)
        val second = JavaUtil.getSortKey(null)
        // Each call gives a key larger than the one before, whether the argument is 0 or null.
        assertTrue(second > first)
        assertTrue(first >= System.currentTimeMillis() - 60_000)
        // A key made from an old one goes after it, even when the old one lies in the future.
        val future = System.currentTimeMillis() + 1_000_000
        // Passing an old key that lies about 16 minutes in the future still yields a larger key.
        assertTrue(JavaUtil.getSortKey(future) > future)

        val top = JavaUtil.getSortKeyMin(0L)
        val newTop = JavaUtil.getSortKeyMin(0L)
        // getSortKeyMin mirrors getSortKey: its keys are negative and each call gives a smaller
        // one.
        assertTrue(newTop < top)
        assertTrue(top < 0)
        assertTrue(JavaUtil.getSortKeyMin(-future) < -future)

        assertTrue(JavaUtil.equalsE(null, null))
        assertFalse(JavaUtil.equalsE("a", null))
        // A string built from a char array is a separate instance, so this passes only if equalsE
        // compares by equals rather than identity.
        assertTrue(JavaUtil.equalsE(String(charArrayOf('a')), "a"))
    }

    @Test
    fun listsCompareAsMultisets() {
        assertTrue(listOf(1, 2, 2).deepEqualToIgnoreOrder(listOf(2, 1, 2)))
        // Counts matter: two 2s do not match two 1s.
        assertFalse(listOf(1, 2, 2).deepEqualToIgnoreOrder(listOf(1, 1, 2)))
        assertFalse(listOf(1, 2).deepEqualToIgnoreOrder(listOf(1, 2, 2)))
        // Nulls are matched like any other element, and the top-level function form is tested as
        // well.
        assertTrue(deepEqualToIgnoreOrder(listOf("a", null), listOf(null, "a")))
    }

    @Test
    fun brandConfigFromJson() {
        val config = BrandConfig.fromJson(
            """{"authenticationType":2,"authenticationPrice":5000,"minJoinGroupPrice":100,
               "maxJoinGroupPrice":900,"minVoucherAmount":10,"maxVoucherAmount":90,
               "qrReference":"https://pay/qr","groupAccountPrices":{"Education":7000,"Shop":3000},
               "maxFileSize":26214400}"""
        )!!
        assertEquals(2, config.authenticationType)
        assertEquals(900L, config.maxJoinGroupPrice)
        assertEquals(90L, config.maxVoucherAmount)
        assertEquals("https://pay/qr", config.qrReference)
        assertEquals(mapOf("Education" to 7000L, "Shop" to 3000L), config.groupAccountPrices)
        assertEquals(26214400L, config.maxFileSize)

        val noLimits = BrandConfig.fromJson(
            """{"authenticationType":1,"authenticationPrice":0,"minJoinGroupPrice":0,"maxJoinGroupPrice":0,
               "minVoucherAmount":0,"maxVoucherAmount":0,"qrReference":""}"""
        )!!
        // Without maxFileSize the limit is null, and without groupAccountPrices the map is empty
        // rather than null.
        assertNull(noLimits.maxFileSize)
        assertTrue(noLimits.groupAccountPrices.isEmpty())

        // A missing required field, text that is not JSON and a field of the wrong type each make
        // fromJson return null.
        assertNull(BrandConfig.fromJson("""{"authenticationType":1}"""))
        assertNull(BrandConfig.fromJson("not json"))
        assertNull(BrandConfig.fromJson("""{"authenticationType":"x","authenticationPrice":0,"minJoinGroupPrice":0,
            "maxJoinGroupPrice":0,"minVoucherAmount":0,"maxVoucherAmount":0,"qrReference":""}"""))
    }

    @Test
    fun rawUploadTellsLocationOrPlainDoneAndStopsAfterDetach() {
        val heard = ArrayList<String>()
        var detached = 0
        // Like the form's attachment callbacks: only the plain onUploaded is overridden.
        val plain = UploadFileVM(1L, object : UploadFileCallback {
            override fun onNotUploading() { heard.add("not") }
            override fun onUploading(progress: Float) { heard.add("up $progress") }
            override fun onUploaded() { heard.add("done") }
        }) { detached++ }
        plain.onUploading(0.5f)
        // This callback does not override the two-argument onUploaded, so a located upload is
        // reported through the plain onUploaded as "done".
        plain.onUploaded(11L, 22L)
        // the callbacks are told on the main thread
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("up 0.5", "done"), heard)

        heard.clear()
        // Like the avatar uploads: the promise resolves from the location.
        val located = UploadFileVM(2L, object : UploadFileCallback {
            override fun onNotUploading() { heard.add("not") }
            override fun onUploading(progress: Float) {}
            override fun onUploaded() {}
            override fun onUploaded(fileId: Long, accessHash: Long) { heard.add("at $fileId/$accessHash") }
        }) { detached++ }
        located.onUploaded(11L, 22L)
        shadowOf(Looper.getMainLooper()).idle()
        // The second detach does not run the detach lambda again, so detached stays at 1.
        located.detach()
        located.detach()
        // After detach, the not-uploaded call reaches no callback, so "not" is never heard.
        located.onNotUploaded()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("at 11/22"), heard)
        assertEquals(1, detached)
    }
}
