/*
 * Binds the twelve views of the video editor layout, R.layout.fragment_video_editor, under a
 * LinearLayout root. These include an ExoPlayer PlayerView, a SeekBar and a CircularView. inflate
 * produces the root and delegates to bind. bind resolves each id in order and either builds the
 * binding or throws, naming the first id not found. Fields are final and set once, so a binding
 * only points at the tree it was bound to.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.google.android.exoplayer2.ui.PlayerView;

import im.actor.sdk.R;

public final class FragmentVideoEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout only after every child lookup
   * succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText caption;

  @NonNull
  public final TextView higherQuality;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final TextView lowerSize;

  @NonNull
  public final ConstraintLayout ownerContainer;

  @NonNull
  public final AppCompatImageView playIV;

  /**
   * Typed as CircularView, so bind accepts the view at R.id.progress only if it is assignable to
   * that class.
   */
  @NonNull
  public final CircularView progress;

  @NonNull
  public final TextView properties;

  /**
   * quality is a SeekBar; the TextViews higherQuality and lowerSize are separate fields with no
   * link to it in this class.
   */
  @NonNull
  public final SeekBar quality;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final PlayerView video;

  /**
   * videoTrimmer is held only as a FrameLayout container; nothing inside it is bound here.
   */
  @NonNull
  public final FrameLayout videoTrimmer;

  private FragmentVideoEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText caption,
      @NonNull TextView higherQuality, @NonNull AppCompatImageView ibEmoji,
      @NonNull TextView lowerSize, @NonNull ConstraintLayout ownerContainer,
      @NonNull AppCompatImageView playIV, @NonNull CircularView progress,
      @NonNull TextView properties, @NonNull SeekBar quality, @NonNull AppCompatImageView send,
      @NonNull PlayerView video, @NonNull FrameLayout videoTrimmer) {
    this.rootView = rootView;
    this.caption = caption;
    this.higherQuality = higherQuality;
    this.ibEmoji = ibEmoji;
    this.lowerSize = lowerSize;
    this.ownerContainer = ownerContainer;
    this.playIV = playIV;
    this.progress = progress;
    this.properties = properties;
    this.quality = quality;
    this.send = send;
    this.video = video;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. parent, if given, only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup exits this block with id still naming that view; for example, if both
    // video and send are missing, send is reported because it is checked first.
    missingId: {
      id = R.id.caption;
      EditText caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.higherQuality;
      TextView higherQuality = ViewBindings.findChildViewById(rootView, id);
      if (higherQuality == null) {
        break missingId;
      }

      id = R.id.ibEmoji;
      AppCompatImageView ibEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.lowerSize;
      TextView lowerSize = ViewBindings.findChildViewById(rootView, id);
      if (lowerSize == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      ConstraintLayout ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.playIV;
      AppCompatImageView playIV = ViewBindings.findChildViewById(rootView, id);
      if (playIV == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.properties;
      TextView properties = ViewBindings.findChildViewById(rootView, id);
      if (properties == null) {
        break missingId;
      }

      id = R.id.quality;
      SeekBar quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoTrimmer;
      FrameLayout videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }

      // Argument order must follow the constructor. higherQuality, lowerSize and properties are
      // all TextViews, so swapping them would compile and bind the wrong views.
      return new FragmentVideoEditorBinding((LinearLayout) rootView, caption, higherQuality,
          ibEmoji, lowerSize, ownerContainer, playIV, progress, properties, quality, send, video,
          videoTrimmer);
    }
    // getResourceName gives the id's full resource name for the message, and itself throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
