/*
 * Binds the wallet_vouchers_fragment layout to typed references for five views under a
 * LinearLayout root: two RecyclerViews, a SwipeRefreshLayout, a text view and a plain divider
 * View. inflate creates the tree and forwards it to bind, which finds each id in turn and throws
 * on the first one missing, so every field of a binding is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletVouchersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView walletVoucherFilterRV;

  /**
   * Typed as plain View, so whatever view class the layout puts under divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SwipeRefreshLayout walletVouchersSR;

  @NonNull
  public final RecyclerView walletVouchersRV;

  @NonNull
  public final AppCompatTextView walletVouchersEmptyTV;

  /**
   * Private, so instances come only from bind once all five views are found.
   */
  private WalletVouchersFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView walletVoucherFilterRV, @NonNull View divider, @NonNull SwipeRefreshLayout walletVouchersSR, @NonNull RecyclerView walletVouchersRV, @NonNull AppCompatTextView walletVouchersEmptyTV) {
    this.rootView = rootView;
    this.walletVoucherFilterRV = walletVoucherFilterRV;
    this.divider = divider;
    this.walletVouchersSR = walletVouchersSR;
    this.walletVouchersRV = walletVouchersRV;
    this.walletVouchersEmptyTV = walletVouchersEmptyTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletVouchersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletVouchersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for layout params; attaching is
    // the addView below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_vouchers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletVouchersFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.walletVoucherFilterRV;
      RecyclerView walletVoucherFilterRV = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherFilterRV == null) {
        break missingId;
      }

      id = R.id.divider;
      // The lookup's result type follows the variable, so this one matches any view class, while
      // the RecyclerView and SwipeRefreshLayout lookups fail with ClassCastException if their ids
      // hold another class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.walletVouchersSR;
      SwipeRefreshLayout walletVouchersSR = ViewBindings.findChildViewById(rootView, id);
      if (walletVouchersSR == null) {
        break missingId;
      }

      id = R.id.walletVouchersRV;
      RecyclerView walletVouchersRV = ViewBindings.findChildViewById(rootView, id);
      if (walletVouchersRV == null) {
        break missingId;
      }

      id = R.id.walletVouchersEmptyTV;
      AppCompatTextView walletVouchersEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletVouchersEmptyTV == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind was given a root that is not a
      // LinearLayout.
      return new WalletVouchersFragmentBinding((LinearLayout) rootView, walletVoucherFilterRV, divider, walletVouchersSR, walletVouchersRV, walletVouchersEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
