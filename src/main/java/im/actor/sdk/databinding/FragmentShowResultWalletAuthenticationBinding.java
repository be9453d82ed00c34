/*
 * Inflates or wraps the fragment_show_result_wallet_authentication layout and holds its
 * LinearLayout root, a TextView and a nested LinearLayout. bind looks up txt_description, then
 * walletOperationAuthenticationLL, and the object exists only if both are found.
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
 * Binds fragment_show_result_wallet_authentication: the result's text and, for a failure, the row that starts again.
 */
public final class FragmentShowResultWalletAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final LinearLayout walletOperationAuthenticationLL;

  /**
   * Only bind calls this, after both lookups succeed, so neither field is ever null.
   */
  private FragmentShowResultWalletAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDescription, @NonNull LinearLayout walletOperationAuthenticationLL) {
    this.rootView = rootView;
    this.txtDescription = txtDescription;
    this.walletOperationAuthenticationLL = walletOperationAuthenticationLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowResultWalletAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowResultWalletAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; attachment happens in the branch below,
    // which throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_show_result_wallet_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowResultWalletAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if both views are missing, only txt_description
    // appears in the message, because the first failure breaks out.
    missingId: {
      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.walletOperationAuthenticationLL;
      LinearLayout walletOperationAuthenticationLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationAuthenticationLL == null) {
        break missingId;
      }

      return new FragmentShowResultWalletAuthenticationBinding((LinearLayout) rootView, txtDescription, walletOperationAuthenticationLL);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
