/*
 * Binds the wallet_voucher_pay_fragment layout to typed references for its twelve views under a
 * LinearLayout root: an image view, eight text views, a spinner, a nested LinearLayout and a
 * DecimalEditText. inflate creates the tree from the layout and passes it to bind; callers that
 * already hold the tree call bind directly. bind searches for each id in a fixed order and, at the
 * first one not found, stops and throws with that id's resource name, so a binding is never made
 * with a missing view. After that the fields are final and getRoot returns the same root each
 * time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletVoucherPayFragmentBinding implements ViewBinding {
  /**
   * The root bind was given, cast to LinearLayout; the cast fails if the layout's root is any
   * other type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView voucherPayQrIV;

  @NonNull
  public final AppCompatTextView voucherPayNameTV;

  @NonNull
  public final AppCompatTextView voucherPayNumberTV;

  @NonNull
  public final AppCompatTextView voucherPayDescriptionTV;

  @NonNull
  public final AppCompatTextView voucherPayExpireTV;

  @NonNull
  public final AppCompatTextView voucherPayWalletNameTV;

  @NonNull
  public final AppCompatTextView voucherPayWalletAccountNumberTV;

  @NonNull
  public final AppCompatTextView voucherPayWalletBalanceTV;

  @NonNull
  public final AppCompatTextView voucherPayAmountTV;

  @NonNull
  public final AppCompatSpinner voucherPayAmountSP;

  @NonNull
  public final LinearLayout voucherPayAmountLL;

  /**
   * The view under this id must be a DecimalEditText or a subclass; any other class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final DecimalEditText voucherPayAmountET;

  private WalletVoucherPayFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView voucherPayQrIV, @NonNull AppCompatTextView voucherPayNameTV, @NonNull AppCompatTextView voucherPayNumberTV, @NonNull AppCompatTextView voucherPayDescriptionTV, @NonNull AppCompatTextView voucherPayExpireTV, @NonNull AppCompatTextView voucherPayWalletNameTV, @NonNull AppCompatTextView voucherPayWalletAccountNumberTV, @NonNull AppCompatTextView voucherPayWalletBalanceTV, @NonNull AppCompatTextView voucherPayAmountTV, @NonNull AppCompatSpinner voucherPayAmountSP, @NonNull LinearLayout voucherPayAmountLL, @NonNull DecimalEditText voucherPayAmountET) {
    this.rootView = rootView;
    this.voucherPayQrIV = voucherPayQrIV;
    this.voucherPayNameTV = voucherPayNameTV;
    this.voucherPayNumberTV = voucherPayNumberTV;
    this.voucherPayDescriptionTV = voucherPayDescriptionTV;
    this.voucherPayExpireTV = voucherPayExpireTV;
    this.voucherPayWalletNameTV = voucherPayWalletNameTV;
    this.voucherPayWalletAccountNumberTV = voucherPayWalletAccountNumberTV;
    this.voucherPayWalletBalanceTV = voucherPayWalletBalanceTV;
    this.voucherPayAmountTV = voucherPayAmountTV;
    this.voucherPayAmountSP = voucherPayAmountSP;
    this.voucherPayAmountLL = voucherPayAmountLL;
    this.voucherPayAmountET = voucherPayAmountET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletVoucherPayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletVoucherPayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // it without attaching; when attachToParent is true the addView below attaches it, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.wallet_voucher_pay_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletVoucherPayFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the labelled block is left by break it names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.voucherPayQrIV;
      // findChildViewById searches the root's descendants, not the root itself, and returns a
      // generic type, so a view of the wrong class under this id fails at this assignment rather
      // than returning null.
      AppCompatImageView voucherPayQrIV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayQrIV == null) {
        break missingId;
      }

      id = R.id.voucherPayNameTV;
      AppCompatTextView voucherPayNameTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayNameTV == null) {
        break missingId;
      }

      id = R.id.voucherPayNumberTV;
      AppCompatTextView voucherPayNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayNumberTV == null) {
        break missingId;
      }

      id = R.id.voucherPayDescriptionTV;
      AppCompatTextView voucherPayDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayDescriptionTV == null) {
        break missingId;
      }

      id = R.id.voucherPayExpireTV;
      AppCompatTextView voucherPayExpireTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayExpireTV == null) {
        break missingId;
      }

      id = R.id.voucherPayWalletNameTV;
      AppCompatTextView voucherPayWalletNameTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayWalletNameTV == null) {
        break missingId;
      }

      id = R.id.voucherPayWalletAccountNumberTV;
      AppCompatTextView voucherPayWalletAccountNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayWalletAccountNumberTV == null) {
        break missingId;
      }

      id = R.id.voucherPayWalletBalanceTV;
      AppCompatTextView voucherPayWalletBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayWalletBalanceTV == null) {
        break missingId;
      }

      id = R.id.voucherPayAmountTV;
      AppCompatTextView voucherPayAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayAmountTV == null) {
        break missingId;
      }

      id = R.id.voucherPayAmountSP;
      AppCompatSpinner voucherPayAmountSP = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayAmountSP == null) {
        break missingId;
      }

      id = R.id.voucherPayAmountLL;
      LinearLayout voucherPayAmountLL = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayAmountLL == null) {
        break missingId;
      }

      id = R.id.voucherPayAmountET;
      DecimalEditText voucherPayAmountET = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayAmountET == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new WalletVoucherPayFragmentBinding((LinearLayout) rootView, voucherPayQrIV, voucherPayNameTV, voucherPayNumberTV, voucherPayDescriptionTV, voucherPayExpireTV, voucherPayWalletNameTV, voucherPayWalletAccountNumberTV, voucherPayWalletBalanceTV, voucherPayAmountTV, voucherPayAmountSP, voucherPayAmountLL, voucherPayAmountET);
    }
    // Runs only after a break; the message uses the full resource name of the first missing id in
    // the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
