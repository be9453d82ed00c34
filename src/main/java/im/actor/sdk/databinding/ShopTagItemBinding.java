/*
 * Binds the shop_tag_item layout, giving typed access to a CardView and a TextView under a
 * LinearLayout root. The inflate methods create the tree and call bind, which checks both children
 * in order and throws, naming the first one missing, before any holder is created.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ShopTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView shopTagMainContainerCV;

  @NonNull
  public final TextView shopTagTV;

  /**
   * Private, so a holder exists only after bind has found both children.
   */
  private ShopTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView shopTagMainContainerCV, @NonNull TextView shopTagTV) {
    this.rootView = rootView;
    this.shopTagMainContainerCV = shopTagMainContainerCV;
    this.shopTagTV = shopTagTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item's own root; the parent only
    // supplies layout params, and any attaching happens below.
    View root = inflater.inflate(R.layout.shop_tag_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTagItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.shopTagMainContainerCV;
      // If the root is not a ViewGroup, this lookup returns null and the message names
      // shopTagMainContainerCV.
      CardView shopTagMainContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (shopTagMainContainerCV == null) {
        break missingId;
      }

      id = R.id.shopTagTV;
      TextView shopTagTV = ViewBindings.findChildViewById(rootView, id);
      if (shopTagTV == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a non-LinearLayout root throws
      // ClassCastException here.
      return new ShopTagItemBinding((LinearLayout) rootView, shopTagMainContainerCV, shopTagTV);
    }
    // id still holds the id of the child that failed, for example R.id.shopTagTV if only the text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
