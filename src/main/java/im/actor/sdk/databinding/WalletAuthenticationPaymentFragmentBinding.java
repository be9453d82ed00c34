/*
 * Wraps an inflated wallet_authentication_payment_fragment layout as a LinearLayout root and one
 * TextView. inflate builds the tree and passes it to bind, which finds the TextView by id or
 * throws with that id's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds wallet_authentication_payment_fragment: the text of the check's cost.
 */
public final class WalletAuthenticationPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView walletAuthenticationPaymentTV;

  private WalletAuthenticationPaymentFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView walletAuthenticationPaymentTV) {
    this.rootView = rootView;
    this.walletAuthenticationPaymentTV = walletAuthenticationPaymentTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_authentication_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationPaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup and one break, so the error message can only name
    // walletAuthenticationPaymentTV.
    missingId: {
      id = R.id.walletAuthenticationPaymentTV;
      // Returns null when no view below the root has this id, which sends control to the throw
      // below. A match of another view type throws ClassCastException on assignment.
      TextView walletAuthenticationPaymentTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthenticationPaymentTV == null) {
        break missingId;
      }

      return new WalletAuthenticationPaymentFragmentBinding((LinearLayout) rootView, walletAuthenticationPaymentTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
