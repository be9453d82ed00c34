/*
 * Binds the views of the fragment_fourth_step_capture_video layout to typed final fields so
 * callers can reach them without repeated lookups. The inflate methods inflate the layout and pass
 * its root to bind, and bind can also be called on an existing root. bind finds all twelve child
 * views by ID, then calls the private constructor, so every returned instance has all fields set.
 * If a view is missing, construction stops with an exception that names that view's resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.camera.CameraView;

public final class FragmentFourthStepCaptureVideoBinding implements ViewBinding {
    /**
     * Held as a ScrollView so getRoot can return the concrete root type; it is the view that was
     * passed to bind.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * Each public view field is final and filled only from bind, which refuses to build the object
     * when any lookup returns null.
     */
    @NonNull
    public final ImageButton btnCaptureVideo;
    @NonNull
    public final ImageButton btnPlayVideo;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final TextView txtDescriptionTakePicture;
    @NonNull
    public final TextView txtEditVideo;
    @NonNull
    public final TextView txtTakePicture;
    @NonNull
    public final TextView txtTimer;
    @NonNull
    public final FrameLayout videoPreview;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final CameraView walletAuthVideoCV;
    @NonNull
    public final FrameLayout walletAuthVideoFL;
    @NonNull
    public final AppCompatImageView walletAuthVideoOverlayIV;

    /**
     * Private, so bind is the only way to get an instance, and the non-null guarantee on the
     * fields holds.
     */
    private FragmentFourthStepCaptureVideoBinding(@NonNull ScrollView rootView,
            @NonNull ImageButton btnCaptureVideo, @NonNull ImageButton btnPlayVideo,
            @NonNull ProgressBar progressbar, @NonNull TextView txtDescriptionTakePicture,
            @NonNull TextView txtEditVideo, @NonNull TextView txtTakePicture,
            @NonNull TextView txtTimer, @NonNull FrameLayout videoPreview,
            @NonNull VideoView videoView, @NonNull CameraView walletAuthVideoCV,
            @NonNull FrameLayout walletAuthVideoFL,
            @NonNull AppCompatImageView walletAuthVideoOverlayIV) {
        this.rootView = rootView;
        this.btnCaptureVideo = btnCaptureVideo;
        this.btnPlayVideo = btnPlayVideo;
        this.progressbar = progressbar;
        this.txtDescriptionTakePicture = txtDescriptionTakePicture;
        this.txtEditVideo = txtEditVideo;
        this.txtTakePicture = txtTakePicture;
        this.txtTimer = txtTimer;
        this.videoPreview = videoPreview;
        this.videoView = videoView;
        this.walletAuthVideoCV = walletAuthVideoCV;
        this.walletAuthVideoFL = walletAuthVideoFL;
        this.walletAuthVideoOverlayIV = walletAuthVideoOverlayIV;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the stored root, not a new lookup; after inflate this is the view the inflater
        // produced.
        return rootView;
    }

    @NonNull
    public static FragmentFourthStepCaptureVideoBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root comes back detached and the addView branch
        // below is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFourthStepCaptureVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so it returns the layout's root rather than the
        // parent and bind gets that root; parent is still passed so layout params can be built for
        // the root.
        View root = inflater.inflate(R.layout.fragment_fourth_step_capture_video, parent, false);
        // parent must be non-null whenever attachToParent is true, otherwise addView runs on null
        // and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFourthStepCaptureVideoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Every failed lookup breaks out of this block with id set to the ID that failed; reaching
        // the return inside means all twelve views were found.
        missingId: {
            id = R.id.btnCaptureVideo;
            ImageButton btnCaptureVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnCaptureVideo == null) {
                break missingId;
            }

            id = R.id.btnPlayVideo;
            ImageButton btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayVideo == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            // The XML IDs from here on use underscores while the fields use camelCase, so a search
            // by field name will not find these IDs in the layout.
            id = R.id.txt_description_take_picture;
            TextView txtDescriptionTakePicture = ViewBindings.findChildViewById(rootView, id);
            if (txtDescriptionTakePicture == null) {
                break missingId;
            }

            id = R.id.txt_edit_video;
            TextView txtEditVideo = ViewBindings.findChildViewById(rootView, id);
            if (txtEditVideo == null) {
                break missingId;
            }

            id = R.id.txt_take_picture;
            TextView txtTakePicture = ViewBindings.findChildViewById(rootView, id);
            if (txtTakePicture == null) {
                break missingId;
            }

            id = R.id.txt_timer;
            TextView txtTimer = ViewBindings.findChildViewById(rootView, id);
            if (txtTimer == null) {
                break missingId;
            }

            id = R.id.video_preview;
            FrameLayout videoPreview = ViewBindings.findChildViewById(rootView, id);
            if (videoPreview == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The found view is assigned to a CameraView, so a view of another class under this ID
            // fails with a ClassCastException instead of a null break. Example: if everything up
            // to videoView succeeds and this ID is absent, id stays R.id.walletAuthVideoCV and the
            // last two views are never searched.
            id = R.id.walletAuthVideoCV;
            CameraView walletAuthVideoCV = ViewBindings.findChildViewById(rootView, id);
            if (walletAuthVideoCV == null) {
                break missingId;
            }

            id = R.id.walletAuthVideoFL;
            FrameLayout walletAuthVideoFL = ViewBindings.findChildViewById(rootView, id);
            if (walletAuthVideoFL == null) {
                break missingId;
            }

            id = R.id.walletAuthVideoOverlayIV;
            AppCompatImageView walletAuthVideoOverlayIV = ViewBindings.findChildViewById(rootView, id);
            if (walletAuthVideoOverlayIV == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ScrollView fails here with
            // a ClassCastException after all lookups passed.
            return new FragmentFourthStepCaptureVideoBinding((ScrollView) rootView, btnCaptureVideo,
                    btnPlayVideo, progressbar, txtDescriptionTakePicture, txtEditVideo,
                    txtTakePicture, txtTimer, videoPreview, videoView, walletAuthVideoCV,
                    walletAuthVideoFL, walletAuthVideoOverlayIV);
        }
        // getResourceName converts the numeric id into its package:type/entry name so the
        // exception message reads as an ID name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
