/*
 * Wraps an inflated wallet_pay_with_qr_fragment layout: a LinearLayout root, an AvatarView, four
 * AppCompatTextViews and two AppCompatEditTexts. inflate builds the tree and passes it to bind,
 * which looks up the seven children by id in field order. bind builds the holder only if every
 * child exists. Callers read and fill the fields directly; the binding itself sets no content.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletPayWithQrFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar and name are found through the ids R.id.avatar and R.id.name. The lookup searches only
   * below this root, so views with the same ids elsewhere are not picked up.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView walletPayQRWalletTV;

  @NonNull
  public final AppCompatTextView walletPayQRBalanceTV;

  @NonNull
  public final AppCompatTextView walletPayQRCurrencyTV;

  /**
   * Both edit texts are typed AppCompatEditText. The layout may use that class or a subclass under
   * these ids, but a plain EditText fails the cast.
   */
  @NonNull
  public final AppCompatEditText walletPayQRAmountET;

  @NonNull
  public final AppCompatEditText walletPayQRDescET;

  private WalletPayWithQrFragmentBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull AppCompatTextView name, @NonNull AppCompatTextView walletPayQRWalletTV, @NonNull AppCompatTextView walletPayQRBalanceTV, @NonNull AppCompatTextView walletPayQRCurrencyTV, @NonNull AppCompatEditText walletPayQRAmountET, @NonNull AppCompatEditText walletPayQRDescET) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.walletPayQRWalletTV = walletPayQRWalletTV;
    this.walletPayQRBalanceTV = walletPayQRBalanceTV;
    this.walletPayQRCurrencyTV = walletPayQRCurrencyTV;
    this.walletPayQRAmountET = walletPayQRAmountET;
    this.walletPayQRDescET = walletPayQRDescET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPayWithQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPayWithQrFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding below keeps the returned view the layout's own root for the
    // cast in bind. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_pay_with_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPayWithQrFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avatar is looked up first, so if both it and name are missing, the message names only the
      // avatar id.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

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

      id = R.id.walletPayQRAmountET;
      AppCompatEditText walletPayQRAmountET = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRAmountET == null) {
        break missingId;
      }

      id = R.id.walletPayQRDescET;
      AppCompatEditText walletPayQRDescET = ViewBindings.findChildViewById(rootView, id);
      if (walletPayQRDescET == null) {
        break missingId;
      }

      return new WalletPayWithQrFragmentBinding((LinearLayout) rootView, avatar, name, walletPayQRWalletTV, walletPayQRBalanceTV, walletPayQRCurrencyTV, walletPayQRAmountET, walletPayQRDescET);
    }
    // id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
