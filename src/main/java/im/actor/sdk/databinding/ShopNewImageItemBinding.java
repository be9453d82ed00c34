/*
 * Wraps an inflated shop_new_image_item layout so callers reach its views through typed fields
 * instead of repeated lookups. Both inflate methods build the view tree and pass it to bind. bind
 * finds each required child by id, stops at the first one that is absent and throws an exception
 * naming it, and otherwise builds the holder with final fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShopNewImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton shopAddNewRowIB;

  @NonNull
  public final View shopEditRowHandle;

  @NonNull
  public final ConstraintLayout shopEditRowRoot;

  @NonNull
  public final FrameLayout shopNewRowFL;

  private ShopNewImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton shopAddNewRowIB, @NonNull View shopEditRowHandle,
      @NonNull ConstraintLayout shopEditRowRoot, @NonNull FrameLayout shopNewRowFL) {
    this.rootView = rootView;
    this.shopAddNewRowIB = shopAddNewRowIB;
    this.shopEditRowHandle = shopEditRowHandle;
    this.shopEditRowRoot = shopEditRowRoot;
    this.shopNewRowFL = shopNewRowFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopNewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopNewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attachToRoot is false lets the inflater build the root's layout
    // params from that parent without adding the view yet. Attaching is then done by hand, so
    // passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.shop_new_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopNewImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.shopAddNewRowIB;
      AppCompatImageButton shopAddNewRowIB = ViewBindings.findChildViewById(rootView, id);
      if (shopAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.shopEditRowHandle;
      View shopEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (shopEditRowHandle == null) {
        break missingId;
      }

      // This view is not looked up: it is the root itself cast to ConstraintLayout, so it is the
      // same object that getRoot returns.
      ConstraintLayout shopEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.shopNewRowFL;
      FrameLayout shopNewRowFL = ViewBindings.findChildViewById(rootView, id);
      if (shopNewRowFL == null) {
        break missingId;
      }

      return new ShopNewImageItemBinding((ConstraintLayout) rootView, shopAddNewRowIB,
          shopEditRowHandle, shopEditRowRoot, shopNewRowFL);
    }
    // id still holds the last id tried. If shopEditRowHandle is absent, the message names that
    // id's resource entry rather than shopNewRowFL, which was never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
