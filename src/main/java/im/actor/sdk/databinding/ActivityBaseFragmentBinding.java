/*
 * Binds a layout whose root is the only exposed view: contentFrame and the private root are the
 * same FrameLayout. inflate builds the tree from R.layout.activity_base_fragment, and bind wraps
 * the root directly without searching for any children.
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

public final class ActivityBaseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityBaseFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflation, so bind receives the layout root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.activity_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseFragmentBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail first, so a null root is rejected here with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root itself is the container; the cast throws
    // ClassCastException if the root is not a FrameLayout.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new ActivityBaseFragmentBinding((FrameLayout) rootView, contentFrame);
  }
}
