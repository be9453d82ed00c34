/*
 * Wraps the QR export layout: inflate builds a LinearLayout tree, and bind finds its title text,
 * image and code text views by id, throwing at once if any is absent. The resulting object keeps
 * only final references, so callers read the views through its public fields after a single bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletQrExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView walletQRExportTitleTV;

  @NonNull
  public final AppCompatImageView walletQRExportIV;

  @NonNull
  public final AppCompatTextView walletQRExportCodeTV;

  private WalletQrExportBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView walletQRExportTitleTV, @NonNull AppCompatImageView walletQRExportIV, @NonNull AppCompatTextView walletQRExportCodeTV) {
    this.rootView = rootView;
    this.walletQRExportTitleTV = walletQRExportTitleTV;
    this.walletQRExportIV = walletQRExportIV;
    this.walletQRExportCodeTV = walletQRExportCodeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletQrExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletQrExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works here only when attachToParent is false; otherwise addView below
    // dereferences it.
    View root = inflater.inflate(R.layout.wallet_qr_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletQrExportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a check breaks out of the labeled block the
    // error names the first view not found.
    int id;
    missingId: {
      id = R.id.walletQRExportTitleTV;
      // The search covers the root's descendants; a null result means the layout has no view with
      // this id.
      AppCompatTextView walletQRExportTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletQRExportTitleTV == null) {
        break missingId;
      }

      id = R.id.walletQRExportIV;
      AppCompatImageView walletQRExportIV = ViewBindings.findChildViewById(rootView, id);
      if (walletQRExportIV == null) {
        break missingId;
      }

      id = R.id.walletQRExportCodeTV;
      AppCompatTextView walletQRExportCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (walletQRExportCodeTV == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // root isn't a LinearLayout.
      return new WalletQrExportBinding((LinearLayout) rootView, walletQRExportTitleTV, walletQRExportIV, walletQRExportCodeTV);
    }
    // Example: if the title and image are found but the code view isn't, id still holds
    // R.id.walletQRExportCodeTV, and getResourceName turns it into the readable name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
