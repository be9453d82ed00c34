/*
 * Lets dialog code reach the message text and the two action text views through fields once the
 * layout is inflated. The views are looked up in the order alertDescriptionCloseAccountTV,
 * cancelTV, chargeWalletTV. The first one absent stops binding, and its resource name goes into
 * the thrown NullPointerException. The binding attaches no click handling, so the caller must wire
 * both actions and any text.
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
 * Binds not_enough_balance_for_create_account_dialog: the shortfall text, cancel and charge the wallet under a LinearLayout root.
 */
public final class NotEnoughBalanceForCreateAccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertDescriptionCloseAccountTV;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView chargeWalletTV;

  /**
   * Parameter order matches bind's lookup order, so adding a view means changing the field, this
   * signature and bind together.
   */
  private NotEnoughBalanceForCreateAccountDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView alertDescriptionCloseAccountTV,
      @NonNull TextView cancelTV, @NonNull TextView chargeWalletTV) {
    this.rootView = rootView;
    this.alertDescriptionCloseAccountTV = alertDescriptionCloseAccountTV;
    this.cancelTV = cancelTV;
    this.chargeWalletTV = chargeWalletTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotEnoughBalanceForCreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotEnoughBalanceForCreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. If attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.not_enough_balance_for_create_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotEnoughBalanceForCreateAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so a layout with no children at all reports
      // alertDescriptionCloseAccountTV.
      id = R.id.alertDescriptionCloseAccountTV;
      TextView alertDescriptionCloseAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (alertDescriptionCloseAccountTV == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      // If cancelTV is missing, this lookup is never reached.
      id = R.id.chargeWalletTV;
      TextView chargeWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (chargeWalletTV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout.
      return new NotEnoughBalanceForCreateAccountDialogBinding((LinearLayout) rootView, alertDescriptionCloseAccountTV, cancelTV, chargeWalletTV);
    }
    // id holds the ID of whichever lookup broke out, and getResourceName spells it out for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
