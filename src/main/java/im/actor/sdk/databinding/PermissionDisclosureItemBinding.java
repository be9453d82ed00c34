/*
 * Binds one expandable permission row, whose three views are found in the order title, expand
 * arrow, description. inflate and bind set no text, icon or expanded state. Showing and hiding the
 * description, or turning the arrow, is left to the code that holds the binding. As in the other
 * bindings, the first view not found ends bind with a NullPointerException carrying that view's
 * resource name.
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
 * Holds the three views of R.layout.permission_disclosure_item: a permission's title, its expand arrow and its description.
 */
public final class PermissionDisclosureItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView permissionDisclosureItemTitleTV;

  /**
   * An AppCompatImageView; the view behind R.id.permissionDisclosureItemExpandIV must be of this
   * type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView permissionDisclosureItemExpandIV;

  @NonNull
  public final AppCompatTextView permissionDisclosureItemDescriptionTV;

  /**
   * Private, so every instance comes through bind with all three views present.
   */
  private PermissionDisclosureItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView permissionDisclosureItemTitleTV,
      @NonNull AppCompatImageView permissionDisclosureItemExpandIV,
      @NonNull AppCompatTextView permissionDisclosureItemDescriptionTV) {
    this.rootView = rootView;
    this.permissionDisclosureItemTitleTV = permissionDisclosureItemTitleTV;
    this.permissionDisclosureItemExpandIV = permissionDisclosureItemExpandIV;
    this.permissionDisclosureItemDescriptionTV = permissionDisclosureItemDescriptionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDisclosureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDisclosureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the row itself even when a parent is
    // given.
    View root = inflater.inflate(R.layout.permission_disclosure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDisclosureItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first. If the title is missing, neither the arrow nor the description is looked
      // up.
      id = R.id.permissionDisclosureItemTitleTV;
      AppCompatTextView permissionDisclosureItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureItemTitleTV == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureItemExpandIV;
      AppCompatImageView permissionDisclosureItemExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureItemExpandIV == null) {
        break missingId;
      }

      // If this is the only view missing, the message names permissionDisclosureItemDescriptionTV
      // even though the other two were found.
      id = R.id.permissionDisclosureItemDescriptionTV;
      AppCompatTextView permissionDisclosureItemDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (permissionDisclosureItemDescriptionTV == null) {
        break missingId;
      }

      // The row's top element must be a LinearLayout for this cast.
      return new PermissionDisclosureItemBinding((LinearLayout) rootView, permissionDisclosureItemTitleTV, permissionDisclosureItemExpandIV, permissionDisclosureItemDescriptionTV);
    }
    // The ID stored before the failed lookup becomes the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
