/*
 * Gives typed handles to the media_view layout: a ConstraintLayout root holding a Fresco
 * SimpleDraweeView for the picture, a frame with an action icon, a CircularView progress ring and
 * a duration text. bind does every lookup before anything is built, so the private constructor
 * only stores views already found; inflate only creates the tree and delegates to bind. A layout
 * missing any of the five ids, or whose root is not a ConstraintLayout, fails in bind instead of
 * yielding a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

/**
 * Binds media_view: the picture of a photo or video message (MediaView), its centre action with
 * the progress ring, and the duration of a video.
 */
public final class MediaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mediaViewCenterActionFL;

  @NonNull
  public final AppCompatImageView mediaViewCenterActionIV;

  @NonNull
  public final SimpleDraweeView mediaViewImageDV;

  @NonNull
  public final CircularView mediaViewProgressCV;

  @NonNull
  public final TextView mediaViewVideoDurationTV;

  private MediaViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout
      mediaViewCenterActionFL, @NonNull AppCompatImageView mediaViewCenterActionIV, @NonNull
      SimpleDraweeView mediaViewImageDV, @NonNull CircularView mediaViewProgressCV, @NonNull TextView
      mediaViewVideoDurationTV) {
    this.rootView = rootView;
    this.mediaViewCenterActionFL = mediaViewCenterActionFL;
    this.mediaViewCenterActionIV = mediaViewCenterActionIV;
    this.mediaViewImageDV = mediaViewImageDV;
    this.mediaViewProgressCV = mediaViewProgressCV;
    this.mediaViewVideoDurationTV = mediaViewVideoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so after a break it names the view that was not found; the
    // label lets one jump replace five separate throw statements.
    int id;
    missingId: {
      id = R.id.mediaViewCenterActionFL;
      // findChildViewById searches below rootView, not rootView itself, so the root's own id never
      // satisfies a lookup.
      FrameLayout mediaViewCenterActionFL = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewCenterActionFL == null) {
        break missingId;
      }

      id = R.id.mediaViewCenterActionIV;
      AppCompatImageView mediaViewCenterActionIV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewCenterActionIV == null) {
        break missingId;
      }

      id = R.id.mediaViewImageDV;
      // The declared type is what the generic lookup casts to; a view of another class under this
      // id throws ClassCastException here instead of breaking to the error.
      SimpleDraweeView mediaViewImageDV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewImageDV == null) {
        break missingId;
      }

      id = R.id.mediaViewProgressCV;
      CircularView mediaViewProgressCV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewProgressCV == null) {
        break missingId;
      }

      id = R.id.mediaViewVideoDurationTV;
      TextView mediaViewVideoDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewVideoDurationTV == null) {
        break missingId;
      }

      return new MediaViewBinding((ConstraintLayout) rootView, mediaViewCenterActionFL,
          mediaViewCenterActionIV, mediaViewImageDV, mediaViewProgressCV, mediaViewVideoDurationTV);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
