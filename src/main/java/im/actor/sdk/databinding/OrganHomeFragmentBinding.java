/*
 * Binds a layout but exposes only its root FrameLayout. bind performs no child lookups, so the
 * only way it can fail is the cast.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds organ_home_fragment: the frame the organ's dialog list goes in (R.id.content).
 */
public final class OrganHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OrganHomeFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent, as in the single-argument inflate, inflates without parent layout params.
    View root = inflater.inflate(R.layout.organ_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganHomeFragmentBinding bind(@NonNull View rootView) {
    // No children are checked, so a layout without any still binds. A root that is not a
    // FrameLayout throws ClassCastException rather than the NullPointerException the other
    // bindings use.
    return new OrganHomeFragmentBinding((FrameLayout) rootView);
  }
}
