/*
 * Wraps the QR scanning screen layout: inflate builds a LinearLayout tree, then bind finds the
 * scanner view and the extended floating action button by id and packages them with the root.
 * Lookups run in field order and stop at the first miss, which is reported as a
 * NullPointerException naming the resource.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletScanQrFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZXingScannerView walletScanSV;

  @NonNull
  public final ExtendedFloatingActionButton walletScanFAB;

  private WalletScanQrFragmentBinding(@NonNull LinearLayout rootView, @NonNull ZXingScannerView walletScanSV, @NonNull ExtendedFloatingActionButton walletScanFAB) {
    this.rootView = rootView;
    this.walletScanSV = walletScanSV;
    this.walletScanFAB = walletScanFAB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletScanQrFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attaching, if requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.wallet_scan_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletScanQrFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.walletScanSV;
      ZXingScannerView walletScanSV = ViewBindings.findChildViewById(rootView, id);
      if (walletScanSV == null) {
        break missingId;
      }

      id = R.id.walletScanFAB;
      // Checked only if the scanner view was found; when both views are absent the error names the
      // scanner, not the button.
      ExtendedFloatingActionButton walletScanFAB = ViewBindings.findChildViewById(rootView, id);
      if (walletScanFAB == null) {
        break missingId;
      }

      return new WalletScanQrFragmentBinding((LinearLayout) rootView, walletScanSV, walletScanFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
