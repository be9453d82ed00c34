/*
 * Runs the messenger's file path end to end against a StandInServer on a free local port. Each
 * test signs in, uploads a random file of a bit more than two parts, then binds an Events callback
 * to a reference to that upload and watches the download callbacks. Events turns each callback
 * into a log entry and a latch. waitFor waits on a latch while pumping the Robolectric main
 * looper, since upload and download results are delivered there. upload must run before any bind,
 * because it yields the file id and access hash that the references carry.
 */
package im.actor.core.modules.file;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import im.actor.core.AndroidMessenger;
import im.actor.core.Configuration;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.modules.file.entity.SendFileResult;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.runtime.files.FileSystemReference;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Files through the messenger and the stand-in server: a file uploaded in parts comes back,
 * downloaded in parts, with the same bytes; a reference with a wrong access hash is not
 * downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * Created fresh for every test in start and shut down in stop.
     */
    private StandInServer server;
    private AndroidMessenger messenger;
    /**
     * Two full parts plus a 1234-byte remainder, so both the upload and the download must handle a
     * final short part.
     */
    private final byte[] content = new byte[FilesModule.PART_SIZE * 2 + 1234];

    @Before
    public void start() throws IOException {
        server = new StandInServer();
        // Port 0 lets the system choose a free port; the port it returns is put into the
        // messenger's only endpoint.
        int port = server.start(0);
        messenger = new AndroidMessenger(RuntimeEnvironment.getApplication(),
                new Configuration(new String[]{"tcp://127.0.0.1:" + port}, null));
        // requestStartPhoneAuth yields the hash that validateCode needs, and both are awaited so
        // the session exists before any file call.
        String hash = await(messenger.requestStartPhoneAuth(989121234567L));
        await(messenger.validateCode(hash, "12345"));
        // A fixed seed gives the same bytes on every run, so a mismatch can be reproduced.
        new Random(7).nextBytes(content);
    }

    @After
    public void stop() {
        messenger.close();
        server.stop();
    }

    @Test
    public void uploadedFileDownloadsWithTheSameBytes() throws Exception {
        ApiFileLocation location = upload();
        FileReference reference = new FileReference(location, "report.bin", content.length);
        Events events = new Events();
        // With false the test waits for the not-downloaded state and starts the download itself;
        // wrongAccessHashIsNotDownloaded passes true and never calls startDownloading.
        messenger.bindFile(reference, false, events);
        waitFor(events.notDownloaded);
        messenger.startDownloading(reference);
        waitFor(events.downloaded);
        assertTrue(events.log.indexOf("downloading") >= 0);
        // Progress must be reported before completion, not only somewhere in the log.
        assertTrue(events.log.indexOf("downloading") < events.log.indexOf("downloaded"));
        // The descriptor is the path of the downloaded copy, compared byte for byte with what was
        // uploaded.
        assertArrayEquals(content, Files.readAllBytes(new File(events.reference.get().getDescriptor()).toPath()));
        assertTrue("told on the main thread", events.downloadedOnMain);
    }

    @Test
    public void wrongAccessHashIsNotDownloaded() throws Exception {
        ApiFileLocation location = upload();
        // Same file id with an access hash off by one, so only the hash check can refuse it.
        FileReference wrong = new FileReference(new ApiFileLocation(location.getFileId(), location.getAccessHash() + 1),
                "report.bin", content.length);
        Events events = new Events();
        messenger.bindFile(wrong, true, events);
        // The failed latch opens only on a not-downloaded callback after some progress was logged;
        // a not-downloaded state before the start does not count.
        waitFor(events.failed);
        // onDownloaded never ran, so no file reference was stored.
        assertEquals(null, events.reference.get());
        assertTrue(!events.log.contains("downloaded"));
    }

    private ApiFileLocation upload() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.bin");
        Files.write(file.toPath(), content);
        // The same rid ties the callback bound below to the uploadFile call; a different id would
        // leave the latch closed until waitFor times out.
        long rid = 42;
        AtomicReference<ApiFileLocation> location = new AtomicReference<>();
        CountDownLatch uploaded = new CountDownLatch(1);
        AtomicBoolean uploadedOnMain = new AtomicBoolean();
        // The callback is bound before the upload starts, so its completion cannot be missed.
        messenger.bindRawUploadFile(rid, new UploadFileCallback() {
            @Override
            public void onNotUploading() {
            }

            @Override
            public void onUploading(float progress) {
            }

            @Override
            public void onUploaded() {
            }

            @Override
            public void onUploaded(Long fileId, Long accessHash) {
                uploadedOnMain.set(Looper.myLooper() == Looper.getMainLooper());
                location.set(new ApiFileLocation(fileId, accessHash));
                uploaded.countDown();
            }
        });
        // Success here only means the upload was accepted; the file id and access hash arrive
        // later through onUploaded.
        SendFileResult result = messenger.uploadFile(rid, file.getPath(), file.getName());
        assertTrue(result.isSuccess());
        waitFor(uploaded);
        assertTrue("told on the main thread", uploadedOnMain.get());
        return location.get();
    }

    /**
     * Collects download callbacks; the log is a CopyOnWriteArrayList and the flag volatile because
     * callbacks and assertions run on different threads.
     */
    private static class Events implements FileVMCallback {
        final List<String> log = new CopyOnWriteArrayList<>();
        final AtomicReference<FileSystemReference> reference = new AtomicReference<>();
        final CountDownLatch notDownloaded = new CountDownLatch(1);
        final CountDownLatch downloaded = new CountDownLatch(1);
        // Not downloaded after a download started
        final CountDownLatch failed = new CountDownLatch(1);
        // The views that show a file may be touched on the main thread only
        volatile boolean downloadedOnMain;

        @Override
        public void onNotDownloaded() {
            if (log.contains("downloading")) {
                failed.countDown();
            }
            log.add("not downloaded");
            notDownloaded.countDown();
        }

        @Override
        public void onDownloading(float progress) {
            log.add("downloading");
        }

        @Override
        public void onDownloaded(FileSystemReference reference) {
            this.reference.set(reference);
            downloadedOnMain = Looper.myLooper() == Looper.getMainLooper();
            log.add("downloaded");
            downloaded.countDown();
        }
    }

    /**
     * Waits in 10 ms slices and idles the main looper between them, failing after 20 seconds;
     * without the idle, callbacks posted to the paused Robolectric main looper would never run and
     * the latch would stay closed.
     */
    private static void waitFor(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!latch.await(10, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

}
