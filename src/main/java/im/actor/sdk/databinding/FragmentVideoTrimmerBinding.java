/*
 * Inflates or wraps the fragment_video_trimmer layout under a ConstraintLayout root and holds four
 * children found by id, one of which is wrapped in its own VideoTrimmerIndicatorBinding. bind
 * looks them up in order and throws with the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.video.VideoFramesView;

public final class FragmentVideoTrimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View videoTrimmerEnd;

  @NonNull
  public final VideoFramesView videoTrimmerFrames;

  /**
   * Unlike the other fields, this stores a nested binding, so callers reach the indicator's views
   * through it rather than through a plain View.
   */
  @NonNull
  public final VideoTrimmerIndicatorBinding videoTrimmerIndicator;

  @NonNull
  public final View videoTrimmerStart;

  private FragmentVideoTrimmerBinding(@NonNull ConstraintLayout rootView, @NonNull View videoTrimmerEnd, @NonNull VideoFramesView videoTrimmerFrames, @NonNull VideoTrimmerIndicatorBinding videoTrimmerIndicator, @NonNull View videoTrimmerStart) {
    this.rootView = rootView;
    this.videoTrimmerEnd = videoTrimmerEnd;
    this.videoTrimmerFrames = videoTrimmerFrames;
    this.videoTrimmerIndicator = videoTrimmerIndicator;
    this.videoTrimmerStart = videoTrimmerStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, which bind expects; attaching
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoTrimmerEnd;
      View videoTrimmerEnd = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerEnd == null) {
        break missingId;
      }

      id = R.id.videoTrimmerFrames;
      VideoFramesView videoTrimmerFrames = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerFrames == null) {
        break missingId;
      }

      id = R.id.videoTrimmerIndicator;
      // This step uses rootView.findViewById instead of the child lookup, so the search also
      // covers the root itself. The view is kept untyped until it is bound.
      View videoTrimmerIndicatorView = rootView.findViewById(id);
      if (videoTrimmerIndicatorView == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind, and the indicator is stored only in
      // that wrapped form.
      VideoTrimmerIndicatorBinding videoTrimmerIndicator = VideoTrimmerIndicatorBinding.bind(videoTrimmerIndicatorView);

      // Looked up last, so a missing videoTrimmerStart is reported only when the other three are
      // present.
      id = R.id.videoTrimmerStart;
      View videoTrimmerStart = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerStart == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentVideoTrimmerBinding((ConstraintLayout) rootView, videoTrimmerEnd, videoTrimmerFrames, videoTrimmerIndicator, videoTrimmerStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
