/*
 * Wraps the wallet transfer receipt layout and holds typed references to its scroll container, its
 * button and the text views that show the receipt details. Both inflate overloads inflate
 * R.layout.fragment_wallet_operation_transfer_receipt, add it to the parent only when asked, and
 * finish in bind. bind checks all nine required ids in turn and builds the object only if each one
 * is found. Otherwise it throws, naming the first id it did not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentWalletOperationTransferReceiptBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout, because bind casts it to that class before storing
   * it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final AppCompatButton walletChargeBT;

  @NonNull
  public final AppCompatTextView walletTransferReceiptAmountTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptDateTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptDescriptionTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptStatusTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTimeTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTitleTV;

  @NonNull
  public final AppCompatTextView walletTransferReceiptTrackingCodeTV;

  /**
   * Only bind calls this constructor, once every lookup has succeeded, so no field is left null.
   */
  private FragmentWalletOperationTransferReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView mainContainer, @NonNull AppCompatButton walletChargeBT,
      @NonNull AppCompatTextView walletTransferReceiptAmountTV,
      @NonNull AppCompatTextView walletTransferReceiptDateTV,
      @NonNull AppCompatTextView walletTransferReceiptDescriptionTV,
      @NonNull AppCompatTextView walletTransferReceiptStatusTV,
      @NonNull AppCompatTextView walletTransferReceiptTimeTV,
      @NonNull AppCompatTextView walletTransferReceiptTitleTV,
      @NonNull AppCompatTextView walletTransferReceiptTrackingCodeTV) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.walletChargeBT = walletChargeBT;
    this.walletTransferReceiptAmountTV = walletTransferReceiptAmountTV;
    this.walletTransferReceiptDateTV = walletTransferReceiptDateTV;
    this.walletTransferReceiptDescriptionTV = walletTransferReceiptDescriptionTV;
    this.walletTransferReceiptStatusTV = walletTransferReceiptStatusTV;
    this.walletTransferReceiptTimeTV = walletTransferReceiptTimeTV;
    this.walletTransferReceiptTitleTV = walletTransferReceiptTitleTV;
    this.walletTransferReceiptTrackingCodeTV = walletTransferReceiptTrackingCodeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not resolved until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's root instead of the parent.
    // bind needs that root to find children and to cast it.
    View root = inflater.inflate(R.layout.fragment_wallet_operation_transfer_receipt, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. The view is added before bind runs, so
      // it stays attached even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletOperationTransferReceiptBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, so the throw after the block runs only when a lookup came back
    // null. id then still holds the id that failed.
    missingId: {
      id = R.id.mainContainer;
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.walletChargeBT;
      AppCompatButton walletChargeBT = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBT == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptAmountTV;
      AppCompatTextView walletTransferReceiptAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptAmountTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptDateTV;
      AppCompatTextView walletTransferReceiptDateTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptDateTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptDescriptionTV;
      AppCompatTextView walletTransferReceiptDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptDescriptionTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptStatusTV;
      AppCompatTextView walletTransferReceiptStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptStatusTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTimeTV;
      AppCompatTextView walletTransferReceiptTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptTimeTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTitleTV;
      AppCompatTextView walletTransferReceiptTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptTitleTV == null) {
        break missingId;
      }

      id = R.id.walletTransferReceiptTrackingCodeTV;
      AppCompatTextView walletTransferReceiptTrackingCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransferReceiptTrackingCodeTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a LinearLayout, even if every
      // child was found.
      return new FragmentWalletOperationTransferReceiptBinding((LinearLayout) rootView, mainContainer,
          walletChargeBT, walletTransferReceiptAmountTV, walletTransferReceiptDateTV,
          walletTransferReceiptDescriptionTV, walletTransferReceiptStatusTV,
          walletTransferReceiptTimeTV, walletTransferReceiptTitleTV,
          walletTransferReceiptTrackingCodeTV);
    }
    // The error message uses the package:type/entry resource name. For example, if the tracking
    // code view is missing, the message ends in ":id/walletTransferReceiptTrackingCodeTV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
