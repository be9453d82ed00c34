/*
 * Tests that message contents convert between the server's ApiMessage form and the client's
 * content classes without loss. Most cases go through roundTrip. The api message is built into
 * container bytes and parsed back, then AbsContent.fromMessage turns it into content, and that
 * content's toApiMessage must give identical bytes, so a field dropped or reordered on either side
 * fails. JSON messages are routed to a content class by their dataType, with JsonContent as the
 * fallback. The last test checks the separate storage path of AbsContent.serialize and parse,
 * which keeps the file source.
 */
package im.actor.core.entity.content;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import im.actor.core.api.ApiContactMessage;
import im.actor.core.api.ApiDocumentExPhoto;
import im.actor.core.api.ApiDocumentExVideo;
import im.actor.core.api.ApiDocumentExVoice;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFastThumb;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiImageLocation;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiLocationMessage;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiServiceExGroupAct;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiStickerMessage;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.ApiUserMessage;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContentApiTest {

    /**
     * Sends the api message through its container bytes, reads it as content, checks the content
     * class and that the content gives back the same api bytes.
     */
    private static AbsContent roundTrip(ApiMessage api, Class<? extends AbsContent> kind) throws IOException {
        // Starting from the container bytes rather than the object makes the final comparison
        // byte-exact.
        byte[] bytes = api.buildContainer();
        AbsContent content = AbsContent.fromMessage(ApiMessage.fromBytes(bytes));
        // The exact class is compared, so a subclass such as PhotoContent where DocumentContent is
        // expected fails.
        assertEquals(kind, content.getClass());
        assertArrayEquals(bytes, content.toApiMessage().buildContainer());
        return content;
    }

    private static ApiJsonMessage json(String dataType, String data) {
        // Wraps data into the envelope the JSON kinds read; dataType is quoted as a string but
        // data is inserted raw, so it may be any JSON value, even a bare number.
        return new ApiJsonMessage("{\"dataType\":\"" + dataType + "\",\"data\":" + data + "}");
    }

    @Test
    public void plainKindsAreReadAndWrittenBack() throws IOException {
        roundTrip(new ApiTextMessage("hello"), TextContent.class);
        // With no extension a service message is plain ServiceContent; with a group-act extension
        // it becomes ServiceGroupAct and keeps the extension's long, here -77.
        roundTrip(new ApiServiceMessage("created", null), ServiceContent.class);
        ServiceGroupAct act = (ServiceGroupAct) roundTrip(
                new ApiServiceMessage("done", new ApiServiceExGroupAct(-77L)), ServiceGroupAct.class);
        assertEquals(-77L, act.getWhere());
        roundTrip(new ApiContactMessage("Ann", Arrays.asList("+1", "+2"), Collections.singletonList("a@b")),
                ContactContent.class);
        roundTrip(new ApiUserMessage(12, "Ann Lee"), UserContent.class);
        roundTrip(new ApiLocationMessage(51.4, 35.7), LocationContent.class);
        roundTrip(new ApiStickerMessage(new ApiImageLocation(new ApiFileLocation(5, 6), 256, 256, 900, "s.webp")),
                StickerContent.class);
        // A sticker with no image still parses and writes back to the same bytes.
        roundTrip(new ApiStickerMessage(null), StickerContent.class);
    }

    @Test
    public void documentsAreReadAsTheirMediaKind() throws IOException {
        ApiFastThumb thumb = new ApiFastThumb(9, 6, new byte[]{1, 2, 3});
        // A document with no extension stays DocumentContent; the photo, video and voice
        // extensions pick the media class.
        roundTrip(new ApiDocumentMessage(1, 2, 300, "a.pdf", "application/pdf", null, null, "see"),
                DocumentContent.class);
        roundTrip(new ApiDocumentMessage(3, 4, 500, "p.jpg", "image/jpeg", thumb, new ApiDocumentExPhoto(90, 60), null),
                PhotoContent.class);
        VideoContent video = (VideoContent) roundTrip(new ApiDocumentMessage(5, 6, 700, "v.mp4", "video/mp4", thumb,
                new ApiDocumentExVideo(640, 480, 125), "clip"), VideoContent.class);
        // The video's source is remote, and its file reference carries the api file id 5.
        assertEquals(5L, ((FileRemoteSource) video.getSource()).getFileReference().getFileId());
        roundTrip(new ApiDocumentMessage(7, 8, 100, "r.ogg", "audio/ogg", null, new ApiDocumentExVoice(4), null),
                VoiceContent.class);
    }

    @Test
    public void jsonIsReadByItsDataType() throws IOException {
        // The long post's data holds nested image objects, which must survive the round trip field
        // for field.
        roundTrip(json("long_post", "{\"title\":\"T\",\"body\":\"<p>b</p>\",\"images\":[{\"id\":4,\"fileId\":1,"
                + "\"accessHash\":2,\"fileName\":\"i.jpg\",\"fileSize\":10,\"width\":3,\"height\":5}]}"),
                LongPostContent.class);
        roundTrip(json("voucher", "{\"name\":\"V\",\"createDate\":1}"), VoucherContent.class);
        roundTrip(json("form", "[{\"tag\":\"a\",\"value\":\"1\"}]"), FormContent.class);
        roundTrip(json("task", "{\"_title\":\"T\",\"member_user_ids\":[1,2],\"_start_date\":5}"), TaskContent.class);
        roundTrip(json("transaction", "{\"type\":\"OUT\",\"amount\":5}"), TransactionContent.class);
        roundTrip(json("admin_list", "{\"title\":\"L\"}"), AdminTaskListContent.class);
        roundTrip(json("admin_source", "{\"type\":\"BANK\"}"), AdminSourceContent.class);
        roundTrip(json("time_track", "{\"date\":1,\"entranceTime\":2,\"exitTime\":3}"), TimeTrackContent.class);
        // A dataType with no class of its own, such as auth, stays JsonContent but still reports
        // its dataType.
        JsonContent auth = (JsonContent) roundTrip(json("auth", "{\"url\":\"u\"}"), JsonContent.class);
        assertEquals("auth", auth.getDataType());
        // Data that its kind can't read stays plain JSON, and so does text that is no JSON object
        roundTrip(json("task", "7"), JsonContent.class);
        // The text is not JSON at all, and it must still round-trip as JsonContent with its bytes
        // unchanged.
        roundTrip(new ApiJsonMessage("not json"), JsonContent.class);
    }

    @Test
    public void createdJsonContentIsReadBackAsItsKind() throws Exception {
        // A photo document built from the api becomes the attachment.
        DocumentContent file = (DocumentContent) AbsContent.fromMessage(
                new ApiDocumentMessage(1, 2, 3, "f.png", "image/png", null, new ApiDocumentExPhoto(1, 1), null));
        ForwardedFormContent form = ForwardedFormContent.create("G", "[]", "{}", null, 9L,
                Collections.singletonMap(42L, file));
        // The created content goes through roundTrip, so the JSON it writes must name a dataType
        // that maps back to ForwardedFormContent.
        ForwardedFormContent read = (ForwardedFormContent) roundTrip(form.toApiMessage(), ForwardedFormContent.class);
        // The attachment is rebuilt as a PhotoContent, so its media kind survives being embedded
        // in the form's JSON.
        assertTrue(read.getAttachments().get(42L) instanceof PhotoContent);

        TransactionContent transaction = (TransactionContent) AbsContent.fromMessage(
                json("transaction", "{\"type\":\"OUT\"}"));
        assertEquals(TransactionContent.Type.OUT, transaction.getType());
    }

    @Test
    public void storedContentKeepsItsFileSource() throws IOException {
        // A local photo points at a file path on the device rather than at a server file.
        PhotoContent local = PhotoContent.createLocalPhoto("/tmp/p.jpg", "p.jpg", 50, "image/jpeg", 8, 6,
                new FastThumb(2, 2, new byte[]{7}), new TextContent("cap"));
        // serialize and parse are a storage format separate from the api container, and they must
        // keep the local source.
        byte[] stored = AbsContent.serialize(local);
        AbsContent parsed = AbsContent.parse(stored);
        assertEquals(PhotoContent.class, parsed.getClass());
        FileSource source = ((DocumentContent) parsed).getSource();
        assertTrue(source instanceof FileLocalSource);
        assertEquals("/tmp/p.jpg", ((FileLocalSource) source).getFileDescriptor());
        // Writing the parsed content again gives the same bytes, so nothing is lost or reordered.
        assertArrayEquals(stored, AbsContent.serialize(parsed));

        // A document built from the api keeps a remote source through storage.
        AbsContent remote = AbsContent.parse(AbsContent.serialize(
                AbsContent.fromMessage(new ApiDocumentMessage(1, 2, 3, "d.txt", "text/plain", null, null, null))));
        assertTrue(((DocumentContent) remote).getSource() instanceof FileRemoteSource);

        // Text has no file source, and it round-trips through storage byte for byte too.
        byte[] text = AbsContent.serialize(new TextContent("x"));
        assertArrayEquals(text, AbsContent.serialize(AbsContent.parse(text)));
    }
}
