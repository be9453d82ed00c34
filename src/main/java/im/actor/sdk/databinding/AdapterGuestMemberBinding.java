/*
 * Binds adapter_guest_member to its name text and remove icon under a LinearLayout root. inflate
 * creates the view tree and passes the root to bind, which finds both children by id and builds
 * the binding only when both exist; otherwise it throws. Fields are final, so a binding keeps
 * pointing at the views it was created with.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of adapter_guest_member: a guest's chip, with its name and the button that removes it.
 */
public final class AdapterGuestMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guestUserNameTV;

  @NonNull
  public final AppCompatImageView guestUserRemoveIV;

  private AdapterGuestMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView guestUserNameTV, @NonNull AppCompatImageView guestUserRemoveIV) {
    this.rootView = rootView;
    this.guestUserNameTV = guestUserNameTV;
    this.guestUserRemoveIV = guestUserRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGuestMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGuestMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the chip's root; a later addView on parent happens
    // only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_guest_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGuestMemberBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookups and is named in the exception.
    int id;
    missingId: {
      // The name is checked before the icon, so with both missing the message names
      // guestUserNameTV.
      id = R.id.guestUserNameTV;
      TextView guestUserNameTV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserNameTV == null) {
        break missingId;
      }

      id = R.id.guestUserRemoveIV;
      AppCompatImageView guestUserRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserRemoveIV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AdapterGuestMemberBinding((LinearLayout) rootView, guestUserNameTV,
          guestUserRemoveIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
