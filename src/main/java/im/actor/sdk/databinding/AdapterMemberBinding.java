/*
 * Wraps adapter_member's views: an AvatarView, a name TextView and an AppCompatImageView for
 * removal, under a LinearLayout root. Callers get a binding either by inflating the layout through
 * one of the two inflate methods or by passing an already inflated root to bind. Both paths share
 * bind's lookup, which fills all three fields or throws before any object exists.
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
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Views of adapter_member: a chosen user's chip (avatar, name, remove button).
 */
public final class AdapterMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView remove;

  /**
   * Only bind calls this, after each view has been found, so no field is ever null.
   */
  private AdapterMemberBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull TextView name, @NonNull AppCompatImageView remove) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes from
    // the XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_member, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMemberBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookups and is named in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remove;
      // remove is the last lookup; reaching the constructor means avatar and name were both found
      // first.
      AppCompatImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new AdapterMemberBinding((LinearLayout) rootView, avatar, name, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
