/*
 * Wraps a layout that exposes no child views, only its FrameLayout root, so bind does no lookups
 * and cannot fail on a missing view.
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
 * Binds fragment_account_select_membership_fee.
 */
public final class FragmentAccountSelectMembershipFeeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentAccountSelectMembershipFeeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSelectMembershipFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSelectMembershipFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout's own view. When attaching, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_account_select_membership_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSelectMembershipFeeBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored, and getRoot would later return
    // null; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentAccountSelectMembershipFeeBinding((FrameLayout) rootView);
  }
}
