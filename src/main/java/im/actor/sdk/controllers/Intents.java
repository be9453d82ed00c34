package im.actor.sdk.controllers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

import im.actor.core.entity.FileReference;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.modules.network.util.NetworkConstants;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.AvatarPickerActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Intents that open the app's screens.
 */
public class Intents {

    public static final String EXTRA_CHAT_PEER = "chat_peer";
    public static final String EXTRA_CHAT_COMPOSE = "compose";

    // The conversation and the plain group info, opened by name: they live in the app's screens
    private static final String CHAT_ACTIVITY = "im.actor.sdk.controllers.conversation.ChatActivity";
    private static final String GROUP_INFO_ACTIVITY = "im.actor.sdk.controllers.group.GroupInfoActivity";
    private static final String PROJECT_INFO_ACTIVITY = "im.actor.core.modules.project.controller.ProjectInfoActivity";
    private static final String MAP_PICKER_ACTIVITY = "im.actor.sdk.controllers.pickers.map.MapPickerActivity";
    private static final String TERMS_PRIVACY_ACTIVITY = "im.actor.sdk.controllers.activity.TermsAndPrivacyActivity";

    /**
     * The conversation of a peer, also for a group of a module's type (its raw messages).
     */
    public static Intent openChatDialog(Peer peer, boolean compose, Context context) {
        return new Intent().setClassName(context, CHAT_ACTIVITY)
                .putExtra(EXTRA_CHAT_PEER, peer.getUniqueId())
                .putExtra(EXTRA_CHAT_COMPOSE, compose);
    }

    /**
     * The screen of a peer: for a group of a module's type, that module's activity (an
     * EntityActivity, e.g. web.controller.WebActivity); else the conversation.
     */
    public static Intent openDialog(Peer peer, boolean compose, Context context) {
        String target = CHAT_ACTIVITY;
        if (peer.getPeerType() == PeerType.GROUP) {
            Group group = ActorSDKMessenger.groups().getValue(peer.getPeerId());
            String moduleActivity = group != null ? moduleActivity(group.getGroupType()) : null;
            if (moduleActivity != null) {
                target = moduleActivity;
            }
        }
        return new Intent().setClassName(context, target)
                .putExtra(EXTRA_CHAT_PEER, peer.getUniqueId())
                .putExtra(EXTRA_CHAT_COMPOSE, compose);
    }

    /**
     * The info screen of the group gid (the group is also its "chat_peer", as a module's screens
     * read it): a project's own info page for a project, a network's for a network, else the plain
     * group info.
     */
    public static Intent openGroupInfo(int gid, Context context) {
        String target = GROUP_INFO_ACTIVITY;
        GroupType type = ActorSDKMessenger.messenger().getGroup(gid).getGroupType();
        if (type == GroupType.PROJECT) {
            target = PROJECT_INFO_ACTIVITY;
        } else if (type == GroupType.NETWORK) {
            // the network's own info, through its router
            return openScreen(context, "im.actor.core.modules.network.controller.RouterActivity")
                    .putExtra("FRAGMENT_ID", NetworkConstants.FRAG_INFO).putExtra("group_id", gid)
                    .putExtra(EXTRA_CHAT_PEER, Peer.group(gid).getUniqueId());
        }
        return openScreen(context, target).putExtra("group_id", gid)
                .putExtra(EXTRA_CHAT_PEER, Peer.group(gid).getUniqueId());
    }

    /**
     * The screen that renames the group gid (and sets its about and avatar).
     */
    public static Intent editGroupTitle(int gid, Context context) {
        return new Intent(context, im.actor.sdk.controllers.group.GroupEditActivity.class).putExtra("group_id", gid);
    }

    public static Intent openPrivateDialog(int uid, boolean compose, Context context) {
        return openDialog(Peer.user(uid), compose, context);
    }

    /**
     * The avatar picker: a picture from the gallery, cropped square; with avatarSet it may also
     * clear the avatar. Its result holds "result" (1 picked, 0 cleared) and the picture's "image"
     * path.
     */
    public static Intent pickAvatar(boolean avatarSet, Context context) {
        return new Intent(context, AvatarPickerActivity.class).putExtra("avatar_set", avatarSet);
    }

