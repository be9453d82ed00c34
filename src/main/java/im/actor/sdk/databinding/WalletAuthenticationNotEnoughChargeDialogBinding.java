/*
 * Binds the wallet_authentication_not_enough_charge_dialog layout, a ConstraintLayout root with a
 * close image, description and help text views, and a LinearLayout named walletOperationChargeLL.
 * Both inflate overloads end in bind. bind resolves the four ids in a fixed order and builds the
 * binding only when every one is found, so the public fields are never null. Any missing view
 * aborts binding with a NullPointerException naming that view's id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAuthenticationNotEnoughChargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtHelp;

  @NonNull
  public final LinearLayout walletOperationChargeLL;

  private WalletAuthenticationNotEnoughChargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull TextView txtDescription, @NonNull TextView txtHelp,
      @NonNull LinearLayout walletOperationChargeLL) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.txtDescription = txtDescription;
    this.txtHelp = txtHelp;
    this.walletOperationChargeLL = walletOperationChargeLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationNotEnoughChargeDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationNotEnoughChargeDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so root is this dialog's ConstraintLayout, not parent;
    // attaching is done separately when requested.
    View root = inflater.inflate(R.layout.wallet_authentication_not_enough_charge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationNotEnoughChargeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // img_close and txt_description resolve under this rootView only, even though the error
      // dialog layout uses the same id names.
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_help;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      // walletOperationChargeLL is the only container among the children and is typed as
      // LinearLayout, so a view of another type under this id throws ClassCastException at
      // assignment.
      id = R.id.walletOperationChargeLL;
      LinearLayout walletOperationChargeLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOperationChargeLL == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new WalletAuthenticationNotEnoughChargeDialogBinding((ConstraintLayout) rootView,
          imgClose, txtDescription, txtHelp, walletOperationChargeLL);
    }
    // id holds the first id whose lookup returned null; for a missing help text the message ends
    // with the resource name of txt_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
