/*
 * Binds the wallet_authentication_error_dialog layout, a ConstraintLayout root holding a close
 * image and title and description text views. inflate builds the tree and delegates to bind. bind
 * resolves the close image, then the description, then the title, and throws naming the first id
 * it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAuthenticationErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private WalletAuthenticationErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the dialog's ConstraintLayout; addView attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_authentication_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // The ids img_close and txt_description are also looked up by the not-enough-charge dialog
    // binding. Each lookup searches only under the rootView passed in, so using the same id names
    // in both layouts does not mix their views.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All three views are non-null here. The cast requires the layout root to be a
      // ConstraintLayout.
      return new WalletAuthenticationErrorDialogBinding((ConstraintLayout) rootView, imgClose,
          txtDescription, txtTitle);
    }
    // getResourceName on the failed id yields a "package:id/name" string, so a missing title
    // reports txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
