/*
 * Wraps the transaction list screen: a LinearLayout root holding a filter RecyclerView, a plain
 * divider view, a SwipeRefreshLayout, the transaction RecyclerView and an empty-state text view.
 * bind finds the five children by id in field order and throws a NullPointerException naming the
 * first one absent; inflate creates the tree and passes it to bind.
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
public final class WalletTransactionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView walletTransactionFilterRV;

  /**
   * Typed as a plain View, so any widget class with this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View divider;

  /**
   * Required alongside the list; because the search covers descendants, it is found whether the
   * list sits inside it or beside it.
   */
  @NonNull
  public final SwipeRefreshLayout walletTransactionsSR;

  @NonNull
  public final RecyclerView walletTransactionsRV;

  @NonNull
  public final AppCompatTextView walletTransactionsEmptyTV;

  private WalletTransactionsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView walletTransactionFilterRV, @NonNull View divider, @NonNull SwipeRefreshLayout walletTransactionsSR, @NonNull RecyclerView walletTransactionsRV, @NonNull AppCompatTextView walletTransactionsEmptyTV) {
    this.rootView = rootView;
    this.walletTransactionFilterRV = walletTransactionFilterRV;
    this.divider = divider;
    this.walletTransactionsSR = walletTransactionsSR;
    this.walletTransactionsRV = walletTransactionsRV;
    this.walletTransactionsEmptyTV = walletTransactionsEmptyTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would reach addView with null, so the one-argument
    // form always yields an unattached root.
    View root = inflater.inflate(R.layout.wallet_transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.walletTransactionFilterRV;
      RecyclerView walletTransactionFilterRV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionFilterRV == null) {
        break missingId;
      }

      // Lookup is by this resource id within the root; if several views share the id, the first
      // one the search reaches is bound.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.walletTransactionsSR;
      SwipeRefreshLayout walletTransactionsSR = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionsSR == null) {
        break missingId;
      }

      id = R.id.walletTransactionsRV;
      RecyclerView walletTransactionsRV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionsRV == null) {
        break missingId;
      }

      id = R.id.walletTransactionsEmptyTV;
      AppCompatTextView walletTransactionsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionsEmptyTV == null) {
        break missingId;
      }

      // Example: a layout with all five views returns here; if only the empty text were missing,
      // bind would break at the last check and name walletTransactionsEmptyTV.
      return new WalletTransactionsFragmentBinding((LinearLayout) rootView, walletTransactionFilterRV, divider, walletTransactionsSR, walletTransactionsRV, walletTransactionsEmptyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
