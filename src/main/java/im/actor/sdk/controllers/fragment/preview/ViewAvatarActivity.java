/*
 * Opens an avatar full screen: a black frame holding the image, the round letter avatar and a
 * progress bar, stacked. onCreate picks the group or the user from the extras and binds its name
 * to the title and its avatar to showAvatar. showAvatar downloads the largest image through a
 * FileVM, and the FileVM's callbacks post their view changes to the main thread. The letter avatar
 * gives way only once a bitmap is decoded. onDestroy releases the FileVM and the letter avatar.
 */
package im.actor.sdk.controllers.fragment.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import im.actor.core.entity.Avatar;
import im.actor.core.entity.AvatarImage;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Runtime;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.mvvm.Value;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * A user's ("uid") or a group's ("group_id") avatar full size: its largest image, downloaded,
 * or, while there is none, the round letter avatar.
 */
public class ViewAvatarActivity extends BaseFragmentActivity {

    private ImageView imageView;
    private AvatarView avatarView;
    private ProgressBar progressBar;
    private FileVM fileVM;

    public static Intent viewAvatar(int uid, Context context) {
        return new Intent(context, ViewAvatarActivity.class).putExtra("uid", uid);
    }

    public static Intent viewGroupAvatar(int gid, Context context) {
        return new Intent(context, ViewAvatarActivity.class).putExtra("group_id", gid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout content = findViewById(R.id.content_frame);
        content.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        avatarView = new AvatarView(this);
        avatarView.init(Screen.dp(160), 64);
        content.addView(avatarView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(this);
        content.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The progress bar shows only while a download runs.
        progressBar.setVisibility(ProgressBar.GONE);

        int uid = getIntent().getIntExtra("uid", 0);
        int gid = getIntent().getIntExtra("group_id", 0);
        Value<String> name;
        Value<Avatar> avatar;
        // A group id wins; with neither extra both read 0, so the user branch runs with uid 0.
        if (gid != 0) {
            GroupVM group = ActorSDKMessenger.groups().getOrNull(gid);
            if (group == null) {
                // An unknown group or user closes the screen at once.
                finish();
                return;
            }
            avatarView.bind(group);
            name = group.getName();
            avatar = group.getAvatar();
        } else {
            UserVM user = ActorSDKMessenger.users().getOrNull(uid);
            if (user == null) {
                finish();
                return;
            }
            avatarView.bind(user);
            name = user.getName();
            avatar = user.getAvatar();
        }
        bind(name, (value, valueModel) -> setTitle(value));
        bind(avatar, (value, valueModel) -> showAvatar(value));
    }

    private void showAvatar(Avatar avatar) {
        // Only one FileVM is held: a previous one is detached before a new avatar is bound.
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
        AvatarImage image = null;
        if (avatar != null) {
            image = avatar.getFullImage() != null ? avatar.getFullImage() : avatar.getLargeImage();
        }
        // With no image to load, the letter avatar is shown alone.
        if (image == null) {
            imageView.setImageDrawable(null);
            avatarView.setVisibility(AvatarView.VISIBLE);
            progressBar.setVisibility(ProgressBar.GONE);
            return;
        }
        fileVM = ActorSDKMessenger.messenger().bindFile(image.getFileReference(), true, new FileVMCallback() {
            @Override
            public void onNotDownloaded() {
                // Callbacks may come off the main thread, so each view change is posted there.
                Runtime.postToMainThread(() -> progressBar.setVisibility(ProgressBar.GONE));
            }

            @Override
            public void onDownloading(float progress) {
                Runtime.postToMainThread(() -> progressBar.setVisibility(ProgressBar.VISIBLE));
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                // The file is decoded before posting, on the callback's thread, so the main thread
                // only sets the result. A file that fails to decode gives null and leaves the
                // letter avatar in place.
                Bitmap bitmap = BitmapFactory.decodeFile(reference.getDescriptor());
                Runtime.postToMainThread(() -> {
                    progressBar.setVisibility(ProgressBar.GONE);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        avatarView.setVisibility(AvatarView.GONE);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the download binding and the letter avatar's binding when the screen goes.
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
        if (avatarView != null) {
            avatarView.unbind();
        }
    }
}
