/*
 * Wraps the dialog layout for entering a Sheba number: bind finds the edit text and the send image
 * view inside the LinearLayout root and stores them with it. inflate and bind share one path, so a
 * binding built from a fresh inflate and one built from an existing view are checked the same way.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletShebaDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText walletShebaNumberET;

  @NonNull
  public final AppCompatImageView walletShebaNumberSendIV;

  /**
   * Private, so instances come only from bind, which guarantees both child references were found.
   */
  private WalletShebaDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText walletShebaNumberET, @NonNull AppCompatImageView walletShebaNumberSendIV) {
    this.rootView = rootView;
    this.walletShebaNumberET = walletShebaNumberET;
    this.walletShebaNumberSendIV = walletShebaNumberSendIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletShebaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletShebaDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_sheba_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletShebaDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.walletShebaNumberET;
      AppCompatEditText walletShebaNumberET = ViewBindings.findChildViewById(rootView, id);
      if (walletShebaNumberET == null) {
        break missingId;
      }

      // The send image lookup is skipped entirely if the edit text was missing, since the break
      // leaves the block at once.
      id = R.id.walletShebaNumberSendIV;
      AppCompatImageView walletShebaNumberSendIV = ViewBindings.findChildViewById(rootView, id);
      if (walletShebaNumberSendIV == null) {
        break missingId;
      }

      return new WalletShebaDialogBinding((LinearLayout) rootView, walletShebaNumberET, walletShebaNumberSendIV);
    }
    // Runs only after a break; id then holds the resource id that returned null, which
    // getResourceName maps to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
