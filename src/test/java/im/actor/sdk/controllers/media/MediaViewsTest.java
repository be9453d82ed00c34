/*
 * Drives the chat's media views under Robolectric against a local server that is started once for
 * the class, with a fresh sign-in and a new group before each test. Most tests send media through
 * the messenger and wait in sendDocument or sent until the conversation engine holds the message
 * on the server with a FileRemoteSource. The test then binds a view to that rid and polls the
 * view's drawables through shows until the expected state appears. Downloads are checked against
 * the sent bytes through reference, which reads the server copy's file reference. The messenger,
 * peer and activity fields are reset in signIn, and the messenger is closed in stop.
 */
package im.actor.sdk.controllers.media;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.modules.messaging.history.DialogsHistoryActor;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.controllers.media.view.VoiceView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.FileView;
import kotlin.Unit;
import standin.server.StandInServer;

import static im.actor.Waiting.await;
import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media of a group's messages, with bytes from the stand-in server's files: a document in
 * FileView downloads, opens and cancels; a photo in MediaView downloads and hands its message on,
 * and opens from MediaViewFlexible; a voice's states in VoiceView, from its upload to its play;
 * a music file's in AudioView; the chat's rows of each media kind.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewsTest {

    /**
     * Shared by every test in the class and started on the port of the build's first endpoint.
     */
    private static StandInServer server;

    /**
     * Set anew in signIn before each test and closed in stop. Every helper reaches the
     * conversation engine through it.
     */
    private AndroidMessenger messenger;
    /**
     * The group created in signIn. All sends and view bindings in a test target it.
     */
    private Peer peer;
    /**
     * A bare activity that hosts one view at a time through show. It is rebuilt before each test.
     */
    private AppCompatActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer();
        // URI.getPort returns -1 when the endpoint has no explicit port, so the endpoint string
        // must carry one.
        server.start(URI.create(BuildConfig.ENDPOINTS[0]).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws ReflectiveOperationException {
        messenger = ActorSDKMessenger.messenger();
        // Picks one of 1000 numbers from 989120004000 to 989120004999. The transaction that
        // requestStartPhoneAuth returns is then validated with the code "1".
        long phone = 989120004000L + new Random().nextInt(1000);
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"));
        // Blocks until the dialogs history actor has flagged its first load in preferences, before
        // the group is created.
        waitFor("the dialogs", () -> messenger.getPreferences().getBool(DialogsHistoryActor.KEY_LOADED, false));
        // A group with no other members. Its id is wrapped as the peer that every message in the
        // test goes to.
        peer = Peer.group(await(messenger.createGroup("Media", null, new int[0], GroupType.GROUP.getApiGroupType(),
                null, null, null)));
        // Granted before the activity is built, so the activity and the views it hosts see the
        // grant from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() drives the activity through create, start and resume and makes it visible, so
        // views set on it are attached and can be clicked.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // FileProvider keeps the files dir of the first test's app, which each test has anew
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map in FileProvider, and setAccessible lets the test reach
        // it. Clearing the map makes the next lookup rebuild its roots from this test's files dir,
        // so the open intents below don't point into an earlier test's directory.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stop() {
        messenger.close();
    }

    @Test
    public void documentDownloadsOpensAndCancels() throws Exception {
        // 204800 pseudo-random bytes seeded with that size, so the byte compare after the download
        // knows exactly what was sent.
        byte[] bytes = bytes(200 * 1024);
        // The rid is random, and sendDocument returns only once the message is on the server.
        long rid = sendDocument("report.pdf", bytes);
        FileView view = show(new FileView(activity));
        view.setDocument(peer, rid, false, false);
        // ic_download marks a file that is not yet local. The name is checked only after that
        // state is reached.
        waitFor("not downloaded", () -> shows(view.getSign(), R.drawable.ic_download));
        assertEquals("report.pdf", view.getName().getText().toString());

        view.performClick();
        // When the download ends, the sign is hidden instead of being switched to another
        // drawable.
        waitFor("downloaded", () -> view.getSign().getVisibility() == View.INVISIBLE);
        // The path is looked up by the server copy's file reference, and the bytes stored there
        // must equal the 204800 that were sent.
        String path = messenger.getDownloadedPath(reference(rid));
        assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));
        // A second tap on a downloaded file starts an activity instead of downloading. The
        // activity's shadow captures the intent.
        view.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // sendDocument passed application/pdf for this .pdf name, and the open intent is expected
        // to carry that type.
        assertEquals("application/pdf", open.getType());

        // A large one is cancelled while it downloads
        long big = sendDocument("big.bin", bytes(12 * 1024 * 1024));
        FileView other = show(new FileView(activity));
        other.setDocument(peer, big, false, false);
        waitFor("not downloaded", () -> shows(other.getSign(), R.drawable.ic_download));
        // Starts the download whose progress sign the loop below waits for.
        other.performClick();
        // The main thread is stepped task by task, so the tap comes as soon as the pause shows:
        // a whole idle can outlast the download, and leave the pause drawn on a hidden sign
        long end = System.currentTimeMillis() + 20000;
        while (!shows(other.getSign(), R.drawable.ic_pause_white_24dp)) {
            assertTrue("no downloading", System.currentTimeMillis() < end);
            // When the main looper has nothing queued, the loop sleeps 1 ms so background work can
            // post. Otherwise it runs exactly one posted task and checks the sign again.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // This tap on the pause sign cancels the download in flight.
        other.performClick();
        waitFor("cancelled", () -> shows(other.getSign(), R.drawable.ic_download));
        // Half a second lets late download callbacks arrive, so the checks below see the state
        // after them and not only the first redraw.
        Thread.sleep(500);
        // A null path means the cancelled file was never stored.
        assertNull(messenger.getDownloadedPath(reference(big)));
        assertTrue(shows(other.getSign(), R.drawable.ic_download));
    }

    @Test
    public void photoDownloadsInMediaViewAndOpensFromTheFlexibleOne() throws Exception {
        // A 40 by 30 PNG written to the cache dir. The same width and height are passed to
        // createLocalPhoto.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A fixed rid lets the test look the message up without needing a value from the send.
        long rid = 7001;
        // isSuccess checks only that resendFile accepted the call. The waitFor after it waits for
        // the server copy.
        assertTrue(messenger.resendFile(peer, rid, PhotoContent.createLocalPhoto(file.getPath(), "pic.png",
                (int) file.length(), "image/png", 40, 30, null, null)).isSuccess());
        waitFor("the photo sent", () -> sent(rid));

        MediaView media = show(new MediaView(activity));
        AtomicReference<Message> clicked = new AtomicReference<>();
        // Records the message the view hands on when tapped. It returns Unit.INSTANCE because it
        // is a Kotlin function type called from Java.
        media.setPhoto(peer, rid, false, m -> {
            clicked.set(m);
            return Unit.INSTANCE;
        });
        // The centre action frame holds the download icon. It is visible before the download and
        // gone after it.
        View action = media.findViewById(R.id.mediaViewCenterActionFL);
        waitFor("not downloaded", () -> action.getVisibility() == View.VISIBLE
                && shows(media.findViewById(R.id.mediaViewCenterActionIV), R.drawable.ic_download));
        action.performClick();
        waitFor("downloaded", () -> action.getVisibility() == View.GONE);
        // Once the file is downloaded, a tap on the view's body passes the message to the callback
        // instead of downloading.
        media.performClick();
        assertEquals(rid, clicked.get().getRid());

        MediaViewFlexible flexible = show(new MediaViewFlexible(activity));
        // The same rid is bound again. The file is already local from the MediaView download, so
        // the action frame is expected to be gone without a tap.
        flexible.setPhoto(peer, rid, false, false);
        waitFor("shown downloaded", () -> flexible.findViewById(R.id.mediaViewCenterActionFL).getVisibility() == View.GONE);
        // A tap on the downloaded flexible view opens it with ACTION_VIEW and the photo's own mime
        // type.
        flexible.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
    }

    /**
     * A voice stopped before its upload is sent again from its view, then downloads and plays.
     */
    @Test
    public void voiceGoesUpThenDownloads() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.ogg");
        // The voice file is 3000 pseudo-random bytes. Its content matters only for the compare
        // after the download.
        Files.write(file.toPath(), bytes(3000));
        long rid = 7002;
        // The last argument is the duration in seconds, which the view shows below as 0:03.
        VoiceContent local = VoiceContent.createLocalVoice(file.getPath(), "voice.ogg", (int) file.length(),
                "audio/ogg", 3);
        ArrayList<Message> pending = new ArrayList<>();
        // A PENDING message carrying the local voice, put straight into the conversation engine.
        // No upload is started, so the view offers the upload button.
        pending.add(new Message(rid, 1, 1, messenger.myUid(), MessageState.PENDING, null, null, local, null, null,
                null, null, null));
        messenger.getModuleContext().getMessagesModule().getConversationEngine(peer).addOrUpdateItems(pending);

        VoiceView voice = show(new VoiceView(activity));
        voice.setVoice(peer, rid, false);
        waitFor("not uploaded", () -> shows(voice.getBinding().voiceActionBTN, R.drawable.conv_media_upload));
        assertEquals("0:03", voice.getBinding().voiceTimer.getText().toString());
        // The tap on upload sends the voice. The wait needs both the message on the server with a
        // remote source and the view switched to the download drawable.
        voice.getBinding().voiceActionBTN.performClick();
        waitFor("sent and shown from the server", () -> sent(rid)
                && shows(voice.getBinding().voiceActionBTN, R.drawable.ic_download));

        voice.getBinding().voiceActionBTN.performClick();
        // The play drawable marks the file as local, and its downloaded bytes must match the 3000
        // that were written.
        waitFor("downloaded", () -> shows(voice.getBinding().voiceActionBTN, R.drawable.ic_play_arrow_white_24dp));
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                Files.readAllBytes(new File(messenger.getDownloadedPath(reference(rid))).toPath()));
    }

    /**
     * A music file in AudioView: its name, then downloaded from the stand-in it plays.
     */
    @Test
    public void musicDownloadsInAudioView() throws Exception {
        // 5000 bytes under an .mp3 name. sendDocument gives a null mime type for any name that
        // does not end in .pdf.
        long rid = sendDocument("song.mp3", bytes(5000));
        AudioView audio = show(new AudioView(activity));
        audio.setMusic(peer, rid, false);
        waitFor("not downloaded", () -> shows(audio.getBinding().musicActionIV, R.drawable.ic_download));
        assertEquals("song.mp3", audio.getBinding().musicTitleTV.getText().toString());
        // The download is started by a tap on the whole view, not on its icon.
        audio.performClick();
        waitFor("downloaded", () -> shows(audio.getBinding().musicActionIV, R.drawable.ic_play_arrow_white_24dp));
        // Only the length is compared here: 5000 bytes.
        assertEquals(5000, new File(messenger.getDownloadedPath(reference(rid))).length());
    }

    /**
     * The chat shows a document, a photo and a voice message each in its view.
     */
    @Test
    public void chatShowsEachMediaInItsView() throws Exception {
        // Builds a document, a photo (rid 7003) and a voice (rid 7004). The voice reuses the PNG's
        // bytes under an audio name with a 2 second duration, since only its content kind is
        // checked.
        sendDocument("notes.txt", bytes(1000));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        messenger.resendFile(peer, 7003, PhotoContent.createLocalPhoto(file.getPath(), "pic.png",
                (int) file.length(), "image/png", 40, 30, null, null));
        messenger.resendFile(peer, 7004, VoiceContent.createLocalVoice(file.getPath(), "voice.ogg",
                (int) file.length(), "audio/ogg", 2));
        waitFor("the photo and voice sent", () -> sent(7003) && sent(7004));

        // Intents.openDialog builds the intent for the group's chat, and setup brings the activity
        // to resumed.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                Intents.openDialog(peer, false, RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = chat.findViewById(R.id.collection);
        // Each poll measures and lays out the list at 1080 by 1920 so the adapter binds rows. The
        // wait ends when a visible FileView, MediaView and VoiceView are all found in some bubble.
        waitFor("the three rows", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return shown(list, FileView.class) != null && shown(list, MediaView.class) != null
                    && shown(list, VoiceView.class) != null;
        });
        assertEquals("notes.txt", shown(list, FileView.class).getName().getText().toString());
        // The download states are awaited after the rows exist, because a row can be found before
        // its view shows that state.
        waitFor("the photo's download button", () -> shown(list, MediaView.class)
                .findViewById(R.id.mediaViewCenterActionFL).getVisibility() == View.VISIBLE);
        waitFor("the voice's download button", () -> shows(shown(list, VoiceView.class).getBinding().voiceActionBTN,
                R.drawable.ic_download));
    }

    /**
     * The shown view of the class in a row of the list, or null.
     */
    private static <T extends View> T shown(RecyclerView list, Class<T> type) {
        // Looks only inside each row's fl_bubble, skipping rows without one, and returns the first
        // visible child of the type. Hidden children of that type are passed over.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup bubble = list.getChildAt(i).findViewById(R.id.fl_bubble);
            for (int j = 0; bubble != null && j < bubble.getChildCount(); j++) {
                if (type.isInstance(bubble.getChildAt(j)) && bubble.getChildAt(j).getVisibility() == View.VISIBLE) {
                    return type.cast(bubble.getChildAt(j));
                }
            }
        }
        return null;
    }

    /**
     * Writes the bytes under the given name in the cache dir and sends them with a random rid. It
     * waits until the message is on the server. The mime type is application/pdf only for .pdf
     * names and null otherwise.
     */
    private long sendDocument(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        long rid = new Random().nextLong();
        assertTrue(messenger.sendDocument(peer, file.getPath(), rid, null, null, null,
                name.endsWith(".pdf") ? "application/pdf" : null).isSuccess());
        waitFor("the document sent", () -> sent(rid));
        return rid;
    }

    /**
     * False while the message is absent. Otherwise it is true once the message is on the server
     * and its source is a FileRemoteSource. The cast to DocumentContent is applied to the photo
     * and voice messages too.
     */
    private boolean sent(long rid) {
        Message m = messenger.getModuleContext().getMessagesModule().getConversationEngine(peer).getValue(rid);
        return m != null && m.isOnServer()
                && ((DocumentContent) m.getContent()).getSource() instanceof FileRemoteSource;
    }

    /**
     * Valid only once sent(rid) holds, because it casts the source to FileRemoteSource.
     */
    private FileReference reference(long rid) {
        Message m = messenger.getModuleContext().getMessagesModule().getConversationEngine(peer).getValue(rid);
        return ((FileRemoteSource) ((DocumentContent) m.getContent()).getSource()).getFileReference();
    }

    /**
     * Replaces the activity's content with the view so the view is attached to the window. Any
     * view shown earlier is detached.
     */
    private <T extends View> T show(T view) {
        activity.setContentView(view);
        return view;
    }

    /**
     * Compares the resource id the drawable was created from, read through its Robolectric shadow.
     * It returns false when no drawable is set.
     */
    private static boolean shows(ImageView image, int drawable) {
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == drawable;
    }

    /**
     * Seeding Random with the size makes the output repeatable: the same size always yields the
     * same array.
     */
    private static byte[] bytes(int size) {
        byte[] res = new byte[size];
        new Random(size).nextBytes(res);
        return res;
    }
}
