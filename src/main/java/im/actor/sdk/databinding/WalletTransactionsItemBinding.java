/*
 * Wraps one transaction row: a LinearLayout root with seven text views for id, type, state,
 * amount, currency, date-time and description. inflate creates the row and passes it to bind,
 * which finds those seven ids in field order and constructs the binding only if all are present. A
 * missing view stops the search at once and is reported as a NullPointerException carrying the
 * resource name.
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
public final class WalletTransactionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the seven text fields is final and set once in the constructor, so a binding always
   * points at the views of the single row it was built from.
   */
  @NonNull
  public final AppCompatTextView walletTransactionItemIdTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemTypeTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemStateTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemAmountTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemCurrencyTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemDateTimeTV;

  @NonNull
  public final AppCompatTextView walletTransactionItemDescTV;

  /**
   * Reachable only from bind, which has already checked all seven references for null.
   */
  private WalletTransactionsItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView walletTransactionItemIdTV, @NonNull AppCompatTextView walletTransactionItemTypeTV, @NonNull AppCompatTextView walletTransactionItemStateTV, @NonNull AppCompatTextView walletTransactionItemAmountTV, @NonNull AppCompatTextView walletTransactionItemCurrencyTV, @NonNull AppCompatTextView walletTransactionItemDateTimeTV, @NonNull AppCompatTextView walletTransactionItemDescTV) {
    this.rootView = rootView;
    this.walletTransactionItemIdTV = walletTransactionItemIdTV;
    this.walletTransactionItemTypeTV = walletTransactionItemTypeTV;
    this.walletTransactionItemStateTV = walletTransactionItemStateTV;
    this.walletTransactionItemAmountTV = walletTransactionItemAmountTV;
    this.walletTransactionItemCurrencyTV = walletTransactionItemCurrencyTV;
    this.walletTransactionItemDateTimeTV = walletTransactionItemDateTimeTV;
    this.walletTransactionItemDescTV = walletTransactionItemDescTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the row is added to it only if attachToParent is
    // true; attaching during inflate would return the parent instead of the row.
    View root = inflater.inflate(R.layout.wallet_transactions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionsItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; it is always assigned before the first break, so the error
    // path never reads an unset value.
    int id;
    missingId: {
      id = R.id.walletTransactionItemIdTV;
      AppCompatTextView walletTransactionItemIdTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemIdTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemTypeTV;
      AppCompatTextView walletTransactionItemTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemTypeTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemStateTV;
      AppCompatTextView walletTransactionItemStateTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemStateTV == null) {
        break missingId;
      }

      // Example: if the amount view is absent, the id, type and state lookups succeed, this check
      // breaks, and currency, date-time and description are not looked up.
      id = R.id.walletTransactionItemAmountTV;
      AppCompatTextView walletTransactionItemAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemAmountTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemCurrencyTV;
      AppCompatTextView walletTransactionItemCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemDateTimeTV;
      AppCompatTextView walletTransactionItemDateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemDateTimeTV == null) {
        break missingId;
      }

      id = R.id.walletTransactionItemDescTV;
      AppCompatTextView walletTransactionItemDescTV = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionItemDescTV == null) {
        break missingId;
      }

      // The root cast runs only here, after all child lookups; a root that isn't a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new WalletTransactionsItemBinding((LinearLayout) rootView, walletTransactionItemIdTV, walletTransactionItemTypeTV, walletTransactionItemStateTV, walletTransactionItemAmountTV, walletTransactionItemCurrencyTV, walletTransactionItemDateTimeTV, walletTransactionItemDescTV);
    }
    // Reached only by a break; getResourceName can itself throw if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
