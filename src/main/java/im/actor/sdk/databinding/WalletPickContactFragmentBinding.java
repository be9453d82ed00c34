/*
 * Wraps an inflated contact-picking layout whose root must be a CoordinatorLayout; inflate builds
 * the view tree and hands it to bind, which only casts the root and looks up no child views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletPickContactFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private WalletPickContactFragmentBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPickContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPickContactFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size the root from the parent's
    // layout params and leaves the adding to the next step; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.wallet_pick_contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPickContactFragmentBinding bind(@NonNull View rootView) {
    return new WalletPickContactFragmentBinding((CoordinatorLayout) rootView);
  }
}
