/*
 * Supplies a category row's title text and delete image as fields, which bind finds under a
 * LinearLayout root; the inflate overloads inflate the layout and call bind. A row missing either
 * view throws a NullPointerException naming the absent id, so the fields are never null after
 * construction.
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
 * Binds R.layout.shop_category_item: a category's title and its delete button.
 */
public final class ShopCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shopCategoryTitleTV;

  @NonNull
  public final ImageView shopCategoryDeleteIV;

  private ShopCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView shopCategoryTitleTV, @NonNull ImageView shopCategoryDeleteIV) {
    this.rootView = rootView;
    this.shopCategoryTitleTV = shopCategoryTitleTV;
    this.shopCategoryDeleteIV = shopCategoryDeleteIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind gets the row itself; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.shop_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to what was being searched for. The title is checked before the delete image, so if both are
    // absent the title's id is reported.
    missingId: {
      id = R.id.shopCategoryTitleTV;
      TextView shopCategoryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryTitleTV == null) {
        break missingId;
      }

      id = R.id.shopCategoryDeleteIV;
      ImageView shopCategoryDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryDeleteIV == null) {
        break missingId;
      }

      return new ShopCategoryItemBinding((LinearLayout) rootView, shopCategoryTitleTV, shopCategoryDeleteIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
