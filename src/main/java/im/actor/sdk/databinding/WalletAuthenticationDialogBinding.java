/*
 * Turns an inflated dialog layout into a typed holder of its LinearLayout root, one EditText and
 * one ImageView. inflate creates the view tree and calls bind. bind looks up each child by id in a
 * fixed order and either builds the holder or throws, naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds wallet_authentication_dialog: the national code field and its send button under a
 * LinearLayout root. Both are required.
 */
public final class WalletAuthenticationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText walletAuthNationalCodeET;

  @NonNull
  public final ImageView walletAuthSendIV;

  private WalletAuthenticationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText walletAuthNationalCodeET, @NonNull ImageView walletAuthSendIV) {
    this.rootView = rootView;
    this.walletAuthNationalCodeET = walletAuthNationalCodeET;
    this.walletAuthSendIV = walletAuthSendIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_authentication_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id always
    // holds the most recently tried id, so after a break it names the missing view. For example,
    // if walletAuthNationalCodeET is found but walletAuthSendIV is not, id is
    // R.id.walletAuthSendIV when the throw runs.
    missingId: {
      id = R.id.walletAuthNationalCodeET;
      // findChildViewById searches below the root and returns null when no view has the id. A view
      // with the id but a different type fails the implicit cast with ClassCastException.
      EditText walletAuthNationalCodeET = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthNationalCodeET == null) {
        break missingId;
      }

      id = R.id.walletAuthSendIV;
      ImageView walletAuthSendIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAuthSendIV == null) {
        break missingId;
      }

      return new WalletAuthenticationDialogBinding((LinearLayout) rootView, walletAuthNationalCodeET,
          walletAuthSendIV);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
