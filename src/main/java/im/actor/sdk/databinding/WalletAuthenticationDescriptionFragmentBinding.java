/*
 * Wraps an inflated wallet_authentication_description_fragment layout and keeps only its root,
 * with no child references. inflate builds the view and passes it to bind, which casts it to
 * ScrollView. A root of any other type makes that cast throw ClassCastException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds wallet_authentication_description_fragment: the identity check's description, under a ScrollView root.
 */
public final class WalletAuthenticationDescriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private WalletAuthenticationDescriptionFragmentBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root. The view is
    // added to parent below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_authentication_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationDescriptionFragmentBinding bind(@NonNull View rootView) {
    // No child view is looked up, so for a non-null root the cast is the only step that can fail.
    return new WalletAuthenticationDescriptionFragmentBinding((ScrollView) rootView);
  }
}
