/*
 * Wraps the transaction detail screen: a LinearLayout root with text views for number, type,
 * status, amount, currency, date and description, plus payer and receiver sections, each with its
 * own LinearLayout container. bind finds all twelve children by id in field order and builds the
 * binding only if every one is present; the first missing id ends the search and is reported by
 * name in a NullPointerException. inflate is a thin wrapper that creates the tree, optionally adds
 * it to a parent, and then goes through the same bind path.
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
public final class WalletTransactionDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView transactionDetailNumberTV;

  @NonNull
  public final AppCompatTextView transactionDetailTypeTV;

  @NonNull
  public final AppCompatTextView transactionDetailStatusTV;

  @NonNull
  public final AppCompatTextView transactionDetailAmountTV;

  @NonNull
  public final AppCompatTextView transactionDetailCurrencyTV;

  @NonNull
  public final AppCompatTextView transactionDetailDateTV;

  @NonNull
  public final AppCompatTextView transactionDetailDescTV;

  /**
   * A container rather than a text view; like every field it is required, so a layout without it
   * makes bind throw even if its text children exist.
   */
  @NonNull
  public final LinearLayout transactionDetailPayerRootLL;

  @NonNull
  public final AppCompatTextView transactionDetailPayerTitleTV;

  @NonNull
  public final AppCompatTextView transactionDetailPayerTV;

  /**
   * The receiver section has a container and a single text view, with no separate title field like
   * the payer section has.
   */
  @NonNull
  public final LinearLayout transactionDetailReceiverRootLL;

  @NonNull
  public final AppCompatTextView transactionDetailReceiverTV;

  /**
   * Takes twelve child views plus the root, in the order bind looked them up; private access means
   * construction only happens after bind's checks.
   */
  private WalletTransactionDetailFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView transactionDetailNumberTV, @NonNull AppCompatTextView transactionDetailTypeTV, @NonNull AppCompatTextView transactionDetailStatusTV, @NonNull AppCompatTextView transactionDetailAmountTV, @NonNull AppCompatTextView transactionDetailCurrencyTV, @NonNull AppCompatTextView transactionDetailDateTV, @NonNull AppCompatTextView transactionDetailDescTV, @NonNull LinearLayout transactionDetailPayerRootLL, @NonNull AppCompatTextView transactionDetailPayerTitleTV, @NonNull AppCompatTextView transactionDetailPayerTV, @NonNull LinearLayout transactionDetailReceiverRootLL, @NonNull AppCompatTextView transactionDetailReceiverTV) {
    this.rootView = rootView;
    this.transactionDetailNumberTV = transactionDetailNumberTV;
    this.transactionDetailTypeTV = transactionDetailTypeTV;
    this.transactionDetailStatusTV = transactionDetailStatusTV;
    this.transactionDetailAmountTV = transactionDetailAmountTV;
    this.transactionDetailCurrencyTV = transactionDetailCurrencyTV;
    this.transactionDetailDateTV = transactionDetailDateTV;
    this.transactionDetailDescTV = transactionDetailDescTV;
    this.transactionDetailPayerRootLL = transactionDetailPayerRootLL;
    this.transactionDetailPayerTitleTV = transactionDetailPayerTitleTV;
    this.transactionDetailPayerTV = transactionDetailPayerTV;
    this.transactionDetailReceiverRootLL = transactionDetailReceiverRootLL;
    this.transactionDetailReceiverTV = transactionDetailReceiverTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTransactionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, not the parent; a parent
    // passed with attachToParent false only supplies layout params.
    View root = inflater.inflate(R.layout.wallet_transaction_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionDetailFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so its last value is the id that failed when control leaves
    // the labeled block by a break.
    int id;
    missingId: {
      id = R.id.transactionDetailNumberTV;
      AppCompatTextView transactionDetailNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailNumberTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailTypeTV;
      AppCompatTextView transactionDetailTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailTypeTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailStatusTV;
      AppCompatTextView transactionDetailStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailStatusTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailAmountTV;
      AppCompatTextView transactionDetailAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailAmountTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailCurrencyTV;
      AppCompatTextView transactionDetailCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailCurrencyTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailDateTV;
      AppCompatTextView transactionDetailDateTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailDateTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailDescTV;
      AppCompatTextView transactionDetailDescTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailDescTV == null) {
        break missingId;
      }

      // Nested views are found too: the search walks the root's children and their descendants, so
      // the payer container and the text views inside it are looked up independently.
      id = R.id.transactionDetailPayerRootLL;
      LinearLayout transactionDetailPayerRootLL = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailPayerRootLL == null) {
        break missingId;
      }

      // Example: if the payer title view is missing, the seven text lookups and the payer
      // container succeed, this check breaks, and the remaining three ids are never tried.
      id = R.id.transactionDetailPayerTitleTV;
      AppCompatTextView transactionDetailPayerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailPayerTitleTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailPayerTV;
      AppCompatTextView transactionDetailPayerTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailPayerTV == null) {
        break missingId;
      }

      id = R.id.transactionDetailReceiverRootLL;
      LinearLayout transactionDetailReceiverRootLL = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailReceiverRootLL == null) {
        break missingId;
      }

      id = R.id.transactionDetailReceiverTV;
      AppCompatTextView transactionDetailReceiverTV = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailReceiverTV == null) {
        break missingId;
      }

      // All twelve lookups have returned non-null by this point; only the root cast can still
      // throw.
      return new WalletTransactionDetailFragmentBinding((LinearLayout) rootView, transactionDetailNumberTV, transactionDetailTypeTV, transactionDetailStatusTV, transactionDetailAmountTV, transactionDetailCurrencyTV, transactionDetailDateTV, transactionDetailDescTV, transactionDetailPayerRootLL, transactionDetailPayerTitleTV, transactionDetailPayerTV, transactionDetailReceiverRootLL, transactionDetailReceiverTV);
    }
    // getResourceName turns the stored id into its package-qualified name, and the thrown
    // NullPointerException carries that name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
