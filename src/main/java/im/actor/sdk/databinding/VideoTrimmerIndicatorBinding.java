/*
 * Wraps an inflated video_trimmer_indicator layout, whose root is a FrameLayout, and exposes no
 * child views. Each inflate overload builds the view and hands the root to bind, which wraps it.
 * bind can also be called directly on a view inflated elsewhere.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import im.actor.sdk.R;

public final class VideoTrimmerIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private VideoTrimmerIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTrimmerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTrimmerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and the view is added to it below. parent must
    // therefore be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.video_trimmer_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTrimmerIndicatorBinding bind(@NonNull View rootView) {
    // This check makes a null argument throw a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoTrimmerIndicatorBinding((FrameLayout) rootView);
  }
}
