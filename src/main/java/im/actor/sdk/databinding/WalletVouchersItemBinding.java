/*
 * Binds the four text views of the wallet_vouchers_item layout, rooted at a CardView, to fields.
 * The inflate overloads expand the layout and call bind, which looks up each id in order. bind
 * constructs the binding only if all four views exist; otherwise it throws a NullPointerException
 * naming the first one that is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Every field is final and set once, so one instance stays tied to a single inflated card.
 */
public final class WalletVouchersItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView walletVoucherItemDateTimeTV;

  @NonNull
  public final AppCompatTextView walletVoucherItemDescTV;

  @NonNull
  public final AppCompatTextView walletVoucherItemIdTV;

  @NonNull
  public final AppCompatTextView walletVoucherItemTitleTV;

  private WalletVouchersItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView walletVoucherItemDateTimeTV,
      @NonNull AppCompatTextView walletVoucherItemDescTV,
      @NonNull AppCompatTextView walletVoucherItemIdTV,
      @NonNull AppCompatTextView walletVoucherItemTitleTV) {
    this.rootView = rootView;
    this.walletVoucherItemDateTimeTV = walletVoucherItemDateTimeTV;
    this.walletVoucherItemDescTV = walletVoucherItemDescTV;
    this.walletVoucherItemIdTV = walletVoucherItemIdTV;
    this.walletVoucherItemTitleTV = walletVoucherItemTitleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletVouchersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the parent still supplies layout params for the card
   * without adding it; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static WalletVouchersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the card itself and never the
    // parent.
    View root = inflater.inflate(R.layout.wallet_vouchers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a CardView, because it is cast to that type once all lookups pass.
   */
  @NonNull
  public static WalletVouchersItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A break from here leaves id set to the first absent view; for example, it holds
    // walletVoucherItemIdTV when the date-time and description views exist but that one does not.
    missingId: {
      id = R.id.walletVoucherItemDateTimeTV;
      AppCompatTextView walletVoucherItemDateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherItemDateTimeTV == null) {
        break missingId;
      }

      id = R.id.walletVoucherItemDescTV;
      AppCompatTextView walletVoucherItemDescTV = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherItemDescTV == null) {
        break missingId;
      }

      id = R.id.walletVoucherItemIdTV;
      AppCompatTextView walletVoucherItemIdTV = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherItemIdTV == null) {
        break missingId;
      }

      id = R.id.walletVoucherItemTitleTV;
      AppCompatTextView walletVoucherItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletVoucherItemTitleTV == null) {
        break missingId;
      }

      return new WalletVouchersItemBinding((CardView) rootView, walletVoucherItemDateTimeTV,
          walletVoucherItemDescTV, walletVoucherItemIdTV, walletVoucherItemTitleTV);
    }
    // The resource name, not the raw integer, goes into the message, so the absent view can be
    // read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
