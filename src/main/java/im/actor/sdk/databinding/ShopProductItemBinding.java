/*
 * Binds a product row of one ImageView and three TextViews under a LinearLayout root. Both inflate
 * overloads send the inflated root to bind. bind looks up each id in field order and either hands
 * all four views to the private constructor or throws naming the first one missing. The resulting
 * fields are final and always non-null.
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
 * Holds the views of shop_product_item, a product's row.
 */
public final class ShopProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shopProductItemAvatarIV;

  @NonNull
  public final TextView shopProductItemTitleTV;

  @NonNull
  public final TextView shopProductItemPriceTV;

  @NonNull
  public final TextView shopProductItemTagsTV;

  private ShopProductItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView shopProductItemAvatarIV, @NonNull TextView shopProductItemTitleTV, @NonNull TextView shopProductItemPriceTV, @NonNull TextView shopProductItemTagsTV) {
    this.rootView = rootView;
    this.shopProductItemAvatarIV = shopProductItemAvatarIV;
    this.shopProductItemTitleTV = shopProductItemTitleTV;
    this.shopProductItemPriceTV = shopProductItemPriceTV;
    this.shopProductItemTagsTV = shopProductItemTagsTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row root's layout_ attributes are ignored until the row is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row root rather than parent; attaching is done separately
    // by addView.
    View root = inflater.inflate(R.layout.shop_product_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out past the return. id keeps the failing lookup's id for the
    // message, and later lookups are skipped.
    missingId: {
      id = R.id.shopProductItemAvatarIV;
      // A view of another class under this id fails the cast with ClassCastException rather than
      // breaking out.
      ImageView shopProductItemAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.shopProductItemTitleTV;
      TextView shopProductItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemTitleTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemPriceTV;
      TextView shopProductItemPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemPriceTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemTagsTV;
      TextView shopProductItemTagsTV = ViewBindings.findChildViewById(rootView, id);
      if (shopProductItemTagsTV == null) {
        break missingId;
      }

      // Reached only with all four views found; the root must still be a LinearLayout for the cast
      // to succeed.
      return new ShopProductItemBinding((LinearLayout) rootView, shopProductItemAvatarIV, shopProductItemTitleTV, shopProductItemPriceTV, shopProductItemTagsTV);
    }
    // Example: if shopProductItemTagsTV is missing, the first three lookups succeed and the
    // message names R.id.shopProductItemTagsTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