    /**
     * The map picker: the current location (currentLocation), or a point picked on the map, which
     * opens on latitude/longitude when given. Its result holds "latitude" and "longitude".
     */
    public static Intent pickLocation(Context context, boolean currentLocation, Double latitude, Double longitude) {
        Intent intent = openScreen(context, MAP_PICKER_ACTIVITY).putExtra("current_location", currentLocation);
        if (latitude != null && longitude != null) {
            intent.putExtra("latitude", latitude).putExtra("longitude", longitude);
        }
        return intent;
    }

    /**
     * The point at latitude/longitude in the device's maps app.
     */
    public static Intent openLocation(Context context, double latitude, double longitude) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
    }

    /**
     * The terms (terms true) or the privacy policy.
     */
    public static Intent openTermsPrivacy(Context context, boolean terms) {
        return new Intent().setClassName(context, TERMS_PRIVACY_ACTIVITY).putExtra("isTerms", terms);
    }

    /**
     * The activity of the module that works groups of type, or null for plain groups and
     * channels. Each is the module's EntityActivity in its controller package.
     */
    static String moduleActivity(GroupType type) {
        switch (type) {
            case FINANCE:
                return "im.actor.core.modules.finance.controller.FinanceActivity";
            case PROJECT:
                return "im.actor.core.modules.project.controller.ProjectActivity";
            case WORKGROUP:
                return "im.actor.core.modules.workgroup.controller.WorkgroupActivity";
            case FORM:
                return "im.actor.core.modules.form.controller.FormActivity";
            case NETWORK:
                return "im.actor.core.modules.network.controller.NetworkActivity";
            case MEETING:
                return "im.actor.core.modules.meeting.controller.MeetingActivity";
            case EXAM:
                return "im.actor.core.modules.exam.controller.ExamActivity";
            case SURVEY:
                return "im.actor.core.modules.survey.controller.SurveyActivity";
            case EDUCATION:
                return "im.actor.core.modules.education.controller.EducationActivity";
            case SHOP:
                return "im.actor.core.modules.shop.controller.ShopActivity";
            case FORUM:
                return "im.actor.core.modules.forum.controller.ForumActivity";
            case WEBCHANNEL:
                return "im.actor.core.modules.web.controller.WebActivity";
            case ORGAN:
                return "im.actor.core.modules.organ.controller.OrganActivity";
            case MAILBOX:
                return "im.actor.core.modules.mailbox.controller.MailboxActivity";
            default:
                return null;
        }
    }

    /**
     * The screen of the class named.
     */
    public static Intent openScreen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    /**
     * Opens the file at path (shown as fileName) in an app that views its type, through the
     * app's file provider.
     */
    public static Intent openDoc(Context context, String fileName, String path) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(fileUri(context, path), mimeType(fileName))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Opens the downloaded photo or video of the message in an app that views its type (this app
     * has no media viewer of its own, so the viewer's modes and deleting from it are not offered);
     * a file not downloaded yet opens nothing.
     */
    public static void openMedia(Context context, Peer peer, Message message, boolean fromShared,
                                 boolean showActions, boolean deletable) {
        if (!(message.getContent() instanceof DocumentContent)
                || !(((DocumentContent) message.getContent()).getSource() instanceof FileRemoteSource)) {
            return;
        }
        FileReference reference = ((FileRemoteSource) ((DocumentContent) message.getContent()).getSource())
                .getFileReference();
        String path = ActorSDKMessenger.messenger().getDownloadedPath(reference);
        if (path != null) {
            context.startActivity(openDoc(context, reference.getFileName(), path));
        }
    }

    /**
     * Offers the file at path (named fileName) to the apps that share its type.
     */
    public static Intent shareDoc(Context context, String fileName, String path) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(mimeType(fileName))
                .putExtra(Intent.EXTRA_STREAM, fileUri(context, path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(send, new File(fileName).getName());
    }

    private static Uri fileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    /**
     * The MIME type of fileName's extension, or any type when it is unknown.
     */
    private static String mimeType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(fileName)).toString());
        String type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
        return type != null ? type : "*/*";
    }

    /**
     * Plays the live stream at url in an app that plays video streams, titled title when given.
     */
    public static Intent openLiveStreamPlayer(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        return intent;
    }
}
