/*
 * Wraps an inflated wallet_charge_fragment layout: a LinearLayout root, three AppCompatTextViews,
 * one DecimalEditText and five AppCompatButtons. inflate builds the tree and calls bind, which
 * finds the nine children by id in field order. bind builds the holder only when all nine exist;
 * otherwise it throws, naming the first absent id. The binding only holds references, and what the
 * buttons and text do is left to the code using the fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletChargeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * WalletPayWithQrFragmentBinding has fields with these same walletPayQR ids. Each binding looks
   * them up in its own inflated tree, so the two never share view instances.
   */
  @NonNull
  public final AppCompatTextView walletPayQRWalletTV;

  @NonNull
  public final AppCompatTextView walletPayQRBalanceTV;

  @NonNull
  public final AppCompatTextView walletPayQRCurrencyTV;

  /**
   * Typed as DecimalEditText, so the layout must declare that class under this id. A plain
   * EditText there passes the lookup but fails the cast at bind time.
   */
  @NonNull
  public final DecimalEditText walletChargeAmountET;

  @NonNull
  public final AppCompatButton walletAmount200BT;

  @NonNull
  public final AppCompatButton walletAmount500BT;

  @NonNull
  public final AppCompatButton walletAmount1000BT;

  @NonNull
  public final AppCompatButton walletAmount2000BT;

  @NonNull
  public final AppCompatButton walletChargeBT;

  /**
   * Called only from bind, with every argument already checked as non-null. The parameter order
   * must match the order in which bind passes its locals, because all five buttons share one type.
   */
  private WalletChargeFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView walletPayQRWalletTV, @NonNull AppCompatTextView walletPayQRBalanceTV, @NonNull AppCompatTextView walletPayQRCurrencyTV, @NonNull DecimalEditText walletChargeAmountET, @NonNull AppCompatButton walletAmount200BT, @NonNull AppCompatButton walletAmount500BT, @NonNull AppCompatButton walletAmount1000BT, @NonNull AppCompatButton walletAmount2000BT, @NonNull AppCompatButton walletChargeBT) {
    this.rootView = rootView;
    this.walletPayQRWalletTV = walletPayQRWalletTV;
    this.walletPayQRBalanceTV = walletPayQRBalanceTV;
    this.walletPayQRCurrencyTV = walletPayQRCurrencyTV;
    this.walletChargeAmountET = walletChargeAmountET;
    this.walletAmount200BT = walletAmount200BT;
    this.walletAmount500BT = walletAmount500BT;
    this.walletAmount1000BT = walletAmount1000BT;
    this.walletAmount2000BT = walletAmount2000BT;
    this.walletChargeBT = walletChargeBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletChargeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletChargeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view below keeps the returned view equal to the
    // layout's root, which bind needs. With true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.wallet_charge_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletChargeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the missing view's id. For example,
    // if only walletChargeBT is absent, eight lookups succeed and the message names
    // walletChargeBT.
    missingId: {
      id = R.id.walletPayQRWalletTV;
      AppCompatTextView walletPayQRWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRWalletTV == null) {
        break missingId;
      }

      id = R.id.walletPayQRBalanceTV;
      AppCompatTextView walletPayQRBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletPayQRCurrencyTV;
      AppCompatTextView walletPayQRCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletChargeAmountET;
      DecimalEditText walletChargeAmountET = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeAmountET == null) {
        break missingId;
      }

      id = R.id.walletAmount200BT;
      AppCompatButton walletAmount200BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount200BT == null) {
        break missingId;
      }

      id = R.id.walletAmount500BT;
      AppCompatButton walletAmount500BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount500BT == null) {
        break missingId;
      }

      id = R.id.walletAmount1000BT;
      AppCompatButton walletAmount1000BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount1000BT == null) {
        break missingId;
      }

      id = R.id.walletAmount2000BT;
      AppCompatButton walletAmount2000BT = ViewBindings.findChildViewById(rootView, id);
      if (walletAmount2000BT == null) {
        break missingId;
      }

      id = R.id.walletChargeBT;
      AppCompatButton walletChargeBT = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBT == null) {
        break missingId;
      }

      return new WalletChargeFragmentBinding((LinearLayout) rootView, walletPayQRWalletTV, walletPayQRBalanceTV, walletPayQRCurrencyTV, walletChargeAmountET, walletAmount200BT, walletAmount500BT, walletAmount1000BT, walletAmount2000BT, walletChargeBT);
    }
    // Reached only through a break from one of the nine checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
