/*
 * Wraps the QR display screen: a LinearLayout root holding an avatar, a name text, the QR image,
 * three buttons and a FrameLayout, all found by id in bind. inflate builds the tree and forwards
 * to bind. bind walks the seven ids in field order, keeps each found view in a local, and jumps to
 * the shared error path at the first null. Only when all seven resolve does it call the private
 * constructor, so every public field of a returned binding is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class WalletShowQrFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView walletShowQRAvatar;

  @NonNull
  public final AppCompatTextView walletShowQRNameTV;

  @NonNull
  public final AppCompatImageView walletShowQRIV;

  @NonNull
  public final AppCompatButton walletShowQRCopyBT;

  @NonNull
  public final AppCompatButton walletShowQRSaveImageBT;

  @NonNull
  public final AppCompatButton walletShowQRSavePDFBT;

  /**
   * Declared as a FrameLayout, so the view with this id must be one; a view of another class fails
   * the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final FrameLayout walletShowQRDummySV;

  private WalletShowQrFragmentBinding(@NonNull LinearLayout rootView, @NonNull AvatarView walletShowQRAvatar, @NonNull AppCompatTextView walletShowQRNameTV, @NonNull AppCompatImageView walletShowQRIV, @NonNull AppCompatButton walletShowQRCopyBT, @NonNull AppCompatButton walletShowQRSaveImageBT, @NonNull AppCompatButton walletShowQRSavePDFBT, @NonNull FrameLayout walletShowQRDummySV) {
    this.rootView = rootView;
    this.walletShowQRAvatar = walletShowQRAvatar;
    this.walletShowQRNameTV = walletShowQRNameTV;
    this.walletShowQRIV = walletShowQRIV;
    this.walletShowQRCopyBT = walletShowQRCopyBT;
    this.walletShowQRSaveImageBT = walletShowQRSaveImageBT;
    this.walletShowQRSavePDFBT = walletShowQRSavePDFBT;
    this.walletShowQRDummySV = walletShowQRDummySV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView so bind always receives the inflated root itself;
    // inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.wallet_show_qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletShowQrFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it names the failing view.
    int id;
    missingId: {
      id = R.id.walletShowQRAvatar;
      AvatarView walletShowQRAvatar = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRAvatar == null) {
        break missingId;
      }

      id = R.id.walletShowQRNameTV;
      AppCompatTextView walletShowQRNameTV = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRNameTV == null) {
        break missingId;
      }

      id = R.id.walletShowQRIV;
      AppCompatImageView walletShowQRIV = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRIV == null) {
        break missingId;
      }

      id = R.id.walletShowQRCopyBT;
      AppCompatButton walletShowQRCopyBT = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRCopyBT == null) {
        break missingId;
      }

      id = R.id.walletShowQRSaveImageBT;
      AppCompatButton walletShowQRSaveImageBT = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRSaveImageBT == null) {
        break missingId;
      }

      // Example: a layout lacking only the PDF button passes the first five checks and breaks
      // here, so the exception names walletShowQRSavePDFBT and the dummy frame is never looked up.
      id = R.id.walletShowQRSavePDFBT;
      AppCompatButton walletShowQRSavePDFBT = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRSavePDFBT == null) {
        break missingId;
      }

      id = R.id.walletShowQRDummySV;
      FrameLayout walletShowQRDummySV = ViewBindings.findChildViewById(rootView, id);
      if (walletShowQRDummySV == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after all child lookups; a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new WalletShowQrFragmentBinding((LinearLayout) rootView, walletShowQRAvatar, walletShowQRNameTV, walletShowQRIV, walletShowQRCopyBT, walletShowQRSaveImageBT, walletShowQRSavePDFBT, walletShowQRDummySV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
