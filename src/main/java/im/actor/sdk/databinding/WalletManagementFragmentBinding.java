/*
 * Wraps an inflated wallet_management_fragment layout as a LinearLayout root and one RecyclerView.
 * inflate builds the tree and passes it to bind, which finds the RecyclerView by id or throws
 * naming that id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held. The binding sets no adapter or layout manager, so the code
   * using it must do that.
   */
  @NonNull
  public final RecyclerView walletManagementAccountsRV;

  private WalletManagementFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView walletManagementAccountsRV) {
    this.rootView = rootView;
    this.walletManagementAccountsRV = walletManagementAccountsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletManagementFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, keeps the result the layout's own root,
    // so the LinearLayout cast in bind applies to the right view.
    View root = inflater.inflate(R.layout.wallet_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletManagementFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.walletManagementAccountsRV;
      RecyclerView walletManagementAccountsRV = ViewBindings.findChildViewById(rootView, id);
      if (walletManagementAccountsRV == null) {
        break missingId;
      }

      return new WalletManagementFragmentBinding((LinearLayout) rootView, walletManagementAccountsRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
