/*
 * Binds the wallet_account_item layout, whose root is a CardView, and exposes three
 * AppCompatTextViews and two AppCompatImageViews as final fields. inflate builds the tree and
 * passes it to bind. bind checks the balance, icon, more, number and title views in that order and
 * constructs the binding only when all five exist. Otherwise it throws with the resource name of
 * the first missing one. getRoot returns the CardView typed as such, so callers can use
 * card-specific methods without a cast.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAccountItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView walletAccountItemBalanceTV;

  /**
   * walletAccountItemIconIV and walletAccountItemMoreIV are both AppCompatImageViews, told apart
   * only by their ids.
   */
  @NonNull
  public final AppCompatImageView walletAccountItemIconIV;

  @NonNull
  public final AppCompatImageView walletAccountItemMoreIV;

  @NonNull
  public final AppCompatTextView walletAccountItemNumberTV;

  @NonNull
  public final AppCompatTextView walletAccountItemTitleTV;

  private WalletAccountItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView walletAccountItemBalanceTV,
      @NonNull AppCompatImageView walletAccountItemIconIV,
      @NonNull AppCompatImageView walletAccountItemMoreIV,
      @NonNull AppCompatTextView walletAccountItemNumberTV,
      @NonNull AppCompatTextView walletAccountItemTitleTV) {
    this.rootView = rootView;
    this.walletAccountItemBalanceTV = walletAccountItemBalanceTV;
    this.walletAccountItemIconIV = walletAccountItemIconIV;
    this.walletAccountItemMoreIV = walletAccountItemMoreIV;
    this.walletAccountItemNumberTV = walletAccountItemNumberTV;
    this.walletAccountItemTitleTV = walletAccountItemTitleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the CardView itself, which bind needs in order to
    // cast it. Attaching, when asked for, is done separately with addView.
    View root = inflater.inflate(R.layout.wallet_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAccountItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each stores its id first, so when several views are missing
    // only the first in this order is reported.
    missingId: {
      id = R.id.walletAccountItemBalanceTV;
      AppCompatTextView walletAccountItemBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemBalanceTV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemIconIV;
      AppCompatImageView walletAccountItemIconIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemIconIV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemMoreIV;
      AppCompatImageView walletAccountItemMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemMoreIV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemNumberTV;
      AppCompatTextView walletAccountItemNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemNumberTV == null) {
        break missingId;
      }

      id = R.id.walletAccountItemTitleTV;
      AppCompatTextView walletAccountItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletAccountItemTitleTV == null) {
        break missingId;
      }

      // Unlike most layouts here, the root is cast to CardView, so the layout must have a CardView
      // as its top element or this line throws ClassCastException.
      return new WalletAccountItemBinding((CardView) rootView, walletAccountItemBalanceTV,
          walletAccountItemIconIV, walletAccountItemMoreIV, walletAccountItemNumberTV,
          walletAccountItemTitleTV);
    }
    // id still holds the failed lookup; for a missing title view the message names
    // walletAccountItemTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
