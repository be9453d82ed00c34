/*
 * Binds the wallet_transfer_success_dialog layout to four typed text-view references under a
 * LinearLayout root. Either inflate creates the view tree from the layout and passes it to bind,
 * or a caller hands an existing tree straight to bind. bind looks the views up one at a time and
 * builds the binding only when all four are found; otherwise it throws, naming the first id it
 * could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletTransferSuccessDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so any other root type fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletSuccessDialogAmountTV;

  @NonNull
  public final AppCompatTextView walletSuccessDialogTransactionTV;

  @NonNull
  public final AppCompatTextView walletSuccessDialogDescTV;

  @NonNull
  public final AppCompatTextView walletSuccessDialogSkipTV;

  /**
   * Private, so every instance comes from bind, after all four lookups have succeeded.
   */
  private WalletTransferSuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView walletSuccessDialogAmountTV, @NonNull AppCompatTextView walletSuccessDialogTransactionTV, @NonNull AppCompatTextView walletSuccessDialogDescTV, @NonNull AppCompatTextView walletSuccessDialogSkipTV) {
    this.rootView = rootView;
    this.walletSuccessDialogAmountTV = walletSuccessDialogAmountTV;
    this.walletSuccessDialogTransactionTV = walletSuccessDialogTransactionTV;
    this.walletSuccessDialogDescTV = walletSuccessDialogDescTV;
    this.walletSuccessDialogSkipTV = walletSuccessDialogSkipTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransferSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransferSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater only uses parent to create layout params; the
    // attaching is done below by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.wallet_transfer_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransferSuccessDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.walletSuccessDialogAmountTV;
      AppCompatTextView walletSuccessDialogAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogAmountTV == null) {
        break missingId;
      }

      id = R.id.walletSuccessDialogTransactionTV;
      AppCompatTextView walletSuccessDialogTransactionTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogTransactionTV == null) {
        break missingId;
      }

      id = R.id.walletSuccessDialogDescTV;
      AppCompatTextView walletSuccessDialogDescTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogDescTV == null) {
        break missingId;
      }

      id = R.id.walletSuccessDialogSkipTV;
      AppCompatTextView walletSuccessDialogSkipTV = ViewBindings.findChildViewById(rootView, id);
      if (walletSuccessDialogSkipTV == null) {
        break missingId;
      }

      return new WalletTransferSuccessDialogBinding((LinearLayout) rootView, walletSuccessDialogAmountTV, walletSuccessDialogTransactionTV, walletSuccessDialogDescTV, walletSuccessDialogSkipTV);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
