/*
 * Wraps the network_calendar_task_header layout, whose root is itself the container exposed as
 * fragmentHolder, so binding needs no id lookups and succeeds whenever the root is a FrameLayout.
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

public final class NetworkCalendarTaskHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentHolder;

  private NetworkCalendarTaskHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentHolder) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkCalendarTaskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_calendar_task_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarTaskHeaderBinding bind(@NonNull View rootView) {
    // An explicit check despite @NonNull, so a null root fails with the message rootView instead
    // of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as fragmentHolder, so fragmentHolder and getRoot return the same object; a
    // root that is not a FrameLayout throws ClassCastException here.
    FrameLayout fragmentHolder = (FrameLayout) rootView;

    return new NetworkCalendarTaskHeaderBinding((FrameLayout) rootView, fragmentHolder);
  }
}
