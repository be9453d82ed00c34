/*
 * Wraps an inflated wallet_authentication_help_take_picture_dialog layout as a LinearLayout root
 * plus an ImageView and five TextViews. inflate hands the new tree to bind, which looks up each
 * child by id and throws on the first one that is absent. A layout edit that drops or renames any
 * of these ids therefore fails at bind time, not when a field is first used.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds wallet_authentication_help_take_picture_dialog: a close image and the help's notes.
 */
public final class WalletAuthenticationHelpTakePictureDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and set once by the constructor. The binding holds references only and
   * never looks them up again, so views that later replace these in the tree are not reflected
   * here.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtNote1;

  @NonNull
  public final TextView txtNote2;

  @NonNull
  public final TextView txtNote4;

  @NonNull
  public final TextView txtNote6;

  @NonNull
  public final TextView txtNote7;

  private WalletAuthenticationHelpTakePictureDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose, @NonNull TextView txtNote1, @NonNull TextView txtNote2, @NonNull TextView txtNote4, @NonNull TextView txtNote6, @NonNull TextView txtNote7) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.txtNote1 = txtNote1;
    this.txtNote2 = txtNote2;
    this.txtNote4 = txtNote4;
    this.txtNote6 = txtNote6;
    this.txtNote7 = txtNote7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationHelpTakePictureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationHelpTakePictureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_authentication_help_take_picture_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationHelpTakePictureDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids use underscores (img_close, txt_note1) while the fields use the camel-case form of
      // the same names. The lookup goes by id, so renaming a field alone does not change which
      // view is found.
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_note1;
      TextView txtNote1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote1 == null) {
        break missingId;
      }

      id = R.id.txt_note2;
      TextView txtNote2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote2 == null) {
        break missingId;
      }

      id = R.id.txt_note4;
      TextView txtNote4 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote4 == null) {
        break missingId;
      }

      id = R.id.txt_note6;
      TextView txtNote6 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote6 == null) {
        break missingId;
      }

      id = R.id.txt_note7;
      TextView txtNote7 = ViewBindings.findChildViewById(rootView, id);
      if (txtNote7 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast here, so a root that is not a
      // LinearLayout throws ClassCastException even when every child exists.
      return new WalletAuthenticationHelpTakePictureDialogBinding((LinearLayout) rootView, imgClose, txtNote1, txtNote2, txtNote4, txtNote6, txtNote7);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
