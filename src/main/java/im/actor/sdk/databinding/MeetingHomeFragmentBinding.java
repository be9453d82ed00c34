/*
 * Wraps the meeting_home_fragment layout, whose root is a FrameLayout, and exposes only that root;
 * no child views are looked up or kept.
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

/**
 * Binding for meeting_home_fragment: the frame (id content) that the home's tabs are put in.
 */
public final class MeetingHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MeetingHomeFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingHomeFragmentBinding bind(@NonNull View rootView) {
    // The explicit check makes a null rootView fail with a NullPointerException whose message is
    // rootView; the @NonNull annotation itself is not checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // With nothing to look up, the only failure left is ClassCastException when the inflated root
    // is not a FrameLayout.
    return new MeetingHomeFragmentBinding((FrameLayout) rootView);
  }
}
